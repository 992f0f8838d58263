package com.ibm.bpm.pal.action;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The trace and the messages of the lifecycle actions.
 */
public class Log {

    private static final Logger LOGGER = Logger.getLogger("com.ibm.bpm.pal");

    /** Traces the message with its values; a Throwable among them is logged with its stack. */
    public static void fine(String message, Object... values) {
        if (LOGGER.isLoggable(Level.FINE)) {
            Throwable t = values.length > 0 && values[values.length - 1] instanceof Throwable
                    ? (Throwable) values[values.length - 1] : null;
            LOGGER.log(Level.FINE, values.length == 0 ? message : message + " " + Arrays.toString(values), t);
        }
    }

    /** Writes the message to the server log. */
    public static void log(String message, Throwable t) {
        LOGGER.log(Level.INFO, message, t);
    }
}
