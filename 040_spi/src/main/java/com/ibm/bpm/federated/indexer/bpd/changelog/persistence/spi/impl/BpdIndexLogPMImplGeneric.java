/*
 * Builds the SQL statements for the PFS_BPD_CHANGE_LOG_CONSMR_LOG table by putting the schema name
 * into fixed patterns with MessageFormat, and hands them to the base class through the overridden
 * getters. Each statement is built in an instance initializer, which runs after super(mds,
 * schemaName) returns, so getSchemaName() is read once the base constructor has finished.
 * Subclasses replace single statements, such as the delete, by overriding the matching getter.
 */
package com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.impl;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.text.MessageFormat;

import javax.sql.DataSource;

/**
 * {@link BpdIndexLogPM} generic SQL implementation, to be extended by SQL dialect-specific classes.
 */
public abstract class BpdIndexLogPMImplGeneric extends AbstractBpdIndexLogPM {

	public static final String COPYRIGHT = "Copyright Example Corporation 2012, 2014.";

	/**
	 * MessageFormat treats the quoted '{0}' and '{1}' as literal text, so with schema S the result
	 * is INSERT INTO S.PFS_BPD_CHANGE_LOG_CONSMR_LOG ({0}) VALUES ({1}), which keeps the column
	 * list and values as placeholders in the stored statement.
	 */
	private static final String INSERT_PATTERN = "" //
		+ "INSERT INTO {0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG ('{0}') VALUES ('{1}')";

	/**
	 * As in the insert, the quoted '{0}' survives formatting as a literal {0} in the SET clause;
	 * the row is matched by SOURCE_ID, CONSUMER_ID and START_TIME, bound in that order.
	 */
	private static final String UPDATE_PATTERN = ""
		+ "UPDATE {0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG "
		+ "SET '{0}' "
		+ "WHERE (({0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG.SOURCE_ID=?) "
		+ "AND ({0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG.CONSUMER_ID=?) "
		+ "AND ({0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG.START_TIME=?) ) ";

	/**
	 * Reads one row by the same three-column key as the update; SOURCE_ID is a filter parameter
	 * but is not among the selected columns.
	 */
	private static final String GET_PATTERN = "" //
		+ "SELECT {0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG.CONSUMER_ID, "
		+ "{0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG.END_TIME, {0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG.START_TIME, "
		+ "{0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG.PROCESSED_TASKS, "
		+ "{0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG.PROCESSED_INSTANCES, "
		+ "{0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG.FAILED_TASKS, {0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG.FAILED_INSTANCES, "
		+ "{0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG.MESSAGE "
		+ "FROM {0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG "
		+ "WHERE (({0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG.SOURCE_ID=?) "
		+ "AND ({0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG.CONSUMER_ID=?) "
		+ "AND ({0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG.START_TIME=?) ) ";

	/**
	 * Filters only on CONSUMER_ID and has no ORDER BY, so rows come back in whatever order the
	 * database returns.
	 */
	private static final String LIST_BY_INDEX_ID_PATTERN = ""
		+ "SELECT {0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG.CONSUMER_ID, "
		+ "{0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG.END_TIME, {0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG.START_TIME, "
		+ "{0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG.PROCESSED_TASKS, {0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG.PROCESSED_INSTANCES, "
		+ "{0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG.FAILED_TASKS, "
		+ "{0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG.FAILED_INSTANCES, "
		+ "{0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG.MESSAGE "
		+ "FROM {0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG "
		+ "WHERE ({0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG.CONSUMER_ID=?) ";

	/**
	 * Returns every row in the table, ordered by CONSUMER_ID.
	 */
	private static final String LIST_PATTERN = "" //
		+ "SELECT {0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG.CONSUMER_ID, "
		+ "{0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG.END_TIME, {0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG.START_TIME, "
		+ "{0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG.PROCESSED_TASKS, "
		+ "{0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG.PROCESSED_INSTANCES, "
		+ "{0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG.FAILED_TASKS, {0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG.FAILED_INSTANCES, "
		+ "{0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG.MESSAGE "
		+ "FROM {0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG "
		+ "ORDER BY {0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG.CONSUMER_ID ";

	/**
	 * Deletes every row of one consumer whose START_TIME is at or before the bound time, in a
	 * single statement with no row limit.
	 */
	private static final String DELETE_BEFORE_PATTERN = "" //
		+ "DELETE FROM {0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG WHERE (({0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG.CONSUMER_ID=?) "
		+ "AND ({0}.PFS_BPD_CHANGE_LOG_CONSMR_LOG.START_TIME<=?) ) ";

	private final String sqlDeleteBefore;
	{
		sqlDeleteBefore = MessageFormat.format(DELETE_BEFORE_PATTERN, getSchemaName());
	}

	private final String sqlUpdate;
	{
		sqlUpdate = MessageFormat.format(UPDATE_PATTERN, getSchemaName());
	}

	private final String sqlInsert;
	{
		sqlInsert = MessageFormat.format(INSERT_PATTERN, getSchemaName());
	}

	private final String sqlGetBpdIndexLog;
	{
		sqlGetBpdIndexLog = MessageFormat.format(GET_PATTERN, getSchemaName());
	}

	private final String sqlListBpdIndexLogs;
	{
		sqlListBpdIndexLogs = MessageFormat.format(LIST_PATTERN, getSchemaName());
	}

	private final String sqlListBpdIndexLogsByIndexId;

	{
		sqlListBpdIndexLogsByIndexId = MessageFormat.format(LIST_BY_INDEX_ID_PATTERN, getSchemaName());
	}

	/**
	 * Constructor.
	 * 
	 * @param mds
	 *            the data source for the Monitor database.
	 * @param schemaName
	 *            the monitor database schema name.
	 * @throws MonitorPersistenceException
	 */
	public BpdIndexLogPMImplGeneric(final DataSource mds, final String schemaName) throws MonitorPersistenceException {
		super(mds, schemaName);
	}

	@Override
	protected String getSqlUpdate() {
		return this.sqlUpdate;
	}

	@Override
	protected String getSqlInsert() {
		return this.sqlInsert;
	}

	@Override
	protected String getSqlGetBpdIndexLog() {
		return this.sqlGetBpdIndexLog;
	}

	@Override
	protected String getSqlListBpdIndexLogs() {
		return this.sqlListBpdIndexLogs;
	}
	
	@Override
	protected String getSqlListBpdIndexLogsByIndexId() {
		return this.sqlListBpdIndexLogsByIndexId;
	}

	@Override
	protected String getSqlDeleteBefore() {
		return this.sqlDeleteBefore;
	}
}
