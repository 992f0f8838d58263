/*
 * Reuses the generic statements but replaces the delete with a batched SQL Server form and adds a
 * current-timestamp query based on GETUTCDATE. Both strings go through MessageFormat in instance
 * initializers, which run after the base constructor.
 */
package com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.impl;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.text.MessageFormat;

import javax.sql.DataSource;

/**
 * Microsoft SQL Server-specific implementation of the {@link BpdIndexLogPM} interface.
 */
public class BpdIndexLogPMImplSQLServer extends BpdIndexLogPMImplGeneric {

	public static final String COPYRIGHT = "Copyright Example Corporation 2012, 2015.";

	/**
	 * Has no placeholder or quote, so formatting with the schema name returns it unchanged.
	 */
	private static final String GET_CURRENT_TIMESTAMP_PATTERN = "select GETUTCDATE()";

	/**
	 * The CTE picks the consumer's oldest rows up to the cut-off time, at most 50000, ordered by
	 * START_TIME. Deleting from the CTE removes those rows from the underlying table, so one call
	 * clears one batch.
	 */
	private static final String DELETE_BEFORE_PATTERN = "" //
		+ "WITH CTG AS ( SELECT TOP (50000) {0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG.START_TIME "
		+ "FROM {0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG "
		+ "WHERE (({0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG.CONSUMER_ID=?) "
		+ "AND ({0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG.START_TIME<=?) ) "
		+ "ORDER BY {0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG.START_TIME ) "
		+ "DELETE FROM CTG";

	private final String sqlGetCurrentDateTime;
	{
		sqlGetCurrentDateTime = MessageFormat.format(GET_CURRENT_TIMESTAMP_PATTERN, getSchemaName());
	}

	private final String sqlDeleteBefore;
	{
		sqlDeleteBefore = MessageFormat.format(DELETE_BEFORE_PATTERN, getSchemaName());
	}

	/**
	 * Constructor.
	 * 
	 * @param mds
	 *            the DataSource for the monitor database.
	 * @param schemaName
	 *            the monitor database schema name.
	 * @throws MonitorPersistenceException
	 */
	public BpdIndexLogPMImplSQLServer(final DataSource mds, final String schemaName) throws MonitorPersistenceException {
		super(mds, schemaName);
	}

	@Override
	protected String getSqlGetCurrentDateTime() {
		return this.sqlGetCurrentDateTime;
	}

	@Override
	protected String getSqlDeleteBefore() {
		return this.sqlDeleteBefore;
	}
	
	public String getPersistenceManagerName() {
		return null;
	}
}
