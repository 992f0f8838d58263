package com.ibm.bpm.wle.api;

/**
 * The instance {0} does not exist
 */
public class InstanceDoesNotExistException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public InstanceDoesNotExistException(final Object[] vars) {
		this(vars, null);
	}

	public InstanceDoesNotExistException(final Object[] vars, final Throwable cause) {
		super("Api.InstanceDoesNotExist", vars, null, cause); //$NON-NLS-1$
	}
}
