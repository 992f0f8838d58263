// Stand-in for the remote-access library's Windows protocol: opens only on this machine when it runs Windows, as the local user.
package com.ibm.tivoli.remoteaccess;

import java.net.ConnectException;

public class WindowsProtocol extends RemoteAccess {
	public WindowsProtocol(String username, byte[] password, String hostname) {
		this.username = username;
		this.hostname = hostname;
	}

	public void beginSession(String host) throws ConnectException, RemoteAccessAuthException {
		if (!new OSInfo().isWindows())
			throw new ConnectException(host + " does not run Windows");
		super.beginSession(host);
	}
}
