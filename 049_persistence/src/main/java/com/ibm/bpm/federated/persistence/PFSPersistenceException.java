/*
 * A checked exception that can carry the SQL statement tied to a failure. The shorter constructors
 * pass null for the statement, and getMessage adds the statement in parentheses to the base
 * message whenever it is not null.
 */
package com.ibm.bpm.federated.persistence;

public class PFSPersistenceException extends Exception {

	public static final String COPYRIGHT = "Copyright IBM Corporation 2015."; //$NON-NLS-1$

	private static final long serialVersionUID = 1L;
	
	private final String sqlStatement;
	
	public PFSPersistenceException(final String message, final String sqlStatement) {
		super(message);
		this.sqlStatement = sqlStatement;
	}

	public PFSPersistenceException(final Throwable cause, final String sqlStatement) {
		super(cause);
		this.sqlStatement = sqlStatement;
	}

	public PFSPersistenceException(final String message, final Throwable cause, final String sqlStatement) {
		super(message, cause);
		this.sqlStatement = sqlStatement;
	}
	
	public PFSPersistenceException() {
		this((String) null, (String) null);
	}

	public PFSPersistenceException(final String message) {
		this(message, (String) null);
	}

	public PFSPersistenceException(final Throwable cause) {
		this(cause, null);
	}

	public PFSPersistenceException(final String message, final Throwable cause) {
		this(message, cause, null);
	}


	@Override
	public String getMessage() {
		final String message;
		// With message "insert failed" and statement "n/a" the result is "insert failed (n/a)"; a
		// null base message with that statement gives "null (n/a)".
		if (this.sqlStatement == null) {
			message = super.getMessage();
		} else {
			message = super.getMessage() + " (" + this.sqlStatement + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}

		return message;
	}

}
