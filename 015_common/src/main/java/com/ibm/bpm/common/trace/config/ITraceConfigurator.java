package com.ibm.bpm.common.trace.config;

/**
 * This Interface provides access to the values of all tracing related persistent properties. In addition default values are defined for
 * all persistent properties.
 * 
 */
public interface ITraceConfigurator {
	
	/*
	 * Copy Right information
	 */
	public static final String copyright = "Licensed Material - Property of Northwind Systems  5724-I66 (C) Copyright Northwind" + //$NON-NLS-1$ 
										   " Systems 2009, 2015 - All Rights Reserved. Note to U.S. Government"  + //$NON-NLS-1$ 
										   " Users Restricted Rights - Use, duplication or disclosure "  + //$NON-NLS-1$ 
										   "restricted by GSA ADP Schedule Contract with Northwind Systems.";  //$NON-NLS-1$

	/*
	 * Defaults for all properties
	 */
	public static final boolean DEFAULT_HISTORY = true;
	/**
	 * Trace output starts off, while history (DEFAULT_HISTORY) starts on, so a fresh setup records
	 * history but writes no trace.
	 */
	public static final boolean DEFAULT_TRACE = false;
	/**
	 * An empty trace string is the default, so code reading it must cope with a trace spec that
	 * has no entries.
	 */
	public static final String DEFAULT_TRACE_STRING = "";  //$NON-NLS-1$
	/**
	 * Numeric defaults are kept as strings because getPreferenceValue and setPreferenceValue take
	 * and return String; callers parse them.
	 */
	public static final String DEFAULT_TRACE_NUM_FILES = "1";  //$NON-NLS-1$
	public static final String DEFAULT_TRACE_FILE_SIZE = "15";  //$NON-NLS-1$
	/**
	 * History keeps more files (3) than trace (1), but each history file is smaller (5 versus 15).
	 */
	public static final String DEFAULT_HISTORY_NUM_FILES = "3";  //$NON-NLS-1$
	public static final String DEFAULT_HISTORY_FILE_SIZE = "5";  //$NON-NLS-1$
	
	/**
	 * Get the current preference value of the given key from the underlying context/persistent storage. 
	 * 
	 * @param key The key for which to return the preference value.
	 * @return The preference value for the given key.
	 */
	public String getPreferenceValue(String key);
	
	/**
	 * Set the preference value of the given key to the given value in the underlying persistent storage. 
	 * 
	 * @param key The key for which to set the preference value.
	 * @param value The preference value to set.
	 */
	public void setPreferenceValue(String key, String value);
}
