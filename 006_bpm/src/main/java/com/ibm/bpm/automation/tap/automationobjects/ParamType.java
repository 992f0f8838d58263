/*
 * Lists two parameter kinds, File and String, with no other state.
 */
package com.ibm.bpm.automation.tap.automationobjects;

public enum ParamType{
	File, String
}
