// Stand-in for the remote-access library's processor entry: one processor of this machine.
package com.ibm.tivoli.remoteaccess;

public class Processor {
	private final String desc;

	public Processor(String desc) {
		this.desc = desc;
	}

	public String getProcessorDesc() {
		return desc;
	}
}
