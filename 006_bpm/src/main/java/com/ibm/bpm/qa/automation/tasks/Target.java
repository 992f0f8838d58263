/*
 * Kinds of target that a task declares through @TaskTarget, such as Environment or Local.
 */
package com.ibm.bpm.qa.automation.tasks;

public enum Target {
	Environment, 
	Machine,
	Local,
	MigrationEnvironment,
	Database
}
