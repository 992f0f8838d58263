package com.ibm.wbimonitor.persistence.base.api;

/**
 * An enumeration of the major database types.
 */
public enum MajorDatabaseType {

	/** Specifies that the datasource is a JDBC datasource, but the actual implementation is unknown or generic. */
	JDBC("Generic JDBC"), //$NON-NLS-1$
	
	/** Specifies that the datasource points to an Oracle database */
	ORACLE("Oracle", "23000"), //$NON-NLS-1$ //$NON-NLS-2$
	
	/** Specifies that the datasource points to a non-zOS DB2 database (Unified Database) */
	DB2("DB2", "23505"), //$NON-NLS-1$ //$NON-NLS-2$
	
	/** Specifies that the datasource points to a z/OS DB2 database (Subsystem) */
	DB2_Z("DB2_Z", "23505"), //$NON-NLS-1$ //$NON-NLS-2$
	
	/** Specifies that the datasource points to a SQL Server database */
	SQL_SRV("SQL_SERVER", "23505"); //$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * Each constant maps to a description used by toString and getDescription, plus a
	 * duplicate-key SQLSTATE.
	 */
	public static final String COPYRIGHT = "Copyright IBM Corporation 2008, 2014.";
	
	private final String description;
	
	/**
	 * The SQLSTATE code for a duplicate key constraint violation for each major database type.
	 */
	public final String SQLSTATE_CODE_CONSTRAINT_VIOLATION_DUPLICATE_KEY;
	
	private MajorDatabaseType(String description) {
		// With a single argument the duplicate-key SQLSTATE is null, as for JDBC, so callers must
		// expect null.
		this(description, null);
	}
	
	private MajorDatabaseType(String description, String sqlStateConstraintVioByDuplicationKey) {
		
		this.description = description;
		SQLSTATE_CODE_CONSTRAINT_VIOLATION_DUPLICATE_KEY = sqlStateConstraintVioByDuplicationKey;
	}

	/**
	 * Public all-access to the description of the database type
	 * @return  the description
	 */
	public String getDescription() {
		return description;
	}

	@Override
	public String toString() {
		return description;
	}
}
