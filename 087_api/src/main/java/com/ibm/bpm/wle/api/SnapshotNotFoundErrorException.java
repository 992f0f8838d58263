package com.ibm.bpm.wle.api;

/**
 * The snapshot {0} was not found
 */
public class SnapshotNotFoundErrorException extends WleApiException {

	private static final long serialVersionUID = 1L;

	public SnapshotNotFoundErrorException(final Object[] vars) {
		this(vars, null);
	}

	public SnapshotNotFoundErrorException(final Object[] vars, final Throwable cause) {
		super("Api.SnapshotNotFoundError", vars, null, cause); //$NON-NLS-1$
	}
}
