package com.ibm.bpm.common.trace.preferences;

/**
 * This Interface defines the keys for the different types of persistent properties.
 * 
 * 
 */
public interface ITraceAndLoggingPreferences {
	
	/**
	 * The persistent key for the bpm trace string.
	 */
	public static final String BPM_TRACE_STRING = "widTraceString";  //$NON-NLS-1$
	
	/**
	 * The persistent key for the bpm trace enabled property.
	 */
	public static final String BPM_TRACE_ENABLED = "widTraceEnabled";  //$NON-NLS-1$
	
	/**
	 * The persistent key for the bpm number of trace logs property.
	 */
	public static final String BPM_TRACE_NUM_LOGS = "widTraceNumLogs";  //$NON-NLS-1$
	
	/**
	 * The persistent key for the bpm trace log size property.
	 */
	public static final String BPM_TRACE_LOG_SIZE = "widTraceLogSize";  //$NON-NLS-1$
	
	/**
	 * The persistent key for the bpm history enabled property.
	 */
	public static final String BPM_HISTORY_ENABLED = "widHistoryEnabled";  //$NON-NLS-1$
	
	/**
	 * The persistent key for the bpm number of history logs property.
	 */
	public static final String BPM_HISTORY_NUM_LOGS = "widHistoryNumLogs";  //$NON-NLS-1$
	
	/**
	 * The persistent key for the bpm history log size property.
	 */
	public static final String BPM_HISTORY_LOG_SIZE = "widHistoryLogSize";  //$NON-NLS-1$
	
}
