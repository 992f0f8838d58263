package com.ibm.bpm.fds.common;

/**
 * Enumeration of application state
 */
public enum ApplicationState{
	
	/**
	 * Plain constants; code that stores or compares them by ordinal depends on this declaration
	 * order.
	 */
	STARTED, STOPPED, PARTIAL_START, DEPLOYED, UNDEPLOYED
	
}
