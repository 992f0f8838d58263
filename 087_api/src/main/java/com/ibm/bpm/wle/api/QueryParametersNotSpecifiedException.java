package com.ibm.bpm.wle.api;

/**
 * Neither of the query parameters {0} and {1} is specified
 */
public class QueryParametersNotSpecifiedException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public QueryParametersNotSpecifiedException(final Object[] vars) {
		this(vars, null);
	}

	public QueryParametersNotSpecifiedException(final Object[] vars, final Throwable cause) {
		super("Api.QueryParametersNotSpecified", vars, null, cause); //$NON-NLS-1$
	}
}
