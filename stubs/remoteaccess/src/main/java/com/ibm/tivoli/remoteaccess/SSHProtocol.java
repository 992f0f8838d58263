// Stand-in for the remote-access library's SSH protocol: only this machine, as the local user, is reachable.
package com.ibm.tivoli.remoteaccess;

import java.io.File;

public class SSHProtocol extends RemoteAccess {
	protected File privateKey;
	protected byte[] password;

	public SSHProtocol(String username, byte[] password) {
		this.username = username;
		this.password = password;
	}

	public SSHProtocol(File privateKey, String username, byte[] password) {
		this(username, password);
		this.privateKey = privateKey;
	}

	public SSHProtocol(String username, byte[] password, String hostname) {
		this(username, password);
		this.hostname = hostname;
	}

	public SSHProtocol(File privateKey, String username, byte[] password, String hostname) {
		this(privateKey, username, password);
		this.hostname = hostname;
	}
}
