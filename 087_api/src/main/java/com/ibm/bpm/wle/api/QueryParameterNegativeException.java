package com.ibm.bpm.wle.api;

/**
 * The query parameter {0} must not be negative
 */
public class QueryParameterNegativeException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public QueryParameterNegativeException(final Object[] vars) {
		this(vars, null);
	}

	public QueryParameterNegativeException(final Object[] vars, final Throwable cause) {
		super("Api.QueryParameterNegative", vars, null, cause); //$NON-NLS-1$
	}
}
