package com.ibm.bpm.wle.api;

/**
 * The value {1} of the path parameter {0} is not valid; expected: {2}
 */
public class InvalidPathParameterValueException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public InvalidPathParameterValueException(final Object[] vars) {
		this(vars, null);
	}

	public InvalidPathParameterValueException(final Object[] vars, final Throwable cause) {
		super("Api.InvalidPathParameterValue", vars, null, cause); //$NON-NLS-1$
	}
}
