package com.ibm.bpm.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Trace output of a class, written to java.util.logging under the class's name.
 */
public class TraceLogger {

	public static final int TYPE_DEBUG = 1;
	public static final int TYPE_EVENT = 2;
	public static final int LEVEL_FINEST = 3;

	private final Logger _logger;

	private TraceLogger(Logger logger) {
		_logger = logger;
	}

	public static TraceLogger newTraceLogger(Class<?> clazz) {
		return new TraceLogger(Logger.getLogger(clazz.getName()));
	}

	public boolean isLogging(Object context) {
		return _logger.isLoggable(Level.FINE);
	}

	public void trace(int type, String text) {
		_logger.log(type == LEVEL_FINEST ? Level.FINEST : type == TYPE_EVENT ? Level.FINE : Level.FINER, text);
	}
}
