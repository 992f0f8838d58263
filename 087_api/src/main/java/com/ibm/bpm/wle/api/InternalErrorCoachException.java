package com.ibm.bpm.wle.api;

/**
 * An internal error occurred in the coach
 */
public class InternalErrorCoachException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public InternalErrorCoachException(final Object[] vars) {
		this(vars, null);
	}

	public InternalErrorCoachException(final Object[] vars, final Throwable cause) {
		super("Api.InternalErrorCoach", vars, null, cause); //$NON-NLS-1$
	}
}
