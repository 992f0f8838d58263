/*
 * Supplies the SQL Server form of the BPEL change-log statements. Each SQL pattern is run once
 * through MessageFormat with the schema name, and the resulting string is kept in a final field
 * that an overriding getter hands back to the BpelChangeLogPMGeneric superclass. In these patterns
 * a quoted '{0}' or '{1}' is MessageFormat quoting, so it comes out as a literal {0} or {1}
 * placeholder left for a second format step, while an unquoted {0} becomes the schema. Reads of
 * the change-log and consumer tables carry the WITH(NOLOCK) hint, while the operation row can also
 * be read under an exclusive, skip-locked lock.
 */
package com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.impl;

import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.BpelChangeLogOjbectType;
import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.BpelTaskAssignmentType;
import com.ibm.bpm.federated.indexer.changelog.persistence.spi.ChangeLogStatus;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.text.MessageFormat;

import javax.sql.DataSource;

public class BpelChangeLogPMSQLServer extends BpelChangeLogPMGeneric {

	public final static String COPYRIGHT = "Copyright IBM Corporation 2014."; //$NON-NLS-1$

	/**
	 * Field initializers run after super(dataSource, schemaName) returns, so getSchemaName() here
	 * sees the same schema that the constructor body uses for the remaining statements.
	 */
	private final String sqlGetCurrentDateTime = MessageFormat.format(
			GET_CURRENT_TIMESTAMP_PATTERN, getSchemaName());

	private final String sqlGetUnobservedBpelChangeLog = MessageFormat.format(
			LIST_TASK_CHANGES_PATTERN, getSchemaName());

	private final String sqlCountUnobservedBpelChangeLog;

	private final String sqlGetMissingTaskBpelChangeLogEntries;

	private final String sqlGetMissingProcessInstanceBpelChangeLogEntries;

	private final String sqlListChangeLogConsumers = MessageFormat.format(
			LIST_REGISTERED_CONSUMERS_PATTERN, getSchemaName());

	private final String sqlGetDeletedTaskEntries;

	private final String sqlGetOperation;

	private final String sqlGetOperationWithLock;

	private final String sqlGetConsumerUpdate;

	private final String sqlGetUpdateChangeLogConsumer;

	private final String sqlUpdateOperation;

	private final String sqlUpdateConsumerColumn;

	private final String sqlUpdateConsumerColumnWithPartition;

	private final String sqlGetMissingTaskTemplateBpelChangeLogEntries;

	private final String sqlGetMissingProcessTemplateBpelChangeLogEntries;

	/**
	 * This pattern has no placeholders, so formatting returns it unchanged; GETUTCDATE gives the
	 * database server's current time in UTC, not the JVM's clock.
	 */
	private static final String GET_CURRENT_TIMESTAMP_PATTERN = "select GETUTCDATE()"; //$NON-NLS-1$

	/**
	 * Returns one row per changed object, carrying the highest EVENT_KIND it has. Only rows whose
	 * consumer column (the literal {0} left after formatting) equals the first parameter and whose
	 * PARTITION lies in the inclusive range of the second and third parameters count. NOLOCK reads
	 * without taking shared locks, so uncommitted rows can be seen.
	 */
	private static final String LIST_TASK_CHANGES_PATTERN = "SELECT BPELCL.OBJECT_TYPE, BPELCL.OBJECT_ID, MAX(BPELCL.EVENT_KIND) EVENT_KIND " //$NON-NLS-1$
			+ "FROM {0}.PFS_BPEL_CHANGE_LOG BPELCL WITH(NOLOCK)  " //$NON-NLS-1$
			+ "WHERE (BPELCL.'{0}' = ? AND BPELCL.PARTITION BETWEEN ? AND ? ) GROUP BY BPELCL.OBJECT_TYPE, BPELCL.OBJECT_ID"; //$NON-NLS-1$

	/**
	 * Takes the same filter and three parameters as LIST_TASK_CHANGES_PATTERN but counts distinct
	 * OBJECT_ID values, so an ID logged under two object types counts once.
	 */
	private static final String COUNT_TASK_CHANGES_PATTERN = "SELECT COUNT(distinct OBJECT_ID) FROM {0}.PFS_BPEL_CHANGE_LOG BPELCL WITH(NOLOCK)  "
			+ "WHERE BPELCL.'{0}' = ? AND BPELCL.PARTITION BETWEEN ? AND ?"; //$NON-NLS-1$

	/**
	 * Returns only consumers that have a CONSUMER_ID, ordered by that ID, each paired with its
	 * COLUMN_NAME.
	 */
	private static final String LIST_REGISTERED_CONSUMERS_PATTERN = "SELECT BPELCLC.COLUMN_NAME, BPELCLC.CONSUMER_ID " //$NON-NLS-1$
			+ "FROM {0}.PFS_BPEL_CHANGE_LOG_CONSUMER BPELCLC WITH(NOLOCK)  " //$NON-NLS-1$
			+ "WHERE (BPELCLC.CONSUMER_ID IS NOT NULL ) ORDER BY BPELCLC.CONSUMER_ID"; // $NON-NLS-1$

	/**
	 * Finds tasks that have no change-log row of the TKIID object type, skipping
	 * parallel-assignment tasks. TOP('{0}') formats to TOP({0}), a row limit left for a second
	 * format step. The quotes placed around the object type value are MessageFormat quoting as
	 * well, so the formatted SQL compares OBJECT_TYPE with the bare value.
	 */
	private static final String MISSING_TASK_INDEX_CHANGES_PATTERN = new StringBuilder().append("SELECT TOP('{0}') TKIV.TKIID, TKIV.STATE, TKIV.KIND FROM {0}.TASK TKIV WHERE NOT EXISTS (SELECT 1 FROM {0}.PFS_BPEL_CHANGE_LOG BPELCL WITH(NOLOCK)  WHERE (BPELCL.OBJECT_ID = TKIV.TKIID AND BPELCL.OBJECT_TYPE = '").append(BpelChangeLogOjbectType.BPEL_OBJECT_TKIID.getValue()).append("'").append("))") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	.append(" AND ").append("TKIV").append(".").append("ASSIGNMENT_TYPE").append("<>").append(BpelTaskAssignmentType.ASSIGNMENT_TYPE_PARALLEL.getValue()).toString(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$

	/**
	 * Has the same shape as the task query, for process instances and their PIID object type, but
	 * without the assignment-type filter.
	 */
	private static final String MISSING_PROCESS_INSTANCE_INDEX_CHANGES_PATTERN = new StringBuilder().append("SELECT TOP('{0}') PIIV.PIID, PIIV.STATE FROM {0}.PROCESS_INSTANCE PIIV WHERE NOT EXISTS (SELECT 1 FROM {0}.PFS_BPEL_CHANGE_LOG BPELCL WITH(NOLOCK)  WHERE (BPELCL.OBJECT_ID = PIIV.PIID AND BPELCL.OBJECT_TYPE = '").append(BpelChangeLogOjbectType.BPEL_OBJECT_PIID.getValue()).append("'").append(")) ").toString(); //$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * Task templates and process templates (next pattern) follow the same NOT EXISTS shape, each
	 * matched on its own object type constant.
	 */
	private static final String MISSING_TASK_TEMPLATE_INDEX_CHANGES_PATTERN = new StringBuilder().append("SELECT TOP('{0}') TKTV.TKTID, TKTV.STATE, TKTV.KIND FROM {0}.TASK_TEMPL TKTV WHERE NOT EXISTS (SELECT 1 FROM {0}.PFS_BPEL_CHANGE_LOG BPELCL WITH(NOLOCK)  WHERE (BPELCL.OBJECT_ID = TKTV.TKTID AND BPELCL.OBJECT_TYPE = '").append(BpelChangeLogOjbectType.BPEL_OBJECT_TKTID.getValue()).append("'").append(")) ").toString(); //$NON-NLS-1$ //$NON-NLS-2$

	private static final String MISSING_PROCESS_TEMPLATE_INDEX_CHANGES_PATTERN = new StringBuilder().append("SELECT TOP('{0}') PTTV.PTID, PTTV.STATE FROM {0}.PROCESS_TEMPLATE PTTV WHERE NOT EXISTS (SELECT 1 FROM {0}.PFS_BPEL_CHANGE_LOG BPELCL WITH(NOLOCK)  WHERE (BPELCL.OBJECT_ID = PTTV.PTID AND BPELCL.OBJECT_TYPE = '").append(BpelChangeLogOjbectType.BPEL_OBJECT_PTID.getValue()).append("'").append(")) ").toString(); //$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * Deletes every change-log row, of any event kind, for an object that has a row with
	 * EVENT_KIND 30 whose consumer column {0} already holds the CONSUMED key. The delete is
	 * limited to the ID list {1}, and both placeholders survive the schema formatting, so they
	 * must be filled before the statement runs.
	 */
	private static final String PURGED_TASKS_PATTERN = new StringBuilder().append("DELETE FROM {0}.PFS_BPEL_CHANGE_LOG WHERE OBJECT_ID IN ( SELECT BPELCL.OBJECT_ID FROM {0}.PFS_BPEL_CHANGE_LOG BPELCL WITH(NOLOCK)  WHERE BPELCL.EVENT_KIND=30 AND BPELCL.'{0}'=").append(ChangeLogStatus.CONSUMED.getShortPersistenceKey()).append(" AND ").append("BPELCL").append(".").append("OBJECT_ID").append(" IN ('{1}')").append(")").toString(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$

	/**
	 * XLOCK takes an exclusive lock on the rows read and READPAST skips rows another transaction
	 * holds locked, so concurrent callers do not wait on each other for the same row. Unlike
	 * GET_OPERATION_PATTERN, it has no WHERE clause and reads every operation row.
	 */
	private static final String GET_OPERATION_PATTERN_WITH_LOCK = "SELECT BPELCLUTIL.OPERATION, BPELCLUTIL.START_TIME, BPELCLUTIL.COMPLETION_TIME FROM {0}.PFS_BPEL_CHANGE_LOG_UTIL BPELCLUTIL WITH (XLOCK,READPAST)"; //$NON-NLS-1$

	private static final String GET_OPERATION_PATTERN = "SELECT BPELCLUTIL.OPERATION, BPELCLUTIL.START_TIME, " //$NON-NLS-1$
			+ "BPELCLUTIL.COMPLETION_TIME " //$NON-NLS-1$
			+ " FROM {0}.PFS_BPEL_CHANGE_LOG_UTIL BPELCLUTIL WITH(NOLOCK)  WHERE (BPELCLUTIL.OPERATION=?) "; //$NON-NLS-1$

	/**
	 * Uses SQL Server's UPDATE alias ... FROM form. It sets consumer column {0} to the first
	 * parameter on rows where that column equals the second parameter and PARTITION lies between
	 * the third and fourth parameters, inclusive.
	 */
	private static final String UPDATE_CONSUMER_PATTERN = "UPDATE BPELCL SET BPELCL.'{0}'=? " //$NON-NLS-1$
			+ "FROM {0}.PFS_BPEL_CHANGE_LOG BPELCL WHERE (BPELCL.'{0}'=?) AND (BPELCL.PARTITION BETWEEN ? AND ? )"; //$NON-NLS-1$

	/**
	 * The whole SET clause is the placeholder {0}, so the assignments are supplied later; the
	 * single parameter picks the consumer row by COLUMN_NAME.
	 */
	private static final String UPDATE_CHANGE_LOG_CONSUMER_PATTERN = "UPDATE BPELCLC " //$NON-NLS-1$
			+ "SET '{0}' FROM {0}.PFS_BPEL_CHANGE_LOG_CONSUMER BPELCLC WHERE BPELCLC.COLUMN_NAME=? "; //$NON-NLS-1$

	/**
	 * As with the consumer update, the SET clause is left as {0}, and the single parameter selects
	 * the operation row.
	 */
	private static final String UPDATE_OPERATION_PATTERN = "UPDATE BPELCLUTIL SET '{0}'  " //$NON-NLS-1$
			+ "FROM {0}.PFS_BPEL_CHANGE_LOG_UTIL BPELCLUTIL WHERE ((BPELCLUTIL.OPERATION=?) ) "; //$NON-NLS-1$

	/**
	 * Updating through the UPD common table expression lets TOP {1} cap how many rows of consumer
	 * column {0} are reset to 0 in one statement. Rows already at 0 are excluded, so each further
	 * run resets up to {1} more rows until none is left non-zero.
	 */
	private static final String UPDATE_CONSUMER_COLUMN_PATTERN = "WITH UPD AS (SELECT TOP '{1}' '{0}' FROM {0}.PFS_BPEL_CHANGE_LOG WHERE '{0}' <> 0) UPDATE UPD SET '{0}' = 0"; //$NON-NLS-1$

	/**
	 * Takes four parameters in order: current status, low partition, high partition, new status.
	 * The unquoted {0} inside the partition test becomes the schema, while the quoted ones stay as
	 * the column placeholder.
	 */
	private static final String UPDATE_CONSUMER_COLUMN_WITH_PARTITION_PATTERN = "WITH UPD AS (SELECT '{0}' FROM {0}.PFS_BPEL_CHANGE_LOG WHERE '{0}' = ? AND ({0}.PFS_BPEL_CHANGE_LOG.PARTITION BETWEEN ? AND ?) ) UPDATE UPD SET '{0}' = ?"; //$NON-NLS-1$

	public BpelChangeLogPMSQLServer(DataSource dataSource, String schemaName)
			throws MonitorPersistenceException {
		super(dataSource, schemaName);


		sqlGetMissingTaskBpelChangeLogEntries = MessageFormat
		.format(MISSING_TASK_INDEX_CHANGES_PATTERN, getSchemaName());

		sqlGetMissingProcessInstanceBpelChangeLogEntries = MessageFormat
		.format(MISSING_PROCESS_INSTANCE_INDEX_CHANGES_PATTERN,
				getSchemaName());

		sqlGetDeletedTaskEntries = MessageFormat.format(
				PURGED_TASKS_PATTERN, getSchemaName());

		sqlGetOperation = MessageFormat.format(GET_OPERATION_PATTERN,
				getSchemaName());

		sqlGetOperationWithLock = MessageFormat.format(
				GET_OPERATION_PATTERN_WITH_LOCK, getSchemaName());

		sqlGetConsumerUpdate = MessageFormat.format(UPDATE_CONSUMER_PATTERN,
				getSchemaName());

		sqlGetUpdateChangeLogConsumer = MessageFormat.format(
				UPDATE_CHANGE_LOG_CONSUMER_PATTERN, getSchemaName());

		sqlUpdateOperation = MessageFormat.format(UPDATE_OPERATION_PATTERN,
				getSchemaName());

		sqlUpdateConsumerColumn = MessageFormat.format(
				UPDATE_CONSUMER_COLUMN_PATTERN, getSchemaName());

		sqlUpdateConsumerColumnWithPartition = MessageFormat
		.format(UPDATE_CONSUMER_COLUMN_WITH_PARTITION_PATTERN,
				getSchemaName());

		this.sqlGetMissingTaskTemplateBpelChangeLogEntries = MessageFormat
		.format(MISSING_TASK_TEMPLATE_INDEX_CHANGES_PATTERN,
				getSchemaName());

		this.sqlGetMissingProcessTemplateBpelChangeLogEntries = MessageFormat
		.format(MISSING_PROCESS_TEMPLATE_INDEX_CHANGES_PATTERN,
				getSchemaName());

		this.sqlCountUnobservedBpelChangeLog = MessageFormat.format(
				COUNT_TASK_CHANGES_PATTERN, getSchemaName());
	}

	public String getPersistenceManagerName() {
		return null;
	}

	/**
	 * Each getter returns the string formatted once at construction, so repeated calls do no
	 * formatting.
	 */
	@Override
	public String getSqlGetCurrentDateTime() {
		return sqlGetCurrentDateTime;
	}

	@Override
	public String getSqlListUnobservedBpelChangeLog() {
		return sqlGetUnobservedBpelChangeLog;
	}

	@Override
	public String getSqlGetMissingTaskBpelChangeLogEntries() {

		return sqlGetMissingTaskBpelChangeLogEntries;
	}

	@Override
	public String getSqlGetMissingProcessInstanceBpelChangeLogEntries() {

		return sqlGetMissingProcessInstanceBpelChangeLogEntries;
	}

	@Override
	public String getSqlGetDeletedTaskEntries() {

		return sqlGetDeletedTaskEntries;
	}

	@Override
	public String getSqlListChangeLogConsumers() {

		return sqlListChangeLogConsumers;
	}

	@Override
	public String getSqlGetOperation() {

		return sqlGetOperation;
	}

	@Override
	public String getSqlGetOperationWithLock() {

		return sqlGetOperationWithLock;
	}

	@Override
	public String getSqlUpdateOperation() {

		return sqlUpdateOperation;
	}

	@Override
	public String getSqlUpdateChangeLogConsumer() {

		return sqlGetUpdateChangeLogConsumer;
	}

	@Override
	public String getSqlGetConsumerUpdate() {

		return sqlGetConsumerUpdate;
	}

	@Override
	public String getSqlUpdateConsumerColumn() {

		return sqlUpdateConsumerColumn;
	}

	@Override
	public String getSqlUpdateConsumerColumnWithPartition() {

		return sqlUpdateConsumerColumnWithPartition;
	}

	@Override
	public String getSqlGetMissingTaskTemplateBpelChangeLogEntries() {

		return sqlGetMissingTaskTemplateBpelChangeLogEntries;
	}

	@Override
	public String getSqlGetMissingProcessTemplateBpelChangeLogEntries() {

		return sqlGetMissingProcessTemplateBpelChangeLogEntries;
	}

	@Override
	public String getSqlCountUnobservedBpelChangeLog() {
		return sqlCountUnobservedBpelChangeLog;
	}

}
