package com.ibm.bpm.wle.api;

/**
 * The current user could not be retrieved
 */
public class GetCurrentUserErrorException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public GetCurrentUserErrorException(final Object[] vars) {
		this(vars, null);
	}

	public GetCurrentUserErrorException(final Object[] vars, final Throwable cause) {
		super("Api.GetCurrentUserError", vars, null, cause); //$NON-NLS-1$
	}
}
