package com.ibm.bpm.wle.api;

/**
 * An unexpected failure occurred
 */
public class UnexpectedFailureException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public UnexpectedFailureException(final Object[] vars) {
		this(vars, null);
	}

	public UnexpectedFailureException(final Object[] vars, final Throwable cause) {
		super("Api.UnexpectedFailure", vars, null, cause); //$NON-NLS-1$
	}
}
