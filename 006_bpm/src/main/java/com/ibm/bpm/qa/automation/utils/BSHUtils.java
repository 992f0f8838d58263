/*
 * Sets variable "a" in a BeanShell interpreter, then sources a fixed script path through it.
 */
package com.ibm.bpm.qa.automation.utils;

import bsh.Interpreter;

public class BSHUtils {

	public static void main(String[] args) throws Exception {
		Interpreter interpreter=new Interpreter();
		interpreter.set("a", "abc");
		interpreter.source("F:/workspace/temp1/BPMAutomation/BPMAutomation/process/testFlow.bsh");
	}

}
