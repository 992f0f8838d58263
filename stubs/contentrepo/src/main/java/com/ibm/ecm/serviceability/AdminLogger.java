// Stand-in for the content-repository web client's static log: the same java.util.logging output as the plug-in logger.
package com.ibm.ecm.serviceability;

import com.ibm.ecm.extension.PluginLogger;

public class AdminLogger {
	private static final PluginLogger LOG = new PluginLogger();

	public static void logEntry(Object caller, String methodName) {
		LOG.logEntry(caller, methodName);
	}

	public static void logExit(Object caller, String methodName) {
		LOG.logExit(caller, methodName);
	}

	public static void logDebug(Object caller, String methodName, String text) {
		LOG.logDebug(caller, methodName, text);
	}

	public static void logError(Object caller, String methodName, String text) {
		LOG.logError(caller, methodName, text);
	}

	public static void logError(Object caller, String methodName, Throwable error) {
		LOG.logError(caller, methodName, error);
	}
}
