/*
 * Reads and writes rows of the BPM_TASK_INDEX_JOB table as TaskIndexJob value objects, and leaves
 * each database-specific SQL statement to a subclass through the abstract getSql methods at the
 * end. Every database method follows one pattern: check the arguments, fetch the SQL, open a
 * connection from the data source, bind parameters, run the statement, record any SQLException
 * with FFDC and rethrow it as TaskIndexPersistenceException, and release the JDBC resources in
 * finally. All row reading goes through buildTaskIndexJob. Timestamps are bound and read with the
 * calendar from TIMEZONE_CALENDARS, so writes and reads use the same zone. A row whose index id is
 * TASK_INDEX_LOCK doubles as a purge lock: lockTaskIndexForPurge inserts it and
 * releaseTaskIndexLockForPurge deletes it.
 */
package com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl;

import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.TaskIndexPersistenceException;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.TaskIndexJob;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.TaskIndexJobPersistenceManager;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;
import com.ibm.wbimonitor.persistence.base.spi.AbstractPersistenceManager;
import com.ibm.ws.ffdc.FFDCFilter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.logging.Level;

import javax.sql.DataSource;

/**
 * Abstract implementation of the persistence manager interface to retrieve, create, update,
 * and delete index job information from the database. 
 * @see com.ibm.bpm.federated.indexer.bpd.persistence.spi.TaskIndexJobPersistenceManager
 */
public abstract class AbstractTaskIndexJobPM extends AbstractPersistenceManager implements TaskIndexJobPersistenceManager 
{
    /** copyright notice */
    static public final String COPYRIGHT = "Copyright IBM Corporation 2012, 2016.";

    /** the name of the BPM_TASK_INDEX_JOB table */
    public static final String TABLE_NAME = "BPM_TASK_INDEX_JOB";

    /** the INDEX_ID column for BPM_TASK_INDEX_JOB */
    public static final String COL_INDEX_ID = "INDEX_ID";

    /** the INDEX_START_TIME column for BPM_TASK_INDEX_JOB */
    public static final String COL_INDEX_START_TIME = "INDEX_START_TIME";

    /** the INDEX_end_time column for BPM_TASK_INDEX_JOB */
    public static final String COL_INDEX_END_TIME = "INDEX_END_TIME";

    /** the INDEX_last_purge_time column for BPM_TASK_INDEX_JOB */
    public static final String COL_INDEX_LAST_PURGE_TIME = "INDEX_LAST_PURGE_TIME";

    /** the LAST_RETENTION_DAYS column for BPM_TASK_INDEX_JOB */
    public static final String COL_INDEX_LAST_RETENTION_DAYS = "LAST_RETENTION_DAYS";

    /** the RECORDS_INDEXED column for BPM_TASK_INDEX_JOB */
    public static final String COL_RECORDS_INDEXED = "RECORDS_INDEXED";

    /** the RESULT_value column for BPM_TASK_INDEX_JOB */
    public static final String COL_RESULT = "RESULT_VALUE";
    
    /** the specific GUID entry is used to indicate that the task purge code is running on a particular node within the cell */
    public static final String TASK_INDEX_LOCK     = "00000000-0000-0000-0000-000000000000";

    /**
     * Constructor.
     * @param ds the data source
     * @param driverName the driver name
     * @throws MonitorPersistenceException
     */
    protected AbstractTaskIndexJobPM(DataSource ds, String driverName) throws MonitorPersistenceException
    {
        // Hands the data source and driver name to the parent persistence manager, whose logging,
        // insert, column and cleanup helpers every method below relies on.
        super(ds, driverName);
    }

    /**
     * Returns a TaskIndexJob from the result set.
     * @param rs the given result set
     * @return a task index job
     */
    protected TaskIndexJob buildTaskIndexJob(ResultSet rs) throws SQLException
    {
        // retrieve the data from the result set

        String indexId = rs.getString(COL_INDEX_ID);
        // The three time columns all go through the same inherited UTC helper, so a start, end or
        // purge time becomes a calendar the same way here and in getSearchIndexLastStartTime and
        // getSearchIndexLastCompletionTime.
        GregorianCalendar indexStartTime = getGregorianCalendarFromUTCTimestamp(rs, COL_INDEX_START_TIME);
        GregorianCalendar indexEndTime = getGregorianCalendarFromUTCTimestamp(rs, COL_INDEX_END_TIME);
        GregorianCalendar indexLastPurgeTime = getGregorianCalendarFromUTCTimestamp(rs, COL_INDEX_LAST_PURGE_TIME);
        String result = rs.getString(COL_RESULT);
        // The counts are kept as Long objects rather than primitives, so the value object receives
        // whatever getLong returns for the column.
        Long recordsIndexed = getLong(rs, COL_RECORDS_INDEXED);
        Long lastRetentionDays = getLong(rs, COL_INDEX_LAST_RETENTION_DAYS);

        // create TaskIndexJob object with the data

        return new TaskIndexJobVO(indexId, 
                                                  indexStartTime, 
                                                  indexEndTime, 
                                                  indexLastPurgeTime, 
                                                  lastRetentionDays, 
                                                  recordsIndexed, 
                                                  result);
    }

    // Javadoc inherited
    public TaskIndexJob createNewTaskIndexJob(String indexId, GregorianCalendar indexStartTime)
    {
        // Both key parts are required here because update, getTaskIndexJob and the delete all bind
        // the index id and start time as the row's key.
        if (indexId == null || indexId.isEmpty()) throw new IllegalArgumentException("indexId must have a non-empty value!");
        if (indexStartTime == null) throw new IllegalArgumentException("indexStartTime may not be null!");
        // Builds the job only in memory; nothing reaches the table until persist, which picks
        // insert or update from isPresentInDatabase.
        return new TaskIndexJobVO(indexId, indexStartTime);
    }

    // Javadoc inherited
    public void persist(TaskIndexJob toPersist) throws TaskIndexPersistenceException
    {
        if (toPersist == null) throw new IllegalArgumentException("taskIndexJob may not be null!");
        try
        {
            // The job's own flag decides the statement, so the caller never picks insert or
            // update; an unflagged job is always inserted, even if a row with the same key already
            // exists.
            if (toPersist.isPresentInDatabase()) update(getSqlUpdate(), toPersist);
            else insert(getSqlInsert(), toPersist);
        }
        catch (MonitorPersistenceException e)
        {
            // Failures from the inherited insert or update helpers arrive as
            // MonitorPersistenceException and are rethrown as TaskIndexPersistenceException, so
            // callers of persist handle one exception type.
            throw new TaskIndexPersistenceException(e);
        }
    }

    /**
     * Updates a task index job in the database.
     * @param sqlPattern the sql to use for the update with a place-holder for
     * the {column = ?, column = ?} clause
     * @param toPersist the task index job to persist
     */
    public void update(String sqlPattern, TaskIndexJob toPersist) throws TaskIndexPersistenceException
    {
        final String sourceMethod = "update()";

        if (toPersist == null) throw new IllegalArgumentException("toPersist may not be null!");
        // The WHERE clause matches on index id and start time, so a job never inserted has no row
        // to change; persist sends such a job to insert instead.
        if (!toPersist.isPresentInDatabase()) throw new IllegalArgumentException("toPersist must be present in the database !");

        if (getLogger().isLoggable(Level.FINER)) getLogger().logp(Level.FINER, getLoggerName(), sourceMethod, "Entry: sqlPattern=" + sqlPattern + " toPersist=" + toPersist);

        // Get the column/values from the fields to persist.
        List columnValues = getColumnValues(toPersist.getDirtyList());

        // Create the column clause and add it to the sql pattern
        String columnClause = createDynamicUpdateClause(columnValues);
        // The pattern from getSqlUpdate must carry a {0} placeholder, which receives the column
        // clause built from the dirty fields. MessageFormat treats single quotes in the pattern as
        // quoting, so any literal in the subclass SQL has to allow for that.
        String sql = MessageFormat.format(sqlPattern, new Object[] { columnClause });

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection con = null;
        
        // The first parameters take the dirty column values in list order, and the key follows
        // them. For example, with three dirty columns the values fill positions 1 to 3, the index
        // id goes to 4 and the start time to 5.
        try
        {
            con = getDataSource().getConnection();

            if (getLogger().isLoggable(Level.FINEST)) getLogger().logp(Level.FINEST, getLoggerName(), sourceMethod, "sql=" + sql);

            // Initialize the PreparedStatement
            ps = con.prepareStatement(sql);

            // substitute parameters
            substituteParameters(ps, columnValues);

            // WHERE index_id = ?
            ps.setString(columnValues.size() + 1, toPersist.getIndexId());

            // AND index_start_time = ?
            ps.setTimestamp(columnValues.size() + 2, new Timestamp(toPersist.getIndexStartTime().getTimeInMillis()), (Calendar) TIMEZONE_CALENDARS.get());

            // Execute the update
            int result = ps.executeUpdate();

            // Exactly one changed row counts as success. Statement.SUCCESS_NO_INFO is also
            // accepted because a driver may report it instead of a count. A result of 0, for
            // example when no row matches the id and start time, throws, and markPersisted is not
            // called.
            if (result != 1 && result != Statement.SUCCESS_NO_INFO)
            {
                throw new TaskIndexPersistenceException(
                                           "Update of \"" + toPersist + "\" failed for some unknown reason, \"" + result + "\", using statement \""
                                                                   + sql + "\" with params \"" + columnValues + "\"!", sql);
            }
            else
            {
                // Only update persistentDate if the update was successful
                toPersist.markPersisted();
            }

            if (getLogger().isLoggable(Level.FINER)) getLogger().logp(Level.FINER, getLoggerName(), sourceMethod, "Exit:");
        }
        catch (SQLException e)
        {
            // The SQL, the bound values, the column clause and the job are handed to FFDC before
            // wrapping, so the failing statement can be rebuilt from the capture.
            FFDCFilter.processException(e, getClass().getName(), "0007", this, new Object[] { sql, columnValues, columnClause, toPersist });
            throw new TaskIndexPersistenceException(e, sql);
        }
        finally
        {
            // Runs on success and on failure, so the connection is returned even when the update
            // throws.
            cleanupJDBCResources(con, ps, rs);
        }
    }

    // Javadoc inherited
    public TaskIndexJob getTaskIndexJob(String indexId, GregorianCalendar indexStartTime) throws TaskIndexPersistenceException
    {
        if (indexId == null || indexId.isEmpty()) throw new IllegalArgumentException("indexId must have a non-empty value!");
        // The message says non-empty, but this check only rejects null.
        if (indexStartTime == null) throw new IllegalArgumentException("indexStartTime must have a non-empty value!");

        final String sourceMethod = "getTaskIndexJob()";

        if (getLogger().isLoggable(Level.FINER)) getLogger().logp(Level.FINER, getLoggerName(), sourceMethod, 
                                                        "Entry: indexId=" + indexId + " indexStartTime=" + getDisplayString(indexStartTime));

        String sql = getSqlGetTaskIndexJob();
        if (getLogger().isLoggable(Level.FINEST)) getLogger().logp(Level.FINEST, getLoggerName(), sourceMethod, "sql=" + sql);

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        TaskIndexJob result = null;
        try
        {
            con = getDataSource().getConnection();
            ps = con.prepareStatement(sql);
            ps.setString(1, indexId);
            // The start time must be bound with the same zone calendar used when the row was
            // written, or the equality match on INDEX_START_TIME can miss by the zone offset.
            ps.setTimestamp(2, new Timestamp(indexStartTime.getTimeInMillis()), (Calendar) TIMEZONE_CALENDARS.get());
            rs = ps.executeQuery();

            // Only the first row is read. With no match the method returns null rather than
            // throwing, so callers must check for null.
            if (rs.next()) result = buildTaskIndexJob(rs);
            else result = null;

            if (getLogger().isLoggable(Level.FINER)) getLogger().logp(Level.FINER, getLoggerName(), sourceMethod, "Exit: ret=" + result);
        }
        catch (SQLException ex)
        {
            FFDCFilter.processException(ex, getClass().getName(), "0005", this, new Object[] { sql, indexId });
            throw new TaskIndexPersistenceException(ex, sql);
        }
        finally
        {
            cleanupJDBCResources(con, ps, rs);
        }
        return result;
    }

    // Javadoc inherited
    public TaskIndexJob getLastTaskIndexJob(String indexId) throws TaskIndexPersistenceException
    {
        if (indexId == null || indexId.isEmpty()) throw new IllegalArgumentException("indexId must have a non-empty value!");

        final String sourceMethod = "getLastTaskIndexJob()";

        if (getLogger().isLoggable(Level.FINER)) getLogger().logp(Level.FINER, getLoggerName(), sourceMethod, "Entry: indexId=" + indexId);

        String sql = getSqlGetLastTaskIndexJob();
        if (getLogger().isLoggable(Level.FINEST)) getLogger().logp(Level.FINEST, getLoggerName(), sourceMethod, "sql=" + sql);

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        TaskIndexJob result = null;
        
        try
        {
            con = getDataSource().getConnection();
            ps = con.prepareStatement(sql);
            // Only the id is bound. Which row counts as last is decided entirely by the ordering
            // or filter in the subclass SQL, because only the first row returned is used.
            ps.setString(1, indexId);
            rs = ps.executeQuery();

            // A null result means no row exists for the id; lockTaskIndexForPurge uses exactly
            // this to decide whether the lock is free.
            if (rs.next()) result = buildTaskIndexJob(rs);
            else result = null;

            if (getLogger().isLoggable(Level.FINER)) getLogger().logp(Level.FINER, getLoggerName(), sourceMethod, "Exit: ret=" + result);
        }
        catch (SQLException ex)
        {
            FFDCFilter.processException(ex, getClass().getName(), "0005", this, new Object[] { sql, indexId });
            throw new TaskIndexPersistenceException(ex, sql);
        }
        finally
        {
            cleanupJDBCResources(con, ps, rs);
        }
        return result;
    }

    // Javadoc inherited
    public List<TaskIndexJob> listTaskIndexJobs() throws TaskIndexPersistenceException
    {
        final String sourceMethod = "listTaskIndexJobs()";

        if (getLogger().isLoggable(Level.FINER)) getLogger().logp(Level.FINER, getLoggerName(), sourceMethod, "Entry");
        String sql = getSqlListTaskIndexJobs();

        if (getLogger().isLoggable(Level.FINEST)) getLogger().logp(Level.FINEST, getLoggerName(), sourceMethod, "sql=" + sql);

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        List<TaskIndexJob> result = null;
        
        try
        {
            con = getDataSource().getConnection();
            ps = con.prepareStatement(sql);
            rs = ps.executeQuery();

            // The list is created only after the query succeeds, so an empty table gives an empty
            // list, and a normal return never yields null.
            result = new ArrayList<TaskIndexJob>();
            while (rs.next())
            {
                result.add(buildTaskIndexJob(rs));
            }

            if (getLogger().isLoggable(Level.FINER)) getLogger().logp(Level.FINER, getLoggerName(), sourceMethod, "Exit: ret=" + result);
        }
        catch (SQLException ex)
        {
            FFDCFilter.processException(ex, getClass().getName(), "0005", this, new Object[] { sql });
            throw new TaskIndexPersistenceException(ex, sql);
        }
        finally
        {
            cleanupJDBCResources(con, ps, rs);
        }
        return result;
    }

    // Javadoc inherited
    public List<TaskIndexJob> listTaskIndexJobsById(String indexId) throws TaskIndexPersistenceException
    {
        if (indexId == null || indexId.isEmpty()) throw new IllegalArgumentException("indexId must have a non-empty value!");

        final String sourceMethod = "listTaskIndexJobsById()";

        if (getLogger().isLoggable(Level.FINER)) getLogger().logp(Level.FINER, getLoggerName(), sourceMethod, "Entry: indexId=" + indexId);
        
        String sql = getSqlListTaskIndexJobsByIndexId();

        if (getLogger().isLoggable(Level.FINEST)) getLogger().logp(Level.FINEST, getLoggerName(), sourceMethod, "sql=" + sql);

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        List<TaskIndexJob> result = null;

        try
        {
            con = getDataSource().getConnection();
            ps = con.prepareStatement(sql);
            // Every row for the given id is returned, in whatever order the subclass SQL produces.
            ps.setString(1, indexId);
            rs = ps.executeQuery();

            result = new ArrayList<TaskIndexJob>();
            while (rs.next())
            {
                result.add(buildTaskIndexJob(rs));
            }

            if (getLogger().isLoggable(Level.FINER)) getLogger().logp(Level.FINER, getLoggerName(), sourceMethod, "Exit: ret=" + result);
        }
        catch (SQLException ex)
        {
            FFDCFilter.processException(ex, getClass().getName(), "0005", this, new Object[] { sql });
            throw new TaskIndexPersistenceException(ex, sql);
        }
        finally
        {
            cleanupJDBCResources(con, ps, rs);
        }
        return result;
    }

    // Javadoc inherited
    public int deleteAllTaskIndexJobsStartedAtOrBefore(String indexId, GregorianCalendar maxIndexStartTime) throws TaskIndexPersistenceException
    {
        if (indexId == null || indexId.isEmpty()) throw new IllegalArgumentException("indexId must have a non-empty value!");
        if (maxIndexStartTime == null) throw new IllegalArgumentException("maxIndexStartTime may not be null!");

        final String sourceMethod = "deleteAllTaskIndexJobsStartedAtOrBefore()";

        if (getLogger().isLoggable(Level.FINER)) getLogger().logp(Level.FINER, getLoggerName(), sourceMethod,
                                                        "Entry: indexId=" + indexId + " maxIndexStartTime=" + getDisplayString(maxIndexStartTime));

        String sql = getSqlDeleteBefore();
        if (getLogger().isLoggable(Level.FINEST)) getLogger().logp(Level.FINEST, getLoggerName(), sourceMethod, "sql=" + sql);

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        int result = 0;
        
        try
        {
            con = getDataSource().getConnection();
            ps = con.prepareStatement(sql);
            ps.setString(1, indexId);
            // Removes each row for this id whose start time is at or before the bound instant.
            // releaseTaskIndexLockForPurge calls this with the current time to clear the lock row.
            ps.setTimestamp(2, new Timestamp(maxIndexStartTime.getTimeInMillis()), (Calendar) TIMEZONE_CALENDARS.get());
            // The affected row count is returned as is, so 0 means nothing matched and is not an
            // error.
            result = ps.executeUpdate();

            if (getLogger().isLoggable(Level.FINER)) getLogger().logp(Level.FINER, getLoggerName(), sourceMethod, "Exit: ret=" + result);
        }
        catch (SQLException ex)
        {
            FFDCFilter.processException(ex, getClass().getName(), "0005", this, new Object[] { sql, indexId, maxIndexStartTime });
            throw new TaskIndexPersistenceException(ex, sql);
        }
        finally
        {
            cleanupJDBCResources(con, ps, rs);
        }
        return result;
    }

    // Javadoc inherited
    public GregorianCalendar getCurrentDatabaseTime() throws TaskIndexPersistenceException
    {
        final String sourceMethod = "getCurrentDatabaseTime()";

        if (getLogger().isLoggable(Level.FINER)) getLogger().logp(Level.FINER, getLoggerName(), sourceMethod, "Entry");
        
        String sql = getSqlGetCurrentDateTime();
        if (getLogger().isLoggable(Level.FINEST)) getLogger().logp(Level.FINEST, getLoggerName(), sourceMethod, "sql=" + sql);

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        GregorianCalendar result = null;
        
        try
        {
            con = getDataSource().getConnection();
            // The time comes from the database rather than the local clock. lockTaskIndexForPurge
            // stores this value as the lock's purge time and later compares against it, so both
            // sides of that comparison come from the same clock.
            ps = con.prepareStatement(sql);
            rs = ps.executeQuery();

            rs.next();
            // The timestamp is read with the shared zone calendar. Only its instant is then copied
            // into a new calendar in the JVM default zone; the zone shown may differ, but
            // compareTo works on instants.
            Timestamp ts = rs.getTimestamp(1, (Calendar) TIMEZONE_CALENDARS.get());
            result = new GregorianCalendar();
            result.setTimeInMillis(ts.getTime());

            if (getLogger().isLoggable(Level.FINER)) getLogger().logp(Level.FINER, getLoggerName(), sourceMethod, "Exit: ret=" + getDisplayString(result));
        }
        catch (SQLException ex)
        {
            FFDCFilter.processException(ex, getClass().getName(), "0005", this, new Object[] { sql });
            throw new TaskIndexPersistenceException(ex, sql);
        }
        finally
        {
            cleanupJDBCResources(con, ps, rs);
        }
        return result;
    }

    // Javadoc inherited
    public GregorianCalendar getSearchIndexLastStartTime(String indexId) throws TaskIndexPersistenceException
    {
        if (indexId == null || indexId.isEmpty()) throw new IllegalArgumentException("indexId must have a non-empty value!");

        final String sourceMethod = "getSearchIndexLastStartTime()";

        if (getLogger().isLoggable(Level.FINER)) getLogger().logp(Level.FINER, getLoggerName(), sourceMethod, "Entry: indexId=" + indexId);

        String sql = getSqlGetIndexLastStartTime();
        if (getLogger().isLoggable(Level.FINEST)) getLogger().logp(Level.FINEST, getLoggerName(), sourceMethod, "sql=" + sql);

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        GregorianCalendar result = null;

        try
        {
            conn = getDataSource().getConnection();
            ps = conn.prepareStatement(sql);
            ps.setString(1, indexId);
            rs = ps.executeQuery();
            
            // With no row for the id the result stays null, which the caller has to treat as never
            // having started.
            if (rs.next())
            {
                // The column is read by name, so the subclass SQL must select INDEX_START_TIME
                // under that name.
                result = getGregorianCalendarFromUTCTimestamp(rs, COL_INDEX_START_TIME);
            }

            if (getLogger().isLoggable(Level.FINER)) getLogger().logp(Level.FINER, getLoggerName(), sourceMethod, "Exit: ret=" + result);
        }
        catch (SQLException ex)
        {
            FFDCFilter.processException(ex, getClass().getName(), "0444", this, new Object[] { sql, indexId });
            throw new TaskIndexPersistenceException(ex, sql);
        }
        finally
        {
            cleanupJDBCResources(conn, ps, rs);
        }
        return result;
    }

    // Javadoc inherited
    public GregorianCalendar getSearchIndexLastCompletionTime(String indexId) throws TaskIndexPersistenceException
    {
        if (indexId == null || indexId.isEmpty()) throw new IllegalArgumentException("indexId must have a non-empty value!");

        final String sourceMethod = "getSearchIndexLastCompletionTime()";

        if (getLogger().isLoggable(Level.FINER)) getLogger().logp(Level.FINER, getLoggerName(), sourceMethod, "Entry: indexId=" + indexId);

        String sql = getSqlGetIndexLastCompletionTime();
        if (getLogger().isLoggable(Level.FINEST)) getLogger().logp(Level.FINEST, getLoggerName(), sourceMethod, "sql=" + sql);

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        GregorianCalendar result = null;

        try
        {
            conn = getDataSource().getConnection();
            ps = conn.prepareStatement(sql);
            ps.setString(1, indexId);
            rs = ps.executeQuery();
            
            if (rs.next())
            {
                // As in the start-time lookup, the subclass SQL must select INDEX_END_TIME, and a
                // missing row or missing value leaves the result null.
                result = getGregorianCalendarFromUTCTimestamp(rs, COL_INDEX_END_TIME);
            }

            if (getLogger().isLoggable(Level.FINER)) getLogger().logp(Level.FINER, getLoggerName(), sourceMethod, "Exit: ret=" + result);
        }
        catch (SQLException ex)
        {
            FFDCFilter.processException(ex, getClass().getName(), "0005", this, new Object[] { sql, indexId });
            throw new TaskIndexPersistenceException(ex, sql);
        }
        finally
        {
            cleanupJDBCResources(conn, ps, rs);
        }
        return result;
    }

    /* (non-Javadoc)
     * @see com.ibm.bpm.federated.indexer.bpd.persistence.spi.TaskIndexJobPersistenceManager#lockTaskIndexForPurge()
     */
    @Override
    public boolean lockTaskIndexForPurge()
    {
        final String sourceMethod = "lockTaskIndexForPurge()";

        if (getLogger().isLoggable(Level.FINE)) getLogger().logp(Level.FINE, getLoggerName(), sourceMethod, "Entry");

        // Stays false unless this call inserts the lock row itself. Finding an existing row always
        // yields false, even when that row is then cleared, and so does any exception.
        boolean result = false;

        // Check to see if the lock record has been created.
        
        try
        {
            // The lock is free when no row exists for the lock id; the check and the insert that
            // follows are two separate statements.
            TaskIndexJob lockRecord = getLastTaskIndexJob(TASK_INDEX_LOCK);

            // If the lock record was not found in the database, then create it.

            if (lockRecord == null)
            {
                // The lock row's start time is fixed, and release deletes rows started at or
                // before the current time, so this early date is always removed by a later
                // release.
                GregorianCalendar lastDate = new GregorianCalendar(2000, Calendar.JANUARY, 1);
                lastDate.setTimeZone(TimeZone.getTimeZone("UTC"));
                
                lockRecord = createNewTaskIndexJob(TASK_INDEX_LOCK, lastDate);
                // The purge time is taken from the database clock, so the staleness test below
                // compares it with a value from the same clock.
                GregorianCalendar currentDate = getCurrentDatabaseTime();
                lockRecord.setIndexLastPurgeTime(currentDate);
                
                try
                {
                    // Success here is the only path that returns true; the caller then owns the
                    // lock until it calls releaseTaskIndexLockForPurge.
                    insert(getSqlInsert(), lockRecord);
                    result = true;
                    
                    if (getLogger().isLoggable(Level.FINEST)) getLogger().logp(Level.FINEST,
                                                                     getLoggerName(),
                                                                     sourceMethod,
                                                                     "Successfully aquired a lock on the BPM_TASK_INDEX_JOB table for purging task index entries.");
                }
                catch (MonitorPersistenceException ex)
                {
                    // A failed insert is only recorded through FFDC, and the method returns false,
                    // so the caller simply tries again on a later interval.
                    FFDCFilter.processException(ex, this.getClass().getName(), "0435", this, new Object[] { });
                }
            }
            else
            {
                if (getLogger().isLoggable(Level.FINE)) getLogger().logp(Level.FINE,
                        getLoggerName(),
                        sourceMethod,
                        "Unable to aquire a lock on the BPM_TASK_INDEX_JOB table.  Will retry on next interval.");
                
                // If we have a record, then check to make sure that the node releasing the lock failed
                // in its attempt to release the record.  We check this by looking at the last purge time.
                // If the last purge time was more than 24 hours prior to the current database time reset the
                // lock and allow the purge to occur.
                
                GregorianCalendar lastPurge = lockRecord.getIndexLastPurgeTime();
                // A lock row with no purge time cannot be judged stale or fresh, so the else
                // branch below deletes it outright; the lock can then be taken on a later call.
                if (lastPurge != null)
                {
                    // Adds one day to the calendar obtained from the record; the comparison below
                    // tests the current time against this shifted value.
                    lastPurge.add(Calendar.DAY_OF_YEAR, 1);
                    
                    GregorianCalendar currentDate = getCurrentDatabaseTime();
                    // Worked example: a purge time of day 1 at 10:00 becomes day 2 at 10:00. A
                    // database time of day 2 at 11:00 compares greater, so the lock is released. A
                    // database time of day 2 at 09:00 leaves it in place. In both cases this call
                    // still returns false.
                    if (currentDate.compareTo(lastPurge) > 0)
                    {
                        // Release the lock, we'll pick it up the next go around.
                        
                        releaseTaskIndexLockForPurge();
                    }   
                }
                else
                {
                    // There are some conditions where the record was created but the last purge time was not set.
                    // This is not normal but can occur.  There could have been an exception during the record create
                    // and the get last purge time  would have set to the value we set, but it wasn't able to get reset.
                    // We'll try to eliminate the record so that we can attempt to lock the record again.
                    
                    releaseTaskIndexLockForPurge();
                }
            }
        }
        catch (TaskIndexPersistenceException ex)
        {
            // Note this exception and return false so that the routine can attempt another purge
            
            FFDCFilter.processException(ex, this.getClass().getName(), "0447", this, new Object[] { });            
        }

        // False also covers any TaskIndexPersistenceException caught above, so callers cannot tell
        // contention from a database error.
        return result;
    }

    /* (non-Javadoc)
     * @see com.ibm.bpm.federated.indexer.bpd.persistence.spi.TaskIndexJobPersistenceManager#releaseTaskIndexLockForPurge()
     */
    @Override
    public void releaseTaskIndexLockForPurge()
    {
        final String sourceMethod = "releaseTaskIndexLockForPurge()";

        if (getLogger().isLoggable(Level.FINE)) getLogger().logp(Level.FINE, getLoggerName(), sourceMethod, "Entry");

        try
        {
            // Get the lock record from the task index job table.
            
            if (getLogger().isLoggable(Level.FINEST)) getLogger().logp(Level.FINEST, getLoggerName(), sourceMethod, "Retrieve the lock record from the task index job table.");
            // The delete only runs if a lock row is found, so releasing when no lock exists does
            // nothing.
            TaskIndexJob lockRecord = getLastTaskIndexJob(TASK_INDEX_LOCK);
            
            // The delete bound uses the local clock rather than getCurrentDatabaseTime. Because
            // the lock row's start time is the fixed early date, any current time removes it,
            // together with any other rows stored under the lock id.
            if (lockRecord != null)
            {
                // Delete the lock record
                
                deleteAllTaskIndexJobsStartedAtOrBefore(TASK_INDEX_LOCK, new GregorianCalendar());
                
                if (getLogger().isLoggable(Level.FINEST)) getLogger().logp(Level.FINEST, getLoggerName(), sourceMethod, "Table lock for the task purge has been released.");
            }
        }
        catch (TaskIndexPersistenceException ex)
        {
            // Errors are only recorded through FFDC and not rethrown, so a failed release is
            // invisible to the caller; a lock row left behind may later be cleared by the
            // stale-lock check in lockTaskIndexForPurge.
            FFDCFilter.processException(ex, this.getClass().getName(), "0479", this, new Object[] { });            
        }
    }

    /**
     * Must take the index id as parameter 1 and a maximum start timestamp as parameter 2, and
     * delete the matching rows.
     */
    protected abstract String getSqlDeleteBefore();

    /**
     * Takes no parameters and must return the database's current timestamp in the first column of
     * its first row.
     */
    protected abstract String getSqlGetCurrentDateTime();

    /**
     * Must be a MessageFormat pattern with {0} for the SET clause, followed by index id and start
     * time parameters placed after the column parameters.
     */
    protected abstract String getSqlUpdate();

    /**
     * Passed to the inherited insert together with the job, both when persisting a new job and
     * when creating the lock row.
     */
    protected abstract String getSqlInsert();

    /**
     * Takes the index id and start time as parameters 1 and 2, and must select every column that
     * buildTaskIndexJob reads.
     */
    protected abstract String getSqlGetTaskIndexJob();

    /**
     * Takes no parameters; each row returned becomes one job through buildTaskIndexJob.
     */
    protected abstract String getSqlListTaskIndexJobs();

    /**
     * Takes the index id as its only parameter and must select the columns buildTaskIndexJob
     * reads.
     */
    protected abstract String getSqlListTaskIndexJobsByIndexId();

    /**
     * Takes the index id as its only parameter; its ordering decides which row comes first and is
     * therefore treated as the last job.
     */
    protected abstract String getSqlGetLastTaskIndexJob();

    /**
     * Takes the index id as its only parameter, and its first row must expose INDEX_START_TIME.
     */
    protected abstract String getSqlGetIndexLastStartTime();

    /**
     * Takes the index id as its only parameter, and its first row must expose INDEX_END_TIME.
     */
    protected abstract String getSqlGetIndexLastCompletionTime();
}
