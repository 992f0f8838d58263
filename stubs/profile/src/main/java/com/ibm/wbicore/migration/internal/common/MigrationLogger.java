// Stand-in for the migration tools' logger (com.ibm.wbicore.migration.internal.common.MigrationLogger), over java.util.logging.
package com.ibm.wbicore.migration.internal.common;

import com.ibm.wbicore.migration.MigrationException;

import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

public class MigrationLogger {

    private static final Logger LOGGER = Logger.getLogger("com.ibm.wbicore.migration");

    /** Logs to the file (appending or not) from now on. */
    public static void initialize(String fileName, boolean append) throws MigrationException {
        try {
            FileHandler file = new FileHandler(fileName, append);
            file.setFormatter(new SimpleFormatter());
            file.setLevel(Level.ALL);
            LOGGER.addHandler(file);
        } catch (IOException e) {
            throw new MigrationException("Cannot log to " + fileName, e);
        }
    }

    public static void addSystemOutHandler() {
        Handler out = new StreamHandler(System.out, new SimpleFormatter()) {
            public synchronized void publish(LogRecord record) {
                super.publish(record);
                flush();
            }
        };
        out.setLevel(Level.INFO);
        LOGGER.addHandler(out);
    }

    public static void setLogLevel(Level level) {
        LOGGER.setLevel(level);
    }

    public static void flush() {
        for (Handler h : LOGGER.getHandlers())
            h.flush();
    }

    public static void entering(String className, String method) {
        LOGGER.entering(className, method);
    }

    public static void exiting(String className, String method) {
        LOGGER.exiting(className, method);
    }

    public static void logp(Level level, String className, String method, String message) {
        LOGGER.logp(level, className, method, message);
    }

    public static void logp(Level level, String className, String method, String message, Throwable thrown) {
        LOGGER.logp(level, className, method, message, thrown);
    }
}
