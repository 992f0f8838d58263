package com.ibm.bpm.wle.api;

/**
 * The value {1} of the parameter {0} is not supported; expected: {2}
 */
public class UnsupportedParameterValueException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public UnsupportedParameterValueException(final Object[] vars) {
		this(vars, null);
	}

	public UnsupportedParameterValueException(final Object[] vars, final Throwable cause) {
		super("Api.UnsupportedParameterValue", vars, null, cause); //$NON-NLS-1$
	}
}
