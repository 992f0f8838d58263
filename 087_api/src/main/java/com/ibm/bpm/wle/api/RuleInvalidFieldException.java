package com.ibm.bpm.wle.api;

/**
 * The rule {0} names a field that is not valid: {1}
 */
public class RuleInvalidFieldException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public RuleInvalidFieldException(final Object[] vars) {
		this(vars, null);
	}

	public RuleInvalidFieldException(final Object[] vars, final Throwable cause) {
		super("Api.RuleInvalidField", vars, null, cause); //$NON-NLS-1$
	}
}
