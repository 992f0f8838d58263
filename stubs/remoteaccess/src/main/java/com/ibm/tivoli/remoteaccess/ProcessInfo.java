// Stand-in for the remote-access library's process entry: one process of this machine.
package com.ibm.tivoli.remoteaccess;

public class ProcessInfo {
	private final int id;
	private final int parentId;
	private final String programName;

	public ProcessInfo(int id, int parentId, String programName) {
		this.id = id;
		this.parentId = parentId;
		this.programName = programName;
	}

	public int getID() {
		return id;
	}

	public int getParentID() {
		return parentId;
	}

	public String getProgramName() {
		return programName;
	}
}
