package com.ibm.bpm.wle.api;

/**
 * The service {0} does not exist
 */
public class ServiceDoesNotExistException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public ServiceDoesNotExistException(final Object[] vars) {
		this(vars, null);
	}

	public ServiceDoesNotExistException(final Object[] vars, final Throwable cause) {
		super("Api.ServiceDoesNotExist", vars, null, cause); //$NON-NLS-1$
	}
}
