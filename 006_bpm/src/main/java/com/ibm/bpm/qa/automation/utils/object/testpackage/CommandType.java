package com.ibm.bpm.qa.automation.utils.object.testpackage;

/**
 * How each constant is executed is decided by the code that consumes it, not here.
 */
public enum CommandType {
	
	/**
	 * command type
	 */
	StrCmd /* String Command */, WSAntCmd, RestoreCmd, ShellCommand
}
