// Stand-in for the remote-access library's operating-system facts: those of this machine.
package com.ibm.tivoli.remoteaccess;

public class OSInfo {
	public boolean isWindows() {
		return System.getProperty("os.name").toLowerCase().contains("win");
	}

	public boolean is64Bit() {
		return System.getProperty("os.arch").contains("64");
	}

	public String getOSResourceType() {
		return System.getProperty("os.name");
	}
}
