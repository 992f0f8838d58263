package com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.impl;

import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.ChangeLogStatus;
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
 * Class containing operations for interacting with Oracle database to handle TaskIndexChange persistence entities.
 */
public class IndexChangePMImplOracle extends IndexChangePMImplGeneric {
    
    public static final String 
    COPYRIGHT = "Copyright Example Corp 2014, 2016.";    
    
    //====================================================================
    // Constants
    //====================================================================      

    /** Pattern for SQL for getting current time in UTC */
    private static final String GET_CURRENT_TIMESTAMP_PATTERN =
            "select current_timestamp at time zone ''+00:00'' from dual";
        
    /** Pattern for SQL for getting unobserved index changes with replaceable values for schema name, consumer
     *  column name and maximum; statement parameters for status and partition range */    
    private static final String LIST_TASK_CHANGES_PATTERN =
        "SELECT * FROM (" 
      +   "SELECT {0}.PFS_BPD_CHANGE_LOG.TASK_ID, {0}.PFS_BPD_CHANGE_LOG.INSTANCE_ID, MAX({0}.PFS_BPD_CHANGE_LOG.TYPE) TYPE FROM "
      +     "{0}.PFS_BPD_CHANGE_LOG WHERE "
      +       "({0}.PFS_BPD_CHANGE_LOG.'{0}' = ? AND "
      +       "({0}.PFS_BPD_CHANGE_LOG.PARTITION BETWEEN ? AND ? ) AND "
      +       "{0}.PFS_BPD_CHANGE_LOG.TASK_ID IS NOT NULL ) GROUP BY "
      +         "{0}.PFS_BPD_CHANGE_LOG.INSTANCE_ID, {0}.PFS_BPD_CHANGE_LOG.TASK_ID "
      +       "ORDER BY "
      +         "{0}.PFS_BPD_CHANGE_LOG.INSTANCE_ID, {0}.PFS_BPD_CHANGE_LOG.TASK_ID "
      +   ")"
      + " WHERE "
      +   "ROWNUM <= '{1}'";
    
    /** Pattern for SQL for obtaining tasks in the listed states that have no index change entries, with
     *  replaceable values for schema name and maximum. */
    private static final String MISSING_TASK_INDEX_CHANGES_PATTERN =
      "SELECT * "
      +   "FROM (SELECT "
      +     "T.TASK_ID, T.BPD_INSTANCE_ID "
      +   "FROM {0}.LSW_TASK T "
      +   "INNER JOIN {0}.LSW_PROCESS P "
      +     " ON T.CACHED_PROCESS_VERSION_ID = P.VERSION_ID "
      +   "WHERE "
      +     "T.STATUS IN (''''11'''',''''12'''',''''13'''',''''14'''',''''21'''',''''31'''',''''32'''') AND "
      +     "( P.PROCESS_TYPE =  3 OR P.PROCESS_TYPE =  10 ) AND "
      +     "NOT EXISTS (SELECT 1 FROM "
      +       "{0}.PFS_BPD_CHANGE_LOG CL "
      +       "WHERE (CL.TASK_ID = T.TASK_ID)) ) "
      +   "WHERE ROWNUM <= '{0}'";

    /** Pattern for SQL that searches for tasks with change log entries which no longer exist and have no
     *  change log entry of type 30 */
    private static final String PURGED_TASKS_PATTERN =
        "SELECT * "
        + "FROM (SELECT DISTINCT CL.TASK_ID, CL.INSTANCE_ID "
        +       "FROM {0}.PFS_BPD_CHANGE_LOG CL "
        +       "WHERE CL.TASK_ID IS NOT NULL AND "
        +       "NOT EXISTS (SELECT 1 FROM {0}.LSW_TASK T WHERE CL.TASK_ID = T.TASK_ID ) "
        +       "AND NOT EXISTS (SELECT 1 FROM {0}.PFS_BPD_CHANGE_LOG CL2 "
        +          "WHERE CL2.TASK_ID = CL.TASK_ID "
        +          "AND CL2.TYPE = 30 )) "
        + "WHERE ROWNUM <= '{0}'";
    
    /** Pattern for SQL for inserting a task index change log entry with replaceable values for schema name,
     *  column names, and values */
    private static final String INSERT_PATTERN =
        "INSERT INTO {0}.PFS_BPD_CHANGE_LOG (ID, '{0}') "
        + "VALUES ({0}.PFS_CHANGE_LOG_SEQ.NEXTVAL, '{1}')";
    
    /** Pattern for SQL for listing existing change log consumers having replaceable value for schema name */
    private static final String LIST_REGISTERED_CONSUMERS_PATTERN =
        "SELECT {0}.PFS_BPD_CHANGE_LOG_CONSUMER.COLUMN_NAME, {0}.PFS_BPD_CHANGE_LOG_CONSUMER.CONSUMER_ID "
        + "FROM {0}.PFS_BPD_CHANGE_LOG_CONSUMER "
        + "WHERE "        
        + "({0}.PFS_BPD_CHANGE_LOG_CONSUMER.CONSUMER_ID IS NOT NULL ) "
        + "ORDER BY "
        + "{0}.PFS_BPD_CHANGE_LOG_CONSUMER.CONSUMER_ID";
        
    /** Pattern SQL for obtaining information about an outstanding operation from the change log util table.
     *  Should be called only in a valid transaction to support Oracle's FOR UPDATE. */
    private static final String GET_OPERATION_PATTERN_WITH_LOCK =
        "SELECT {0}.PFS_BPD_CHANGE_LOG_UTIL.OPERATION, "
        +     "{0}.PFS_BPD_CHANGE_LOG_UTIL.START_TIME, "
        +     "{0}.PFS_BPD_CHANGE_LOG_UTIL.COMPLETION_TIME "        
        + "FROM {0}.PFS_BPD_CHANGE_LOG_UTIL FOR UPDATE NOWAIT";
    
    /** Pattern SQL for compacting change log with replaceable values for schema name, column name,
     * maximum and filter. */
    private static final String COMPACT_CHANGE_LOG_PATTERN =
         "DELETE FROM "
         + " {0}.PFS_BPD_CHANGE_LOG "
         + "WHERE ROWID IN (SELECT DELETEROW FROM (SELECT ROWID DELETEROW, "
         + "ROW_NUMBER() OVER (PARTITION BY {0}.PFS_BPD_CHANGE_LOG.TASK_ID, "
         +   "{0}.PFS_BPD_CHANGE_LOG.INSTANCE_ID, '{0}' "
         +     "ORDER BY "
         +     "{0}.PFS_BPD_CHANGE_LOG.TYPE DESC, {0}.PFS_BPD_CHANGE_LOG.ENTRY_TIME DESC)"
         + " COMPACT_ROWNUM "
         + "FROM {0}.PFS_BPD_CHANGE_LOG '{2}' ) RN "
         + "WHERE RN.COMPACT_ROWNUM > 1 AND ROWNUM <= '{1}' )";
     
    /** Pattern SQL for updating consume column of change log with replaceable values for schema name,
     * column name and maximum. */
    private static final String UPDATE_CONSUMER_COLUMN_PATTERN =
         "UPDATE {0}.PFS_BPD_CHANGE_LOG "
         + "SET '{0}'= 0 "
         + "WHERE '{0}' <> 0  AND rownum <='{1}'";
    
    /** Pattern SQL for changing the status in a consumer column of change log within a partition range,
     * with replaceable values for schema name, column name and maximum; statement parameters for new status,
     * current status, start and end partition. */
    private static final String UPDATE_CONSUMER_COLUMN_WITH_PARTITION_PATTERN =
         "UPDATE {0}.PFS_BPD_CHANGE_LOG SET '{0}'= ? "
         + "WHERE '{0}'=? AND ({0}.PFS_BPD_CHANGE_LOG.PARTITION BETWEEN ? AND ?) AND rownum <='{1}'";
    
    /** Native query for getting the current time */
    private final String sqlGetCurrentDateTime = MessageFormat.format(
        GET_CURRENT_TIMESTAMP_PATTERN, getSchemaName());        

    /** Pattern for obtaining unobserved task index changes native query */
    private final String sqlGetUnobservedIndexChanges = MessageFormat.format(
            LIST_TASK_CHANGES_PATTERN, getSchemaName());
    
    /** Pattern for obtaining missing task index changes native query */
    private final String sqlGetMissingIndexLogEntries= MessageFormat.format(
            MISSING_TASK_INDEX_CHANGES_PATTERN, getSchemaName());

    /** Pattern for inserting a task index change native query */
    private final String sqlInsert = MessageFormat.format(
        INSERT_PATTERN , getSchemaName());

    /** Pattern for listing persistent change log consumers native query */
    private final String sqlListChangeLogConsumers = MessageFormat.format(
        LIST_REGISTERED_CONSUMERS_PATTERN, getSchemaName());
    
    /** Pattern for searching for purged tasks */
    private final String sqlGetDeletedTaskEntries = MessageFormat.format(
        PURGED_TASKS_PATTERN, getSchemaName());
    
    /** Pattern for locking and reading the change log operation */
    private final String sqlGetOperationWithLock = MessageFormat.format(GET_OPERATION_PATTERN_WITH_LOCK,
        getSchemaName());
    
    /** Pattern for compacting change log table with replaceable values for column name, maximum
     *  and filter. */
    private final String sqlCompactChangeLog = MessageFormat
        .format(COMPACT_CHANGE_LOG_PATTERN, getSchemaName());
    
    /** Pattern for updating consumer column of change log table with replaceable values for
     *  column name and maximum. */
    private final String sqlUpdateConsumerColumn = MessageFormat
        .format(UPDATE_CONSUMER_COLUMN_PATTERN, getSchemaName());
   
    /** Pattern for updating consumer column of change log table within a partition range with replaceable
     *  values for column name and maximum. */
    private final String sqlUpdateConsumerColumnWithPartition = MessageFormat
        .format(UPDATE_CONSUMER_COLUMN_WITH_PARTITION_PATTERN, getSchemaName());

   

    //===========================================================================================
    // Class Methods
    //===========================================================================================
    /**
     * By updating the column representing a specific consumer from UNOBSERVED to WORKING, Marks a range of unobserved
     * index changes as WORKING in order to prevent those changes from being observed by other consumers processing
     * the same consumer column.
     * 
     * @param consumerId - consumer column name
     * @param partitionRangeLow - lowest partition, inclusive
     * @param partitionRangeHigh - highest partition, inclusive
     * @param numberChanges - upper limit of qualifying rows to add within specified partitions, inclusive
     * @return number of rows actually marked WORKING
     * @throws TaskIndexPersistenceException - thrown when error is encountered with persistence.
     */
    @Override
    public long markUnobservedIndexChangesAsWorking(String consumerId, short partitionRangeLow,
        short partitionRangeHigh, Integer numberChanges) throws TaskIndexPersistenceException {
        
        if (getLogger().isLoggable(Level.FINER))
        {
            getLogger().logp(Level.FINER, getLoggerName(), "markUnobservedIndexChangesAsWorking()",
                "Entry: consumerId=" + consumerId + " partitionRangeLow=" + partitionRangeLow
                    + " partitionRangeHigh=" + partitionRangeHigh + "  numberChanges=" 
                    + numberChanges);
        }
        
        int rowUpdateCount = 0;
        // The format patterns are expanded in two passes. The field initializers run MessageFormat
        // once with the schema name. In that pass '' becomes a single quote and a quoted '{0}' or
        // '{1}' survives as a bare placeholder. This second pass fills those placeholders: {0}
        // becomes the consumer column and {1} the row cap. For example, a column CONSUMER_A and a
        // cap of 500 yield "SET CONSUMER_A= ? WHERE CONSUMER_A=? ... rownum <=500". The cap is
        // passed as a String so MessageFormat cannot add locale grouping such as "1,000". A null
        // numberChanges throws NullPointerException here, before any connection is taken.
        String sql = MessageFormat.format(getSqlUpdateConsumerColumnWithPartition(), 
            consumerId, numberChanges.toString());            
        
        if (getLogger().isLoggable(Level.FINER))
        {
            getLogger().logp(Level.FINER, getLoggerName(), "markUnobservedIndexChangesAsWorking()",
                "sql="+ sql);
        }
        
        Connection connection = null;
        PreparedStatement statement = null;          
        ResultSet resultSet = null;
        
        try {
            connection = getDataSource().getConnection();
            
            statement = connection.prepareStatement(sql);
            // The four parameters must follow the placeholder order: new status (WORKING), then
            // current status (UNOBSERVED), then the low and high partition. Swapping 1 and 2 would
            // turn WORKING rows back to UNOBSERVED.
            statement.setShort(1, ChangeLogStatus.WORKING.getShortPersistenceKey());
            statement.setShort(2, ChangeLogStatus.UNOBSERVED.getShortPersistenceKey());
            // BETWEEN is inclusive at both ends. If low is greater than high, no row matches and 0
            // is returned.
            statement.setShort(3, partitionRangeLow);
            statement.setShort(4, partitionRangeHigh);
            // The rownum condition caps the update, so the count is at most numberChanges. Only
            // rows still UNOBSERVED are changed, so rows another consumer has already moved to
            // WORKING are not claimed twice.
            rowUpdateCount = statement.executeUpdate();           
            
            if (getLogger().isLoggable(Level.FINER))
            {
                getLogger().logp(Level.FINER, getLoggerName(), "markUnobservedIndexChangesAsWorking()",
                    "Exit:");
            }
            
        } catch (SQLException ex) {
            // catch error using preparedStatement.executeUpdate();
            // FFDC.
            FFDCFilter.processException(ex, this.getClass().getName(), "0290", this,
                new Object[] {sql });

            // The SQL text goes with the exception, so the failing statement, with column name and
            // cap filled in, can be identified.
            throw new TaskIndexPersistenceException(ex, sql);
        } finally {

            // This runs on both the success and the failure path. It releases the connection and
            // statement taken above.
            cleanupJDBCResources(connection, statement, resultSet);
        }
        
        return rowUpdateCount;
    }
    
    
    
    
    // =========================================================================================================
    // Methods required by base class
    // =========================================================================================================

    /**
     * @return the entity manager name to look up.
     */
    public String getPersistenceManagerName() {
        
        // This always returns null.
        return null;
    }
    
    /**
     * Constructor for the implementation class.
     * 
     * @param ds - The data source to obtain connections from
     * @param schemaName - The schema name that represents the database schema to run commands against
     * @throws TaskIndexPersistenceException
     * @throws MonitorPersistenceException 
     */
    public IndexChangePMImplOracle(DataSource ds, String schemaName) 
        throws TaskIndexPersistenceException, MonitorPersistenceException
    {
        // Call base class
        super(ds, schemaName);
    }
    
    /**
     * This returns a native query that retrieves the current date time
     * 
     * @return The query
     */
    @Override
    protected String getSqlGetCurrentDateTime() {
        
        // The instance fields are built from getSchemaName() while this object is being
        // constructed. The schema name must therefore already be set by the base constructor when
        // these initializers run. Here the first format pass turns ''+00:00'' into '+00:00', so
        // the time is read in UTC.
        return sqlGetCurrentDateTime;
    }
    
    /**
     * This returns a native query that will return the unobserved task index changes.
     * 
     * @return The query
     */
    @Override
    protected String getSqlListUnobservedIndexChanges() {
        
        // One row comes back per task and instance pair, carrying the highest TYPE among its
        // entries. The grouping and ordering happen inside the subquery, so ROWNUM caps the rows
        // only after they are sorted by instance and task. The second pass takes the consumer
        // column as {0} and the maximum as {1}; the status and partition bounds are statement
        // parameters.
        return sqlGetUnobservedIndexChanges;
    }
    
    /**
     * This returns a native query that will return the missing entry index changes.
     * 
     * @return The query
     */
    @Override
    protected String getSqlGetMissingIndexLogEntries() {
        
        // The maximum is the only placeholder left for the second pass, so it goes in as argument
        // {0}. The four quotes around each status literal are reduced in two steps: they become
        // two quotes after the schema pass and a single quote after the second pass, for example
        // '11'.
        return sqlGetMissingIndexLogEntries;
    }

    /**
     * This returns a native query that will insert an index change log entry.
     * 
     * @return The query
     */
    @Override
    protected String getSqlInsert() {
        
        // The second pass supplies the column list as {0} and the matching value list as {1}. ID
        // is always taken from PFS_CHANGE_LOG_SEQ and must not appear in the supplied column list.
        return sqlInsert;
    }

    /**
     * This returns a native query that will list persistent change log consumers.
     * 
     * @return The query
     */
    @Override
    protected String getSqlListChangeLogConsumers() {
        
        return sqlListChangeLogConsumers;
    }

    /**
     * @return get the sql command to list purged task entries.
     */
    @Override
    protected String getSqlGetDeletedTaskEntries() {
        
        // The maximum is the only remaining placeholder, argument {0}. A task is returned only if
        // it has log entries, no longer exists in LSW_TASK, and has no entry of type 30.
        return sqlGetDeletedTaskEntries;
    }

    /**
     * @return get the sql command to acquire a lock on the operation table and return an entry
     */
    @Override
    protected String getSqlGetOperationWithLock() {
        
        // FOR UPDATE NOWAIT locks the util row for the calling transaction. It fails at once,
        // rather than waiting, if another transaction holds that lock. It must therefore run
        // inside an open transaction, or the lock is not held past the statement.
        return sqlGetOperationWithLock;
    }

    /**
     * @return get the sql that compacts change log table.
     */
    @Override
    protected String getSqlCompactChangeLog() {
        
        // The second pass takes the consumer column as {0}, the delete cap as {1} and the FROM
        // filter as {2}. Within each task, instance and consumer value group, the row with the
        // highest TYPE, and then the newest ENTRY_TIME, is numbered 1 and kept. Every other row in
        // the group is deleted, at most {1} rows per run.
        return this.sqlCompactChangeLog;
    }

    /**
     * @return update consume column sql command.
     */
    @Override
    protected String getSqlUpdateConsumerColumn() {
        
        // Every nonzero value in the consumer column given as {0} is reset to 0, at most {1} rows
        // per call. Callers must repeat the call until it updates no rows to reset the whole
        // table.
        return this.sqlUpdateConsumerColumn;
    }
    
    /**
     * @return update range of partition for consumer column sql command.
     */
    @Override
    protected String getSqlUpdateConsumerColumnWithPartition() {
        
        // Once the schema is filled in, {0} is the consumer column and {1} the row cap. Both are
        // resolved by the second pass in markUnobservedIndexChangesAsWorking.
        return this.sqlUpdateConsumerColumnWithPartition;
    }
}
