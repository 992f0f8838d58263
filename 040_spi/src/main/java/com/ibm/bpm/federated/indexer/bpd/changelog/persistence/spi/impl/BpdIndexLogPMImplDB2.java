/*
 * Supplies DB2 statements for reading the database clock in UTC and for a bounded delete of old
 * log rows, building both once in the constructor from the schema name; the other statements come
 * from the generic superclass.
 */
package com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.impl;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.text.MessageFormat;

import javax.sql.DataSource;

/**
 * BpdIndexLog persistence manager for DB2.
 */
public class BpdIndexLogPMImplDB2 extends BpdIndexLogPMImplGeneric {

	public static final String COPYRIGHT = "Copyright IBM Corporation 2012, 2015.";

	/**
	 * current_timezone holds the server's offset from UTC, so subtracting it from
	 * current_timestamp gives the current UTC time.
	 */
	private static final String GET_CURRENT_TIMESTAMP_PATTERN =
			// use the Universal Time (UTC) of DB2
			"VALUES(current_timestamp-current_timezone)"
			;

    private final String sqlDeleteBefore;

    /**
     * The delete runs through a subselect ordered by start time with FETCH FIRST 50000 ROWS ONLY,
     * so one call removes at most 50000 of the oldest matching rows and a larger backlog takes
     * several calls. {0} is the schema, and the two ? are consumer id and start time.
     */
    private static final String DELETE_BEFORE_PATTERN = "DELETE FROM (" +
    		"SELECT "+"{0}"+"."+TABLE_NAME+"."+COL_INDEX_START_TIME+" FROM " +"{0}"+"."+TABLE_NAME
    		+ " WHERE (("+"{0}"+"."+TABLE_NAME+"."+COL_CONSUMER_ID+"=?) AND ("+
    		"{0}"+"."+TABLE_NAME+"."+COL_INDEX_START_TIME+"<=?) ) ORDER BY "+
    		"{0}"+"."+TABLE_NAME+"."+COL_INDEX_START_TIME+" FETCH FIRST 50000 ROWS ONLY ) ";

    private final String sqlGetCurrentDateTime;

    /**
	 * Constructor
	 * 
	 * @param dataSource
	 * 		DataSource for connecting to the database
	 * @param schemaName
	 * 		schemaName for the database
	 * @throws MonitorPersistenceException
	 */
    public BpdIndexLogPMImplDB2(DataSource dataSource, String schemaName) throws MonitorPersistenceException {
		super(dataSource, schemaName);
		// The timestamp pattern has no {0} placeholder, so formatting returns it as written and
		// the schema argument changes nothing.
		sqlGetCurrentDateTime = MessageFormat.format(GET_CURRENT_TIMESTAMP_PATTERN, 
				new Object[]{getSchemaName()});

		sqlDeleteBefore = MessageFormat.format(DELETE_BEFORE_PATTERN, 
				new Object[]{getSchemaName()});
	}

	/**
	 * @see com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.impl.AbstractBpdIndexLogPM#getSqlGetCurrentDateTime()
	 */
	@Override
	protected String getSqlGetCurrentDateTime() {
		return this.sqlGetCurrentDateTime;
	}

	/**
	 * @see com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.impl.AbstractBpdIndexLogPM#getSqlDeleteBefore()
	 */
	@Override
	protected String getSqlDeleteBefore() {
		return this.sqlDeleteBefore;
	}

	public String getPersistenceManagerName() {
		return null;
	}
}
