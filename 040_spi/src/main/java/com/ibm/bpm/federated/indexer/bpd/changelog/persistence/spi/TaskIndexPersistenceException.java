/*
 * Checked exception for task index persistence failures that can carry the SQL statement involved;
 * getMessage appends that statement in parentheses when it is set, and every constructor without a
 * statement argument passes null for it.
 */
package com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi;

public class TaskIndexPersistenceException extends Exception {

	public static final String COPYRIGHT = "Copyright IBM Corporation 2012.";
	private static final long serialVersionUID = 1L;
	private final String sqlStatement;

	public TaskIndexPersistenceException(String message, String sqlStatement) {
		super (message);
		this.sqlStatement = sqlStatement;
	}

	public TaskIndexPersistenceException(Throwable cause, String sqlStatement) {
		super (cause);
		this.sqlStatement = sqlStatement;
	}

	public TaskIndexPersistenceException(String message, Throwable cause, String sqlStatement) {
		super (message, cause);
		this.sqlStatement = sqlStatement;
	}

	public TaskIndexPersistenceException() {
		// The casts select the (String, String) constructor, since a bare null pair would match
		// several constructors and not compile.
		this((String) null, (String) null);
	}

	public TaskIndexPersistenceException(String message) {
		this(message, (String) null);
	}

	public TaskIndexPersistenceException(Throwable cause) {
		this(cause, null);
	}

	public TaskIndexPersistenceException(String message, Throwable cause) {
		this(message, cause, null);
	}

	@Override
	public String getMessage() {
		// For message "insert failed" with statement "INSERT ..." this yields "insert failed
		// (INSERT ...)"; with only a cause, super.getMessage() is the cause's toString, so the SQL
		// is appended to that.
		return (this.sqlStatement==null ? super.getMessage() : super.getMessage()+" ("+this.sqlStatement+")");
	}
}
