package com.ibm.bpm.wle.api;

/**
 * The group {0} was not found
 */
public class GroupNotFoundException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public GroupNotFoundException(final Object[] vars) {
		this(vars, null);
	}

	public GroupNotFoundException(final Object[] vars, final Throwable cause) {
		super("Api.GroupNotFound", vars, null, cause); //$NON-NLS-1$
	}
}
