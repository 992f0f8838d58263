/*
 * Reuses the generic statements but replaces the delete with a batched Oracle form and adds a UTC
 * current-timestamp query read from dual. Both strings are formatted in instance initializers; the
 * timestamp pattern has no placeholder, so the schema argument does not change it.
 */
package com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.impl;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.text.MessageFormat;

import javax.sql.DataSource;

/**
 * Oracle-specific implementation of the {@link BpdIndexLogPM} interface.
 */
public class BpdIndexLogPMImplOracle extends BpdIndexLogPMImplGeneric {

	public static final String COPYRIGHT = "Copyright Example Corporation 2012, 2015.";

	/**
	 * MessageFormat turns each doubled quote into one, so the formatted query reads at time zone
	 * '+00:00'.
	 */
	private static final String GET_CURRENT_TIMESTAMP_PATTERN = "select current_timestamp at time zone ''+00:00'' from dual";

	/**
	 * Deletes at most 50000 rows per run. The inner query orders the consumer's rows by
	 * START_TIME, ROWNUM is applied after that ordering, and the chosen ROWIDs drive the delete,
	 * so the oldest rows go first.
	 */
	private static final String DELETE_BEFORE_PATTERN = "" //
		+ "DELETE FROM {0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG WHERE ROWID IN ( SELECT ROWID "
		+ "FROM (SELECT {0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG.START_TIME FROM {0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG "
		+ "WHERE (({0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG.CONSUMER_ID=?) "
		+ "AND ({0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG.START_TIME<=?) ) "
		+ "ORDER BY {0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG.START_TIME ) "
		+ "WHERE ROWNUM <= 50000 )";

	private final String sqlDeleteBefore;
	{
		sqlDeleteBefore = MessageFormat.format(DELETE_BEFORE_PATTERN, getSchemaName());
	}

	private final String sqlGetCurrentDateTime;
	{
		sqlGetCurrentDateTime = MessageFormat.format(GET_CURRENT_TIMESTAMP_PATTERN, getSchemaName());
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
	public BpdIndexLogPMImplOracle(final DataSource mds, final String schemaName) throws MonitorPersistenceException {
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
