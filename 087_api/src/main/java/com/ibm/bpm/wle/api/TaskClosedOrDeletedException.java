package com.ibm.bpm.wle.api;

/**
 * The task {0} is closed or deleted
 */
public class TaskClosedOrDeletedException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public TaskClosedOrDeletedException(final Object[] vars) {
		this(vars, null);
	}

	public TaskClosedOrDeletedException(final Object[] vars, final Throwable cause) {
		super("Api.TaskClosedOrDeleted", vars, null, cause); //$NON-NLS-1$
	}
}
