// Stand-in for the remote-access library's authentication failure.
package com.ibm.tivoli.remoteaccess;

public class RemoteAccessAuthException extends Exception {
	public RemoteAccessAuthException(String message) {
		super(message);
	}
}
