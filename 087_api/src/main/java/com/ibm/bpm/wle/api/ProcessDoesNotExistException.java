package com.ibm.bpm.wle.api;

/**
 * The process {0} does not exist
 */
public class ProcessDoesNotExistException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public ProcessDoesNotExistException(final Object[] vars) {
		this(vars, null);
	}

	public ProcessDoesNotExistException(final Object[] vars, final Throwable cause) {
		super("Api.ProcessDoesNotExist", vars, null, cause); //$NON-NLS-1$
	}
}
