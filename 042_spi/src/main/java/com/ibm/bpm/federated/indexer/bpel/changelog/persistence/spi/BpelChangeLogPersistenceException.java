/*
 * Checked exception for change-log persistence failures that can carry the SQL statement involved
 * and append it to the message.
 */
package com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi;

public class BpelChangeLogPersistenceException extends Exception {
	public static final String COPYRIGHT = "Copyright Example Vendor 2014.";

	private static final long serialVersionUID = 1L;
	private String sqlStatement;

	/**
	 * This constructor leaves the SQL statement null, so getMessage returns only the superclass
	 * message.
	 */
	public BpelChangeLogPersistenceException(Exception exception) {
		super(exception);
	}

	public BpelChangeLogPersistenceException(String message, String sqlStatement) {
		super(message);
		this.sqlStatement = sqlStatement;
	}

	public BpelChangeLogPersistenceException(Throwable cause, String sqlStatement) {
		super(cause);
		this.sqlStatement = sqlStatement;
	}

	public BpelChangeLogPersistenceException(String message, Throwable cause, String sqlStatement) {
		super(message, cause);
		this.sqlStatement = sqlStatement;
	}
	
	/**
	 * For example, the message "insert failed" with the statement "SELECT 1" gives "insert failed
	 * (SELECT 1)"; with a cause-only constructor the base text is the cause's toString.
	 */
	@Override
	public String getMessage() {
		if (sqlStatement == null) {
			return super.getMessage();
		} else {
			return super.getMessage() + " (" + sqlStatement + ")";
		}
	}
}
