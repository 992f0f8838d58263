package com.ibm.bpm.index.logging.internal;

import com.ibm.bpm.index.BPMIndexPlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;

/**
 * Service trace logger for non-user messages.
 * 
 */
public class ServiceLogger  {

	private String fPluginID = null;

	/**
	 * A new logger for a plugin.
	 * 
	 * @param plugin
	 *            The plugin object.
	 */
	public ServiceLogger(Plugin plugin) {
		// Held as the status plugin id on every entry this logger writes.
		fPluginID = plugin.getBundle().getSymbolicName();
	}

	/**
	 * Writes a logger event for this logger instance.
	 * 
	 * @param sourceObject
	 *            The receiving object that has experienced the exception.
	 * @param methodName
	 *            The name that is identified with caller.
	 * @param severity
	 *            Logging severity of event.
	 * @param message
	 *            The text to log.
	 */
	public void write(Object sourceObject, String methodName, int severity,
			String message) {
		int statusSeverity = getStatusSeverity(severity);
		// Add the logger event to the plugin log.
		BPMIndexPlugin.getDefault().getLog().log(
				new Status(statusSeverity, fPluginID, severity, message, null));
	}

	/**
	 * Writes a logger event for this logger instance.
	 * 
	 * @param sourceObject
	 *            The receiving object that has experienced the exception.
	 * @param methodName
	 *            The name that is identified with caller.
	 * @param severity
	 *            Severity of event.
	 * @param messages
	 *            An array of context messages.
	 */
	public void write(Object sourceObject, String methodName, int severity,
			String[] messages) {
		if (messages == null || messages.length == 0) {
			write(sourceObject, methodName, severity, (String) null);
		} else if (messages.length == 1) {
			write(sourceObject, methodName, severity, messages[0]);
		} else {
			int statusSeverity = getStatusSeverity(severity);

			final int arraySize = messages.length;
			// First message in array is the "multi-status" parent text
			Status[] statusChildren = new Status[arraySize - 1];
			for (int i = 1; i < arraySize; i += 1) {
				statusChildren[i - 1] = new Status(statusSeverity, fPluginID,
						severity, messages[i], null);
			}

			MultiStatus multiStatus = new MultiStatus(fPluginID, severity,
					statusChildren, messages[0], null);

			// Add the logger event to the plugin log.
			BPMIndexPlugin.getDefault().getLog().log(multiStatus);
		}
	}

	/**
	 * Writes a logger event for this logger instance describing an exception
	 * condition.
	 * 
	 * @param sourceObject
	 *            The receiving object that has experienced the exception.
	 * @param methodName
	 *            The name that is identified with caller.
	 * @param severity
	 *            Severity of event.
	 * @param throwable
	 *            An exception condition to be logged.
	 */
	public void write(Object sourceObject, String methodName, int severity,
			Throwable throwable) {
		int statusSeverity = getStatusSeverity(severity);
		// throwable must be non-null here; the four-argument write only calls this after checking.
		String message = throwable.toString();
		// Add the logger event to the plugin log.
		BPMIndexPlugin.getDefault().getLog()
				.log(
						new Status(statusSeverity, fPluginID, severity,
								message, throwable));
	}

	/**
	 * Writes a logger event for this logger instance describing an exception
	 * condition.
	 * 
	 * @param sourceObject
	 *            The receiving object that has experienced the exception.
	 * @param methodName
	 *            The name that is identified with caller.
	 * @param severity
	 *            Severity of event.
	 * @param message
	 *            A context message for the logged condition.
	 * @param throwable
	 *            An exception condition to be logged.
	 */
	public void write(Object sourceObject, String methodName, int severity,
			String message, Throwable throwable) {
		// Message and exception go in as two separate log entries, and a null message writes no
		// entry at all.
		if (message != null) {
			write(sourceObject, methodName, severity, message);
		}
		if (throwable != null) {
			write(sourceObject, methodName, severity, throwable);
		}
	}

	private int getStatusSeverity(int severity) {
		// Determine the Eclipse status severity code
		int statusSeverity;
		switch (severity) {
		case ILoggingConstants.OK_CODE:
			statusSeverity = IStatus.INFO;
			break;
		case ILoggingConstants.ERROR_CODE:
			statusSeverity = IStatus.ERROR;
			break;
		case ILoggingConstants.WARNING_CODE:
			statusSeverity = IStatus.WARNING;
			break;
		// Cancellation has no status of its own here and is logged as ERROR, as are unknown codes.
		case ILoggingConstants.CANCELED_CODE:
			statusSeverity = IStatus.ERROR;
			break;			
		default:
			// Default to logging for Error severity on other values
			statusSeverity = IStatus.ERROR;
			break;
		}
		return statusSeverity;
	}

}
