package com.ibm.bpm.logging;

import com.ibm.bpm.message.Catalog;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Catalogue messages written to java.util.logging under a logger name.
 */
public class MessageLogger {

	public static final int TYPE_WARNING = 2;

	private final Logger _logger;
	private final String _catalog;

	private MessageLogger(Logger logger, String catalog) {
		_logger = logger;
		_catalog = catalog;
	}

	public static MessageLogger newMessageLogger(String name, String catalog) {
		return new MessageLogger(Logger.getLogger(name), catalog);
	}

	public void message(int type, String key, Object[] vars) {
		Level level = type == TYPE_WARNING ? Level.WARNING : Level.INFO;
		if (_logger.isLoggable(level)) {
			String text = new Catalog(_catalog).get(key, vars);
			_logger.log(level, text != null ? text : key);
		}
	}
}
