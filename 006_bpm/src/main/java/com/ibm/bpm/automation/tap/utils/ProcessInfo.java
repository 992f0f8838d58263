/*
 * Mutable pair of a program name and a numeric process id; both can be replaced through setters
 * after construction.
 */
package com.ibm.bpm.automation.tap.utils;

public class ProcessInfo
{
	private String programName;
	private int pid;

	public ProcessInfo(String programName, int pid)
	{
		this.programName = programName;
		this.pid = pid;
	}

	public void setProgramName(String programName)
	{
		this.programName = programName;
	}

	public void setPid(int pid)
	{
		this.pid = pid;
	}

	public String getProgramName()
	{
		return this.programName;
	}

	public int getPid()
	{
		return this.pid;
	}
}
