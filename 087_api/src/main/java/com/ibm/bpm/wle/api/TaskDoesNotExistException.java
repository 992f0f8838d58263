package com.ibm.bpm.wle.api;

/**
 * The task {0} does not exist
 */
public class TaskDoesNotExistException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public TaskDoesNotExistException(final Object[] vars) {
		this(vars, null);
	}

	public TaskDoesNotExistException(final Object[] vars, final Throwable cause) {
		super("Api.TaskDoesNotExist", vars, null, cause); //$NON-NLS-1$
	}
}
