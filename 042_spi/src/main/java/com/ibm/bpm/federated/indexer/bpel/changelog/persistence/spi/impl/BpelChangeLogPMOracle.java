package com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.impl;

import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.BpelChangeLogOjbectType;
import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.BpelChangeLogPersistenceException;
import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.BpelTaskAssignmentType;
import com.ibm.bpm.federated.indexer.changelog.persistence.spi.ChangeLogStatus;
import com.ibm.bpm.federated.indexer.changelog.persistence.spi.NlsHelper;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;
import com.ibm.ws.ffdc.FFDCFilter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.DataSource;

/**
 * Oracle flavour of the BPEL change log persistence manager. Each SQL string is built from a
 * pattern with MessageFormat and cached in a final field, and the getters hand those cached
 * strings to the shared logic in BpelChangeLogPMGeneric. Patterns use MessageFormat quoting: a
 * doubled quote yields one literal quote, and a quoted '{0}' or '{1}' survives the first format as
 * a plain {0} or {1}. That leftover placeholder is filled by a second format at run time.
 */
public class BpelChangeLogPMOracle extends BpelChangeLogPMGeneric {
    public static final String COPYRIGHT = "Copyright IBM Corporation 2014.";    

    /**
     * The source class name used for logging.
     */
    private final static String sourceClass = BpelChangeLogPMOracle.class.getName();

    /**
     * The logger used for logging.
     */
    private final static Logger logger = Logger.getLogger(sourceClass);

    /**
     * The log level used for tracing.
     */
    private final static Level logLevel = Level.FINER;

    /**
     * The SQL to get the current datetime in UTC.
     */
    private final String sqlGetCurrentDateTime = MessageFormat.format(
            "select current_timestamp at time zone ''+00:00'' from dual", // NON-NLS
            getSchemaName());
	/**
	 * The SQL to list the process change events.
	 */
    private final String sqlGetUnobservedBpelChangeLog = MessageFormat.format( 
            "SELECT BPELCL.OBJECT_TYPE, BPELCL.OBJECT_ID, MAX(BPELCL.EVENT_KIND) EVENT_KIND FROM {0}.PFS_BPEL_CHANGE_LOG BPELCL WHERE (BPELCL.'{0}' = ? AND BPELCL.PARTITION BETWEEN ? AND ? ) GROUP BY BPELCL.OBJECT_TYPE, BPELCL.OBJECT_ID", //$NON-NLS-1
            getSchemaName());

    /**
     * The SQL to count the changes.
     */
    private final String sqlCountUnobservedBpelChangeLog;
	
	/**
	 * The SQL to get the missing bpel change log entries.
	 */
	private final String sqlGetMissingTaskBpelChangeLogEntries;
	/**
	 * The SQL to get the missing bpel change log entries.
	 */
	private final String sqlGetMissingProcessInstanceBpelChangeLogEntries;

	/**
	 * The SQL to list the registered change log consumers.
	 */
    private final String sqlListChangeLogConsumers = MessageFormat.format(
                    "SELECT BPELCLC.COLUMN_NAME, BPELCLC.CONSUMER_ID FROM {0}.PFS_BPEL_CHANGE_LOG_CONSUMER BPELCLC WHERE (BPELCLC.CONSUMER_ID IS NOT NULL ) ORDER BY BPELCLC.CONSUMER_ID", //$NON-NLS-1
                    getSchemaName());

    /**
     * The SQL to delete the change log entries of purged tasks.
     */
	private final String sqlGetDeletedTaskEntries;
    
    /**
     * The SQL to get an Operation Atomically.
     */
    private final String sqlGetOperation;

    /**
     * The SQL to get an Operation Atomically.
     */
    private final String sqlGetOperationWithLock;

   /**
     * The SQL to reset a consumer column.
     */
    private final String sqlUpdateConsumerColumn;
    
   /**
    * The SQL to update a consumer column within a partition range.
    */
   private final String sqlUpdateConsumerColumnWithPartition;
   
   /**
    * The SQL to get the missing bpel change log template entries.
    */
   private final String sqlGetMissingTaskTemplateBpelChangeLogEntries;
   
   /**
    * The SQL to get the missing bpel change log template entries.
    */
   private final String sqlGetMissingProcessTemplateBpelChangeLogEntries;
   
    /**
     * The SQL to get the current datetime.
     */
    private static final String GET_CURRENT_TIMESTAMP_PATTERN = "select current_timestamp at time zone ''+00:00'' from dual"; // NON-NLS

    /**
     * The pattern to list the process change events.
     */
    private static final String LIST_TASK_CHANGES_PATTERN = "SELECT BPELCL.OBJECT_TYPE, BPELCL.OBJECT_ID, MAX(BPELCL.EVENT_KIND) EVENT_KIND FROM {0}.PFS_BPEL_CHANGE_LOG BPELCL WHERE (BPELCL.'{0}' = ? AND BPELCL.PARTITION BETWEEN ? AND ? ) GROUP BY BPELCL.OBJECT_TYPE, BPELCL.OBJECT_ID"; //$NON-NLS-1

    /**
     * The pattern to count the changes.
     */
    private static final String COUNT_TASK_CHANGES_PATTERN = "SELECT COUNT(distinct OBJECT_ID) FROM {0}.PFS_BPEL_CHANGE_LOG BPELCL WHERE BPELCL.'{0}' = ? AND BPELCL.PARTITION BETWEEN ? AND ?";

    /**
     * The pattern to list the registered process change log consumers.
     */
    private static final String LIST_REGISTERED_CONSUMERS_PATTERN =
                    "SELECT BPELCLC.COLUMN_NAME, BPELCLC.CONSUMER_ID FROM {0}.PFS_BPEL_CHANGE_LOG_CONSUMER BPELCLC WHERE (BPELCLC.CONSUMER_ID IS NOT NULL ) ORDER BY BPELCLC.CONSUMER_ID";

    /**
     * After the schema is filled in, the quoted '{0}' in the ROWNUM clause becomes a bare {0}. A
     * second MessageFormat call must fill it with the row limit, or Oracle receives the literal
     * text {0}. Only tasks whose assignment type differs from the parallel type are listed.
     */
    private static final String MISSING_TASK_INDEX_CHANGES_PATTERN =
    		"SELECT TKIV.TKIID, TKIV.STATE, TKIV.KIND FROM {0}.TASK TKIV WHERE NOT EXISTS (SELECT 1 FROM " 
    				+ "{0}.PFS_BPEL_CHANGE_LOG BPELCL WHERE (BPELCL.OBJECT_ID = TKIV." 
    				+ "TKIID AND BPELCL.OBJECT_TYPE = " + "'" + BpelChangeLogOjbectType.BPEL_OBJECT_TKIID.getValue() + "'"  + "))" +
    				" AND " + "TKIV" + "." + "ASSIGNMENT_TYPE" + "<>"  +  BpelTaskAssignmentType.ASSIGNMENT_TYPE_PARALLEL.getValue() +
    				" AND ROWNUM <= '{0}'";
    /**
     * Lists process instances that have no change log row of the process instance object type. The
     * row limit is left as {0} for a second format, as in the task pattern.
     */
    private static final String MISSING_PROCESS_INSTANCE_INDEX_CHANGES_PATTERN =
    		"SELECT PIIV.PIID, PIIV.STATE FROM {0}.PROCESS_INSTANCE PIIV WHERE NOT EXISTS (SELECT 1 FROM " 
    				+ "{0}.PFS_BPEL_CHANGE_LOG BPELCL WHERE (BPELCL.OBJECT_ID = PIIV." 
    				+ "PIID AND BPELCL.OBJECT_TYPE = " + "'" + BpelChangeLogOjbectType.BPEL_OBJECT_PIID.getValue() + "'" + "))" +
    				" AND ROWNUM <= '{0}'";
    /**
     * Lists task templates that have no change log row of the task template object type. The
     * trailing ROWNUM placeholder is filled by a later format.
     */
    private static final String MISSING_TASK_TEMPLATE_INDEX_CHANGES_PATTERN =
    		"SELECT TKTV.TKTID, TKTV.STATE, TKTV.KIND FROM {0}.TASK_TEMPL TKTV WHERE NOT EXISTS (SELECT 1 FROM " 
    				+ "{0}.PFS_BPEL_CHANGE_LOG BPELCL WHERE (BPELCL.OBJECT_ID = TKTV." 
    				+ "TKTID AND BPELCL.OBJECT_TYPE = " + "'" + BpelChangeLogOjbectType.BPEL_OBJECT_TKTID.getValue() + "'" + "))" +
    				" AND ROWNUM <= '{0}'";
    /**
     * Lists process templates that have no change log row of the process template object type. The
     * trailing ROWNUM placeholder is filled by a later format.
     */
    private static final String MISSING_PROCESS_TEMPLATE_INDEX_CHANGES_PATTERN =
    		"SELECT PTTV.PTID, PTTV.STATE FROM {0}.PROCESS_TEMPLATE PTTV WHERE NOT EXISTS (SELECT 1 FROM " 
    				+ "{0}.PFS_BPEL_CHANGE_LOG BPELCL WHERE (BPELCL.OBJECT_ID = PTTV." 
    				+ "PTID AND BPELCL.OBJECT_TYPE = " + "'" + BpelChangeLogOjbectType.BPEL_OBJECT_PTID.getValue() + "'" + "))" +
    				" AND ROWNUM <= '{0}'";
    
	/**
	 * After the first format, {0} is the consumer column name and {1} the list of object ids, both
	 * filled by a later format. The inner select takes only rows with event kind 30 whose consumer
	 * column holds the CONSUMED key. The outer delete then removes every row for those object ids,
	 * whatever their event kind or status.
	 */
	private static final String PURGED_TASKS_PATTERN = new StringBuilder()
	.append("DELETE FROM {0}.PFS_BPEL_CHANGE_LOG WHERE OBJECT_ID IN ( SELECT DISTINCT BPELCL.OBJECT_ID ")
	.append("FROM {0}.PFS_BPEL_CHANGE_LOG BPELCL WHERE BPELCL.EVENT_KIND=30 AND BPELCL.'{0}'=")
	.append(ChangeLogStatus.CONSUMED.getShortPersistenceKey())
	.append(" AND ")
	.append("BPELCL")
	.append(".")
	.append("OBJECT_ID")
	.append(" IN ('{1}')")
	.append(")")
	.toString();
	
    /**
     * The pattern to insert a task change event.
     */
    private static final String INSERT_PATTERN = "INSERT INTO {0}.PFS_BPEL_CHANGE_LOG (ID, '{0}') VALUES ({0}.PFS_CHANGE_LOG_SEQ.NEXTVAL, '{1}')";

    /**
     * The SQL pattern for getting an Operation.
     */
    private static final String GET_OPERATION_PATTERN = "SELECT BPELCLUTIL.OPERATION, BPELCLUTIL.START_TIME, BPELCLUTIL.COMPLETION_TIME  FROM  {0}.PFS_BPEL_CHANGE_LOG_UTIL BPELCLUTIL WHERE (BPELCLUTIL.OPERATION=?) ";

    /**
     * The SQL pattern for getting an Operation while locking it.
     */
    private static final String GET_OPERATION_PATTERN_WITH_LOCK = "SELECT BPELCLUTIL.OPERATION, BPELCLUTIL.START_TIME, BPELCLUTIL.COMPLETION_TIME FROM {0}.PFS_BPEL_CHANGE_LOG_UTIL BPELCLUTIL FOR UPDATE NOWAIT";

    /**
     * The SQL pattern for updating a consumer column.
     */
    private static final String UPDATE_CONSUMER_COLUMN_PATTERN = "UPDATE {0}.PFS_BPEL_CHANGE_LOG SET '{0}'= 0 WHERE '{0}' <> 0  AND rownum <='{1}'";

    /**
     * The SQL pattern for updating a consumer column within a partition range.
     */
    private static final String UPDATE_CONSUMER_COLUMN_WITH_PARTITION_PATTERN = "UPDATE {0}.PFS_BPEL_CHANGE_LOG SET '{0}'= ? WHERE '{0}'=? AND ({0}.PFS_BPEL_CHANGE_LOG.PARTITION BETWEEN ? AND ?)";

    /**
     * Oracle BPEL Change Log Persistence Manager constructor.
     * 
     * @param ds
     *            The data source.
     * @param schemaName
     *            The schema name.
     * @throws MonitorPersistenceException 
     */
    public BpelChangeLogPMOracle(DataSource ds, String schemaName) throws MonitorPersistenceException {
        // The schema name must be set by the superclass before getSchemaName() is called in the
        // formats below.
        super(ds, schemaName);

        // Initialize the SQL operations.
	/*
	 * The SQL to get missing task change entries.
	 */	
		sqlGetMissingTaskBpelChangeLogEntries = MessageFormat.format(MISSING_TASK_INDEX_CHANGES_PATTERN,
				getSchemaName());
		// Process instance variant of the missing entries query, with the same two-stage ROWNUM
		// formatting.
		sqlGetMissingProcessInstanceBpelChangeLogEntries = MessageFormat.format(MISSING_PROCESS_INSTANCE_INDEX_CHANGES_PATTERN,
				getSchemaName());
        
/*
	 * The SQL to delete the change log entries of purged tasks.
	 */
        this.sqlGetDeletedTaskEntries = MessageFormat.format(
                        PURGED_TASKS_PATTERN, getSchemaName());
        
        // The SQL to get an Operation Atomically.
        this.sqlGetOperation = MessageFormat.format(
                        GET_OPERATION_PATTERN, getSchemaName());

        // The SQL to get an Operation Atomically.
        this.sqlGetOperationWithLock = MessageFormat.format(
                        GET_OPERATION_PATTERN_WITH_LOCK, getSchemaName());

        // The SQL to reset a consumer column.
        this.sqlUpdateConsumerColumn = MessageFormat.format(
                        UPDATE_CONSUMER_COLUMN_PATTERN, getSchemaName());
        
        // The SQL to update a consumer column within a partition range.
        this.sqlUpdateConsumerColumnWithPartition = MessageFormat.format(
                        UPDATE_CONSUMER_COLUMN_WITH_PARTITION_PATTERN, getSchemaName());
                        
		/*
		 * The SQL to get missing task template change entries.
		 */	
			sqlGetMissingTaskTemplateBpelChangeLogEntries = MessageFormat.format(MISSING_TASK_TEMPLATE_INDEX_CHANGES_PATTERN,
					getSchemaName());
			// Template queries are formatted like the instance queries, so their row limit still
			// needs a second format.
			sqlGetMissingProcessTemplateBpelChangeLogEntries = MessageFormat.format(MISSING_PROCESS_TEMPLATE_INDEX_CHANGES_PATTERN,
					getSchemaName());
        // The quoted '{0}' column placeholder survives here, so callers must format again with the
        // consumer column before running the count.
        this.sqlCountUnobservedBpelChangeLog = MessageFormat.format(
                        COUNT_TASK_CHANGES_PATTERN, getSchemaName());	}

    /**
     * {@inheritDoc} - Overrides implementation in {@link BpelChangeLogPMGeneric}
     */
    @Override
    public long markUnobservedBpelChangeLogAsWorking(
                    String consumerColumn, short partitionStart, short partitionEnd) 
    				throws BpelChangeLogPersistenceException {
                    
        // The trace entry records the consumer column and the partition range. Both partition
        // bounds are inclusive, because the statement uses BETWEEN.
        if (logger.isLoggable(logLevel))
            logger.entering(sourceClass, "markUnobservedIndexChangesAsWorking()",
                    NlsHelper.getNoneLocalizedMessage("CWMFS3100I", new Object[] { consumerColumn,
                                    partitionStart, partitionEnd }));

        // Get and format the SQL string.
        String sql = MessageFormat.format(getSqlGetConsumerUpdate(), consumerColumn);
        if (logger.isLoggable(logLevel))
            logger.logp(logLevel, sourceClass, "markUnobservedIndexChangesAsWorking()", "sql=" + sql);

        // The result set stays null, since an update returns only a row count; cleanup must still
        // accept it.
        Connection connection = null;
		PreparedStatement statement = null;
        ResultSet resultSet = null;
        try {
            // Get a connection and initialize the statement.
            connection = this.getDataSource().getConnection();
            // The second format above has already put the consumer column name into the SQL text.
            // A column name cannot be bound as a parameter, so only values go through the
            // placeholders.
            statement = connection.prepareStatement(sql);
             
             // Set the first parameter, the new column value, to WORKING.
			statement.setShort(1, ChangeLogStatus.WORKING.getShortPersistenceKey());
            
            // Set the second parameter, the old column value, to UNOBSERVED.
            statement.setShort(2, ChangeLogStatus.UNOBSERVED.getShortPersistenceKey());
            
            // Set the third and fourth parameters: partitionStart and partitionEnd.
            statement.setShort(3, partitionStart);
            // Parameters follow the statement's placeholder order: new status, old status,
            // partition start, partition end. Swapping the first two would move rows back from
            // WORKING to UNOBSERVED.
            statement.setShort(4, partitionEnd);

            // Run the query.
            int result = statement.executeUpdate();
            // The result is the number of rows switched to WORKING. Zero means nothing in the
            // range was UNOBSERVED.
            if (logger.isLoggable(logLevel))
                logger.exiting(sourceClass, "markUnobservedIndexChangesAsWorking()", result);

            // Return the result.
			return (long) result;

        } catch (SQLException e) {
            // The SQL text is passed to FFDC so the failing statement can be seen in the
            // diagnostic data.
            FFDCFilter.processException(e, this.getClass().getName(), "0290", this, new Object[] { sql });
            // The SQLException is wrapped together with the SQL, so callers see only the
            // persistence exception type.
            throw new BpelChangeLogPersistenceException(e, sql);
        } finally {
            // The connection and statement are released on both the success and the failure path.
            cleanupJDBCResources(connection, statement, resultSet);
        }
    }

 	/**
     * This method returns the name of the persistence manager. The return may be null which
     * implicitly selects the default encoding and implementations.
     * 
     * @return The PersistenceManagerName, or null for default.
     * 
     */
    public String getPersistenceManagerName() {
        // Null selects the default encoding and implementations.
        return null;
    }

    /**
     * This method returns the SQL string to get the current datetime
     * 
     * @return The SQL to get the current datetime.
     */
    @Override
    public String getSqlGetCurrentDateTime() {
        // The timestamp is converted to UTC with AT TIME ZONE '+00:00', so results do not depend
        // on the database session time zone.
        return this.sqlGetCurrentDateTime;
    }

    /**
     * This method returns the list process change events SQL string without the predicates.
     * 
     * @return The SQL to list all the process change events.
     */
    @Override
    public String getSqlListUnobservedBpelChangeLog() {
        // The consumer column is still the bare {0} placeholder here. Callers format it in before
        // preparing the statement, and then bind the column value and the two inclusive partition
        // bounds.
        return this.sqlGetUnobservedBpelChangeLog;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String getSqlGetMissingTaskBpelChangeLogEntries() {
    	return this.sqlGetMissingTaskBpelChangeLogEntries;
    } 
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String getSqlGetMissingProcessInstanceBpelChangeLogEntries() {
    	return this.sqlGetMissingProcessInstanceBpelChangeLogEntries;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String getSqlGetMissingTaskTemplateBpelChangeLogEntries() {
    	return this.sqlGetMissingTaskTemplateBpelChangeLogEntries;
    } 
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String getSqlGetMissingProcessTemplateBpelChangeLogEntries() {
    	return this.sqlGetMissingProcessTemplateBpelChangeLogEntries;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String getSqlGetDeletedTaskEntries(){
    	// {0} (consumer column) and {1} (object id list) must both be formatted in before use.
    	return this.sqlGetDeletedTaskEntries;
    }

    /**
     * This method returns the list registered change log consumer SQL string without the
     * predicates.
     * 
     * @return The SQL to list all the change log consumers.
     */
    @Override
    public String getSqlListChangeLogConsumers() {
        return this.sqlListChangeLogConsumers;
    }

    /**
     * This method returns the SQL string statement without any predicates for getting an
     * Operations.
     * 
     * @return The SQL to get an Operation.
     */
    @Override
    public String getSqlGetOperation() {
        return this.sqlGetOperation;
    }

    /**
     * This method returns the SQL string statement to get an operation and at the same time lock it
     * so no other transactions can get this operation concurrently.
     * 
     * @return The SQL to get an Operation.
     */
    @Override
    public String getSqlGetOperationWithLock() {
        // FOR UPDATE NOWAIT makes a second locker fail at once with an Oracle error instead of
        // blocking. The statement locks every row of the utility table and has no OPERATION
        // filter.
        return this.sqlGetOperationWithLock;
    }

    /**
     * This method returns the SQL string statement without any parameters for updating a consumer
     * column.
     * 
     * @return The SQL to update a consumer column.
     */
    @Override
    public String getSqlUpdateConsumerColumn() {
        // {0} is the consumer column and {1} the row limit. Each run resets at most that many
        // non-zero rows to 0, so callers repeat it until no rows are updated.
        return this.sqlUpdateConsumerColumn;
    }

    /**
     * This method returns the SQL string statement without any parameters for updating a consumer
     * column within a partition range.
     * 
     * @return The SQL to update a consumer column.
     */
    @Override
    public String getSqlUpdateConsumerColumnWithPartition() {
        // Parameters are the new value, the old value, and the inclusive partition start and end.
        // The consumer column is formatted in first.
        return this.sqlUpdateConsumerColumnWithPartition;
    }
    
    /**
     * {@inheritDoc} - Overrides implementation in {@link BpelChangeLogPMGeneric}
     */
	@Override
	public String getSqlCountUnobservedBpelChangeLog() {
                // The count is of distinct object ids, not rows, so several events for one object
                // count once.
                return this.sqlCountUnobservedBpelChangeLog;
            }
}
