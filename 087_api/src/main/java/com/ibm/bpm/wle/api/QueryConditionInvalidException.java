package com.ibm.bpm.wle.api;

/**
 * The query condition {0} of the query {1} is not valid: {2}
 */
public class QueryConditionInvalidException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public QueryConditionInvalidException(final Object[] vars) {
		this(vars, null);
	}

	public QueryConditionInvalidException(final Object[] vars, final Throwable cause) {
		super("Api.QueryConditionInvalid", vars, null, cause); //$NON-NLS-1$
	}
}
