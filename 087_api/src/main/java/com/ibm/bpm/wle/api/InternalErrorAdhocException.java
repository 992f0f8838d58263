package com.ibm.bpm.wle.api;

/**
 * An internal error occurred while firing the ad-hoc event
 */
public class InternalErrorAdhocException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public InternalErrorAdhocException(final Object[] vars) {
		this(vars, null);
	}

	public InternalErrorAdhocException(final Object[] vars, final Throwable cause) {
		super("Api.InternalErrorAdhoc", vars, null, cause); //$NON-NLS-1$
	}
}
