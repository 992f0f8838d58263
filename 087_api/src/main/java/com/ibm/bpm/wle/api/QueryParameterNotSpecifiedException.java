package com.ibm.bpm.wle.api;

/**
 * The query parameter {0} is not specified
 */
public class QueryParameterNotSpecifiedException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public QueryParameterNotSpecifiedException(final Object[] vars) {
		this(vars, null);
	}

	public QueryParameterNotSpecifiedException(final Object[] vars, final Throwable cause) {
		super("Api.QueryParameterNotSpecified", vars, null, cause); //$NON-NLS-1$
	}
}
