package com.ibm.bpm.common.richtext.oslc;

/**
 * Return codes of OSLC operations
 * 
 * 
 */
public enum ReturnCode {
	PASSED,  // No error
	FAILED, // Unspecified error
	AUTHETICATION_FAILED,
	CANCELED; // User canceled an action
}
