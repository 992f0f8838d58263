// Stand-in for the engine's message-key logging helpers.
package com.alvilin.utility;

import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Logging helpers for the message-key loggers of the platform.
 */
public class WLELoggerUtils {

	/** Logs the message key (resolved through the logger's bundle) with its arguments and the exception, at SEVERE. */
	public static void logError(Logger logger, String key, Object[] args, Throwable t) {
		LogRecord record = new LogRecord(Level.SEVERE, key);
		record.setParameters(args);
		record.setThrown(t);
		record.setLoggerName(logger.getName());
		record.setResourceBundle(logger.getResourceBundle());
		record.setResourceBundleName(logger.getResourceBundleName());
		logger.log(record);
	}
}
