/*
 * Supplies DB2-specific SQL to the generic change log persistence manager and runs the change log
 * operation lookup itself. Each SQL pattern is formatted with the schema name once per instance,
 * and the protected getSql overrides return these prebuilt strings. getChangeLogOperation reads a
 * row of PFS_BPD_CHANGE_LOG_UTIL into a ChangeLogOperation. It either queries one operation by key
 * or locks all rows and picks the requested one. On every exit it passes its connection, statement
 * and result set to cleanupJDBCResources.
 */
package com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.impl;

import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.ChangeLogOperation;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.OperationType;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.TaskIndexPersistenceException;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;
import com.ibm.ws.ffdc.FFDCFilter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.logging.Level;

import javax.sql.DataSource;

/**
 * The IndexChangePMImplDB2 class is responsible for persisting changes to DB2
 * persistence manager
 * <p>
 * <p>
 * Tables used : PFS_BPD_CHANGE_LOG, PFS_BPD_CHANGE_LOG_CONSUMER,
 * PFS_BPD_CHANGE_LOG_UTIL
 */

public class IndexChangePMImplDB2 extends IndexChangePMImplGeneric {

	public static final String COPYRIGHT = "Copyright IBM Corporation 2014, 2016.";

	/**
	 * Subtracting current_timezone turns DB2's local current timestamp into UTC. The pattern has
	 * no placeholder, so formatting it with the schema leaves it unchanged.
	 */
	private static final String GET_CURRENT_TIMESTAMP_PATTERN = "VALUES(current_timestamp-current_timezone)";

	private static final String NOWAIT_PATTERN = "SET CURRENT LOCK TIMEOUT NOT WAIT";

	/**
	 * Takes three parameters, a value to match followed by the low and high partition bounds. It
	 * returns one row per instance and task with the highest TYPE, ordered by instance and then
	 * task, and capped in row count. WITH UR reads uncommitted data, so it does not wait on row
	 * locks.
	 */
	private static final String LIST_TASK_CHANGES_PATTERN = 
			"SELECT {0}.PFS_BPD_CHANGE_LOG.TASK_ID, " +
			"{0}.PFS_BPD_CHANGE_LOG.INSTANCE_ID, " +
			"MAX({0}.PFS_BPD_CHANGE_LOG.TYPE) TYPE " +
			"FROM {0}.PFS_BPD_CHANGE_LOG " +
			"WHERE ({0}.PFS_BPD_CHANGE_LOG.'{0}' = ? AND " +
			"({0}.PFS_BPD_CHANGE_LOG.PARTITION BETWEEN ? AND ?) AND " +
			"{0}.PFS_BPD_CHANGE_LOG.TASK_ID IS NOT NULL ) " +
			"GROUP BY {0}.PFS_BPD_CHANGE_LOG.INSTANCE_ID, " +
			"{0}.PFS_BPD_CHANGE_LOG.TASK_ID " +
			"ORDER BY {0}.PFS_BPD_CHANGE_LOG.INSTANCE_ID, {0}.PFS_BPD_CHANGE_LOG.TASK_ID " +
			"FETCH FIRST '{1}' ROWS ONLY WITH UR";

	/**
	 * Finds tasks in the listed statuses whose cached process has PROCESS_TYPE 3 or 10 and that
	 * have no change log entry at all.
	 */
	private static final String MISSING_TASK_INDEX_CHANGES_PATTERN = 
			"SELECT T.TASK_ID, T.BPD_INSTANCE_ID " +
			"FROM {0}.LSW_TASK T " +
			"INNER JOIN {0}.LSW_PROCESS P " +
			" ON T.CACHED_PROCESS_VERSION_ID = P.VERSION_ID " +
			"WHERE T.STATUS IN (''''11'''',''''12'''',''''13'''',''''14'''',''''21'''',''''31'''',''''32'''') AND " +
			" ( P.PROCESS_TYPE =  3  OR P.PROCESS_TYPE =  10 ) AND " +
			"NOT EXISTS (SELECT 1 FROM {0}.PFS_BPD_CHANGE_LOG CL " +
			"WHERE (CL.TASK_ID = T.TASK_ID)) FETCH FIRST '{0}' ROWS ONLY WITH UR";

	/**
	 * Finds change log tasks that no longer exist in LSW_TASK and have no TYPE 30 entry yet;
	 * DISTINCT keeps one row per task and instance.
	 */
	private static final String PURGED_TASKS_PATTERN = 
			"SELECT DISTINCT CL.TASK_ID, CL.INSTANCE_ID " +
			"FROM {0}.PFS_BPD_CHANGE_LOG CL " +
			"WHERE CL.TASK_ID IS NOT NULL AND " +
			"NOT EXISTS (SELECT 1 FROM {0}.LSW_TASK T " +
			"WHERE CL.TASK_ID = T.TASK_ID ) AND NOT EXISTS " +
			"(SELECT 1 FROM {0}.PFS_BPD_CHANGE_LOG CL2 " +
			"WHERE CL2.TASK_ID = CL.TASK_ID AND CL2.TYPE = 30 ) " +
			"FETCH FIRST '{0}' ROWS ONLY WITH UR";

	private static final String LIST_REGISTERED_CONSUMERS_PATTERN = 
			"SELECT {0}.PFS_BPD_CHANGE_LOG_CONSUMER.COLUMN_NAME, " +
			"{0}.PFS_BPD_CHANGE_LOG_CONSUMER.CONSUMER_ID " +
			"FROM {0}.PFS_BPD_CHANGE_LOG_CONSUMER " +
			"WHERE ({0}.PFS_BPD_CHANGE_LOG_CONSUMER.CONSUMER_ID IS NOT NULL ) " +
			"ORDER BY {0}.PFS_BPD_CHANGE_LOG_CONSUMER.CONSUMER_ID WITH UR";

	/**
	 * Binds the operation key as its only parameter and locks the matched row for update.
	 */
	private static final String GET_OPERATION_PATTERN = 
			"SELECT {0}.PFS_BPD_CHANGE_LOG_UTIL.OPERATION, " +
			"{0}.PFS_BPD_CHANGE_LOG_UTIL.START_TIME, " +
			"{0}.PFS_BPD_CHANGE_LOG_UTIL.COMPLETION_TIME " +
			"FROM {0}.PFS_BPD_CHANGE_LOG_UTIL " +
			"WHERE (({0}.PFS_BPD_CHANGE_LOG_UTIL.OPERATION=?) ) " +
			"FOR UPDATE";

	/**
	 * Has no WHERE clause and no parameter, so it locks every row of the table;
	 * getChangeLogOperation filters the rows in Java.
	 */
	private static final String GET_OPERATION_PATTERN_WITH_LOCK = 
			"SELECT {0}.PFS_BPD_CHANGE_LOG_UTIL.OPERATION, " +
			"{0}.PFS_BPD_CHANGE_LOG_UTIL.START_TIME, " +
			"{0}.PFS_BPD_CHANGE_LOG_UTIL.COMPLETION_TIME " +
			"FROM {0}.PFS_BPD_CHANGE_LOG_UTIL FOR UPDATE";

	/**
	 * Numbers the rows of each task and instance group by TYPE and then ENTRY_TIME, both
	 * descending, and deletes every row after the first, up to the fetch limit. For example, three
	 * rows of one task with types 1, 2 and 2 keep the newest type 2 row, and the other two are
	 * deleted.
	 */
	private static final String COMPACT_CHANGE_LOG_PATTERN = 
			"DELETE FROM (SELECT * FROM (SELECT ROW_NUMBER() OVER (PARTITION BY " +
			"{0}.PFS_BPD_CHANGE_LOG.TASK_ID, " +
			"{0}.PFS_BPD_CHANGE_LOG.INSTANCE_ID, " +
			"'{0}' ORDER BY " +
			"{0}.PFS_BPD_CHANGE_LOG.TYPE DESC, " +
			"{0}.PFS_BPD_CHANGE_LOG.ENTRY_TIME DESC) AS COMPACT_ROWNUM " +
			"FROM {0}.PFS_BPD_CHANGE_LOG '{2}' ) AS RN WHERE RN.COMPACT_ROWNUM > 1  " +
			"FETCH FIRST '{1}' ROWS ONLY)";

	/**
	 * Resets the consumer column to 0 on rows where it is non-zero, in batches capped by the fetch
	 * limit. The partition variant sets a bound value only on rows that match a bound value within
	 * a bound partition range.
	 */
	private static final String UPDATE_CONSUMER_COLUMN_PATTERN = 
			"UPDATE (SELECT '{0}' FROM {0}.PFS_BPD_CHANGE_LOG WHERE '{0}' <> 0 " +
			"FETCH FIRST '{1}' ROWS ONLY ) SET '{0}'= 0";
	private static final String UPDATE_CONSUMER_COLUMN_WITH_PARTITION_PATTERN = 
			"UPDATE (SELECT '{0}' FROM {0}.PFS_BPD_CHANGE_LOG WHERE '{0}'=? AND " +
			"({0}.PFS_BPD_CHANGE_LOG.PARTITION BETWEEN ? AND ?) FETCH FIRST '{1}' ROWS ONLY ) " +
			"SET '{0}'= ?";

	/**
	 * Field initializers run after super(dataSource, schemaValue) returns, so getSchemaName() is
	 * read here once per instance and each query string stays fixed for the object's life.
	 */
	private final String sqlGetCurrentDateTime = MessageFormat
			.format(GET_CURRENT_TIMESTAMP_PATTERN, getSchemaName());

	private final String sqlGetUnobservedIndexChanges = MessageFormat.format(
			LIST_TASK_CHANGES_PATTERN, getSchemaName());

	private final String sqlGetMissingIndexLogEntries = MessageFormat.format(
			MISSING_TASK_INDEX_CHANGES_PATTERN, getSchemaName());

	private final String sqlListChangeLogConsumers = MessageFormat.format(
			LIST_REGISTERED_CONSUMERS_PATTERN, getSchemaName());

	private final String sqlGetDeletedTaskEntries = MessageFormat.format(
			PURGED_TASKS_PATTERN, getSchemaName());
	
	private final String sqlGetOperation = MessageFormat.format(
			GET_OPERATION_PATTERN, getSchemaName());
	
	private final String sqlGetOperationWithLock = MessageFormat.format(
			GET_OPERATION_PATTERN_WITH_LOCK, getSchemaName());
	
	private final String sqlNowait = MessageFormat.format(
			NOWAIT_PATTERN, getSchemaName());
	
	private final String sqlCompactChangeLog = MessageFormat.format(
			COMPACT_CHANGE_LOG_PATTERN, getSchemaName());
	
	private final String sqlUpdateConsumerColumn = MessageFormat.format(
			UPDATE_CONSUMER_COLUMN_PATTERN, getSchemaName());
	
	private final String sqlUpdateConsumerColumnWithPartition = MessageFormat.format(
			UPDATE_CONSUMER_COLUMN_WITH_PARTITION_PATTERN, getSchemaName());	

	/**
	 * Creates a IndexChangePMImplDB2 for the specified DataSource and database
	 * table schema.
	 */
	public IndexChangePMImplDB2(DataSource dataSource, String schemaValue)
			throws TaskIndexPersistenceException, MonitorPersistenceException {
		super(dataSource, schemaValue);
	}

	/*
	 * get a change log operation if it exists with or without a lock 
	 */
	@Override
	public ChangeLogOperation getChangeLogOperation(OperationType operation,
			boolean allowSelectForUpdate) throws TaskIndexPersistenceException {
		if (operation == null) {
			throw new IllegalArgumentException(
					"operation must have a non-empty value!");
		}

		// The log text is built only when the level is enabled, so the string concatenation is
		// skipped otherwise.
		if (getLogger().isLoggable(Level.FINER)) {
			getLogger()
					.logp(Level.FINER, getLoggerName(),
							"getChangeLogOperation()",
							"Entry" + ": operation=" + operation);
		}

		ChangeLogOperation ret = null;
		final String sql;
		if (allowSelectForUpdate) {
			sql = getSqlGetOperationWithLock();
		} else {
			sql = getSqlGetOperation();
		} 
		if (getLogger().isLoggable(Level.FINEST)) {
			getLogger()
					.logp(Level.FINEST, getLoggerName(),
							"getChangeLogOperation()", "sql=" + sql);
		}
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;


		try {

			connection = getDataSource().getConnection();
			preparedStatement = connection.prepareStatement(sql);

			// the locking query selects all rows and takes no parameter
			if(!allowSelectForUpdate){				
				preparedStatement.setString(1, operation.getPersistenceKey());
			}
			
			resultSet = preparedStatement.executeQuery();
			// For example, with locked rows 'X ' and 'Y' and a requested key Y, the first row
			// trims to X and is skipped, and the second matches, is built, and ends the loop.
			while (resultSet.next()) {
				// the locking query returns every operation, so keep only the requested one
				if (allowSelectForUpdate) {
					String rowOperation = resultSet.getString(1);
					if (rowOperation == null
							|| !rowOperation.trim().equals(operation.getPersistenceKey())) {
						continue;
					}
				}
				ret = buildChangeLogOperation(resultSet);
				break;
			} 
			if (getLogger().isLoggable(Level.FINER)) {
				getLogger()
						.logp(Level.FINER, getLoggerName(),
								"getChangeLogOperation()", "Exit" + ": ret=" + ret);
			}
			return ret;

		} catch (SQLException e) {
			// Failures of the locking query are only wrapped and rethrown; failures of the keyed
			// query are first reported to FFDC with the SQL and operation as data.
			if (!allowSelectForUpdate) {
				FFDCFilter.processException(e, this.getClass().getName(), "0005", this,
						new Object[] { sql, operation });
			}
			throw new TaskIndexPersistenceException(e, sql);
		} finally {
			// Runs after the return value is computed and after any exception, so cleanup is
			// attempted on every exit.
			cleanupJDBCResources(connection, preparedStatement, resultSet);
		}
	}

	@Override
	protected String getSqlGetCurrentDateTime() {
		return sqlGetCurrentDateTime;
	}

	@Override
	protected String getSqlListUnobservedIndexChanges() {
		return sqlGetUnobservedIndexChanges;
	}

	@Override
	protected String getSqlGetMissingIndexLogEntries() {
		return sqlGetMissingIndexLogEntries;
	}

	@Override
	protected String getSqlListChangeLogConsumers() {
		return sqlListChangeLogConsumers;
	}

	public String getPersistenceManagerName() {
		return null;
	}

	@Override
	protected String getSqlGetDeletedTaskEntries() {
		return sqlGetDeletedTaskEntries;
	}


	@Override
	protected String getSqlGetOperation() {
		return sqlGetOperation;
	}

	@Override
	protected String getSqlGetOperationWithLock() {
		return sqlGetOperationWithLock;
	}

	@Override
	protected String getSqlCompactChangeLog() {
		return sqlCompactChangeLog;
	}

	@Override
	protected String getSqlUpdateConsumerColumn() {

		return sqlUpdateConsumerColumn;
	}
	
	@Override
	protected String getSqlUpdateConsumerColumnWithPartition() {
		return sqlUpdateConsumerColumnWithPartition;
	}
}
