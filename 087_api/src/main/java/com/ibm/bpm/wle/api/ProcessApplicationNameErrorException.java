package com.ibm.bpm.wle.api;

/**
 * The process application name {0} is not valid
 */
public class ProcessApplicationNameErrorException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public ProcessApplicationNameErrorException(final Object[] vars) {
		this(vars, null);
	}

	public ProcessApplicationNameErrorException(final Object[] vars, final Throwable cause) {
		super("Api.ProcessApplicationNameError", vars, null, cause); //$NON-NLS-1$
	}
}
