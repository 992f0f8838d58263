package com.ibm.bpm.wle.api;

/**
 * The group {0} does not exist
 */
public class NoSuchGroupException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public NoSuchGroupException(final Object[] vars) {
		this(vars, null);
	}

	public NoSuchGroupException(final Object[] vars, final Throwable cause) {
		super("Api.NoSuchGroup", vars, null, cause); //$NON-NLS-1$
	}
}
