package com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.impl;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import javax.sql.DataSource;

/**
 * BpdIndexLog persistence manager for DB2Z.
 */
public class BpdIndexLogPMImplDB2Z extends BpdIndexLogPMImplDB2 {

	public static final String COPYRIGHT = "Copyright IBM Corporation 2012, 2014.";

	/**
	 * DB2 for z/OS uses SYSIBM.SYSDUMMY1 to select a single row instead of a VALUES statement.
	 * Subtracting CURRENT TIMEZONE gives UTC here as well.
	 */
	private static final String GET_CURRENT_TIMESTAMP_PATTERN =
			// use the Universal Time (UTC) of DB2
			"SELECT CURRENT TIMESTAMP-CURRENT TIMEZONE FROM sysibm.sysdummy1";

    /**
	 * Constructor
	 * 
	 * @param dataSource
	 * 		DataSource for connecting to the database
	 * @param schemaName
	 * 		schemaName for the database
	 * @throws MonitorPersistenceException
	 */
    public BpdIndexLogPMImplDB2Z(DataSource dataSource, String schemaName) throws MonitorPersistenceException {
		super(dataSource, schemaName);
	}

	/**
	 * @see com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.impl.BpdIndexLogPMImplDB2#getSqlGetCurrentDateTime()
	 */
	@Override
	protected String getSqlGetCurrentDateTime() {
		// This overrides the value built by the parent constructor, so the parent's DB2 statement
		// is never used for this class.
		return GET_CURRENT_TIMESTAMP_PATTERN;
	}
}
