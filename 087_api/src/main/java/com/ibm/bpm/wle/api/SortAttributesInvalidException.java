package com.ibm.bpm.wle.api;

/**
 * The query {0} cannot be sorted by {1}; its attributes are {2}
 */
public class SortAttributesInvalidException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public SortAttributesInvalidException(final Object[] vars) {
		this(vars, null);
	}

	public SortAttributesInvalidException(final Object[] vars, final Throwable cause) {
		super("Api.SortAttributesInvalid", vars, null, cause); //$NON-NLS-1$
	}
}
