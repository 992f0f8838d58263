/*
 * Pairs a command's exit code with its captured output text as a serializable value; the
 * constructor sets both, the setters can change them later, and toString prints both.
 */
package com.ibm.bpm.ifixtools.utils;

import java.io.Serializable;

public class CmdResult implements Serializable {

	private static final long serialVersionUID = -3579310996967317765L;

	@Override
	public String toString() {
		return "CmdResult [returnCode=" + returnCode + ", output=" + output
				+ "]";
	}

	private int returnCode;

	public int getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	public String getOutput() {
		return output;
	}

	public void setOutput(String output) {
		this.output = output;
	}

	private String output = null;

	public CmdResult(int returnCode, String output) {
		super();
		this.returnCode = returnCode;
		this.output = output;
	}
	
}
