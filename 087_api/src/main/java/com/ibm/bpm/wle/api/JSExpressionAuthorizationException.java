package com.ibm.bpm.wle.api;

/**
 * The user is not authorized to run the JavaScript given in parameter {0}
 */
public class JSExpressionAuthorizationException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public JSExpressionAuthorizationException(final Object[] vars) {
		this(vars, null);
	}

	public JSExpressionAuthorizationException(final Object[] vars, final Throwable cause) {
		super("Api.JSExpressionAuthorization", vars, null, cause); //$NON-NLS-1$
	}
}
