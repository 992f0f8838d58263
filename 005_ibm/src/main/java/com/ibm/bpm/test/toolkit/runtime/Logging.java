/*
 * Static helpers for logging: two methods raise the "test-toolkit" logger and every root handler
 * to a finer level, and two format arrays as brace- or bracket-delimited text.
 */
package com.ibm.bpm.test.toolkit.runtime;

import java.io.StringWriter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

public class Logging {

	

	/**
	 * Calls toString on each element, so a null element throws; an empty array gives "{}", and
	 * ["a","b"] gives "{a,b}".
	 */
	public static String arrayToString(Object[] objs) {
		String string = "{";
		for (int i = 0; i < objs.length; i++) {
			Object obj = objs[i];
			string += obj.toString();
			if (i < objs.length - 1)
				string += ",";
		}
		string += "}";
		return string;

	}

	public static void enableDebugTracing() {
		// Touching the LogManager first makes it read its configuration before the levels below
		// are set.
		LogManager.getLogManager();

		Logger logger = Logger.getLogger("test-toolkit");
		logger.setLevel(Level.ALL);

		Logger root = Logger.getLogger("");
		// Root handlers filter by their own level, so they must be lowered too or the finer
		// records would be dropped.
		for (Handler h : root.getHandlers()) {

			h.setLevel(Level.ALL);
		}
		logger.log(Level.FINE, "Debug logging is enabled");
	}
	
	public static void enableVerboseTracing() {
		LogManager.getLogManager();

		Logger logger = Logger.getLogger("test-toolkit");
		logger.setLevel(Level.FINE);

		Logger root = Logger.getLogger("");
		for (Handler h : root.getHandlers()) {

			h.setLevel(Level.FINE);
		}
		logger.log(Level.FINE, "Debug logging is enabled");
	}

	public static String toString(byte[] bytes) {
		
		StringWriter sw = new StringWriter(bytes.length * 2);
		sw.write("[");
		for (byte b : bytes) {

			// Every byte, signed, is followed by a comma, e.g. {1,-2} gives "[1,-2,]".
			sw.write(b +",");

		}
		sw.write("]");

		return sw.toString();
	}

}
