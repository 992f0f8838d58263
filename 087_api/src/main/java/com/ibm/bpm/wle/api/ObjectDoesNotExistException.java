package com.ibm.bpm.wle.api;

/**
 * The object {0} does not exist
 */
public class ObjectDoesNotExistException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public ObjectDoesNotExistException(final Object[] vars) {
		this(vars, null);
	}

	public ObjectDoesNotExistException(final Object[] vars, final Throwable cause) {
		super("Api.ObjectDoesNotExist", vars, null, cause); //$NON-NLS-1$
	}
}
