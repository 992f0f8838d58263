// Stand-in for the content-repository web client's plug-in logger: writes to java.util.logging under the caller's class name.
package com.ibm.ecm.extension;

import java.util.logging.Level;
import java.util.logging.Logger;

public class PluginLogger {

	static Logger logger(Object caller) {
		return Logger.getLogger(caller instanceof Class ? ((Class<?>) caller).getName() : caller.getClass().getName());
	}

	public void logEntry(Object caller, String methodName) {
		logger(caller).log(Level.FINER, "{0} entry", methodName);
	}

	public void logExit(Object caller, String methodName) {
		logger(caller).log(Level.FINER, "{0} exit", methodName);
	}

	public void logDebug(Object caller, String methodName, String text) {
		logger(caller).log(Level.FINE, methodName + ": " + text);
	}

	public void logError(Object caller, String methodName, String text) {
		logger(caller).log(Level.SEVERE, methodName + ": " + text);
	}

	public void logError(Object caller, String methodName, Throwable error) {
		logger(caller).log(Level.SEVERE, methodName, error);
	}
}
