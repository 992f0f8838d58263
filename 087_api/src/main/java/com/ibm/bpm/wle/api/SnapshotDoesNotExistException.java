package com.ibm.bpm.wle.api;

/**
 * The snapshot {0} does not exist
 */
public class SnapshotDoesNotExistException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public SnapshotDoesNotExistException(final Object[] vars) {
		this(vars, null);
	}

	public SnapshotDoesNotExistException(final Object[] vars, final Throwable cause) {
		super("Api.SnapshotDoesNotExist", vars, null, cause); //$NON-NLS-1$
	}
}
