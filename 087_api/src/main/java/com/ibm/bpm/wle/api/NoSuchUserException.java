package com.ibm.bpm.wle.api;

/**
 * The user {0} does not exist
 */
public class NoSuchUserException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public NoSuchUserException(final Object[] vars) {
		this(vars, null);
	}

	public NoSuchUserException(final Object[] vars, final Throwable cause) {
		super("Api.NoSuchUser", vars, null, cause); //$NON-NLS-1$
	}
}
