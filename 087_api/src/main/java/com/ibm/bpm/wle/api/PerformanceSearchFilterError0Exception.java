package com.ibm.bpm.wle.api;

/**
 * The performance search filter needs the value {0}
 */
public class PerformanceSearchFilterError0Exception extends WleApiException {

	private static final long serialVersionUID = 1L;

	public PerformanceSearchFilterError0Exception(final Object[] vars) {
		this(vars, null);
	}

	public PerformanceSearchFilterError0Exception(final Object[] vars, final Throwable cause) {
		super("Api.PerformanceSearchFilterError0", vars, null, cause); //$NON-NLS-1$
	}
}
