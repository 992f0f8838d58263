package com.ibm.bpm.wle.api;

/**
 * The process application {0} does not exist
 */
public class ProjectDoesNotExistException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public ProjectDoesNotExistException(final Object[] vars) {
		this(vars, null);
	}

	public ProjectDoesNotExistException(final Object[] vars, final Throwable cause) {
		super("Api.ProjectDoesNotExist", vars, null, cause); //$NON-NLS-1$
	}
}
