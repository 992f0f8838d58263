/*
 * Builds the SQL text for the BPEL change log tables once per instance and hands each statement
 * out through an overriding getter. The superclass constructor runs first. The field initializers
 * then call getSchemaName() and put the schema into every pattern, so the getters only return
 * stored strings. Some patterns keep quoted placeholders that come through this pass as a literal
 * {0} or {1}, which must still be filled in before the statement can run.
 */
package com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.impl;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import javax.sql.DataSource;

/**
 * Provides an abstraction to the underlying database for the Bpel Change Log.
 * The sql statements are built once per instance with the schema name filled in.
 */
abstract public class BpelChangeLogPMGeneric extends AbstractBpelChangeLogPM {

    public static final String COPYRIGHT = "Copyright IBM Corporation 2014.";
	
    
    /**
     * MessageFormat treats single-quoted text as literal and drops the quotes. With schema S this
     * gives INSERT INTO S.PFS_BPEL_CHANGE_LOG ({0}) VALUES ({1}), and a null schema name is
     * written as the word null.
     */
    private final String sqlInsert = java.text.MessageFormat.format(INSERT_PATTERN, getSchemaName());
    private final String sqlGetBpelChangeLog = java.text.MessageFormat.format(GET_PATTERN, getSchemaName());
    /**
     * Both quoted column references come out as BPELCL.{0}, so one column name serves as both the
     * SET target and the WHERE test. The four ? bind the new value, the old value and an inclusive
     * partition range.
     */
    private final String sqlGetConsumerUpdate = java.text.MessageFormat.format(UPDATE_CONSUMER_PATTERN, getSchemaName());
    private final String sqlGetChangeLogConsumer = java.text.MessageFormat.format(GET_CONSUMER_PATTERN, getSchemaName());
    /**
     * MIN over the rows whose CONSUMER_ID is null picks the lowest free column name. If none is
     * free, the aggregate still returns one row whose COLUMN_NAME is null.
     */
    private final String sqlGetNextChangeLogConsumer = java.text.MessageFormat.format(GET_NEXT_CONSUMER_PATTERN, getSchemaName());
    /**
     * The whole SET clause stays a literal {0}, and only COLUMN_NAME is bound as a parameter.
     */
    private final String sqlGetUpdateChangeLogConsumer = java.text.MessageFormat.format(UPDATE_CHANGE_LOG_CONSUMER_PATTERN, getSchemaName());
    private final String sqlInsertOperation = java.text.MessageFormat.format(INSERT_PATTERN_OPERATION, getSchemaName());
    private final String sqlGetOperation = java.text.MessageFormat.format(GET_OPERATION_PATTERN, getSchemaName());
    /**
     * As with the consumer update, the SET clause stays {0}, and the row is chosen by OPERATION
     * bound to the single ?.
     */
    private final String sqlUpdateOperation = java.text.MessageFormat.format(UPDATE_OPERATION_PATTERN, getSchemaName());
    /**
     * The purge statements have no WHERE clause, so each one clears its whole table.
     */
    private final String sqlPurgeChangeLogTable = java.text.MessageFormat.format(PURGE_CHANGELOG_TABLE, getSchemaName());
    private final String sqlPurgeChangeLogUtilTable = java.text.MessageFormat.format(PURGE_CHANGELOG_UTIL_TABLE, getSchemaName());
    private final String sqlPurgeChangeLogPartitionControllerTable = java.text.MessageFormat.format(PURGE_PARTITION_CONTROLLER_TABLE, getSchemaName());
    private final String sqlPurgeChangeLogPartitionAgentTable = java.text.MessageFormat.format(PURGE_PARTITION_AGENT_TABLE, getSchemaName());
    private final String sqlPurgeChangeLogPartitionAuditTable = java.text.MessageFormat.format(PURGE_PARTITION_AUDIT_TABLE, getSchemaName());
    private final String sqlPurgeChangeLogConsumer = java.text.MessageFormat.format(PURGE_CHANGELOG_CONSUMER_TABLE, getSchemaName());       
   
	/** INSERT change log: the quoted '{0}' and '{1}' stay as placeholders for column and value **/
	private static final String INSERT_PATTERN = "INSERT INTO {0}.PFS_BPEL_CHANGE_LOG ('{0}') VALUES ('{1}')";
	
	/** GET change log **/
	private static final String GET_PATTERN = "SELECT BPELCL.OBJECT_TYPE, BPELCL.OBJECT_ID, BPELCL.EVENT, BPELCL.EVENT_TIME, BPELCL.EVENT_KIND, BPELCL.PARTITION " +
			"FROM {0}.PFS_BPEL_CHANGE_LOG BPELCL " +
			"WHERE BPELCL.PKID =? ";
	
	/** UPDATE consumer **/
	private static final String UPDATE_CONSUMER_PATTERN = "UPDATE {0}.PFS_BPEL_CHANGE_LOG BPELCL " +
			"SET BPELCL.'{0}'=? " +
			"WHERE (BPELCL.'{0}'=?) AND (BPELCL.PARTITION BETWEEN ? AND ? )"; 
	
	/** GET consumer **/
	private static final String GET_CONSUMER_PATTERN = "SELECT BPELCLC.COLUMN_NAME, BPELCLC.CONSUMER_ID " +
			"FROM {0}.PFS_BPEL_CHANGE_LOG_CONSUMER BPELCLC " +
			"WHERE BPELCLC.CONSUMER_ID =? ";
	
	/** GET next consumer **/
	private static final String GET_NEXT_CONSUMER_PATTERN = "SELECT MIN(BPELCLC.COLUMN_NAME) AS COLUMN_NAME " +
			"FROM {0}.PFS_BPEL_CHANGE_LOG_CONSUMER BPELCLC " +
			"WHERE BPELCLC.CONSUMER_ID IS NULL";
	
	/** UPDATE consumer **/
	private static final String UPDATE_CHANGE_LOG_CONSUMER_PATTERN = "UPDATE {0}.PFS_BPEL_CHANGE_LOG_CONSUMER BPELCLC " +
			"SET '{0}' " +
			"WHERE BPELCLC.COLUMN_NAME=? ";
	
	/** INSERT Operation: the quoted '{0}' and '{1}' stay as placeholders for column and value **/
	private static final String INSERT_PATTERN_OPERATION = "INSERT INTO {0}.PFS_BPEL_CHANGE_LOG_UTIL ('{0}') VALUES ('{1}')";
	
	/** GET Operation **/
	private static final String GET_OPERATION_PATTERN = "SELECT BPELCLUTIL.OPERATION, BPELCLUTIL.START_TIME, BPELCLUTIL.COMPLETION_TIME " +
			" FROM  {0}.PFS_BPEL_CHANGE_LOG_UTIL BPELCLUTIL " +
			"WHERE ((BPELCLUTIL.OPERATION=?) ) ";
	
	/** UPDATE Operation **/
	private static final String UPDATE_OPERATION_PATTERN = "UPDATE {0}.PFS_BPEL_CHANGE_LOG_UTIL BPELCLUTIL " +
			"SET '{0}'  " +
			"WHERE ((BPELCLUTIL.OPERATION=?) ) ";
	
	/** DELETE **/
	private static final String PURGE_CHANGELOG_TABLE = "DELETE FROM {0}.PFS_BPEL_CHANGE_LOG";
	private static final String PURGE_CHANGELOG_UTIL_TABLE = "DELETE FROM {0}.PFS_BPEL_CHANGE_LOG_UTIL";
	private static final String PURGE_PARTITION_CONTROLLER_TABLE = "DELETE FROM {0}.PFS_PARTITIONING_CONTROLLER";
	private static final String PURGE_PARTITION_AGENT_TABLE = "DELETE FROM {0}.PFS_PARTITIONING_AGENT";
	private static final String PURGE_PARTITION_AUDIT_TABLE = "DELETE FROM {0}.PFS_PARTITIONING_AUDIT";
	private static final String PURGE_CHANGELOG_CONSUMER_TABLE = "UPDATE {0}.PFS_BPEL_CHANGE_LOG_CONSUMER SET CONSUMER_ID=NULL";
	
	/**
	 * Field initializers run only after this super call returns, so getSchemaName() must already
	 * answer by then. A MonitorPersistenceException from the superclass constructor propagates,
	 * and no SQL is built.
	 */
	public BpelChangeLogPMGeneric(DataSource ds, String schemaName)
			throws MonitorPersistenceException {
		super(ds, schemaName);
	}

	/**
	 * Each getter returns the string fixed at construction, so repeated calls do no formatting and
	 * always give the same text.
	 */
	@Override
	public String getSqlInsert() {
		return sqlInsert;
	}

	@Override
	public String getSqlGetBpelChangeLog() {
		return sqlGetBpelChangeLog;
	}

	@Override
	public String getSqlGetConsumerUpdate() {
		return sqlGetConsumerUpdate;
	}

	@Override
	public String getSqlGetChangeLogConsumer() {
		return sqlGetChangeLogConsumer;
	}

	@Override
	public String getSqlGetNextChangeLogConsumer() {
		return sqlGetNextChangeLogConsumer;
	}

	@Override
	public String getSqlUpdateChangeLogConsumer() {
		return sqlGetUpdateChangeLogConsumer;
	}

	@Override
	public String getSqlInsertOperation() {
		return sqlInsertOperation;
	}

	@Override
	public String getSqlGetOperation() {
		return sqlGetOperation;
	}

	@Override
	public String getSqlUpdateOperation() {
		return sqlUpdateOperation;
	}
	
	@Override
	public String getSqlPurgeChangeLogTable() {
		return sqlPurgeChangeLogTable;
	}

	@Override
	public String getSqlPurgeChangeLogUtilTable() {
		return sqlPurgeChangeLogUtilTable;
	}
	
	@Override
	public String getSqlPurgeChangeLogPartitionControllerTable() {
		return sqlPurgeChangeLogPartitionControllerTable;
	}
	
	@Override
	public String getSqlPurgeChangeLogPartitionAgentTable() {
		return sqlPurgeChangeLogPartitionAgentTable;
	}
	
	@Override
	public String getSqlPurgeChangeLogPartitionAuditTable() {
		return sqlPurgeChangeLogPartitionAuditTable;
	}
	
	/**
	 * This purge is an UPDATE that keeps the consumer rows and only sets CONSUMER_ID to null.
	 * Every column then becomes free again for the next-consumer query.
	 */
	@Override
	public String getSqlPurgeChangeLogConsumer() {
		return sqlPurgeChangeLogConsumer;
	}
}
