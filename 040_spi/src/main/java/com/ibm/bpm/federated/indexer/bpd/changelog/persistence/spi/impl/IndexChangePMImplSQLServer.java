/*
 * Supplies the SQL Server form of the change-log queries. The constructor formats each SQL pattern
 * once with the schema name, and each getter that overrides IndexChangePMImplGeneric returns the
 * stored string. Quoted placeholders survive that pass, so several results still hold {0}, {1} or
 * {2} slots next to JDBC ? parameters. Most reads use the NOLOCK table hint, so they take no
 * shared locks and may see uncommitted rows. The operation query instead takes exclusive locks and
 * skips rows that others have locked.
 */
package com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.impl;

import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.TaskIndexPersistenceException;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.text.MessageFormat;

import javax.sql.DataSource;

/**
 * PersistenceManager-Impl for SQL Server
 */
public class IndexChangePMImplSQLServer extends IndexChangePMImplGeneric {

    public static final String COPYRIGHT = "Copyright Example Vendor 2014, 2016."; //$NON-NLS-1$

    // Quoted placeholders such as '{1}' are kept as plain placeholders by the schema formatting below.
    private static final String GET_CURRENT_TIMESTAMP_PATTERN = "select GETUTCDATE()"; //$NON-NLS-1$
    /**
     * For each task and instance pair, returns the highest TYPE among rows whose consumer column
     * (the {0} left after formatting) equals the first parameter and whose PARTITION lies in the
     * inclusive range given by the next two; rows with a null TASK_ID are excluded. After
     * formatting the query starts with TOP({1}), and ordering by instance then task keeps the
     * result order stable.
     */
    private static final String LIST_TASK_CHANGES_PATTERN = "SELECT TOP('{1}') {0}.PFS_BPD_CHANGE_LOG.TASK_ID, {0}.PFS_BPD_CHANGE_LOG.INSTANCE_ID, MAX({0}.PFS_BPD_CHANGE_LOG.TYPE) TYPE "
                  + "FROM {0}.PFS_BPD_CHANGE_LOG WITH(NOLOCK) " //$NON-NLS-1$
                  + "WHERE ({0}.PFS_BPD_CHANGE_LOG.'{0}' = ? AND ({0}.PFS_BPD_CHANGE_LOG.PARTITION BETWEEN ? AND ?) AND {0}.PFS_BPD_CHANGE_LOG.TASK_ID IS NOT NULL ) " //$NON-NLS-1$
                  + "GROUP BY {0}.PFS_BPD_CHANGE_LOG.INSTANCE_ID, {0}.PFS_BPD_CHANGE_LOG.TASK_ID " //$NON-NLS-1$
                  + "ORDER BY {0}.PFS_BPD_CHANGE_LOG.INSTANCE_ID, {0}.PFS_BPD_CHANGE_LOG.TASK_ID"; //$NON-NLS-1$  

    /**
     * Finds tasks in the listed statuses, under process type 3 or 10, that have no change-log row
     * at all. MessageFormat turns each doubled quote pair into one quote, so after this pass the
     * statuses read ''11'' and so on, and TOP('{0}') becomes TOP({0}).
     */
    private static final String MISSING_TASK_INDEX_CHANGES_PATTERN = "SELECT TOP('{0}') T.TASK_ID, T.BPD_INSTANCE_ID "//$NON-NLS-1$
        + "FROM {0}.LSW_TASK T WITH(NOLOCK) " //$NON-NLS-1$
        + "INNER JOIN {0}.LSW_PROCESS P WITH(NOLOCK)  " //$NON-NLS-1$
        + "ON T.CACHED_PROCESS_VERSION_ID = P.VERSION_ID " //$NON-NLS-1$
        + "WHERE " //$NON-NLS-1$
        + "T.STATUS IN (''''11'''',''''12'''',''''13'''',''''14'''',''''21'''',''''31'''',''''32'''') " //$NON-NLS-1$
        + "AND ( P.PROCESS_TYPE =  3" //$NON-NLS-1$
        + " OR P.PROCESS_TYPE =  10 ) " //$NON-NLS-1$
        + "AND NOT EXISTS (SELECT 1 FROM {0}.PFS_BPD_CHANGE_LOG CL WHERE (CL.TASK_ID = T.TASK_ID)) "; //$NON-NLS-1$

    /**
     * Lists distinct task and instance pairs whose task is gone from LSW_TASK and that have no
     * change-log row of TYPE 30 for that task; a null TASK_ID is skipped.
     */
    private static final String PURGED_TASKS_PATTERN = "SELECT DISTINCT TOP('{0}') CL.TASK_ID, CL.INSTANCE_ID " //$NON-NLS-1$
        + "FROM {0}.PFS_BPD_CHANGE_LOG CL WITH(NOLOCK) " //$NON-NLS-1$
        + "WHERE " //$NON-NLS-1$
        + "CL.TASK_ID IS NOT NULL AND NOT EXISTS (SELECT 1 FROM {0}.LSW_TASK T WITH(NOLOCK) WHERE CL.TASK_ID = T.TASK_ID ) " //$NON-NLS-1$
        + "AND NOT EXISTS (SELECT 1 FROM {0}.PFS_BPD_CHANGE_LOG CL2 WITH(NOLOCK) "//$NON-NLS-1$
        + "WHERE CL2.TASK_ID = CL.TASK_ID AND CL2.TYPE = "  //$NON-NLS-1$
        + "30 ) "; //$NON-NLS-1$

    /**
     * Rows without a consumer id are skipped; results come in id order.
     */
    private static final String LIST_REGISTERED_CONSUMERS_PATTERN = "SELECT {0}.PFS_BPD_CHANGE_LOG_CONSUMER.COLUMN_NAME, {0}.PFS_BPD_CHANGE_LOG_CONSUMER.CONSUMER_ID "//$NON-NLS-1$
        + "FROM {0}.PFS_BPD_CHANGE_LOG_CONSUMER WITH(NOLOCK) WHERE ({0}.PFS_BPD_CHANGE_LOG_CONSUMER.CONSUMER_ID IS NOT NULL ) " //$NON-NLS-1$
        + "ORDER BY {0}.PFS_BPD_CHANGE_LOG_CONSUMER.CONSUMER_ID"; //$NON-NLS-1$

    /**
     * XLOCK holds exclusive locks on the rows read and READPAST skips rows that another
     * transaction has locked, so a caller meeting a locked row gets no row instead of waiting.
     */
    private static final String GET_OPERATION_PATTERN_WITH_LOCK = "SELECT {0}.PFS_BPD_CHANGE_LOG_UTIL.OPERATION, {0}.PFS_BPD_CHANGE_LOG_UTIL.START_TIME, {0}.PFS_BPD_CHANGE_LOG_UTIL.COMPLETION_TIME "//$NON-NLS-1$
        + "FROM {0}.PFS_BPD_CHANGE_LOG_UTIL WITH (XLOCK,READPAST)"; //$NON-NLS-1$

    /**
     * Ranks the rows in each task, instance and {0} group by TYPE descending, then newest
     * ENTRY_TIME, and deletes up to {1} rows ranked above 1. Example: one task has TYPE 2 at t1,
     * TYPE 2 at t2 and TYPE 1 at t3, with t1 < t2 < t3; the TYPE 2 row at t2 ranks 1 and stays,
     * and the other two rows are deleted.
     */
    private static final String COMPACT_CHANGE_LOG_PATTERN = "WITH CTE AS (SELECT ROW_NUMBER() OVER (PARTITION BY {0}.PFS_BPD_CHANGE_LOG.TASK_ID, {0}.PFS_BPD_CHANGE_LOG.INSTANCE_ID, '{0}' "//$NON-NLS-1$
        + "ORDER BY {0}.PFS_BPD_CHANGE_LOG.TYPE DESC, {0}.PFS_BPD_CHANGE_LOG.ENTRY_TIME DESC) RowRank " //$NON-NLS-1$
        + "FROM {0}.PFS_BPD_CHANGE_LOG '{2}' ) DELETE TOP ('{1}') FROM CTE WHERE RowRank > 1"; //$NON-NLS-1$
   
    /**
     * Resets the consumer column to 0 on at most {1} rows where it is non-zero; after formatting
     * the clause reads TOP {1}.
     */
    private static final String UPDATE_CONSUMER_COLUMN_PATTERN = "WITH UPD AS (SELECT TOP '{1}' '{0}' FROM {0}.PFS_BPD_CHANGE_LOG WHERE '{0}' <> 0) UPDATE UPD SET '{0}' = 0"; //$NON-NLS-1$
    /**
     * Limited to rows whose column equals the first parameter and whose PARTITION lies between the
     * second and third parameters; the column is set to the fourth parameter.
     */
    private static final String UPDATE_CONSUMER_COLUMN_WITH_PARTITION_PATTERN = "WITH UPD AS (SELECT TOP '{1}' '{0}' FROM {0}.PFS_BPD_CHANGE_LOG WHERE '{0}' = ? AND ({0}.PFS_BPD_CHANGE_LOG.PARTITION BETWEEN ? AND ?) ) UPDATE UPD SET '{0}' = ?"; //$NON-NLS-1$
   

    private final String sqlGetCurrentDateTime;

  
    private final String sqlGetUnobservedIndexChanges;

    private final String sqlGetMissingIndexLogEntries;

    private final String sqlListChangeLogConsumers;
    
    private final String sqlGetDeletedTaskEntries;
    
    private final String sqlGetOperationWithLock;

    private final String sqlCompactChangeLog;
    
    private final String sqlUpdateConsumerColumn;
    
    private final String sqlUpdateConsumerColumnWithPartition;

    public IndexChangePMImplSQLServer(DataSource ds, String schemaName)
            throws TaskIndexPersistenceException, MonitorPersistenceException {
        super(ds, schemaName);
       
        // Each pattern is formatted only here, so the getters hand back prebuilt strings without
        // formatting them again.
        sqlGetCurrentDateTime = MessageFormat.format(GET_CURRENT_TIMESTAMP_PATTERN, getSchemaName());
        sqlGetUnobservedIndexChanges = MessageFormat.format(LIST_TASK_CHANGES_PATTERN, getSchemaName());
        sqlGetMissingIndexLogEntries = MessageFormat.format(MISSING_TASK_INDEX_CHANGES_PATTERN, getSchemaName());
        sqlListChangeLogConsumers = MessageFormat.format(LIST_REGISTERED_CONSUMERS_PATTERN, getSchemaName());
        sqlGetDeletedTaskEntries = MessageFormat.format(PURGED_TASKS_PATTERN, getSchemaName());
        sqlGetOperationWithLock= MessageFormat.format(GET_OPERATION_PATTERN_WITH_LOCK, getSchemaName());
        sqlCompactChangeLog= MessageFormat.format(COMPACT_CHANGE_LOG_PATTERN, getSchemaName());
        sqlUpdateConsumerColumn = MessageFormat.format(UPDATE_CONSUMER_COLUMN_PATTERN, getSchemaName());
        sqlUpdateConsumerColumnWithPartition = MessageFormat.format(UPDATE_CONSUMER_COLUMN_WITH_PARTITION_PATTERN, getSchemaName());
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
    protected String getSqlGetMissingIndexLogEntries(){
        return sqlGetMissingIndexLogEntries;
    }

    @Override
    protected String getSqlListChangeLogConsumers() {
        return sqlListChangeLogConsumers;

    }
  
    public String getPersistenceManagerName() {
        return null;
    }

    /* (non-Javadoc)
     * @see com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.impl.IndexChangePMImplGeneric#getSqlGetDeletedTaskEntries()
     */
    @Override
    protected String getSqlGetDeletedTaskEntries() {
        return sqlGetDeletedTaskEntries;
    }

    /* (non-Javadoc)
     * @see com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.impl.IndexChangePMImplGeneric#getSqlGetOperationWithLock()
     */
    @Override
    protected String getSqlGetOperationWithLock() {
        return sqlGetOperationWithLock;
    }

    /* (non-Javadoc)
     * @see com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.impl.IndexChangePMImplGeneric#getSqlCompactChangeLog()
     */
    @Override
    protected String getSqlCompactChangeLog() {
        return sqlCompactChangeLog;
    }

    /* (non-Javadoc)
     * @see com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.impl.IndexChangePMImplGeneric#getSqlUpdateConsumerColumn()
     */
    @Override
    protected String getSqlUpdateConsumerColumn() {
        return sqlUpdateConsumerColumn;
    }

    /* (non-Javadoc)
     * @see com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.impl.IndexChangePMImplGeneric#getSqlUpdateConsumerColumnWithPartition()
     */
    @Override
    protected String getSqlUpdateConsumerColumnWithPartition() {
        return sqlUpdateConsumerColumnWithPartition;
    }


 }
