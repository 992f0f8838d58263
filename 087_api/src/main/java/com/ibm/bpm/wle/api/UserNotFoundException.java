package com.ibm.bpm.wle.api;

/**
 * The user {0} was not found
 */
public class UserNotFoundException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public UserNotFoundException(final Object[] vars) {
		this(vars, null);
	}

	public UserNotFoundException(final Object[] vars, final Throwable cause) {
		super("Api.UserNotFound", vars, null, cause); //$NON-NLS-1$
	}
}
