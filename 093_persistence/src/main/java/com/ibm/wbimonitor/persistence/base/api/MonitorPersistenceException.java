/*
 * Checked exception for persistence failures that can carry the SQL statement being run. The four
 * short constructors pass a null statement to the three full ones, and getMessage adds the
 * statement only when one was given.
 */
package com.ibm.wbimonitor.persistence.base.api;

/**
 * Exception type for the persistence module
 */
public class MonitorPersistenceException extends Exception {

	public static final String COPYRIGHT = "Copyright IBM Corporation 2011, 2014.";
	
	private static final long serialVersionUID = 1L;

	private final String sqlStatement;
	
	public MonitorPersistenceException(String message, String sqlStatement) {
		super(message);
		this.sqlStatement = sqlStatement;
	}
	
	public MonitorPersistenceException(Throwable t, String sqlStatement) {
		super(t);
		this.sqlStatement = sqlStatement;
	}

	public MonitorPersistenceException(String message, Throwable cause, String sqlStatement) {
		super(message, cause);
		this.sqlStatement = sqlStatement;
	}

	public MonitorPersistenceException() {
		// The casts pick the (String, String) constructor, since a bare (null, null) would match
		// three two-argument constructors.
		this((String) null, (String) null);
	}

	public MonitorPersistenceException(String message) {
		this(message, (String) null);
	}

	public MonitorPersistenceException(Throwable cause) {
		this(cause, (String) null);
	}

	public MonitorPersistenceException(String message, Throwable cause) {
		this(message, cause, (String) null);
	}
 
	@Override
	public String getMessage() {
		// Example: message "insert failed" with statement "DELETE FROM T" gives "insert failed
		// (DELETE FROM T)", and a null message gives "null (DELETE FROM T)".
		if (sqlStatement == null)
			return super.getMessage();
		return super.getMessage() + " (" + sqlStatement + ")"; //$NON-NLS-1$ //$NON-NLS-2$
	}
	
}
