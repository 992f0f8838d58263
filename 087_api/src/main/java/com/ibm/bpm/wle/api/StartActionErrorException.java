package com.ibm.bpm.wle.api;

/**
 * The start action failed: {0}
 */
public class StartActionErrorException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public StartActionErrorException(final Object[] vars) {
		this(vars, null);
	}

	public StartActionErrorException(final Object[] vars, final Throwable cause) {
		super("Api.StartActionError", vars, null, cause); //$NON-NLS-1$
	}
}
