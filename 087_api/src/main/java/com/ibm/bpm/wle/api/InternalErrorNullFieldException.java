package com.ibm.bpm.wle.api;

/**
 * An internal error occurred: a required field is null
 */
public class InternalErrorNullFieldException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public InternalErrorNullFieldException(final Object[] vars) {
		this(vars, null);
	}

	public InternalErrorNullFieldException(final Object[] vars, final Throwable cause) {
		super("Api.InternalErrorNullField", vars, null, cause); //$NON-NLS-1$
	}
}
