package com.ibm.bpm.security.provider;

/**
 * A failure of the internal security provider: unknown or disabled user, wrong password, or a
 * database or configuration problem.
 */
public class AlraNoSecurityException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public AlraNoSecurityException(String message) {
		super(message);
	}

	public AlraNoSecurityException(String message, Throwable cause) {
		super(message, cause);
	}
}
