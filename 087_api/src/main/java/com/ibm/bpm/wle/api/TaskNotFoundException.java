package com.ibm.bpm.wle.api;

/**
 * The task {0} was not found
 */
public class TaskNotFoundException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public TaskNotFoundException(final Object[] vars) {
		this(vars, null);
	}

	public TaskNotFoundException(final Object[] vars, final Throwable cause) {
		super("Api.TaskNotFound", vars, null, cause); //$NON-NLS-1$
	}
}
