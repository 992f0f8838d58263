package com.ibm.wbimonitor.server.configutil;

/**
 * A failure reading the server's configuration.
 */
public class WBMManagementException extends Exception {

	private static final long serialVersionUID = 1L;

	public WBMManagementException(String message, Throwable cause) {
		super(message, cause);
	}
}
