package com.ibm.bpm.wle.api;

/**
 * The rule {0} is not supported for the field {1}
 */
public class RuleUnsupportedException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public RuleUnsupportedException(final Object[] vars) {
		this(vars, null);
	}

	public RuleUnsupportedException(final Object[] vars, final Throwable cause) {
		super("Api.RuleUnsupported", vars, null, cause); //$NON-NLS-1$
	}
}
