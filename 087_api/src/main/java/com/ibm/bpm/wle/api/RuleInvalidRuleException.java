package com.ibm.bpm.wle.api;

/**
 * The rule {0} is not valid
 */
public class RuleInvalidRuleException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public RuleInvalidRuleException(final Object[] vars) {
		this(vars, null);
	}

	public RuleInvalidRuleException(final Object[] vars, final Throwable cause) {
		super("Api.RuleInvalidRule", vars, null, cause); //$NON-NLS-1$
	}
}
