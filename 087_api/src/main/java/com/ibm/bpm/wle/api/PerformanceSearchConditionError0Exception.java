package com.ibm.bpm.wle.api;

/**
 * The performance search condition {0} is not valid
 */
public class PerformanceSearchConditionError0Exception extends WleApiException {

	private static final long serialVersionUID = 1L;

	public PerformanceSearchConditionError0Exception(final Object[] vars) {
		this(vars, null);
	}

	public PerformanceSearchConditionError0Exception(final Object[] vars, final Throwable cause) {
		super("Api.PerformanceSearchConditionError0", vars, null, cause); //$NON-NLS-1$
	}
}
