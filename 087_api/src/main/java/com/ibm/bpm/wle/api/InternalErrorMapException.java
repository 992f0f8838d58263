package com.ibm.bpm.wle.api;

/**
 * An internal error occurred while mapping the data
 */
public class InternalErrorMapException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public InternalErrorMapException(final Object[] vars) {
		this(vars, null);
	}

	public InternalErrorMapException(final Object[] vars, final Throwable cause) {
		super("Api.InternalErrorMap", vars, null, cause); //$NON-NLS-1$
	}
}
