package com.ibm.bpm.wle.api;

/**
 * The priority {0} is not valid
 */
public class UpdateActionPriorityErrorException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public UpdateActionPriorityErrorException(final Object[] vars) {
		this(vars, null);
	}

	public UpdateActionPriorityErrorException(final Object[] vars, final Throwable cause) {
		super("Api.UpdateActionPriorityError", vars, null, cause); //$NON-NLS-1$
	}
}
