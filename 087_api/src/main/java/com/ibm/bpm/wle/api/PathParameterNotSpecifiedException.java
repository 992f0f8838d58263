package com.ibm.bpm.wle.api;

/**
 * The path parameter {0} is not specified
 */
public class PathParameterNotSpecifiedException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public PathParameterNotSpecifiedException(final Object[] vars) {
		this(vars, null);
	}

	public PathParameterNotSpecifiedException(final Object[] vars, final Throwable cause) {
		super("Api.PathParameterNotSpecified", vars, null, cause); //$NON-NLS-1$
	}
}
