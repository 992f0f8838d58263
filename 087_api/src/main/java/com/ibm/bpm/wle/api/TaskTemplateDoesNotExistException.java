package com.ibm.bpm.wle.api;

/**
 * The task template {0} does not exist
 */
public class TaskTemplateDoesNotExistException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public TaskTemplateDoesNotExistException(final Object[] vars) {
		this(vars, null);
	}

	public TaskTemplateDoesNotExistException(final Object[] vars, final Throwable cause) {
		super("Api.TaskTemplateDoesNotExist", vars, null, cause); //$NON-NLS-1$
	}
}
