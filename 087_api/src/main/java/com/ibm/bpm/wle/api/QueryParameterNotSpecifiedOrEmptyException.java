package com.ibm.bpm.wle.api;

/**
 * The query parameter {0} is not specified or empty
 */
public class QueryParameterNotSpecifiedOrEmptyException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public QueryParameterNotSpecifiedOrEmptyException(final Object[] vars) {
		this(vars, null);
	}

	public QueryParameterNotSpecifiedOrEmptyException(final Object[] vars, final Throwable cause) {
		super("Api.QueryParameterNotSpecifiedOrEmpty", vars, null, cause); //$NON-NLS-1$
	}
}
