package com.ibm.bpm.wle.api;

/**
 * The query {0} has no attribute {1}; its attributes are {2}
 */
public class SelectedAttributesInvalidException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public SelectedAttributesInvalidException(final Object[] vars) {
		this(vars, null);
	}

	public SelectedAttributesInvalidException(final Object[] vars, final Throwable cause) {
		super("Api.SelectedAttributesInvalid", vars, null, cause); //$NON-NLS-1$
	}
}
