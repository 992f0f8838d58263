package com.ibm.bpm.wle.api;

/**
 * The expression could not be evaluated: {0}
 */
public class ProcessEvaluateErrorException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public ProcessEvaluateErrorException(final Object[] vars) {
		this(vars, null);
	}

	public ProcessEvaluateErrorException(final Object[] vars, final Throwable cause) {
		super("Api.ProcessEvaluateError", vars, null, cause); //$NON-NLS-1$
	}
}
