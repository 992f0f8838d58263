// Stand-in for the engine's logger of ignored exceptions.
package com.alvilin.utility;

import com.alvilin.logger.WLELoggerConstants;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Records exceptions that the code deliberately does not pass on (at level FINE).
 */
public class ExceptionLogger {
	private static final Logger logger = Logger.getLogger(WLELoggerConstants.WLE_LOGGER);

	public static void ignoreException(Throwable t) {
		logger.log(Level.FINE, "Ignored exception", t);
	}
}
