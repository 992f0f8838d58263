package com.ibm.bpm.wle.api;

/**
 * No execution context exists for the instance {0}
 */
public class ExecutionContextNotFoundException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public ExecutionContextNotFoundException(final Object[] vars) {
		this(vars, null);
	}

	public ExecutionContextNotFoundException(final Object[] vars, final Throwable cause) {
		super("Api.ExecutionContextNotFound", vars, null, cause); //$NON-NLS-1$
	}
}
