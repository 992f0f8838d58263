package com.ibm.bpm.wle.api;

/**
 * The update with {0} failed unexpectedly
 */
public class UpdateUnexpectedFailureException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public UpdateUnexpectedFailureException(final Object[] vars) {
		this(vars, null);
	}

	public UpdateUnexpectedFailureException(final Object[] vars, final Throwable cause) {
		super("Api.UpdateUnexpectedFailure", vars, null, cause); //$NON-NLS-1$
	}
}
