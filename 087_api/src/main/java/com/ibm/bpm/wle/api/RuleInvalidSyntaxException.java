package com.ibm.bpm.wle.api;

/**
 * The rule {0} has a syntax error
 */
public class RuleInvalidSyntaxException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public RuleInvalidSyntaxException(final Object[] vars) {
		this(vars, null);
	}

	public RuleInvalidSyntaxException(final Object[] vars, final Throwable cause) {
		super("Api.RuleInvalidSyntax", vars, null, cause); //$NON-NLS-1$
	}
}
