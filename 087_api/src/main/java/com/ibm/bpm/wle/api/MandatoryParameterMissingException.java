package com.ibm.bpm.wle.api;

/**
 * The mandatory parameter {0} is missing
 */
public class MandatoryParameterMissingException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public MandatoryParameterMissingException(final Object[] vars) {
		this(vars, null);
	}

	public MandatoryParameterMissingException(final Object[] vars, final Throwable cause) {
		super("Api.MandatoryParameterMissing", vars, null, cause); //$NON-NLS-1$
	}
}
