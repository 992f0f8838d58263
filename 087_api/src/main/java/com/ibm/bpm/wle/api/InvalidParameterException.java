package com.ibm.bpm.wle.api;

/**
 * The parameter value {0} is not valid
 */
public class InvalidParameterException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public InvalidParameterException(final Object[] vars) {
		this(vars, null);
	}

	public InvalidParameterException(final Object[] vars, final Throwable cause) {
		super("Api.InvalidParameter", vars, null, cause); //$NON-NLS-1$
	}
}
