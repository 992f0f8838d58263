// Stand-in for the remote-access library's started process: a process on this machine.
package com.ibm.tivoli.remoteaccess;

public class RemoteProcess {
	private final Process process;

	public RemoteProcess(Process process) {
		this.process = process;
	}

	public int waitFor() throws InterruptedException {
		return process.waitFor();
	}

	public void destroy() {
		process.destroy();
	}
}
