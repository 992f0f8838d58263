package com.ibm.bpm.wle.api;

/**
 * The due date {0} is not valid
 */
public class UpdateActionDueDateErrorException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public UpdateActionDueDateErrorException(final Object[] vars) {
		this(vars, null);
	}

	public UpdateActionDueDateErrorException(final Object[] vars, final Throwable cause) {
		super("Api.UpdateActionDueDateError", vars, null, cause); //$NON-NLS-1$
	}
}
