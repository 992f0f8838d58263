/*
 * Supplies the full Oracle SQL set for the task index table through the getters the abstract
 * persistence manager declares. It covers lookups by task ID with or without the TASK_DATA column,
 * paged scans by major event time, pending-deletion listings, and insert, update and mark-deleted
 * statements. Each statement is formatted with the schema name once, when the instance is built,
 * and the getters simply return those strings. Patterns holding a quoted '{0}' or '{1}' come out
 * with a literal placeholder for a column list or values that must still be supplied before
 * execution.
 */
package com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.text.MessageFormat;

import javax.sql.DataSource;

public class TaskIndexPMImplOracle extends AbstractTaskIndexPM {

    public static final String COPYRIGHT = "Copyright IBM Corporation 2012, 2014."; //$NON-NLS-1$

    /**
     * current_timestamp at time zone '+00:00' converts the session time to UTC. In a MessageFormat
     * pattern each pair of quotes yields one quote, so '''' leaves the schema step as '' and the
     * text holds ''+00:00''. If the string goes through MessageFormat again to fill {0} and {1},
     * those pairs collapse into the single quotes of the literal '+00:00'.
     */
    private static final String INSERT_MAJOR_CHANGE_PATTERN =
        "INSERT INTO {0}.BPM_TASK_INDEX (MAJOR_EVENT_DATETIME, '{0}') VALUES (current_timestamp at time zone ''''+00:00'''', '{1}')"; //$NON-NLS-1$

    private static final String INSERT_MINOR_CHANGE_PATTERN =
        "INSERT INTO {0}.BPM_TASK_INDEX (MINOR_EVENT_DATETIME, '{0}') VALUES (current_timestamp at time zone ''''+00:00'''', '{1}')"; //$NON-NLS-1$

    private static final String INSERT_MAJOR_AND_MINOR_CHANGE_PATTERN =
        "INSERT INTO {0}.BPM_TASK_INDEX (MAJOR_EVENT_DATETIME, MINOR_EVENT_DATETIME, '{0}') VALUES (current_timestamp at time zone ''''+00:00'''', current_timestamp at time zone ''''+00:00'''', '{1}')"; //$NON-NLS-1$

    /**
     * Inserts with no timestamp. After schema formatting it reads INSERT INTO S.BPM_TASK_INDEX
     * ({0}) VALUES ({1}), so both the columns and the matching values come from the later fill.
     */
    private static final String INSERT_PATTERN =
        "INSERT INTO {0}.BPM_TASK_INDEX ('{0}') VALUES ('{1}')"; //$NON-NLS-1$

    /**
     * The {0} left after formatting follows the timestamp literal directly, so text filled in
     * there must start with its own comma or be empty. The task ID binds to the one ? in the WHERE
     * clause.
     */
    private static final String UPDATE_MAJOR_CHANGE_PATTERN =
        "UPDATE {0}.BPM_TASK_INDEX SET MAJOR_EVENT_DATETIME=current_timestamp at time zone ''''+00:00'''' '{0}' WHERE (({0}.BPM_TASK_INDEX.TASK_ID=?)) "; //$NON-NLS-1$

    private static final String UPDATE_MINOR_CHANGE_PATTERN =
        "UPDATE {0}.BPM_TASK_INDEX SET MINOR_EVENT_DATETIME=current_timestamp at time zone ''''+00:00'''' '{0}' WHERE (({0}.BPM_TASK_INDEX.TASK_ID=?)) "; //$NON-NLS-1$

    private static final String UPDATE_MAJOR_AND_MINOR_CHANGE_PATTERN =
        "UPDATE {0}.BPM_TASK_INDEX SET MAJOR_EVENT_DATETIME=current_timestamp at time zone ''''+00:00'''', MINOR_EVENT_DATETIME=current_timestamp at time zone ''''+00:00'''' '{0}' WHERE (({0}.BPM_TASK_INDEX.TASK_ID=?)) "; //$NON-NLS-1$

    /**
     * Unlike the timestamped updates, the whole SET clause is the later {0}, so it must hold at
     * least one assignment for the statement to be valid.
     */
    private static final String UPDATE_PATTERN =
        "UPDATE {0}.BPM_TASK_INDEX SET '{0}' WHERE (({0}.BPM_TASK_INDEX.TASK_ID=?)) "; //$NON-NLS-1$

    /**
     * The selected columns are the literal {0} kept from the schema step. The row is chosen by the
     * bound task ID.
     */
    private static final String INDIVIDUAL_COLUMN_LOOKUP_PATTERN =
        "SELECT '{0}' FROM {0}.BPM_TASK_INDEX WHERE (({0}.BPM_TASK_INDEX.TASK_ID=?))"; //$NON-NLS-1$

    private static final String GET_PATTERN =
        "SELECT {0}.BPM_TASK_INDEX.TASK_ID, {0}.BPM_TASK_INDEX.INSTANCE_ID, {0}.BPM_TASK_INDEX.MAJOR_EVENT_DATETIME, {0}.BPM_TASK_INDEX.MINOR_EVENT_DATETIME, {0}.BPM_TASK_INDEX.DELETED_DATETIME FROM {0}.BPM_TASK_INDEX WHERE ({0}.BPM_TASK_INDEX.TASK_ID=?) "; //$NON-NLS-1$

    /**
     * The IN list is the literal {0} kept from the schema step. Whatever fills it needs at least
     * one element, since IN () is not valid SQL.
     */
    private static final String LIST_TASKS_PATTERN =
        "SELECT {0}.BPM_TASK_INDEX.TASK_ID, {0}.BPM_TASK_INDEX.INSTANCE_ID, {0}.BPM_TASK_INDEX.MAJOR_EVENT_DATETIME, {0}.BPM_TASK_INDEX.MINOR_EVENT_DATETIME, {0}.BPM_TASK_INDEX.DELETED_DATETIME FROM {0}.BPM_TASK_INDEX WHERE ({0}.BPM_TASK_INDEX.TASK_ID IN ('{0}') ) "; //$NON-NLS-1$

    /**
     * Same projection as GET_PATTERN, with TASK_DATA appended as a sixth column.
     */
    private static final String GET_WITH_BLOBS_PATTERN =
        "SELECT {0}.BPM_TASK_INDEX.TASK_ID, {0}.BPM_TASK_INDEX.INSTANCE_ID, {0}.BPM_TASK_INDEX.MAJOR_EVENT_DATETIME, {0}.BPM_TASK_INDEX.MINOR_EVENT_DATETIME, {0}.BPM_TASK_INDEX.DELETED_DATETIME, {0}.BPM_TASK_INDEX.TASK_DATA FROM {0}.BPM_TASK_INDEX WHERE ({0}.BPM_TASK_INDEX.TASK_ID=?) "; //$NON-NLS-1$

    /**
     * Implements keyset paging: it selects rows whose major event time lies between the first two
     * bound values and whose TASK_ID exceeds the third, sorted by TASK_ID. Oracle numbers ROWNUM
     * before ORDER BY within one query block, so the limit sits in an outer query to keep the
     * first 1000 IDs after sorting rather than 1000 arbitrary rows. Binding the last TASK_ID of
     * one page as the third value fetches the next page.
     */
    private static final String LIST_UNOBSERVED_PATTERN =
        "SELECT * FROM (SELECT {0}.BPM_TASK_INDEX.TASK_ID, {0}.BPM_TASK_INDEX.INSTANCE_ID, {0}.BPM_TASK_INDEX.MAJOR_EVENT_DATETIME, {0}.BPM_TASK_INDEX.MINOR_EVENT_DATETIME, {0}.BPM_TASK_INDEX.DELETED_DATETIME FROM {0}.BPM_TASK_INDEX WHERE ((BPM_TASK_INDEX.MAJOR_EVENT_DATETIME BETWEEN ? AND ?) AND (BPM_TASK_INDEX.TASK_ID>?) ) ORDER BY {0}.BPM_TASK_INDEX.TASK_ID ) WHERE ROWNUM <= 1000"; //$NON-NLS-1$

    /**
     * Same paging and 1000-row cap as LIST_UNOBSERVED_PATTERN, with TASK_DATA added to each row.
     */
    private static final String LIST_UNOBSERVED_WITH_BLOBS_PATTERN =
        "SELECT * FROM (SELECT {0}.BPM_TASK_INDEX.TASK_ID, {0}.BPM_TASK_INDEX.INSTANCE_ID, {0}.BPM_TASK_INDEX.MAJOR_EVENT_DATETIME, {0}.BPM_TASK_INDEX.MINOR_EVENT_DATETIME, {0}.BPM_TASK_INDEX.DELETED_DATETIME, {0}.BPM_TASK_INDEX.TASK_DATA FROM {0}.BPM_TASK_INDEX WHERE ((BPM_TASK_INDEX.MAJOR_EVENT_DATETIME BETWEEN ? AND ?) AND (BPM_TASK_INDEX.TASK_ID>?) ) ORDER BY {0}.BPM_TASK_INDEX.TASK_ID ) WHERE ROWNUM <= 1000"; //$NON-NLS-1$

    /**
     * Fully resolved after schema formatting. It stamps the bound time on rows not yet marked
     * deleted whose task has no row left in the unprefixed LSW_TASK table.
     */
    private static final String UPDATE_DELETED_DATE_PATTERN =
        "UPDATE {0}.BPM_TASK_INDEX I SET DELETED_DATETIME = ? WHERE I.DELETED_DATETIME IS NULL AND NOT EXISTS (SELECT 1 FROM LSW_TASK T WHERE I.TASK_ID = T.TASK_ID)"; //$NON-NLS-1$

    /**
     * The strict greater-than keeps rows deleted after the bound time. Rows with a null
     * DELETED_DATETIME never match, because a comparison with NULL is never true.
     */
    private static final String LIST_PENDING_DELETION_PATTERN =
        "SELECT {0}.BPM_TASK_INDEX.TASK_ID, {0}.BPM_TASK_INDEX.INSTANCE_ID, {0}.BPM_TASK_INDEX.MAJOR_EVENT_DATETIME, {0}.BPM_TASK_INDEX.MINOR_EVENT_DATETIME, {0}.BPM_TASK_INDEX.DELETED_DATETIME FROM {0}.BPM_TASK_INDEX WHERE {0}.BPM_TASK_INDEX.DELETED_DATETIME > ? ORDER BY {0}.BPM_TASK_INDEX.TASK_ID"; //$NON-NLS-1$

    /**
     * BETWEEN includes both bounds, so a row stamped exactly at 10:00 appears in both the
     * 09:00–10:00 and 10:00–11:00 windows.
     */
    private static final String LIST_PENDING_DELETION_BETWEEN_DATES_PATTERN =
        "SELECT {0}.BPM_TASK_INDEX.TASK_ID, {0}.BPM_TASK_INDEX.INSTANCE_ID, {0}.BPM_TASK_INDEX.MAJOR_EVENT_DATETIME, {0}.BPM_TASK_INDEX.MINOR_EVENT_DATETIME, {0}.BPM_TASK_INDEX.DELETED_DATETIME FROM {0}.BPM_TASK_INDEX WHERE {0}.BPM_TASK_INDEX.DELETED_DATETIME BETWEEN ? AND ? ORDER BY {0}.BPM_TASK_INDEX.TASK_ID"; //$NON-NLS-1$

    /**
     * Field initializers run after the super constructor returns, so every statement below is
     * formatted with getSchemaName() once the parent is built and then stays fixed.
     */
    private final String sqlUpdate =
        MessageFormat.format(UPDATE_PATTERN, getSchemaName());

    private final String sqlUpdateMajor =
        MessageFormat.format(UPDATE_MAJOR_CHANGE_PATTERN, getSchemaName());

    private final String sqlUpdateMinor =
        MessageFormat.format(UPDATE_MINOR_CHANGE_PATTERN, getSchemaName());

    private final String sqlUpdateMajorAndMinor =
        MessageFormat.format(UPDATE_MAJOR_AND_MINOR_CHANGE_PATTERN, getSchemaName());

    private final String sqlUpdateDeleted =
        MessageFormat.format(UPDATE_DELETED_DATE_PATTERN, getSchemaName());

    private final String sqlInsert =
        MessageFormat.format(INSERT_PATTERN, getSchemaName());

    private final String sqlInsertMajor =
        MessageFormat.format(INSERT_MAJOR_CHANGE_PATTERN, getSchemaName());

    private final String sqlInsertMinor =
        MessageFormat.format(INSERT_MINOR_CHANGE_PATTERN, getSchemaName());

    private final String sqlInsertMajorAndMinor =
        MessageFormat.format(INSERT_MAJOR_AND_MINOR_CHANGE_PATTERN, getSchemaName());

    private final String sqlGetTaskIndexWithTaskData =
        MessageFormat.format(GET_WITH_BLOBS_PATTERN, getSchemaName());

    private final String sqlGetTaskIndex =
        MessageFormat.format(GET_PATTERN, getSchemaName());

    private final String sqlListUnobservedTaskIndexesWithTaskData =
        MessageFormat.format(LIST_UNOBSERVED_WITH_BLOBS_PATTERN, getSchemaName());

    private final String sqlListUnobservedTaskIndexes =
        MessageFormat.format(LIST_UNOBSERVED_PATTERN, getSchemaName());

    private final String sqlListTasks =
        MessageFormat.format(LIST_TASKS_PATTERN, getSchemaName());
    
    private final String sqlListPendingDeletions =
        MessageFormat.format(LIST_PENDING_DELETION_PATTERN, getSchemaName());

    private final String sqlListPendingDeletionBetweenDates =
        MessageFormat.format(LIST_PENDING_DELETION_BETWEEN_DATES_PATTERN, getSchemaName());

    private final String sqlIndividualColumnLookup =
        MessageFormat.format(INDIVIDUAL_COLUMN_LOOKUP_PATTERN, getSchemaName());

    /**
     * Constructor
     * 
     * @param dataSource
     *            Database connection
     * @param schemaName
     *            Name of the database schema
     * @throws MonitorPersistenceException
     */
    public TaskIndexPMImplOracle(DataSource dataSource, String schemaName) throws MonitorPersistenceException {
        super(dataSource, schemaName);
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
    protected String getSqlIndividualColumnLookup() {
        return sqlIndividualColumnLookup;
    }

    @Override
    public String getSqlUpdate() {
        return sqlUpdate;
    }

    @Override
    public String getSqlInsert() {
        return sqlInsert;
    }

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
    protected String getSqlListPendingDeletions() {
        return sqlListPendingDeletions;
    }

    @Override
    protected  String getSqlListPendingDeletionBetweenDates() {
        return sqlListPendingDeletionBetweenDates;
    }

    /**
     * Hands back the IN-list query, whose {0} still has to be filled with at least one task ID
     * before it can run.
     */
    @Override
    protected String getSqlListTaskIndexes() {
        return sqlListTasks;
    }

	public String getPersistenceManagerName() {
		return null;
	}

}
