package com.ibm.bpm.wle.api;

/**
 * The request is not supported
 */
public class UnsupportedRequestException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public UnsupportedRequestException(final Object[] vars) {
		this(vars, null);
	}

	public UnsupportedRequestException(final Object[] vars, final Throwable cause) {
		super("Api.UnsupportedRequest", vars, null, cause); //$NON-NLS-1$
	}
}
