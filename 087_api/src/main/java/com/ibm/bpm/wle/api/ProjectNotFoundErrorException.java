package com.ibm.bpm.wle.api;

/**
 * The process application {0} was not found
 */
public class ProjectNotFoundErrorException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public ProjectNotFoundErrorException(final Object[] vars) {
		this(vars, null);
	}

	public ProjectNotFoundErrorException(final Object[] vars, final Throwable cause) {
		super("Api.ProjectNotFoundError", vars, null, cause); //$NON-NLS-1$
	}
}
