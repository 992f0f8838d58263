/*
 * Builds the DB2 form of each SQL statement on the BPM_TASK_INDEX table and hands the text out
 * through overrides of the SQL getters of AbstractTaskIndexPM. The constructor formats every
 * static pattern once, using the schema name it reads back from the superclass, and keeps the
 * results in final fields for the life of the instance. Timestamp columns are written as
 * current_timestamp-current_timezone, the DB2 idiom for the current time in UTC. Most queries end
 * in WITH UR, so they read with uncommitted-read isolation.
 */
package com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl;

import com.ibm.bpm.federated.indexer.bpd.persistence.spi.TaskIndex;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.text.MessageFormat;

import javax.sql.DataSource;

public class TaskIndexPMImplDB2 extends AbstractTaskIndexPM {

    public static final String COPYRIGHT = "Copyright IBM Corporation 2012, 2014."; //$NON-NLS-1$

    /**
     * Formats the string for insert SQL statement DB2 DB.
     */
    private static final String INSERT_MAJOR_CHANGE_PATTERN = "INSERT INTO {0}.BPM_TASK_INDEX (MAJOR_EVENT_DATETIME, '{0}') VALUES (current_timestamp-current_timezone, '{1}')"; //$NON-NLS-1$

    /**
     * As in the major-change insert, MessageFormat treats the quoted '{0}' and '{1}' as literal
     * text, so the formatted SQL still holds bare {0} and {1} slots with the quotes removed, while
     * the unquoted {0} becomes the schema. With schema S the result begins INSERT INTO
     * S.BPM_TASK_INDEX (MINOR_EVENT_DATETIME, {0}).
     */
    private static final String INSERT_MINOR_CHANGE_PATTERN = "INSERT INTO {0}.BPM_TASK_INDEX (MINOR_EVENT_DATETIME, '{0}') VALUES (current_timestamp-current_timezone, '{1}')"; //$NON-NLS-1$

    /**
     * Sets both event timestamps from the same DB2 expression in one statement.
     */
    private static final String INSERT_MAJOR_AND_MINOR_CHANGE_PATTERN = "INSERT INTO {0}.BPM_TASK_INDEX (MAJOR_EVENT_DATETIME, MINOR_EVENT_DATETIME, '{0}') VALUES " //$NON-NLS-1$
                                                                    + "(current_timestamp-current_timezone, current_timestamp-current_timezone, '{1}')"; //$NON-NLS-1$

    /**
     * Writes no timestamp column; the whole column list and the whole value list are left as the
     * literal {0} and {1} slots.
     */
    private static final String INSERT_PATTERN = "INSERT INTO {0}.BPM_TASK_INDEX ('{0}') VALUES ('{1}')"; //$NON-NLS-1$

    /**
     * Formats the string for the update SQL statement on DB2 DB.
     */
    private static final String UPDATE_MAJOR_CHANGE_PATTERN = "UPDATE {0}.BPM_TASK_INDEX SET MAJOR_EVENT_DATETIME=current_timestamp-current_timezone'{0}' WHERE (({0}.BPM_TASK_INDEX.TASK_ID=?)) WITH UR"; //$NON-NLS-1$

    /**
     * The quoted '{0}' right after the timestamp expression survives as a literal {0}, which
     * leaves room for more assignments in the SET clause. The single ? binds the task id.
     */
    private static final String UPDATE_MINOR_CHANGE_PATTERN = "UPDATE {0}.BPM_TASK_INDEX SET MINOR_EVENT_DATETIME=current_timestamp-current_timezone'{0}' WHERE (({0}.BPM_TASK_INDEX.TASK_ID=?)) WITH UR"; //$NON-NLS-1$

    /**
     * Both timestamps get the same UTC expression, and the literal {0} slot follows the second
     * assignment.
     */
    private static final String UPDATE_MAJOR_AND_MINOR_CHANGE_PATTERN = "UPDATE {0}.BPM_TASK_INDEX SET MAJOR_EVENT_DATETIME=current_timestamp-current_timezone, " //$NON-NLS-1$
                                                                    + "MINOR_EVENT_DATETIME=current_timestamp-current_timezone'{0}' WHERE (({0}.BPM_TASK_INDEX.TASK_ID=?)) WITH UR"; //$NON-NLS-1$

    /**
     * The SET clause is made up entirely of the literal {0} slot, so every assignment is supplied
     * later as text.
     */
    private static final String UPDATE_PATTERN = "UPDATE {0}.BPM_TASK_INDEX SET '{0}' WHERE (({0}.BPM_TASK_INDEX.TASK_ID=?)) WITH UR"; //$NON-NLS-1$

    /**
     * Formats the string for merge SQL statement DB2 DB.
     */
    private static final String MERGE_PATTERN = "MERGE INTO {0}.BPM_TASK_INDEX TARGET USING (VALUES(CAST(? AS DECIMAL(12, 0)),CAST(? AS DECIMAL(12, 0)),current_timestamp-current_timezone,current_timestamp-current_timezone," //$NON-NLS-1$
                                                        + "CAST(? AS BLOB(2 G)))) AS " //$NON-NLS-1$
                                                        + "SOURCE(TASK_ID, INSTANCE_ID, MAJOR_EVENT_DATETIME, MINOR_EVENT_DATETIME, TASK_DATA) " //$NON-NLS-1$
                                                        + "ON SOURCE.TASK_ID = TARGET.TASK_ID " //$NON-NLS-1$
                                                        + "WHEN MATCHED THEN " //$NON-NLS-1$
                                                        + "UPDATE SET (TARGET.TASK_ID'{0}') = (SOURCE.TASK_ID'{1}') " //$NON-NLS-1$
                                                        + "WHEN NOT MATCHED THEN " //$NON-NLS-1$
                                                        + "INSERT (TASK_ID'{0}') VALUES (SOURCE.TASK_ID'{1}') WITH UR"; //$NON-NLS-1$

    /**
     * The selected column list stays a literal {0} slot, while the table qualifier becomes the
     * schema. The one ? is the task id.
     */
    private static final String INDIVIDUAL_COLUMN_LOOKUP_PATTERN = "SELECT '{0}' FROM {0}.BPM_TASK_INDEX " //$NON-NLS-1$
                                                 + "WHERE (({0}.BPM_TASK_INDEX.TASK_ID=?)) WITH UR"; //$NON-NLS-1$

    /**
     * Looks up a single row by task id and leaves out TASK_DATA. The columns come back in the
     * order TASK_ID, INSTANCE_ID, MAJOR_EVENT_DATETIME, MINOR_EVENT_DATETIME, DELETED_DATETIME.
     */
    private static final String GET_PATTERN = "SELECT {0}.BPM_TASK_INDEX.TASK_ID, {0}.BPM_TASK_INDEX.INSTANCE_ID, {0}.BPM_TASK_INDEX.MAJOR_EVENT_DATETIME, " //$NON-NLS-1$
                                                   + "{0}.BPM_TASK_INDEX.MINOR_EVENT_DATETIME, {0}.BPM_TASK_INDEX.DELETED_DATETIME " //$NON-NLS-1$
                                                   + "FROM {0}.BPM_TASK_INDEX WHERE ({0}.BPM_TASK_INDEX.TASK_ID=?) WITH UR"; //$NON-NLS-1$

    /**
     * The IN list is the literal {0} slot left after formatting, so the ids are spliced into the
     * SQL text rather than bound as parameters.
     */
    private static final String LIST_TASKS_PATTERN = "SELECT {0}.BPM_TASK_INDEX.TASK_ID, {0}.BPM_TASK_INDEX.INSTANCE_ID, {0}.BPM_TASK_INDEX.MAJOR_EVENT_DATETIME, "
                                                   + "{0}.BPM_TASK_INDEX.MINOR_EVENT_DATETIME, {0}.BPM_TASK_INDEX.DELETED_DATETIME " 
                                                   + "FROM {0}.BPM_TASK_INDEX WHERE ({0}.BPM_TASK_INDEX.TASK_ID IN ('{0}') ) WITH UR"; //$NON-NLS-1$

    /**
     * Same as GET_PATTERN, with TASK_DATA added as a sixth column.
     */
    private static final String GET_WITH_BLOBS_PATTERN = "SELECT {0}.BPM_TASK_INDEX.TASK_ID, {0}.BPM_TASK_INDEX.INSTANCE_ID, {0}.BPM_TASK_INDEX.MAJOR_EVENT_DATETIME, " //$NON-NLS-1$
                                                    + "{0}.BPM_TASK_INDEX.MINOR_EVENT_DATETIME, {0}.BPM_TASK_INDEX.DELETED_DATETIME, " //$NON-NLS-1$
                                                    + "{0}.BPM_TASK_INDEX.TASK_DATA FROM {0}.BPM_TASK_INDEX WHERE ({0}.BPM_TASK_INDEX.TASK_ID=?) WITH UR"; //$NON-NLS-1$

    /**
     * Keyset paging: the first two ? bound the major-event time (BETWEEN includes both ends), and
     * the third is the last task id already seen. Rows are ordered by TASK_ID and capped at 1000.
     * For example, pass 0 to get ids 1..1000, then pass 1000 to get the next page.
     */
    private static final String LIST_UNOBSERVED_PATTERN = "SELECT {0}.BPM_TASK_INDEX.TASK_ID, {0}.BPM_TASK_INDEX.INSTANCE_ID, {0}.BPM_TASK_INDEX.MAJOR_EVENT_DATETIME, " //$NON-NLS-1$
                                                          + "{0}.BPM_TASK_INDEX.MINOR_EVENT_DATETIME, {0}.BPM_TASK_INDEX.DELETED_DATETIME " //$NON-NLS-1$
                                                          + "FROM {0}.BPM_TASK_INDEX WHERE ((BPM_TASK_INDEX.MAJOR_EVENT_DATETIME BETWEEN ? AND ?) " //$NON-NLS-1$
                                                          + "AND (BPM_TASK_INDEX.TASK_ID>?) ) ORDER BY {0}.BPM_TASK_INDEX.TASK_ID " //$NON-NLS-1$
                                                          + "FETCH FIRST 1000 ROWS ONLY OPTIMIZE FOR 1000 ROWS WITH UR"; //$NON-NLS-1$

    /**
     * Same paging as LIST_UNOBSERVED_PATTERN, with TASK_DATA added as a sixth column.
     */
    private static final String LIST_UNOBSERVED_WITH_BLOBS_PATTERN = "SELECT {0}.BPM_TASK_INDEX.TASK_ID, {0}.BPM_TASK_INDEX.INSTANCE_ID, {0}.BPM_TASK_INDEX.MAJOR_EVENT_DATETIME, " //$NON-NLS-1$
    		                                          + "{0}.BPM_TASK_INDEX.MINOR_EVENT_DATETIME, {0}.BPM_TASK_INDEX.DELETED_DATETIME, " //$NON-NLS-1$
    		                                          + "{0}.BPM_TASK_INDEX.TASK_DATA FROM {0}.BPM_TASK_INDEX " //$NON-NLS-1$
    		                                          + "WHERE ((BPM_TASK_INDEX.MAJOR_EVENT_DATETIME BETWEEN ? AND ?) " //$NON-NLS-1$
    		                                          + "AND (BPM_TASK_INDEX.TASK_ID>?) ) ORDER BY {0}.BPM_TASK_INDEX.TASK_ID FETCH FIRST 1000 ROWS ONLY OPTIMIZE FOR 1000 ROWS WITH UR"; //$NON-NLS-1$

	/**
	 * The only ? is the deletion timestamp. Rows that already carry a DELETED_DATETIME are skipped
	 * by the IS NULL test, so each index row whose task has disappeared from LSW_TASK is stamped
	 * once, even if the statement runs repeatedly. Only {0} is substituted here.
	 */
	private static final String UPDATE_DELETED_DATE_PATTERN = "UPDATE {0}.BPM_TASK_INDEX I SET DELETED_DATETIME = ? WHERE I.DELETED_DATETIME IS NULL AND NOT EXISTS" //$NON-NLS-1$
															+ " (SELECT 1 FROM LSW_TASK T WHERE I.TASK_ID = T.TASK_ID WITH UR)"; //$NON-NLS-1$

	/**
	 * Returns every row deleted strictly after the bound time, in TASK_ID order. Unlike the
	 * unobserved queries, it has no row cap.
	 */
	private static final String LIST_PENDING_DELETION_PATTERN = "SELECT {0}.BPM_TASK_INDEX.TASK_ID, {0}.BPM_TASK_INDEX.INSTANCE_ID, {0}.BPM_TASK_INDEX.MAJOR_EVENT_DATETIME, " //$NON-NLS-1$
    															+ "{0}.BPM_TASK_INDEX.MINOR_EVENT_DATETIME, {0}.BPM_TASK_INDEX.DELETED_DATETIME " //$NON-NLS-1$
    															+ "FROM {0}.BPM_TASK_INDEX WHERE {0}.BPM_TASK_INDEX.DELETED_DATETIME > ? ORDER BY {0}.BPM_TASK_INDEX.TASK_ID WITH UR"; //$NON-NLS-1$
    	
	/**
	 * BETWEEN includes both bound times.
	 */
	private static final String LIST_PENDING_DELETION_BETWEEN_DATES_PATTERN = "SELECT {0}.BPM_TASK_INDEX.TASK_ID, {0}.BPM_TASK_INDEX.INSTANCE_ID, {0}.BPM_TASK_INDEX.MAJOR_EVENT_DATETIME, " //$NON-NLS-1$
	    														+ "{0}.BPM_TASK_INDEX.MINOR_EVENT_DATETIME, {0}.BPM_TASK_INDEX.DELETED_DATETIME " //$NON-NLS-1$
	    														+ "FROM {0}.BPM_TASK_INDEX WHERE {0}.BPM_TASK_INDEX.DELETED_DATETIME BETWEEN ? AND ? ORDER BY {0}.BPM_TASK_INDEX.TASK_ID WITH UR"; //$NON-NLS-1$
	
    /**
     * Each field below holds one pattern formatted with the schema name. Each is assigned once in
     * the constructor and returned unchanged by its matching getter.
     */
    private final String sqlUpdate;

    private final String sqlUpdateMajor;

    private final String sqlUpdateMinor;

    private final String sqlUpdateMajorAndMinor;

	private final String sqlUpdateDeleted;

    private final String sqlInsert;

    private final String sqlInsertMajor;

    private final String sqlInsertMinor;

    private final String sqlInsertMajorAndMinor;

    private final String sqlMerge;

    private final String sqlGetTaskIndexWithTaskData;

    private final String sqlGetTaskIndex;

    private final String sqlListTasks;
    
    private final String sqlListUnobservedTaskIndexesWithTaskData;

    private final String sqlListUnobservedTaskIndexes;
    
    private final String sqlListPendingDeletions;

    private final String sqlListPendingDeletionBetweenDates;

    private final String sqlIndividualColumnLookup;

    /**
     * super must run first so that getSchemaName has a value for every format call below.
     * MessageFormat.format throws IllegalArgumentException if a pattern is malformed, so a broken
     * pattern fails at construction rather than when the query runs.
     */
    public TaskIndexPMImplDB2(final DataSource connectionProvider, final String schemaName) throws MonitorPersistenceException {
        super(connectionProvider, schemaName);
        sqlUpdate = MessageFormat.format(UPDATE_PATTERN, 
                getSchemaName());
        sqlUpdateMajor = MessageFormat.format(UPDATE_MAJOR_CHANGE_PATTERN, 
                getSchemaName());
        sqlUpdateMinor = MessageFormat.format(UPDATE_MINOR_CHANGE_PATTERN, 
                getSchemaName());
        sqlUpdateMajorAndMinor = MessageFormat.format(UPDATE_MAJOR_AND_MINOR_CHANGE_PATTERN, 
                getSchemaName());
        sqlUpdateDeleted = MessageFormat.format(UPDATE_DELETED_DATE_PATTERN,
        		getSchemaName());      
        sqlInsert = MessageFormat.format(INSERT_PATTERN, 
                getSchemaName());
        sqlInsertMajor = MessageFormat.format(INSERT_MAJOR_CHANGE_PATTERN, 
                getSchemaName());
        sqlInsertMinor = MessageFormat.format(INSERT_MINOR_CHANGE_PATTERN, 
                getSchemaName());
        sqlInsertMajorAndMinor = MessageFormat.format(INSERT_MAJOR_AND_MINOR_CHANGE_PATTERN, 
                getSchemaName());
        sqlMerge = MessageFormat.format(MERGE_PATTERN, 
                getSchemaName());
        // The remaining patterns are formatted the same way, each with the schema name as the only
        // argument.
        sqlGetTaskIndexWithTaskData = MessageFormat.format(GET_WITH_BLOBS_PATTERN, getSchemaName());
        sqlGetTaskIndex = MessageFormat.format(GET_PATTERN, getSchemaName());
        sqlListTasks = MessageFormat.format(LIST_TASKS_PATTERN, getSchemaName());
        sqlListUnobservedTaskIndexesWithTaskData = MessageFormat.format(LIST_UNOBSERVED_WITH_BLOBS_PATTERN, getSchemaName());
        sqlListUnobservedTaskIndexes = MessageFormat.format(LIST_UNOBSERVED_PATTERN, getSchemaName());
        sqlListPendingDeletions = MessageFormat.format(LIST_PENDING_DELETION_PATTERN, getSchemaName());
        sqlListPendingDeletionBetweenDates = MessageFormat.format(LIST_PENDING_DELETION_BETWEEN_DATES_PATTERN, getSchemaName());
        sqlIndividualColumnLookup = MessageFormat.format(INDIVIDUAL_COLUMN_LOOKUP_PATTERN, 
                getSchemaName());
   
    }
    
    @Override
	protected String getSqlGetTaskIndexWithTaskData() {
		return sqlGetTaskIndexWithTaskData;
	}



	@Override
	protected String getSqlGetTaskIndex() {
		return sqlGetTaskIndex;
	}

	
	@Override
	protected String getSqlListUnobservedTaskIndexesWithTaskData() {
		return sqlListUnobservedTaskIndexesWithTaskData;
	}



	@Override
	protected String getSqlListUnobservedTaskIndexes() {
		return sqlListUnobservedTaskIndexes;
	}

	@Override
	protected String getSqlListPendingDeletions() {
		return sqlListPendingDeletions;
	}


	/**
	 * The returned text still holds the literal {0} column-list slot.
	 */
	@Override
	protected String getSqlIndividualColumnLookup() {
		return sqlIndividualColumnLookup;
	}

	@Override
	protected String getSqlUpdate() {
		return sqlUpdate;
	}
	

	@Override
	protected String getSqlInsert() {
		return sqlInsert;
	}

	/**
	 * Returns the DB2 MERGE statement: it updates the row whose TASK_ID matches and inserts one
	 * otherwise, with its extra columns left as literal {0} and {1} slots.
	 */
	@Override
	protected String getSqlMerge() {
		return sqlMerge;
	}

	/**
	 * Public, unlike the protected SQL getters above, so code outside this class hierarchy can
	 * read it directly.
	 */
	@Override
	public String getSqlUpdateMajor() {
		return sqlUpdateMajor;
	}

	@Override
	public String getSqlUpdateMinor() {
		return sqlUpdateMinor;
	}

	@Override
	public String getSqlUpdateMajorAndMinor() {
		return sqlUpdateMajorAndMinor;
	}

	/**
	 * Returns the statement that stamps DELETED_DATETIME on index rows with no matching LSW_TASK
	 * row.
	 */
	@Override
	public String getSqlUpdateDeleted() {
		return sqlUpdateDeleted;
	}

	@Override
	public String getSqlInsertMajor() {
		return sqlInsertMajor;
	}

	@Override
	public String getSqlInsertMinor() {
		return sqlInsertMinor;
	}

	@Override
	public String getSqlInsertMajorAndMinor() {
		return sqlInsertMajorAndMinor;
	}

	@Override
	protected String getSqlListPendingDeletionBetweenDates() {
		return sqlListPendingDeletionBetweenDates;
	}

    /**
     * The returned text still contains the literal {0} slot inside its IN clause.
     */
    @Override
	protected String getSqlListTaskIndexes() {
		return sqlListTasks;
	}
    
	@Override
	public TaskIndex createNewTaskIndex(long taskId) {
		return null;
	}

	@Override
	public void persist(TaskIndex taskIndex)
			throws MonitorPersistenceException {
	}

	@Override
	public TaskIndex getTaskIndex(long id)
			throws MonitorPersistenceException {
		return null;
	}

	public String getPersistenceManagerName() {
		return null;
	}


        
}
