package com.ibm.bpm.wle.api;

/**
 * The query name is missing
 */
public class QueryNameMissingException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public QueryNameMissingException(final Object[] vars) {
		this(vars, null);
	}

	public QueryNameMissingException(final Object[] vars, final Throwable cause) {
		super("Api.QueryNameMissing", vars, null, cause); //$NON-NLS-1$
	}
}
