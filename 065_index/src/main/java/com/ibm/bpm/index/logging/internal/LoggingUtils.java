package com.ibm.bpm.index.logging.internal;

import com.ibm.bpm.index.BPMIndexPlugin;
import com.ibm.bpm.index.exception.IndexException;

import java.lang.reflect.InvocationTargetException;

/**
 * Centralizes tracing/logging/informational and error output for the component.
 * Diagnostics and error logging is directed to the Platform logger and,
 * optionally, to the console. Static methods are declared to
 * simplify the implementation of other classes. If a feature of the
 * class is not dependent upon the other utilities in this class, it should be
 * implemented elsewhere so as to minimize the coupling.
 * 
 */
public class LoggingUtils {

	/**
	 * Log an Index exception
	 * 
	 * @param sourceObject
	 *            The receiving object that has experienced the exception.
	 * @param methodName
	 *            The name that is identified with caller.
	 * @param severity
	 *            Severity of error.
	 * @param message
	 *            The message that will appear with exception information (if
	 *            any).
	 * @param idxException
	 *            The IndexException object to report (may be null).
	 */
	public static void logException(Object sourceObject, String methodName,
			int severity, String message, IndexException idxException) {
		// The plugin log is always written; console output below depends only on
		// ENABLE_CONSOLE_ERRORS.
		BPMIndexPlugin.getLogger().write(sourceObject, methodName, severity,
				message, idxException);

		Throwable nestedException = null;

		if (ILoggingConstants.ENABLE_CONSOLE_ERRORS) {
			// Optional output for Index diagnostics
			StringBuilder sb = new StringBuilder();
			sb
					.append("Indexing exception logged by ")
					.append(
							sourceObject == null ? "<unknown-class>"
									: sourceObject.getClass().getName())
					.append(".")
					.append(
							methodName == null ? "<unknown-method>" : methodName
									+ "()");
			writeDiagnosticError(sb.toString());
			writeDiagnosticError(message);
			if (idxException != null) {
				String excGetMessage = idxException.getLocalizedMessage();
				if (excGetMessage != null) {
					writeDiagnosticError("LoggingUtils.logException(): IndexException = " //$NON-NLS-1$
							+ excGetMessage);
				}
				// nestedException is only set when console errors are on, so the nested exception
				// is logged on its own only in that mode.
				nestedException = idxException.getNestedException();
				// When a nested exception exists its own logging prints its stack, so the
				// wrapper's trace is skipped to avoid a duplicate.
				if (nestedException == null) {
					// Otherwise, print the stack trace for the Index exception
					writeExceptionCallStack(idxException);
				}
			}
		}

		// If an Index exception wraps a nested type of exception,
		// recursively log the nested exception.
		if (nestedException != null) {
			// The nested call passes a null message, so only the nested exception itself is
			// written to the log.
			logException(sourceObject, methodName, severity, null,
					nestedException);
		}
	}

	/**
	 * Log a Java reflection InvocationTargetException
	 * 
	 * @param sourceObject
	 *            The receiving object that has experienced the exception.
	 * @param methodName
	 *            The name that is identified with caller.
	 * @param severity
	 *            Severity of error.
	 * @param message
	 *            The message that will appear with exception information (if
	 *            any).
	 * @param theException
	 *            The exception object to report (may be null).
	 */
	public static void logException(Object sourceObject, String methodName,
			int severity, String message, InvocationTargetException theException) {
		BPMIndexPlugin.getLogger().write(sourceObject, methodName, severity,
				message, theException);

		Throwable nestedException = null;

		if (ILoggingConstants.ENABLE_CONSOLE_ERRORS) {
			// Optional output for Index diagnostics
			StringBuilder sb = new StringBuilder();
			sb
					.append("Indexing exception logged by ")
					.append(
							sourceObject == null ? "<unknown-class>"
									: sourceObject.getClass().getName())
					.append(".")
					.append(
							methodName == null ? "<unknown-method>" : methodName
									+ "()");
			writeDiagnosticError(sb.toString());
			writeDiagnosticError(message);
			if (theException != null) {
				String excGetMessage = theException.getLocalizedMessage();
				if (excGetMessage != null) {
					writeDiagnosticError("LoggingUtils.logException(): InvocationTargetException = " //$NON-NLS-1$
							+ excGetMessage);
				}
				// The target is only read when console errors are on, so with them off the wrapped
				// exception is not logged separately.
				nestedException = theException.getTargetException();
				if (nestedException == null) {
					// Otherwise, print the stack trace for the exception
					writeExceptionCallStack(theException);
				}
			}
		}

		// If the invocation target exception wraps a target exception,
		// recursively log the target exception.
		if (nestedException instanceof IndexException ) {
			logException(sourceObject, methodName, severity, null, (IndexException)nestedException);
		} else
			if (nestedException != null) {
			logException(sourceObject, methodName, severity, null,
					nestedException);
		}
	}

	/**
	 * Log an exception argument.
	 * 
	 * @param sourceObject
	 *            The receiving object that has experienced the exception.
	 * @param methodName
	 *            The name that is identified with caller.
	 * @param severity
	 *            Severity of error.
	 * @param message
	 *            The message that will appear with exception information (if
	 *            any).
	 * @param th
	 *            The exception object to report (may be null).
	 */
	public static void logException(Object sourceObject, String methodName,
			int severity, String message, Throwable th) {
		BPMIndexPlugin.getLogger().write(sourceObject, methodName, severity,
				message, th);

		if (ILoggingConstants.ENABLE_CONSOLE_ERRORS) {
			// Optional output for Index diagnostics
			StringBuilder sb = new StringBuilder();
			sb
					.append("Indexing exception logged by ")
					.append(
							sourceObject == null ? "<unknown-class>"
									: sourceObject.getClass().getName())
					.append(".")
					.append(
							methodName == null ? "<unknown-method>" : methodName
									+ "()");
			writeDiagnosticError(sb.toString());
			writeDiagnosticError(message);
			if (th != null) {
				String excGetMessage = th.getLocalizedMessage();
				if (excGetMessage != null) {
					writeDiagnosticError("LoggingUtils.logException(): Throwable = " + excGetMessage); //$NON-NLS-1$
				}
				// print this exception as a stack trace
				writeExceptionCallStack(th);
			}
		}
	}

	/**
	 * Logs an indexing application error.
	 * 
	 * @param sourceObject
	 *            The receiving object that has experienced the exception.
	 * @param methodName
	 *            The name that is identified with caller.
	 * @param message
	 *            A context message to report with the error.
	 */
	public static void logError(Object sourceObject, String methodName,
			String message) {
		int severity = ILoggingConstants.ERROR_CODE;
		BPMIndexPlugin.getLogger().write(sourceObject, methodName, severity,
				message);
		if (ILoggingConstants.ENABLE_CONSOLE_ERRORS) {
			// Optional output for Index diagnostics
			StringBuilder sb = new StringBuilder();
			sb
					.append("Indexing error logged by ")
					.append(
							sourceObject == null ? "<unknown-class>"
									: sourceObject.getClass().getName())
					.append(".")
					.append(
							methodName == null ? "<unknown-method>" : methodName
									+ "()");
			writeDiagnosticError(sb.toString());
			writeDiagnosticError(message);
		}
	}

	/**
	 * Logs an indexing application warning.
	 * 
	 * @param sourceObject
	 *            The receiving object that has experienced the exception.
	 * @param methodName
	 *            The name that is identified with caller.
	 * @param message
	 *            A context message to report with the error.
	 */
	public static void logWarning(Object sourceObject, String methodName,
			String message) {
		int severity = ILoggingConstants.WARNING_CODE;
		BPMIndexPlugin.getLogger().write(sourceObject, methodName, severity,
				message);
		if (ILoggingConstants.ENABLE_CONSOLE_ERRORS) {
			// Optional output for Index diagnostics
			StringBuilder sb = new StringBuilder();
			sb
					.append("Indexing warning logged by ")
					.append(
							sourceObject == null ? "<unknown-class>"
									: sourceObject.getClass().getName())
					.append(".")
					.append(
							methodName == null ? "<unknown-method>" : methodName
									+ "()");
			writeDiagnosticError(sb.toString());
			writeDiagnosticError(message);
		}
	}

	/**
	 * Logs an indexing application informational message.
	 * 
	 * @param sourceObject
	 *            The receiving object that not experienced any exception.
	 * @param methodName
	 *            The name that is identified with caller.
	 * @param message
	 *            A context message that identifies the action or work performed
	 *            by an object in a method.
	 */
	public static void logInfo(Object sourceObject, String methodName,
			String message) {
		int severity = ILoggingConstants.OK_CODE;
		BPMIndexPlugin.getLogger().write(sourceObject, methodName, severity,
				message);
		// Informational messages go to stdout under ENABLE_TRACE rather than to stderr under
		// ENABLE_CONSOLE_ERRORS.
		writeDiagnosticInfo(message);
	}

	/**
	 * Logs an indexing application informational message.
	 * 
	 * @param sourceObject
	 *            The receiving object that not experienced any exception.
	 * @param methodName
	 *            The name that is identified with caller.
	 * @param messages
	 *            An array of context messages that identifies the action or
	 *            work performed by an object in a method.
	 */
	public static void logInfo(Object sourceObject, String methodName,
			String[] messages) {
		int severity = ILoggingConstants.OK_CODE;
		BPMIndexPlugin.getLogger().write(sourceObject, methodName, severity,
				messages);
		// A null array still reaches the plugin log, where it becomes one entry with a null
		// message.
		if (messages != null) {
			for (String nextMsg : messages) {
				writeDiagnosticInfo(nextMsg);
			}
		}
	}

	/**
	 * Diagnostic method only. Write a diagnostic message to console, if option
	 * enabled.
	 */
	public static void writeDiagnosticInfo(String message) {
		if (ILoggingConstants.ENABLE_TRACE) {
			if (message != null) {
				System.out.println(message);
			}
		}
	}

	/**
	 * Diagnostic method only. Write a diagnostic error message to console, if
	 * option enabled.
	 */
	public static void writeDiagnosticError(String message) {
		if (ILoggingConstants.ENABLE_CONSOLE_ERRORS) {
			if (message != null) {
				System.err.println(message);
			}
		}
	}

	/**
	 * Write a trace-back (stack trace) to console to track an exception.
	 */
	private static void writeExceptionCallStack(Throwable exception) {
		if (ILoggingConstants.ENABLE_CONSOLE_ERRORS) {
			if (exception != null) {				
				exception.printStackTrace();
			}
		}
	}
	
}
