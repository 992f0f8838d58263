package com.ibm.bpm.common.trace;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Provides a consistent API on top of java.util.logging for entry/exit and debug trace.
 * 
 * Trace output is only produced when {@link #TraceEnabled} is set and the level of the
 * logger (or one of its parents) allows the requested level. All loggers handed out by
 * this class live below the base logger {@link #BPM_BASE_TRACE_LOGGER_NAME}.
 */
public class Trace extends Common {

	@SuppressWarnings("nls")
	public static final String copyright = "Licensed Material - Property of Northwind  5724-I66 (C) Copyright Northwind Traders 2009, 2015 - All Rights Reserved. Note to U.S. Government Users Restricted Rights - Use, duplication or disclosure "
			+ "restricted by GSA ADP Schedule Contract with Northwind Traders.".intern();

	/** Enable/Disable the trace */
	public static boolean TraceEnabled = false;

	/** Base Logger Name */
	public static String BPM_BASE_TRACE_LOGGER_NAME = "BPM_BASE_TRACE_LOGGER";
	private static String BASE_TRACE_LOGGER_LOGREC_NAME = "Trace";

	public static String BPM_TRACE_LOGGER_LOGREC_NAME = "bpmTrace";

	/** All Logger Name to insture all traces are included regardless of level */
	public static String BPM_ALL_TRACE_LOGGER_NAME = "BPM_ALL_TRACE_LOGGER";

	/** Below are references for the Base and All Loggers */
	public static Logger BaseLogger = Logger.getLogger(BPM_BASE_TRACE_LOGGER_NAME);
	/**
	 * Child of the base logger by name, so records logged here also reach handlers attached to the
	 * base logger, while its own ALL level lets every record through regardless of the base level.
	 */
	public static Logger AllLogger = Logger.getLogger(BPM_BASE_TRACE_LOGGER_NAME + "."
			+ BPM_ALL_TRACE_LOGGER_NAME);

	/** Default Level when debugging is enabled */
	public static Level DEBUG_LEVEL = Level.FINE;

	/**
	 * The base logger is off by default and does not forward to the parent handlers. The All
	 * logger accepts every level.
	 */
	static {
		// Starting at OFF means no logger under the base produces trace until register sets a
		// level, even when TraceEnabled is true.
		Trace.BaseLogger.setLevel(Level.OFF);
		// Keeps trace records away from the root logger's handlers, so output goes only to
		// handlers set on the base logger.
		BaseLogger.setUseParentHandlers(false);
		AllLogger.setLevel(Level.ALL);

	}

	/**
	 * Hashtable that holds a list of registered loggers by name.
	 */
	public static Hashtable<String, Logger> RegisteredLoggers = new Hashtable<String, Logger>();

	/**
	 * Base Trace Filename
	 */
	private static String BASE_TRACE_FILE_NAME = "Trace_%g.log";
	private static String TRACE_FILE_NAME = "bpmTrace_%g.log";

	/**
	 * File Handler Manager which handles the common trace output file
	 */
	private static FileHandlerManager CurrentFileManager;

	/**
	 * If a trace fileManger exist return it. If one does not, create it and provide access to obe
	 * and only fileManager, which manages all trace output file.
	 * 
	 * @return Global FileManager
	 */
	private synchronized static FileHandlerManager getFileManager() {
		if (CurrentFileManager == null) {
			// The file name is read only on this first creation, so setLogPrefix must be called
			// before setupLogFiles, resetLogFiles or clearLogFiles to change the file name.
			CurrentFileManager = new FileHandlerManager(BaseLogger,TRACE_FILE_NAME);
		}
		return CurrentFileManager;
	}
		
	/**
	 * Specify the prefix which is used to prefix the trace file and the log record name
	 * 
	 * @param aLogPrefix
	 */
	public synchronized static void setLogPrefix( String aLogPrefix ) {
		// Each call starts again from the base names, so prefixes do not pile up; for example "ab"
		// gives "abTrace" and "abTrace_%g.log".
		BPM_TRACE_LOGGER_LOGREC_NAME = aLogPrefix + BASE_TRACE_LOGGER_LOGREC_NAME;
		TRACE_FILE_NAME = aLogPrefix + BASE_TRACE_FILE_NAME;
	}


	/**
	 * Create the trace file handler
	 * 
	 * @param aFileSize
	 * @param aFileCount
	 */
	public synchronized static void setupLogFiles( int aFileSize , int aFileCount ) {
		// Initialize the Trace Logger
		Trace.initialize();
		// Size and count are handed straight to the file manager; no range check is done here.
		getFileManager().createFileHandler(aFileSize, aFileCount);
	}

	/**
	 * Reset the trace file handler
	 * 
	 * @param aFileSize
	 * @param aFileCount
	 */
	public synchronized static void resetLogFiles( int aFileSize , int aFileCount ) {
		// Initialize the Trace Logger
		Trace.initialize();
		getFileManager().resetFileHandler(aFileSize, aFileCount);
	}
	
	/**
	 * Clean and remove all trace output files
	 * @return true if files were re-created
	 */
	public synchronized static boolean clearLogFiles() {
		// Initialize the Trace Logger
		Trace.initialize();
		return getFileManager().clearFileHandler();
	}

	
	/**
	 * A standard method for loggers to register themselves. It is not required that the loggers
	 * use the register method to create a Logger. This can be done on their own.
	 * 
	 * A trailing '*' and a trailing '.' are removed from the name. If nothing but separators
	 * remain, the level is set on the base logger.
	 * 
	 * @param aLoggerName
	 *            - Name of the Logger under the BaseLevel Logger
	 * @param aLevel
	 *            - the level to be set.
	 */
	public synchronized static void register(String aLoggerName, Level aLevel) {
		Trace.initialize();
		if (aLoggerName == null || aLoggerName.trim().length() == 0 || aLevel == null) {
			return;
		}
		// Remove and trailing '*' used to create a hierarchical register level
		if (aLoggerName.trim().endsWith("*")) {
			// lastIndexOf runs on the untrimmed name while substring runs on the trimmed one, so
			// the cut is exact only when the name has no leading spaces.
			aLoggerName = aLoggerName.trim().substring(0, aLoggerName.lastIndexOf("*"));
		}
		// Ensure that the logger does not have a trailing period
		if (aLoggerName.trim().endsWith(".")) {
			// Only one trailing '*' and then one trailing '.' are removed; "a.*" becomes "a", but
			// "a.**" becomes "a.*".
			aLoggerName = aLoggerName.trim().substring(0, aLoggerName.lastIndexOf("."));
		}
		Logger logger = null;
		// Names made only of '*' and '.', for example "*" or ".*", have no tokens left and change
		// the base logger's level instead of adding an entry.
		if (new StringTokenizer(aLoggerName, "*.").hasMoreTokens() == false) {
			// Only separators left, so set the level of the base logger
			logger = BaseLogger;
		} else {
			// Otherwise, this is an independent logger registered with trace
			logger = Logger.getLogger(BPM_BASE_TRACE_LOGGER_NAME + "." + aLoggerName);
			// Registering the same name again replaces the entry with the same Logger and only
			// changes its level.
			RegisteredLoggers.put(aLoggerName, logger);
		}
		logger.setLevel(aLevel);
		return;
	}



	/**
	 * Turn off all registered loggers and the base logger.
	 */
	public synchronized static void clearRegistry() {
		Trace.initialize();
		// Only loggers added through register are turned off; loggers obtained only through
		// getLogger keep their levels.
		Enumeration eLoggers = RegisteredLoggers.elements();
		while (eLoggers.hasMoreElements()) {
			Logger logger = (Logger) eLoggers.nextElement();
			logger.setLevel(Level.OFF);
		}
		// The base logger level does not cascade from the registered loggers, turn it off as well
		Trace.BaseLogger.setLevel(Level.OFF);
		return;
	}

	/**
	 * Retrieve a logger from the java.util.logging.Logger factory
	 * 
	 * @param aLoggerName
	 *            String name of the Logger to retrieve
	 * @return The Requested Logger or a new logger if one with the name
	 *         provided is not found
	 */
	public synchronized static Logger getLogger(String aLoggerName) {
		Trace.initialize();
		// A null name gives the logger "<base>.", which is not the base logger itself.
		return Logger.getLogger(BPM_BASE_TRACE_LOGGER_NAME + "."
				+ ((aLoggerName == null) ? "" : aLoggerName));
	}

	/**
	 * Test to see if the specified Logger is generating tracing for the Debug
	 * Level. First checks to see if the global trace flag is enabled, then gets
	 * the level for the Logger. If not found, it will retrieve the logger level
	 * from the parent.
	 * 
	 * @param logger
	 *            - The Logger to check to see has an enabled trace level
	 * @return true - if the Logger has an enabled debug level, false otherwise
	 * 
	 */
	public static boolean isDebugging(Logger logger) {
		Trace.initialize();
		if (TraceEnabled == false || logger == null) {
			return false;
		}
		// The result is true only when both TraceEnabled is set and the effective level reaches
		// DEBUG_LEVEL.
		return levelContains(DEBUG_LEVEL, getLevelRecurse(logger));
	}

	/**
	 * Test to see if the specified Logger is generating tracing for a
	 * specified Level. First checks to see if the global trace flag is
	 * enabled, then gets the level for the Logger or its parents.
	 * 
	 * @param logger
	 *            - The logger to check to see has an enabled trace level
	 * @param level
	 *            - The Level to test for trace with the logger provided
	 * @return true - if the Logger has an enabled level, false otherwise
	 */
	public static boolean isTracing(Logger logger, Level level) {
		Trace.initialize();
		if (TraceEnabled == false || logger == null || level == null) {
			return false;
		}
		return levelContains(level, getLevelRecurse(logger));
	}

	/**
	 * Write a trace pointing to the callers location in the code. We use this
	 * for traceDebugging and log writing
	 */
	public static void entry(Logger aLogger, Object... parms) {
		// Depth 2 skips the stack frames of this method and entryWrapped, so the record points at
		// the caller of entry. Wrappers that add another frame must pass a larger depth.
		entryWrapped(aLogger, 2, parms);
	}

	/**
	 * Write a trace pointing to the callers location in the code. We use this
	 * for traceDebugging and log writing
	 */
	public static void entryWrapped(Logger aLogger, int depth, Object... parms) {
		Trace.initialize();
		if (TraceEnabled == false || aLogger == null) {
			return;
		}

		try {
			// The level check comes before the stack capture, so the cost of creating an Exception
			// is paid only when the record will be written.
			if (levelContains(DEBUG_LEVEL, getLevelRecurse(aLogger)) == false) {
				return;
			}

			// Get the stack trace of the current location and get Information from the
			// calleeing class/method
			StackTraceElement[] stackLevel = new Exception().getStackTrace();
			// The same stack element is used for the "Entry" record and every parameter record, so
			// all of them show the same source location.
			LogRecord record = createLogRecord(BPM_TRACE_LOGGER_LOGREC_NAME, stackLevel[depth], "Entry", DEBUG_LEVEL);
			aLogger.log(record);
			if (parms != null) {
				// Parameters are numbered from 1 in argument order. A call with no arguments
				// writes only the "Entry" record.
				int liCounter = 1;
				for (Object parm : parms) {
					StringBuffer lsVariableTrace = new StringBuffer();
					lsVariableTrace
					.append("Parm_")
					.append(liCounter)
					.append("=")
					.append((parm == null) ? "null" : parm
							.toString());
							record = createLogRecord(BPM_TRACE_LOGGER_LOGREC_NAME, stackLevel[depth],
									lsVariableTrace.toString(), DEBUG_LEVEL);
							aLogger.log(record);
							liCounter++;
				}
			}

		} catch (Throwable t) {
			// Any failure, including a depth past the end of the stack, is printed and swallowed,
			// so tracing never throws into the caller.
			t.printStackTrace();
		}
	}

	public static void entry(Logger aLogger, Level aLevel, Object... parms) {
		entryWrapped(aLogger, aLevel, 2, parms);
	}

	/**
	 * Write a trace pointing to the callers location in the code. We use this
	 * for traceDebugging and log writing
	 */
	public static void entryWrapped(Logger aLogger, Level aLevel, int depth, Object... parms) {
		Trace.initialize();
		if (TraceEnabled == false || aLogger == null || aLevel == null) {
			return;
		}

		try {
			// Unlike the single-argument form, the caller's level is used for both the check and
			// the records.
			if (levelContains(aLevel, getLevelRecurse(aLogger)) == false) {
				return;
			}

			// Get the stack trace of the current location and get Information from the
			// calleeing class/method
			StackTraceElement[] stackLevel = new Exception().getStackTrace();
			LogRecord record = createLogRecord(BPM_TRACE_LOGGER_LOGREC_NAME, stackLevel[depth], "Entry", aLevel);
			aLogger.log(record);
			if (parms != null) {
				int liCounter = 1;
				for (Object parm : parms) {
					StringBuffer lsVariableTrace = new StringBuffer();
					lsVariableTrace
					.append("Parm_")
					.append(liCounter)
					.append("=")
					.append((parm == null) ? "null" : parm
							.toString());
							record = createLogRecord(BPM_TRACE_LOGGER_LOGREC_NAME, stackLevel[depth],
									lsVariableTrace.toString(), aLevel);
							aLogger.log(record);
							liCounter++;
				}
			}

		} catch (Throwable t) {
			t.printStackTrace();
		}

	}

	/**
	 * Macro Trace for an exit from a function/method. This trace macro
	 * generates an exit message and dumps all available parameters. Nothing is
	 * generated when trace is disabled.
	 * 
	 * @param aLogger -
	 *            The logger to write too
	 */
	public static void exit(Logger aLogger, Object... parms) {
		exitWrapped(aLogger, 2, parms);
	}

	/**
	 * Macro Trace for an exit from a function/method. This trace macro
	 * generates an exit message and dumps all available parameters. Nothing is
	 * generated when trace is disabled.
	 * 
	 * @param aLogger -
	 *            The logger to write too
	 */
	public static void exitWrapped(Logger aLogger, int depth, Object... parms) {
		Trace.initialize();
		if (TraceEnabled == false || aLogger == null) {
			return;
		}
		try {
			// Exit values are labelled "Var_n", while entry values are labelled "Parm_n".
			if (levelContains(DEBUG_LEVEL, getLevelRecurse(aLogger) ) == false) {
				return;
			}
			// Get the stack trace of the current location and get Information from the
			// calling class/method
			StackTraceElement[] stackLevel = new Exception().getStackTrace();
			// Output the Exit string
			LogRecord record = createLogRecord(BPM_TRACE_LOGGER_LOGREC_NAME, stackLevel[depth], "Exit", DEBUG_LEVEL);
			aLogger.log(record);

			// If variables were passed into this method, provide an output the trace for each.
			if (parms != null) {
				int liCounter = 1;
				for (Object parm : parms) {
					StringBuffer lsVariableTrace = new StringBuffer();
					lsVariableTrace
					.append("Var_")
					.append(liCounter)
					.append("=")
					.append((parm == null) ? "null" : parm
							.toString());
							record = createLogRecord(BPM_TRACE_LOGGER_LOGREC_NAME, stackLevel[depth],
									lsVariableTrace.toString(), DEBUG_LEVEL);
							aLogger.log(record);
							liCounter++;
				}
			}

		} catch (Throwable t) {
			t.printStackTrace();
		}

	}

	/**
	 * Macro Trace for an exit from a function/method. This trace macro
	 * generates an exit message and dumps all available parameters. Nothing is
	 * generated when trace is disabled.
	 * 
	 * @param aLogger -
	 *            The logger to write too
	 */
	public static void exit(Logger aLogger, Level aTraceLevel, Object... parms) {
		exitWrapped(aLogger, aTraceLevel, 2, parms);
	}

	/**
	 * Macro Trace for an exit from a function/method. This trace macro
	 * generates an exit message and dumps all available parameters. Nothing is
	 * generated when trace is disabled.
	 * 
	 * @param aLogger -
	 *            The logger to write too
	 */
	public static void exitWrapped(Logger aLogger, Level aTraceLevel, int depth, Object... parms) {
		Trace.initialize();
		if (TraceEnabled == false || aLogger == null || aTraceLevel == null) {
			return;
		}
		try {
			if (levelContains(aTraceLevel, getLevelRecurse(aLogger)) == false) {
				return;
			}
			// Get the stack trace of the current location and get Information from the
			// calleeing class/method
			StackTraceElement[] stackLevel = new Exception().getStackTrace();
			// Output the Exit string
			LogRecord record = createLogRecord(BPM_TRACE_LOGGER_LOGREC_NAME, stackLevel[depth], "Exit", aTraceLevel);
			aLogger.log(record);

			// If variables were passed into this method, provide an output the trace for each.
			if (parms != null) {
				int liCounter = 1;
				for (Object parm : parms) {
					StringBuffer lsVariableTrace = new StringBuffer();
					lsVariableTrace.append("Var_")
					.append(liCounter)
					.append("=")
					.append((parm == null) ? "null" : parm.toString());
					record = createLogRecord(BPM_TRACE_LOGGER_LOGREC_NAME, stackLevel[depth],
							lsVariableTrace.toString(), aTraceLevel);
					aLogger.log(record);
					liCounter++;
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * Sends the specified message to the logger with Debug level, followed by
	 * one record per variable
	 */
	public static void debug(Logger aLogger, String aMessage, Object... varargs) {
		debugWrapped(aLogger, aMessage, 2, varargs);
	}

	/**
	 * Sends the specified message to the logger with Debug level, followed by
	 * one record per variable
	 */
	public static void debugWrapped(Logger aLogger, String aMessage, int depth, Object... varargs) {
		Trace.initialize();
		if (TraceEnabled == false || aLogger == null) {
			return;
		}

		try {
			if (levelContains(DEBUG_LEVEL, getLevelRecurse(aLogger)) == false) {
				return;
			}
			// Get the stack trace of the current location and get Information from the
			// calleeing class/method
			StackTraceElement[] stackList = new Throwable().getStackTrace();
			// trace the message being passed to the user on the Logger
			LogRecord record = createLogRecord(BPM_TRACE_LOGGER_LOGREC_NAME, stackList[depth], aMessage, DEBUG_LEVEL);
			aLogger.log(record);
			if (varargs != null) {
				int liCounter = 1;
				for (Object parm : varargs) {
					StringBuffer lsVariableTrace = new StringBuffer();
					lsVariableTrace
					.append("Var_")
					.append(liCounter)
					.append("=")
					.append((parm == null) ? "null" : parm
							.toString());
					record = createLogRecord(BPM_TRACE_LOGGER_LOGREC_NAME, stackList[depth],
							lsVariableTrace.toString(), DEBUG_LEVEL);
					aLogger.log(record);
					liCounter++;
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/***
	 * Sends the specified debug message to the All logger, independent of the levels
	 * established for the other loggers
	 * 
	 * @param aMessage -
	 *            The message in English
	 */
	public static void debug(String aMessage, Object... varargs) {
		Trace.initialize();
		if (TraceEnabled == false) {
			return;
		}

		try {

			// Get the stack trace of the current location and get Information from the
			// calleeing class/method
			StackTraceElement[] stackList = new Throwable().getStackTrace();
			// trace the message being passed to the user on the Logger
			LogRecord record = createLogRecord(BPM_TRACE_LOGGER_LOGREC_NAME, stackList[1], aMessage, DEBUG_LEVEL);
			// No level check is done; the All logger's ALL level lets the record through, and only
			// TraceEnabled controls output.
			AllLogger.log(record);
			if (varargs != null) {
				int liCounter = 1;
				for (Object parm : varargs) {
					StringBuffer lsVariableTrace = new StringBuffer();
					lsVariableTrace
					.append("Var_")
					.append(liCounter)
					.append("=")
					.append((parm == null) ? "null" : parm
							.toString());
					record = createLogRecord(BPM_TRACE_LOGGER_LOGREC_NAME, stackList[1],
							lsVariableTrace.toString(), DEBUG_LEVEL);
					AllLogger.log(record);
					liCounter++;
				}
			}

		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * Write a trace statement to the All logger. This method checks to see if the given logger
	 * is logging at the level requested. If it is, it traces at the requested level.
	 * 
	 * @param aTraceLevel -
	 *            The level of Tracing/Debugging for this Message
	 * @param aMessage -
	 *            The message in English
	 */
	public static void trace(Logger aLogger, Level aTraceLevel, String aMessage, Object... varargs) {
		traceWrapped(aLogger, aTraceLevel, aMessage, 2, varargs);
	}

	/**
	 * Write a trace statement to the All logger. This method checks to see if the given logger
	 * is logging at the level requested. If it is, it traces at the requested level.
	 * 
	 * @param aTraceLevel -
	 *            The level of Tracing/Debugging for this Message
	 * @param aMessage -
	 *            The message in English
	 */
	public static void traceWrapped(Logger aLogger, Level aTraceLevel, String aMessage, int depth,
			Object... varargs) {
		Trace.initialize();
		if (TraceEnabled == false || aLogger == null || aTraceLevel == null) {
			return;
		}
		try {
			// The level is checked on the given logger, but the records are written to the All
			// logger, not to aLogger.
			if (levelContains(aTraceLevel, getLevelRecurse(aLogger) ) == false) {
				return;
			}
			// Get the stack trace of the current location and get Information from the
			// calleeing class/method
			StackTraceElement[] stackList = new Throwable().getStackTrace();
			// trace the message being passed to the user on the Logger
			LogRecord record = createLogRecord(BPM_TRACE_LOGGER_LOGREC_NAME, stackList[depth], aMessage, aTraceLevel);
			AllLogger.log(record);
			if (varargs != null) {
				int liCounter = 1;
				for (Object parm : varargs) {
					StringBuffer lsVariableTrace = new StringBuffer();
					lsVariableTrace.append("Var_").append(liCounter).append("=")
					.append((parm == null) ? "null" : parm.toString());
					record = createLogRecord(BPM_TRACE_LOGGER_LOGREC_NAME, stackList[depth],
							lsVariableTrace.toString(), DEBUG_LEVEL);
					AllLogger.log(record);
					liCounter++;
				}
			}

		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/***
	 * Write a trace statement to the AllLogger. The general idea is that this is producing
	 * trace independent of the levels established for the loggers
	 * 
	 * @param aTraceLevel -
	 *            The level of Tracing/Debugging for this Message
	 * @param aMessage -
	 *            The message in English
	 */
	public static void trace(Level aTraceLevel, String aMessage, Object... varargs) {
		Trace.initialize();
		if (TraceEnabled == false || aTraceLevel == null) {
			return;
		}
		try {

			// Get the stack trace of the current location and get Information from the
			// calling class/method
			StackTraceElement[] stackList = new Throwable().getStackTrace();
			LogRecord record = createLogRecord(BPM_TRACE_LOGGER_LOGREC_NAME, stackList[1], aMessage, aTraceLevel);
			AllLogger.log(record);
			if (varargs != null) {
				int liCounter = 1;
				for (Object parm : varargs) {
					StringBuffer lsVariableTrace = new StringBuffer();
					lsVariableTrace.append("Var_").append(liCounter).append("=")
					.append((parm == null) ? "null" : parm.toString());
					record = createLogRecord(BPM_TRACE_LOGGER_LOGREC_NAME, stackList[1],
							lsVariableTrace.toString(), aTraceLevel);
					AllLogger.log(record);
					liCounter++;
				}
			}

		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * Simple self-check that writes entry, debug and exit trace.
	 */
	public void main() {
		Trace.TraceEnabled = true;
		// Level FINEST is needed so the FINE entry, debug and exit records below are written.
		Trace.register("com.ibm.wbit.comptest", Level.FINEST);
		Logger lLogger = Trace.getLogger(this.getClass().getPackage().getName());
		Trace.entry(lLogger);
		if (Trace.isDebugging(lLogger)) {

			Trace.debug(lLogger, "Hello World");
		}
		Trace.exit(lLogger);
	}

}
