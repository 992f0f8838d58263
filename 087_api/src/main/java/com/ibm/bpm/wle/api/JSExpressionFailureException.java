package com.ibm.bpm.wle.api;

/**
 * The JavaScript expression failed: {0}
 */
public class JSExpressionFailureException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public JSExpressionFailureException(final Object[] vars) {
		this(vars, null);
	}

	public JSExpressionFailureException(final Object[] vars, final Throwable cause) {
		super("Api.JSExpressionFailure", vars, null, cause); //$NON-NLS-1$
	}
}
