package com.ibm.bpm.wle.api;

/**
 * The query {0} is not known
 */
public class UnknownQueryException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public UnknownQueryException(final Object[] vars) {
		this(vars, null);
	}

	public UnknownQueryException(final Object[] vars, final Throwable cause) {
		super("Api.UnknownQuery", vars, null, cause); //$NON-NLS-1$
	}
}
