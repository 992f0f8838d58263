package com.ibm.bpm.fds.core.deploy.cmd;

/**
 * Values the BLA admin commands report.
 */
public interface CMDConstants {

	/** Type of a composition unit that is a Java EE application. */
	public static final String CU_JEE_TYPE = "Java EE";
}
