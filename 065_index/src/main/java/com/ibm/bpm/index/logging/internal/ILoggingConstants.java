package com.ibm.bpm.index.logging.internal;

import com.ibm.bpm.index.internal.Options;

/**
 * Logging constants for the workspace indexing component.
 * 
 */
public interface ILoggingConstants  {

	/**
	 * Turn on (or off) diagnostic trace output to the console.
	 */
	public static final boolean ENABLE_TRACE = Options.fgDebugTrace;

	/**
	 * The following define trace categories, which can be enabled using
	 * the BPM Index options file if logging is enabled.
	 */
	/** Initialization operations */
	public static final boolean TRACE_INIT = Options.fgDebugTraceInit;
	/** BPM Index jobs messages */
	public static final boolean TRACE_JOBS = Options.fgDebugTraceJobs;
	/** BPM Index job rules messages */
	public static final boolean TRACE_JOB_RULES = Options.fgDebugTraceJobRules;
	/** BPM Index job pool messages */
	public static final boolean TRACE_JOB_POOL = Options.fgDebugTraceJobPool;
	/** Index search operations */
	public static final boolean TRACE_INDEX_SEARCHES = Options.fgDebugTraceIndexSearches;
	/** Index updates */
	public static final boolean TRACE_INDEX_UPDATES = Options.fgDebugTraceIndexUpdates;
	/** Add/Remove Location Handler interactions */
	public static final boolean TRACE_HANDLERS = Options.fgDebugTraceHandlers;
	/** Add/Remove of LocationHandlerFileRefs */
	public static final boolean TRACE_FILEREF_HDRS = Options.fgDebugTraceFileRefHdrs;
	/** Add/Remove of listeners */
	public static final boolean TRACE_LISTENERS = Options.fgDebugTraceListeners;
	/** Index sync processing */
	public static final boolean TRACE_INDEX_SYNC = Options.fgDebugTraceIndexSync;
	/** BPM Index local stringid processing */
	public static final boolean TRACE_STRING_IDS = Options.fgDebugTraceStringIds;	
	/** Lucene Engine */
	public static final boolean TRACE_LUCENE = Options.fgDebugTraceIndexEngine;
	/** Processing order */
	public static final boolean TRACE_EXECUTION_ORDER = Options.fgDebugTraceExecutionOrder;

	/**
	 * Diagnostic content has been superseded by the more detailed ENABLE_TRACE.
	 * All constants related to diagnostics (except for ENABLE_TRACE) are to be
	 * removed in the future.
	 */
	@Deprecated
	public static final boolean ENABLE_DIAGNOSTICS = ENABLE_TRACE;

	/**
	 * Also write error output to the console. Error output is always
	 * directed to the plugin log.
	 */
	public static final boolean ENABLE_CONSOLE_ERRORS = Options.fgWriteErrorsToConsole;

	/**
	 * Display a status bar message when jobs are busy or idle
	 */
	public static final boolean ENABLE_JOBS_STATUS = Options.fgShowJobStatus;

	/**
	 * Internal severity constants for the built-in logger.
	 */
	/** Severity code - Info /OK */
	public static final int OK_CODE = 0;

	/** Severity code - Warning */
	public static final int WARNING_CODE = 4;

	/** Severity code - Error */
	public static final int ERROR_CODE = 8;

	/** Severity code - Cancellation */
	public static final int CANCELED_CODE = ERROR_CODE + 4;
}
