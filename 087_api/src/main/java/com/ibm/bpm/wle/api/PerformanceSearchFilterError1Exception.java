package com.ibm.bpm.wle.api;

/**
 * The performance search filter {0} is not valid
 */
public class PerformanceSearchFilterError1Exception extends WleApiException {

	private static final long serialVersionUID = 1L;

	public PerformanceSearchFilterError1Exception(final Object[] vars) {
		this(vars, null);
	}

	public PerformanceSearchFilterError1Exception(final Object[] vars, final Throwable cause) {
		super("Api.PerformanceSearchFilterError1", vars, null, cause); //$NON-NLS-1$
	}
}
