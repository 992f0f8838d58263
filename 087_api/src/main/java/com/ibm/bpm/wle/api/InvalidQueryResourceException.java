package com.ibm.bpm.wle.api;

/**
 * The query resource is not valid: {0} cannot be used with {1}
 */
public class InvalidQueryResourceException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public InvalidQueryResourceException(final Object[] vars) {
		this(vars, null);
	}

	public InvalidQueryResourceException(final Object[] vars, final Throwable cause) {
		super("Api.InvalidQueryResource", vars, null, cause); //$NON-NLS-1$
	}
}
