package com.ibm.bpm.fds.common;

/**
 * Enum to identify the deployment repository server in use
 */
public enum ServerType {
	/**
	 * Order matters to any code that relies on ordinals.
	 */
	PROCESS_CENTER_SERVER,
	PROCESS_SERVER
}
