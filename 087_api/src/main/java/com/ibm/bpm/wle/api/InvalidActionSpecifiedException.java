package com.ibm.bpm.wle.api;

/**
 * The action {0} is not valid
 */
public class InvalidActionSpecifiedException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public InvalidActionSpecifiedException(final Object[] vars) {
		this(vars, null);
	}

	public InvalidActionSpecifiedException(final Object[] vars, final Throwable cause) {
		super("Api.InvalidActionSpecified", vars, null, cause); //$NON-NLS-1$
	}
}
