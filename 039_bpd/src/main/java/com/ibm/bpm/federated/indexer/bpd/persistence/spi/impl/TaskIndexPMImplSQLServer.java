/*
 * Supplies SQL Server SQL text for the BPM_TASK_INDEX table to AbstractTaskIndexPM through the
 * overridden getters below. When an instance is built, each pattern constant is run once through
 * MessageFormat with the schema name. Each result is cached in a final field that exactly one
 * getter returns. MessageFormat consumes the single quotes, so a quoted '{0}' or '{1}' comes out
 * as a literal {0} or {1}. Several strings therefore still carry slots for column lists, values or
 * id lists that must be filled before execution. Every SELECT uses the NOLOCK hint, and the
 * updates keyed on TASK_ID use READPAST.
 */
package com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.text.MessageFormat;

import javax.sql.DataSource;

/**
 * Implementation of {@link AbstractTaskIndexPM} suited for SQLServer database.
 */
public class TaskIndexPMImplSQLServer extends AbstractTaskIndexPM {

    public static final String COPYRIGHT = "Copyright IBM Corporation 2012, 2014."; //$NON-NLS-1$

    //Patterns inserting only major events or only minor events
    private final static String INSERT_MAJOR_CHANGE_PATTERN = "INSERT INTO {0}.BPM_TASK_INDEX (MAJOR_EVENT_DATETIME, '{0}') VALUES (GETUTCDATE(), '{1}')";
    /**
     * With schema name S this formats to INSERT INTO S.BPM_TASK_INDEX (MINOR_EVENT_DATETIME, {0})
     * VALUES (GETUTCDATE(), {1}). The {0} slot takes further column names and {1} their values,
     * and the timestamp comes from the database server clock in UTC rather than from a bound
     * parameter.
     */
    private final static String INSERT_MINOR_CHANGE_PATTERN = "INSERT INTO {0}.BPM_TASK_INDEX (MINOR_EVENT_DATETIME, '{0}') VALUES (GETUTCDATE(), '{1}')";
    //Basic pattern for combined insert of major and minor event.
    private final static String INSERT_MAJOR_AND_MINOR_CHANGE_PATTERN = "INSERT INTO {0}.BPM_TASK_INDEX (MAJOR_EVENT_DATETIME, MINOR_EVENT_DATETIME, '{0}') VALUES (GETUTCDATE(), GETUTCDATE(), '{1}')";
    //Pattern for doing a generic/scanning or non-observer specific insert.
    private final static String INSERT_PATTERN = "INSERT INTO {0}.BPM_TASK_INDEX ('{0}') VALUES ('{1}')";

    /**
     * GETUTCDATE()'{0}' formats to GETUTCDATE(){0}, so anything placed in that slot must be empty
     * or begin with a comma. READPAST makes SQL Server skip rows locked by other transactions, so
     * the statement can update zero rows while the task row is locked. The only JDBC parameter is
     * the TASK_ID.
     */
    private final static String UPDATE_MAJOR_CHANGE_PATTERN = "UPDATE {0}.BPM_TASK_INDEX WITH(READPAST) SET MAJOR_EVENT_DATETIME=GETUTCDATE()'{0}' WHERE (({0}.BPM_TASK_INDEX.TASK_ID=?)) ";
    private final static String UPDATE_MINOR_CHANGE_PATTERN = "UPDATE {0}.BPM_TASK_INDEX WITH(READPAST) SET MINOR_EVENT_DATETIME=GETUTCDATE()'{0}' WHERE (({0}.BPM_TASK_INDEX.TASK_ID=?)) ";

    private final static String UPDATE_MAJOR_AND_MINOR_CHANGE_PATTERN = "UPDATE {0}.BPM_TASK_INDEX WITH(READPAST) SET MAJOR_EVENT_DATETIME=GETUTCDATE(), MINOR_EVENT_DATETIME=GETUTCDATE()'{0}' WHERE (({0}.BPM_TASK_INDEX.TASK_ID=?)) ";

    /**
     * Unlike the other updates this sets no timestamp; the {0} slot left after formatting is the
     * whole SET list, so it must hold at least one assignment for the statement to be valid.
     */
    private final static String UPDATE_PATTERN = "UPDATE {0}.BPM_TASK_INDEX WITH(READPAST) SET '{0}' WHERE (({0}.BPM_TASK_INDEX.TASK_ID=?)) ";

    /**
     * Formats to SELECT {0} FROM S.BPM_TASK_INDEX ..., leaving the selected column list open while
     * the schema is already fixed. NOLOCK reads without shared locks, so uncommitted changes by
     * other transactions can be returned.
     */
    private final static String INDIVIDUAL_COLUMN_LOOKUP_PATTERN = "SELECT '{0}' FROM {0}.BPM_TASK_INDEX WITH(NOLOCK) WHERE (({0}.BPM_TASK_INDEX.TASK_ID=?))";

    /**
     * Columns come back as TASK_ID, INSTANCE_ID, MAJOR_EVENT_DATETIME, MINOR_EVENT_DATETIME,
     * DELETED_DATETIME, the same first five positions used by every other select pattern here
     * except the column lookup; the blob variants only add TASK_DATA as a sixth column.
     */
    private final static String GET_PATTERN = "SELECT {0}.BPM_TASK_INDEX.TASK_ID, {0}.BPM_TASK_INDEX.INSTANCE_ID, {0}.BPM_TASK_INDEX.MAJOR_EVENT_DATETIME"
            + ", {0}.BPM_TASK_INDEX.MINOR_EVENT_DATETIME, {0}.BPM_TASK_INDEX.DELETED_DATETIME"
            + " FROM {0}.BPM_TASK_INDEX WITH(NOLOCK) WHERE ({0}.BPM_TASK_INDEX.TASK_ID=?) ";
    /**
     * IN ('{0}') formats to IN ({0}), a slot for a comma separated id list written into the SQL
     * text rather than a bound parameter, so one statement can match any number of ids.
     */
    private final static String LIST_TASKS_PATTERN = "SELECT {0}.BPM_TASK_INDEX.TASK_ID, {0}.BPM_TASK_INDEX.INSTANCE_ID, {0}.BPM_TASK_INDEX.MAJOR_EVENT_DATETIME"
            + ", {0}.BPM_TASK_INDEX.MINOR_EVENT_DATETIME, {0}.BPM_TASK_INDEX.DELETED_DATETIME"
            + " FROM {0}.BPM_TASK_INDEX WITH(NOLOCK) WHERE ({0}.BPM_TASK_INDEX.TASK_ID IN ('{0}') ) ";

    private final static String GET_WITH_BLOBS_PATTERN = "SELECT {0}.BPM_TASK_INDEX.TASK_ID, {0}.BPM_TASK_INDEX.INSTANCE_ID, {0}.BPM_TASK_INDEX.MAJOR_EVENT_DATETIME"
            + ", {0}.BPM_TASK_INDEX.MINOR_EVENT_DATETIME, {0}.BPM_TASK_INDEX.DELETED_DATETIME, {0}.BPM_TASK_INDEX.TASK_DATA"
            + " FROM {0}.BPM_TASK_INDEX WITH(NOLOCK) WHERE ({0}.BPM_TASK_INDEX.TASK_ID=?) ";

    //Paging queries: at most 1000 rows per page, ordered by task id
    private final static String LIST_UNOBSERVED_PATTERN = "SELECT TOP 1000 {0}.BPM_TASK_INDEX.TASK_ID, {0}.BPM_TASK_INDEX.INSTANCE_ID, {0}.BPM_TASK_INDEX.MAJOR_EVENT_DATETIME"
            + ", {0}.BPM_TASK_INDEX.MINOR_EVENT_DATETIME, {0}.BPM_TASK_INDEX.DELETED_DATETIME"
            + " FROM {0}.BPM_TASK_INDEX WITH(NOLOCK) WHERE ((BPM_TASK_INDEX.MAJOR_EVENT_DATETIME BETWEEN ? AND ?) AND (BPM_TASK_INDEX.TASK_ID>?) ) ORDER BY {0}.BPM_TASK_INDEX.TASK_ID ";
    /**
     * Keyset paging with three parameters: range start and range end for MAJOR_EVENT_DATETIME,
     * both inclusive under BETWEEN, then a TASK_ID that excludes that id and all lower ones.
     * Passing the highest id of one page, for example a page ending at id 5000, returns the next
     * rows from id 5001 up. A page of fewer than 1000 rows means nothing further matched when it
     * ran.
     */
    private final static String LIST_UNOBSERVED_WITH_BLOBS_PATTERN = "SELECT TOP 1000 {0}.BPM_TASK_INDEX.TASK_ID, {0}.BPM_TASK_INDEX.INSTANCE_ID, {0}.BPM_TASK_INDEX.MAJOR_EVENT_DATETIME"
            + ", {0}.BPM_TASK_INDEX.MINOR_EVENT_DATETIME, {0}.BPM_TASK_INDEX.DELETED_DATETIME, {0}.BPM_TASK_INDEX.TASK_DATA"
            + " FROM {0}.BPM_TASK_INDEX WITH(NOLOCK) WHERE ((BPM_TASK_INDEX.MAJOR_EVENT_DATETIME BETWEEN ? AND ?) AND (BPM_TASK_INDEX.TASK_ID>?) ) ORDER BY {0}.BPM_TASK_INDEX.TASK_ID ";

    /**
     * Stamps DELETED_DATETIME with the bound parameter on every unstamped index row whose TASK_ID
     * has no row left in LSW_TASK. The IS NULL test keeps stamps already written, so running it
     * again only touches rows orphaned since then.
     */
    private final static String UPDATE_DELETED_DATE_PATTERN = "UPDATE {0}.BPM_TASK_INDEX SET DELETED_DATETIME = ? WHERE DELETED_DATETIME IS NULL "
            + "AND NOT EXISTS (SELECT 1 FROM LSW_TASK T  WITH (NOLOCK) WHERE {0}.BPM_TASK_INDEX.TASK_ID = T.TASK_ID)";

    /**
     * Returns rows stamped strictly after the given time, ordered by TASK_ID, with no TOP limit,
     * so the result size grows with the number of stamped rows.
     */
    private final static String LIST_PENDING_DELETION_PATTERN = "SELECT {0}.BPM_TASK_INDEX.TASK_ID, {0}.BPM_TASK_INDEX.INSTANCE_ID, {0}.BPM_TASK_INDEX.MAJOR_EVENT_DATETIME, {0}.BPM_TASK_INDEX.MINOR_EVENT_DATETIME, {0}.BPM_TASK_INDEX.DELETED_DATETIME FROM {0}.BPM_TASK_INDEX WITH (NOLOCK) "
            + "WHERE {0}.BPM_TASK_INDEX.DELETED_DATETIME > ? ORDER BY {0}.BPM_TASK_INDEX.TASK_ID";

    private final static String LIST_PENDING_DELETION_BETWEEN_DATES_PATTERN = "SELECT {0}.BPM_TASK_INDEX.TASK_ID, {0}.BPM_TASK_INDEX.INSTANCE_ID, {0}.BPM_TASK_INDEX.MAJOR_EVENT_DATETIME, {0}.BPM_TASK_INDEX.MINOR_EVENT_DATETIME, {0}.BPM_TASK_INDEX.DELETED_DATETIME FROM {0}.BPM_TASK_INDEX WITH (NOLOCK) "
            + "WHERE {0}.BPM_TASK_INDEX.DELETED_DATETIME BETWEEN ? AND ? ORDER BY {0}.BPM_TASK_INDEX.TASK_ID";

  // Generated sqlStrings for the patterns defined above
    private final String sqlUpdate = MessageFormat.format(UPDATE_PATTERN, getSchemaName());

    /**
     * These initializers run after super(ds, dbName) returns, so getSchemaName() sees the state
     * the superclass constructor set up; a getter called from inside that constructor would still
     * return null. With schema name S this string is UPDATE S.BPM_TASK_INDEX WITH(READPAST) SET
     * MAJOR_EVENT_DATETIME=GETUTCDATE(){0} WHERE ((S.BPM_TASK_INDEX.TASK_ID=?)).
     */
    private final String sqlUpdateMajor = MessageFormat.format(UPDATE_MAJOR_CHANGE_PATTERN, getSchemaName());

    private final String sqlUpdateMinor = MessageFormat.format(UPDATE_MINOR_CHANGE_PATTERN, getSchemaName());

    private final String sqlUpdateMajorAndMinor = MessageFormat.format(UPDATE_MAJOR_AND_MINOR_CHANGE_PATTERN, getSchemaName());

    /**
     * Has no quoted slot, so after formatting it is ready to run with its single timestamp
     * parameter bound.
     */
    private final String sqlUpdateDeleted = MessageFormat.format(UPDATE_DELETED_DATE_PATTERN, getSchemaName());

    private final String sqlInsert = MessageFormat.format(INSERT_PATTERN, getSchemaName());

    private final String sqlInsertMajor = MessageFormat.format(INSERT_MAJOR_CHANGE_PATTERN, getSchemaName());

    private final String sqlInsertMinor = MessageFormat.format(INSERT_MINOR_CHANGE_PATTERN, getSchemaName());

    private final String sqlInsertMajorAndMinor = MessageFormat.format(INSERT_MAJOR_AND_MINOR_CHANGE_PATTERN, getSchemaName());

    private final String sqlGetTaskIndexWithTaskData = MessageFormat.format(GET_WITH_BLOBS_PATTERN, getSchemaName());

    private final String sqlGetTaskIndex = MessageFormat.format(GET_PATTERN, getSchemaName());

    private final String sqlListTasks = MessageFormat.format(LIST_TASKS_PATTERN, getSchemaName());

    private final String sqlListUnobservedTaskIndexesWithTaskData = MessageFormat.format(LIST_UNOBSERVED_WITH_BLOBS_PATTERN, getSchemaName());

    private final String sqlListUnobservedTaskIndexes = MessageFormat.format(LIST_UNOBSERVED_PATTERN, getSchemaName());

    private final String sqlListPendingDeletions = MessageFormat.format(LIST_PENDING_DELETION_PATTERN, getSchemaName());

    private final String sqlListPendingDeletionBetweenDates = MessageFormat.format(LIST_PENDING_DELETION_BETWEEN_DATES_PATTERN, getSchemaName());

    private final String sqlIndividualColumnLookup = MessageFormat.format(INDIVIDUAL_COLUMN_LOOKUP_PATTERN, getSchemaName());

    /**
     * Constructs a TaskIndexPMImplSQLServer object.
     *
     * @param ds the data source
     * @param dbName
     */
    public TaskIndexPMImplSQLServer(DataSource ds, String dbName) throws MonitorPersistenceException {
        super(ds, dbName);
    }

    /** {@inheritDoc} */
    @Override
    protected String getSqlGetTaskIndexWithTaskData() {
        return sqlGetTaskIndexWithTaskData;
    }

    /** {@inheritDoc} */
    @Override
    protected String getSqlGetTaskIndex() {
        return sqlGetTaskIndex;
    }

    /** {@inheritDoc} */
    @Override
    protected String getSqlListUnobservedTaskIndexesWithTaskData() {
        return sqlListUnobservedTaskIndexesWithTaskData;
    }

    /** {@inheritDoc} */
    @Override
    protected String getSqlListUnobservedTaskIndexes() {
        return sqlListUnobservedTaskIndexes;
    }

    /** {@inheritDoc} */
    @Override
    protected String getSqlListPendingDeletions() {
        return sqlListPendingDeletions;
    }

    /** {@inheritDoc} */
    @Override
    protected String getSqlIndividualColumnLookup() {
        return sqlIndividualColumnLookup;
    }

    /** {@inheritDoc} */
    @Override
    public String getSqlUpdate() {
        return sqlUpdate;
    }

    /** {@inheritDoc} */
    @Override
    public String getSqlInsert() {
        return sqlInsert;
    }

    /** {@inheritDoc} */
    @Override
    public String getSqlUpdateMajor() {
        return sqlUpdateMajor;
    }

    /** {@inheritDoc} */
    @Override
    public String getSqlUpdateMinor() {
        return sqlUpdateMinor;
    }

    /** {@inheritDoc} */
    @Override
    public String getSqlUpdateMajorAndMinor() {
        return sqlUpdateMajorAndMinor;
    }

    /** {@inheritDoc} */
    @Override
    public String getSqlUpdateDeleted() {
        return sqlUpdateDeleted;
    }

    /** {@inheritDoc} */
    @Override
    public String getSqlInsertMajor() {
        return sqlInsertMajor;
    }

    /** {@inheritDoc} */
    @Override
    public String getSqlInsertMinor() {
        return sqlInsertMinor;
    }

    /** {@inheritDoc} */
    @Override
    public String getSqlInsertMajorAndMinor() {
        return sqlInsertMajorAndMinor;
    }

    /** {@inheritDoc} */
    @Override
    protected String getSqlListPendingDeletionBetweenDates() {
        // Takes two timestamp parameters, both inclusive, and like the pending deletions query has
        // no row limit.
        return this.sqlListPendingDeletionBetweenDates;
    }

    /** {@inheritDoc} */
    @Override
    protected String getSqlListTaskIndexes() {
        // The returned string still holds the literal {0} inside IN (...), so task ids must be
        // written into it before it can run.
        return sqlListTasks;
    }

    public String getPersistenceManagerName() {
        return null;
    }

}
