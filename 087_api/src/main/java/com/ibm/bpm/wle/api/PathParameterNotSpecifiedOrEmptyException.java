package com.ibm.bpm.wle.api;

/**
 * The path parameter {0} is not specified or empty
 */
public class PathParameterNotSpecifiedOrEmptyException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public PathParameterNotSpecifiedOrEmptyException(final Object[] vars) {
		this(vars, null);
	}

	public PathParameterNotSpecifiedOrEmptyException(final Object[] vars, final Throwable cause) {
		super("Api.PathParameterNotSpecifiedOrEmpty", vars, null, cause); //$NON-NLS-1$
	}
}
