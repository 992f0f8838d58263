package com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.impl;

import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.ChangeLogConsumer;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.ChangeLogOperation;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.ChangeLogStatus;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.ChangeLogType;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.ChangeValue;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.IndexChange;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.IndexChangePersistenceManager;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.OperationType;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.TaskIndexPersistenceException;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;
import com.ibm.wbimonitor.persistence.base.spi.AbstractPersistenceManager;
import com.ibm.ws.ffdc.FFDCFilter;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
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
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import javax.sql.DataSource;

/**
 * Component taskfederationindexing Class Abstract Index Change Log Persistence Manager.
 */

public abstract class AbstractIndexChangePM extends AbstractPersistenceManager 
        implements IndexChangePersistenceManager {

    public static final String COPYRIGHT = "Copyright IBM Corporation 2014, 2016.";

    public static final String TABLE_NAME = "PFS_BPD_CHANGE_LOG";

    public static final String CHANGE_LOG_ALIAS_NAME = "CL";
    
    public static final String CHANGE_LOG_ALIAS_NAME2 = "CL2";

    public static final String SEQ_PFS_CHANGE_LOG_SEQUENCE = "PFS_CHANGE_LOG_SEQ";

    // Columns
    public static final String COL_ID = "ID";

    public static final String COL_TASK_ID = "TASK_ID";

    public static final String COL_INSTANCE_ID = "INSTANCE_ID";

    public static final String COL_TYPE = "TYPE";

    public static final String COL_PARTITION = "PARTITION";

    public static final String COL_ENTRY_TIME = "ENTRY_TIME";

    public static final String TASK_TABLE_NAME = "LSW_TASK";

    public static final String COL_BPD_INSTANCE_ID = "BPD_INSTANCE_ID";

    public static final String TASK_TABLE_ALIAS_NAME = "T";
    
    public static final String COL_STATUS = "STATUS";

    public static final String COL_CACHED_PROCESS_VERSION_ID = "CACHED_PROCESS_VERSION_ID";

    public static final String PROCESS_TABLE_NAME = "LSW_PROCESS";

    public static final String PROCESS_TABLE_ALIAS_NAME = "P";

    public static final String COL_VERSION_ID = "VERSION_ID";

    public static final String COL_PROCESS_TYPE = "PROCESS_TYPE";

    public static final String CONSUMER_TABLE_NAME = "PFS_BPD_CHANGE_LOG_CONSUMER";

    public static final String COL_COLUMN_NAME = "COLUMN_NAME";

    public static final String COL_CONSUMER_ID = "CONSUMER_ID";

    public static final String UTIL_TABLE_NAME = "PFS_BPD_CHANGE_LOG_UTIL";

    public static final String COL_OPERATION = "OPERATION";

    public static final String COL_START_TIME = "START_TIME";

    public static final String COL_COMPLETION_TIME = "COMPLETION_TIME";

    /**
     * Ctor for the AbstractIndexChangePM instance.
     * 
     * @param dataSource
     * @param loggerName
     * 
     * @throws MonitorPersistenceException
     */
    protected AbstractIndexChangePM(DataSource dataSource, String loggerName)
            throws MonitorPersistenceException {
        super(dataSource, loggerName);
    }

    /**
     * Build an index change orm from the current row of the given result set.
     * 
     * @param rset
     *            The {@link ResultSet} whose index change orm is to be loaded.
     * @return the index change orm for the current row.
     * @throws SQLException
     * 
     */

    protected IndexChange buildIndexChange(ResultSet rset) throws SQLException {

        Long id = getLong(rset, COL_ID);
        Long taskId = getLong(rset, COL_TASK_ID);
        Long instanceId = getLong(rset, COL_INSTANCE_ID);
        ChangeLogType type = getChageLogType(rset, COL_TYPE);
        Short partition = getShort(rset, COL_PARTITION);
        GregorianCalendar entryTime = getGregorianCalendarFromUTCTimestamp(rset, COL_ENTRY_TIME);

        return new IndexChangeVO(id, taskId, instanceId, type, partition, entryTime);
    }
    
    
    /**
     * Reads the same columns as buildIndexChange and gives an equal result.
     */
    protected IndexChange buildIndexChangeReduced(ResultSet rset) throws SQLException {

        Long id = getLong(rset, COL_ID);
        Long taskId = getLong(rset, COL_TASK_ID);
        Long instanceId = getLong(rset, COL_INSTANCE_ID);
        ChangeLogType type = getChageLogType(rset, COL_TYPE);
        Short partition = getShort(rset, COL_PARTITION);
        GregorianCalendar entryTime = getGregorianCalendarFromUTCTimestamp(rset, COL_ENTRY_TIME);

        return new IndexChangeVO(id, taskId, instanceId, type, partition, entryTime);
    }

    /**
     * Build an index change consumer orm from the current row of the given result set.
     * 
     * @param rset
     *            The {@link ResultSet} whose index change consumer orm is to be loaded.
     * @return the index change consumer orm for the current row.
     * @throws SQLException
     * 
     */

    protected ChangeLogConsumer buildChangeLogConsumer(ResultSet rset) throws SQLException {

        String columnName = rset.getString(COL_COLUMN_NAME);
        String consumerId = rset.getString(COL_CONSUMER_ID);

        return new ChangeLogConsumerVO(columnName, consumerId);
    }

    /**
     * Build an index change operation orm from the current row of the given result set.
     * 
     * @param rset
     *            The {@link ResultSet} whose index change operation orm is to be loaded.
     * @return the index change operation orm for the current row.
     * @throws SQLException
     * 
     */

    protected ChangeLogOperation buildChangeLogOperation(ResultSet rset) throws SQLException {

        String columnName = rset.getString(COL_OPERATION);
        GregorianCalendar startTime = getGregorianCalendarFromUTCTimestamp(rset, COL_START_TIME);
        GregorianCalendar completionTime = getGregorianCalendarFromUTCTimestamp(rset,
                COL_COMPLETION_TIME);

        return new ChangeLogOperationVO(columnName, startTime, completionTime);
    }

    protected ChangeLogType getChageLogType(ResultSet rset, String columnName) throws SQLException {

        // A NULL TYPE comes back from getShort as 0 before the lookup.
        return ChangeLogType.getChangeLogTypeFromPersistenceKey(rset.getShort(columnName));

    }

    /**
     * Return a new instance of a newly persistent index change orm.
     * 
     * @param taskId
     * @return the new index change orm.
     */
    public IndexChange createNewIndexChange(Long taskId, Long instanceId, ChangeLogType changeType,
            GregorianCalendar entryTime) {
        // Only the instance id is checked; taskId may be null, even though the message names
        // taskId.
        if (instanceId == null) {
            throw new IllegalArgumentException("taskId must have a non-empty value!");
        }

        return new IndexChangeVO(taskId, instanceId, changeType, entryTime);
    }

    /**
     * Persisted the indexChange into the database, this should be called within begin()/commit()
     * It's a noop if already persisted.
     * 
     * @param indexChange
     * 
     * @throws TaskIndexPersistenceException
     * 
     */
    public void insert(IndexChange indexChange) throws TaskIndexPersistenceException {

        if (indexChange == null) {
            throw new IllegalArgumentException("indexChange may not be null!");
        }

        // Objects already persisted are skipped silently, so calling insert again does nothing.
        if (!indexChange.isPresentInDatabase()) {
            try {
                insert(getSqlInsert(), indexChange);
            } catch (MonitorPersistenceException e) {
                throw new TaskIndexPersistenceException(e);
            }
        }
    }

    public void update(final ChangeLogOperation toUpdate) throws TaskIndexPersistenceException {
        if (toUpdate == null) {
            throw new IllegalArgumentException("ChangeLogOperation may not be null!");
        }
        if (toUpdate.isPresentInDatabase()) {
            try {
                update(getSqlUpdateOperation(), toUpdate);
            } catch (TaskIndexPersistenceException e) {
                throw new TaskIndexPersistenceException(e);
            }
        }
    }

    /**
     * Retrieve an index change for the given ID from the database, this should be called within
     * begin()/commit()
     * 
     * @param id
     *            the ID whose index change is to be loaded.
     * @return the index change for the given ID.
     * @throws TaskIndexPersistenceException
     * 
     */
    public IndexChange getIndexChange(Long id) throws TaskIndexPersistenceException {

        if (id == null) {
            throw new IllegalArgumentException("indexId must have a non-empty value!");
        }

        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), "getTaskIndexJob()",
                    "Entry: id=" + id);
        }

        String sql = getSqlGetIndexChange();

        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), "getTaskIndexJob()",
                    "sql=" + sql);
        }

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            con = getDataSource().getConnection();
            ps = con.prepareStatement(sql);
            ps.setLong(1, id);

            rs = ps.executeQuery();

            IndexChange retVal = null;

            if (rs.next()) {
                retVal = buildIndexChange(rs);
            }

            if (getLogger().isLoggable(Level.FINER)) {
                getLogger().logp(Level.FINER, getLoggerName(), "getTaskIndexJob()", "Exit: ret=" + retVal);
            } // end if

            return retVal;
        } catch (SQLException e) {
            FFDCFilter.processException(e, getClass().getName(), "0005", this, new Object[] {
                    sql, id });
            throw new TaskIndexPersistenceException(e, sql);
        } finally {
            cleanupJDBCResources(con, ps, rs);
        }
    }

    /**
     * Get the current date from the database server
     * 
     * @return the current database time
     * @throws TaskIndexPersistenceException
     */

    public GregorianCalendar getCurrentDatabaseTime() throws TaskIndexPersistenceException {

        if (getLogger().isLoggable(Level.FINEST)) {
            getLogger().logp(Level.FINEST, getLoggerName(), "getCurrentDatabaseTime()", "Entry");
        }

        String sql = getSqlGetCurrentDateTime();

        if (getLogger().isLoggable(Level.FINEST)) {
            getLogger().logp(Level.FINEST, getLoggerName(), "getCurrentDatabaseTime()",
                    "sql=" + sql);
        }

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            con = getDataSource().getConnection();
            ps = con.prepareStatement(sql);

            rs = ps.executeQuery();

            // Assumes the date query always returns a row; an empty result would make reading the
            // column fail.
            rs.next();
            // The timestamp is read through the shared per-thread timezone calendar, then moved
            // into a calendar in the default zone by its instant.
            Timestamp retVal = rs.getTimestamp(1, (Calendar) TIMEZONE_CALENDARS.get());

            GregorianCalendar retGreg = new GregorianCalendar();
            retGreg.setTimeInMillis(retVal.getTime());

            if (getLogger().isLoggable(Level.FINEST)) {
                getLogger().logp(Level.FINEST, getLoggerName(), "getCurrentDatabaseTime()", "Exit: ret="
                        + getDisplayString(retGreg));
            } // end if

            return retGreg;
        } catch (SQLException e) {
            FFDCFilter.processException(e, getClass().getName(), "0005", this,
                    new Object[] {
                            sql });
            throw new TaskIndexPersistenceException(e, sql);
        } finally {
            cleanupJDBCResources(con, ps, rs);
        }
    }

    /**
     * List any unobserved changes in the index change log, this method makes no updates to the
     * change log.
     * 
     * @param consumerId
     *            The identity of the consumer.
     * @param partitionRangeLow
     *            The minimum over the partition values.
     * @param partitionRangeHigh
     *            The maximum over the partition values.
     * @param batchSize
     *            The batchSize limit for the list operation.
     * @return a list of ChangeValue corresponding to the unobserved changes.
     * @throws TaskIndexPersistenceException
     */
    @SuppressWarnings("boxing")
    public List<ChangeValue> listUnobservedIndexChanges(String consumerId, short partitionRangeLow,
            short partitionRangeHigh, Integer batchSize) throws TaskIndexPersistenceException {

        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), "getUnobservedIndexChanges()",
                    "Entry: consumerId=" + consumerId + " partitionRangeLow=" + partitionRangeLow
                            + " partitionRangeHigh=" + partitionRangeHigh);
        }

        String pattern = getSqlListUnobservedIndexChanges();
        // The consumer id and batch size are spliced into the SQL text with MessageFormat rather
        // than bound, so they must be values the pattern can take literally. The other parameters
        // are bound below by position.
        String sql = MessageFormat.format(pattern, consumerId, batchSize.toString());

        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), "getUnobservedIndexChanges()",
                    "sql=" + sql);
        }

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            con = getDataSource().getConnection();
            ps = con.prepareStatement(sql);
            // Lists only rows this consumer has already marked WORKING, so
            // markUnobservedIndexChangesAsWorking must run first for the same partition range.
            ps.setShort(1, ChangeLogStatus.WORKING.getShortPersistenceKey());
            ps.setShort(2, partitionRangeLow);
            ps.setShort(3, partitionRangeHigh);
            rs = ps.executeQuery();
            List<ChangeValue> retVal = new ArrayList<ChangeValue>();
            while (rs.next()) {
                Long taskId = null;
                Long instanceId = null;
                if (rs.getObject(COL_TASK_ID) != null) {
                    taskId = new Long(rs.getLong(COL_TASK_ID));
                }
                if (rs.getObject(COL_INSTANCE_ID) != null) {
                    instanceId = new Long(rs.getLong(COL_INSTANCE_ID));
                }
                // A stored TYPE of DELETE marks a deleted record. Any other type gives false.
                boolean deletedRecord = rs.getShort(COL_TYPE) == ChangeLogType.DELETE.getShortPersistenceKey();
                retVal.add(new ChangeValue(taskId, instanceId, deletedRecord));

            }
            if (getLogger().isLoggable(Level.FINER)) {
                getLogger().logp(Level.FINER, getLoggerName(), "getUnobservedIndexChanges()", "Exit: ret=" + retVal);
            } // end if

            return retVal;
        } catch (SQLException e) {
            FFDCFilter.processException(e, getClass().getName(), "0005", this, new Object[] {
                    sql,
                    consumerId, partitionRangeLow, partitionRangeHigh });
            throw new TaskIndexPersistenceException(e, sql);
        } finally {
            cleanupJDBCResources(con, ps, rs);
        }
    }

    /**
     * Set a particular consumer column to WORKING for the given partition, this allows a set of
     * unobserved changes to be worked on by a single consumer.
     * 
     * @param consumerColumnName
     *            The column name.
     * @param partitionRangeLow
     *            The minimum over the partition values.
     * @param partitionRangeHigh
     *            The maximum over the partition values.
     * @param numberChanges
     *            The batchsize of changes to be updated.
     * @return The number of unobserved changes in the given partition (range)
     * @throws TaskIndexPersistenceException
     */
    @SuppressWarnings("boxing")
    public long markUnobservedIndexChangesAsWorking(String consumerColumnName,
            short partitionRangeLow, short partitionRangeHigh, Integer numberChanges)
            throws TaskIndexPersistenceException {

        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), "markUnobservedIndexChangesAsWorking()",
                    "Entry: consumerId=" + consumerColumnName + " partitionRangeLow="
                            + partitionRangeLow + " partitionRangeHigh=" + partitionRangeHigh
                            + "  numberChanges=" + numberChanges);
        }

        String pattern = getSqlUpdateConsumerColumnWithPartition();
        // The column name and batch size are formatted into the SQL text. The statuses and the
        // partition range are bound in the order the pattern expects: UNOBSERVED, low, high,
        // WORKING.
        String sql = MessageFormat.format(pattern, consumerColumnName, numberChanges.toString());

        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), "markUnobservedIndexChangesAsWorking()",
                    "sql=" + sql);
        }

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            con = getDataSource().getConnection();
            ps = con.prepareStatement(sql);
            ps.setShort(1, ChangeLogStatus.UNOBSERVED.getShortPersistenceKey());
            ps.setShort(2, partitionRangeLow);
            ps.setShort(3, partitionRangeHigh);
            ps.setShort(4, ChangeLogStatus.WORKING.getShortPersistenceKey());

            // Returns the number of rows moved from UNOBSERVED to WORKING, which is capped by
            // numberChanges if the pattern applies it.
            long retVal = ps.executeUpdate();

            if (getLogger().isLoggable(Level.FINER)) {
                getLogger().logp(Level.FINER, getLoggerName(), "markUnobservedIndexChangesAsWorking()",
                        "Exit:");
            } // end if

            return retVal;

        } catch (SQLException e) {
            FFDCFilter.processException(e, getClass().getName(), "0290", this, new Object[] {
                sql
            });
            throw new TaskIndexPersistenceException(e, sql);
        } finally {
            cleanupJDBCResources(con, ps, rs);
        }
    }

    /**
     * Marks as CONSUMED, all the unobserved <task ID, column> entries for tasks that fall in a
     * specified range (taskIdLow, taskIdHigh).
     * 
     * @param consumerColumnName
     *            The consumers column name.
     * @param partitionRangeLow
     *            The minimum over the partition values.
     * @param partitionRangeHigh
     *            The maximum over the partition values.
     * @param taskIdLow
     *            The lower index change log task boundary (inclusive)
     * @param taskIdHigh
     *            The upper index change log boundary (inclusive)
     * @return The number of updated consumer rows.
     * @throws TaskIndexPersistenceException
     */
    @SuppressWarnings("boxing")
    public long markUnobservedIndexChangesAsConsumed(String consumerColumnName,
            short partitionRangeLow, short partitionRangeHigh, long taskIdLow, long taskIdHigh)
            throws TaskIndexPersistenceException {

        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), "markUnobservedIndexChangesAsConsumed()",
                    "Entry: " + " consumerId=" + consumerColumnName + " partitionRangeLow="
                            + partitionRangeLow + " partitionRangeHigh=" + partitionRangeHigh
                            + " taskIdLow=" + taskIdLow + " taskIdHigh=" + taskIdHigh);
        }

        String pattern = getSqlGetConsumerUpdate();
        String sql = MessageFormat.format(pattern, consumerColumnName);

        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), "markUnobservedIndexChangesAsConsumed()",
                    "sql=" + sql);
        }

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            con = getDataSource().getConnection();
            ps = con.prepareStatement(sql);
            // Moves WORKING rows to CONSUMED. Rows still UNOBSERVED are left untouched, even
            // inside the task id range. The task ID bounds are inclusive.
            ps.setShort(1, ChangeLogStatus.CONSUMED.getShortPersistenceKey());
            ps.setShort(2, ChangeLogStatus.WORKING.getShortPersistenceKey());
            ps.setShort(3, partitionRangeLow);
            ps.setShort(4, partitionRangeHigh);
            ps.setLong(5, taskIdLow);
            ps.setLong(6, taskIdHigh);

            long retVal = ps.executeUpdate();

            if (getLogger().isLoggable(Level.FINER)) {
                getLogger().logp(Level.FINER, getLoggerName(), "markUnobservedIndexChangesAsConsumed()",
                        "Exit:");
            } // end if

            return retVal;
        } catch (SQLException e) {
            FFDCFilter.processException(e, getClass().getName(), "0290", this, new Object[] {
                sql
            });
            throw new TaskIndexPersistenceException(e, sql);
        } finally {
            cleanupJDBCResources(con, ps, rs);
        }
    }

    /**
     * Marks as CONSUMED, all the unobserved <task ID, column, INSTANCE_UPDATE> entries that fall
     * in the specified partition range.
     * 
     * @param consumerColumnName
     *            The consumers column name.
     * @param partitionRangeLow
     *            The minimum over the partition values.
     * @param partitionRangeHigh
     *            The maximum over the partition values.
     * @return The number of updated consumer rows.
     * @throws TaskIndexPersistenceException
     */
    @SuppressWarnings("boxing")
    public long markUnobservedIndexInstancesChangesAsConsumed(String consumerColumnName,
            short partitionRangeLow, short partitionRangeHigh) throws TaskIndexPersistenceException {

        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(),
                    "markUnobservedIndexInstancesChangesAsConsumed()",
                    "Entry: " + " consumerId=" + consumerColumnName + " partitionRangeLow="
                            + partitionRangeLow + " partitionRangeHigh=" + partitionRangeHigh);
        }

        String pattern = getSqlGetConsumerInstancesUpdate();
        String sql = MessageFormat.format(pattern, consumerColumnName);

        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(),
                    "markUnobservedIndexInstancesChangesAsConsumed()", "sql=" + sql);
        }

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            con = getDataSource().getConnection();
            ps = con.prepareStatement(sql);
            // Same WORKING-to-CONSUMED move as the task version, limited only by partition range
            // and whatever instance filter the pattern holds.
            ps.setShort(1, ChangeLogStatus.CONSUMED.getShortPersistenceKey());
            ps.setShort(2, ChangeLogStatus.WORKING.getShortPersistenceKey());
            ps.setShort(3, partitionRangeLow);
            ps.setShort(4, partitionRangeHigh);

            long retVal = ps.executeUpdate();

            if (getLogger().isLoggable(Level.FINER)) {
                getLogger().logp(Level.FINER, getLoggerName(),
                        "markUnobservedIndexInstancesChangesAsConsumed()", "Exit:");
            } // end if

            return retVal;
        } catch (SQLException e) {
            FFDCFilter.processException(e, getClass().getName(), "0290", this, new Object[] {
                sql
            });
            throw new TaskIndexPersistenceException(e, sql);
        } finally {
            cleanupJDBCResources(con, ps, rs);
        }
    }

    /**
     * Find any existing task instances that are missing from the task index change log and insert
     * that information
     * into the change log.
     * 
     * @param batchSize
     *            The batchSize limit for the list operation.
     * @return The number of missing task indexes inserted into the index change log
     * @throws TaskIndexPersistenceException
     */
    @SuppressWarnings("boxing")
    public long processTopMissingTaskIndexChanges(Integer batchSize)
            throws TaskIndexPersistenceException {

        if (getLogger().isLoggable(Level.FINEST)) {
            getLogger().logp(Level.FINEST, getLoggerName(), "processTopMissingTaskIndexChanges()",
                    "Entry: batchSize=" + batchSize);
        }

        String pattern = getSqlGetMissingIndexLogEntries();
        String sql = MessageFormat.format(pattern, batchSize.toString());

        if (getLogger().isLoggable(Level.FINEST)) {
            getLogger().logp(Level.FINEST, getLoggerName(), "processTopMissingTaskIndexChanges()",
                    "sql=" + sql);
        }
        long count = 0;

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            con = getDataSource().getConnection();
            ps = con.prepareStatement(sql);
            rs = ps.executeQuery();
            // This list is never filled; the exit trace always shows an empty list.
            List retVal = new ArrayList();
            while (rs.next()) {
                Long taskId = null;
                Long instanceId = null;
                // A NULL column stays a null Long instead of becoming 0 from getLong.
                if (rs.getObject(COL_TASK_ID) != null) {
                    taskId = new Long(rs.getLong(COL_TASK_ID));
                }
                if (rs.getObject(COL_BPD_INSTANCE_ID) != null) {
                    instanceId = new Long(rs.getLong(COL_BPD_INSTANCE_ID));
                }
                // Each row gets a fresh database time, which costs one extra query per row. Each
                // insert uses the base class's own connection, separate from the open result set.
                IndexChange retInsert = new IndexChangeVO(taskId, instanceId,
                        ChangeLogType.UPDATE, getCurrentDatabaseTime());

                insert(retInsert);

                count++;

            }
            if (getLogger().isLoggable(Level.FINEST)) {
                getLogger().logp(Level.FINEST, getLoggerName(), "processTopMissingTaskIndexChanges()",
                        "Exit: ret=" + retVal);
            } // end if

            return count;
        } catch (SQLException e) {
            FFDCFilter.processException(e, getClass().getName(), "0005", this, new Object[] {
                    sql,
                    batchSize });
            throw new TaskIndexPersistenceException(e, sql);
        } finally {
            cleanupJDBCResources(con, ps, rs);
        }
    }

    /**
     * Find any existing instances that have been deleted from the task table
     * and create change log entries indicating this for up to batchSize such instances.
     * 
     * @param batchSize
     *            The batchSize limit for the delete operation.
     * @return The number of deleted task rows for which a DELETE entry was added to the change log
     * @throws TaskIndexPersistenceException
     */
    @SuppressWarnings("boxing")
    public long processDeletedTasks(Integer batchSize)
            throws TaskIndexPersistenceException {

        if (getLogger().isLoggable(Level.FINEST)) {
            getLogger().logp(Level.FINEST, getLoggerName(), "processDeletedTasks()",
                    "Entry: batchSize=" + batchSize);
        }

        String pattern = getSqlGetDeletedTaskEntries();
        String sql = MessageFormat.format(pattern, batchSize.toString());

        if (getLogger().isLoggable(Level.FINEST)) {
            getLogger().logp(Level.FINEST, getLoggerName(), "processDeletedTasks()",
                    "sql=" + sql);
        }

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        long count = 0;
        try {
            con = getDataSource().getConnection();
            ps = con.prepareStatement(sql);
            rs = ps.executeQuery();
            // Never filled; only the count is meaningful.
            List<ChangeValue> retVal = new ArrayList<ChangeValue>();
            while (rs.next()) {
                Long taskId = null;
                Long instanceId = null;
                if (rs.getObject(COL_TASK_ID) != null) {
                    taskId = new Long(rs.getLong(COL_TASK_ID));
                }
                if (rs.getObject(COL_INSTANCE_ID) != null) {
                    instanceId = new Long(rs.getLong(COL_INSTANCE_ID));
                }

                // DELETE entries use INSTANCE_ID from the result, while the missing-task query
                // uses BPD_INSTANCE_ID. Each query must return the column name read here.
                IndexChange retInsert = new IndexChangeVO(taskId, instanceId,
                        ChangeLogType.DELETE, getCurrentDatabaseTime());

                insert(retInsert);

                count++;

            }
            if (getLogger().isLoggable(Level.FINEST)) {
                getLogger().logp(Level.FINEST, getLoggerName(), "processDeletedTasks()",
                        "Exit: ret=" + retVal);
            } // end if

            return count;
        } catch (SQLException e) {
            FFDCFilter.processException(e, getClass().getName(), "0005", this, new Object[] {
                    sql,
                    batchSize });
            throw new TaskIndexPersistenceException(e, sql);
        } finally {
            cleanupJDBCResources(con, ps, rs);
        }
    }

    /**
     * Get the name of the column that relates to the specified consumerId. If the consumerId has
     * not been registered before, the next unused column will be assigned to this consumerId.
     * 
     * @param consumerId
     *            The id of the process.
     * @return The name of the column for this process.
     * @throws TaskIndexPersistenceException
     */
    public String getExistingOrRegisterNewConsumerColumn(String consumerId)
            throws TaskIndexPersistenceException {

        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), "getExistingOrRegisterNewConsumerColumn()",
                    "Entry: consumerId=" + consumerId);
        }

        String retVal = null;
        ChangeLogConsumer usedColumn = getConsumerColumn(consumerId);
        if (usedColumn != null) {
            // There is a consumerColumn associated with consumerId
            retVal = usedColumn.getColumnName();
        } else {
            // The look-up and the claim of a free column are separate statements, so two new
            // consumers running at the same time can pick the same column. A null result means
            // every consumer column is taken.
            ChangeLogConsumer nextUnusedColumn = getNextConsumerColumn(consumerId);
            if (nextUnusedColumn != null) {
                nextUnusedColumn.setConsumerId(consumerId);
                update(getSqlUpdateChangeLogConsumer(), nextUnusedColumn);
                retVal = nextUnusedColumn.getColumnName();
            } else {
                retVal = null;
            }
        }
        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), "getExistingOrRegisterNewConsumerColumn()",
                    "Exit: ret=" + retVal);
        } // end if

        return retVal;
    }

    public ChangeLogConsumer getConsumerColumn(String consumerId)
            throws TaskIndexPersistenceException {

        if (consumerId == null) {
            throw new IllegalArgumentException("consumerId must have a non-empty value!");
        }

        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), "getChangeLogConsumer()",
                    "Entry: consumerId=" + consumerId);
        }

        String sql = getSqlGetChangeLogConsumer();

        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), "getChangeLogConsumer()",
                    "sql=" + sql);
        }

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            con = getDataSource().getConnection();
            ps = con.prepareStatement(sql);
            ps.setString(1, consumerId);

            rs = ps.executeQuery();

            ChangeLogConsumer retVal = null;

            if (rs.next()) {
                retVal = buildChangeLogConsumer(rs);
            }

            if (getLogger().isLoggable(Level.FINER)) {
                getLogger().logp(Level.FINER, getLoggerName(), "getChangeLogConsumer()", "Exit: ret=" + retVal);
            } // end if

            return retVal;
        } catch (SQLException e) {
            FFDCFilter.processException(e, getClass().getName(), "0005", this, new Object[] {
                    sql, consumerId });
            throw new TaskIndexPersistenceException(e, sql);
        } finally {
            cleanupJDBCResources(con, ps, rs);
        }
    }

    public ChangeLogConsumer getNextConsumerColumn(String consumerId)
            throws TaskIndexPersistenceException {

        if (consumerId == null) {
            throw new IllegalArgumentException("consumerId must have a non-empty value!");
        }

        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), "getNextConsumerColumn()",
                    "Entry: consumerId=" + consumerId);
        }
        String sql = getSqlGetNextChangeLogConsumer();

        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), "getNextConsumerColumn()",
                    "sql=" + sql);
        }

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            con = getDataSource().getConnection();
            ps = con.prepareStatement(sql);

            rs = ps.executeQuery();

            ChangeLogConsumer retVal = null;

            if (rs.next()) {
                String columnName = rs.getString(COL_COLUMN_NAME);
                // A NULL column name in the first row means no free column.
                if (columnName != null) {
                    retVal = new ChangeLogConsumerVO(columnName, null);
                }
            }

            if (getLogger().isLoggable(Level.FINER)) {
                getLogger().logp(Level.FINER, getLoggerName(), "getNextConsumerColumn()", "Exit: ret=" + retVal);
            } // end if

            return retVal;
        } catch (SQLException e) {
            FFDCFilter.processException(e, getClass().getName(), "0005", this, new Object[] {
                    sql, consumerId });
            throw new TaskIndexPersistenceException(e, sql);
        } finally {
            cleanupJDBCResources(con, ps, rs);
        }
    }

    /**
     * Updates an existing taskChangeLogConsumer and persists to the database. If the
     * taskChangeLogConsumer is missing in the database an exception is thrown
     * 
     * @param sqlPattern
     *            the SQL update statement pattern. The String format of the pattern must be in the
     *            form "UPDATE <tablename> SET {0} WHERE <where-clause>" where the {0} pattern
     *            place holder places the dynamic portion of the update pattern. The usual use for
     *            this method is to update individual persistent attributes as part of an update of
     *            an overall entity.
     * @param toPersist
     *            the {@link ChangeLogConsumer} instance to be updated in the database.
     * @throws TaskIndexPersistenceException
     */
    public void update(String sqlPattern, ChangeLogConsumer toPersist)
            throws TaskIndexPersistenceException {

        if (toPersist == null) {
            throw new IllegalArgumentException("toPersist may not be null!");
        }

        // Updates never insert; the row must already exist.
        if (!toPersist.isPresentInDatabase()) {
            throw new IllegalArgumentException("toPersist must be present in the database !");
        }

        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), "update()",
                    "Entry: sqlPattern=" + sqlPattern + " toPersist=" + toPersist);
        }

        // Only dirty attributes are written. If nothing is dirty the SET clause comes from an
        // empty list, whatever createDynamicUpdateClause makes of that.
        List values = getColumnValues(toPersist.getDirtyList());
        String updateClause = createDynamicUpdateClause(values);
        String sql = MessageFormat.format(sqlPattern, updateClause);

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            con = getDataSource().getConnection();

            if (getLogger().isLoggable(Level.FINER)) {
                getLogger().logp(Level.FINER, getLoggerName(), "update()", "sql=" + sql);
            }

            ps = con.prepareStatement(sql);
            substituteParameters(ps, values);

            // The key in the WHERE clause is the last placeholder, right after the dynamic SET
            // values, so the pattern must have exactly one '?' after the {0} clause.
            ps.setString(values.size() + 1, toPersist.getColumnName());

            int updCount = ps.executeUpdate();

            // Anything other than a single updated row or SUCCESS_NO_INFO is a failure.
            if (updCount != 1 && updCount != Statement.SUCCESS_NO_INFO) {
                throw new TaskIndexPersistenceException("Update of \"" + toPersist
                        + "\" failed for some unknown reason, \"" + updCount
                        + "\", using statement \"" + sql + "\" with params \"" + values + "\"!",
                        sql);
            }

            toPersist.markPersisted();

            if (getLogger().isLoggable(Level.FINER)) {
                getLogger().logp(Level.FINER, getLoggerName(), "update()", "Exit:");
            }// end if
        } catch (SQLException e) {
            FFDCFilter.processException(e, getClass().getName(), "0007", this, new Object[] {
                    sql, values, updateClause, toPersist });
            throw new TaskIndexPersistenceException(e, sql);
        } finally {
            cleanupJDBCResources(con, ps, rs);
        }
    }

    /**
     * Updates an existing taskChangeLogOperation and persists to the database. If the
     * taskChangeLogOperation is missing in the database an exception is thrown
     * 
     * @param sqlPattern
     *            the SQL update statement pattern. The String format of the pattern must be in the
     *            form "UPDATE <tablename> SET {0} WHERE <where-clause>" where the {0} pattern
     *            place holder places the dynamic portion of the update pattern. The usual use for
     *            this method is to update individual persistent attributes as part of an update of
     *            an overall entity.
     * @param toPersist
     *            the {@link ChangeLogOperation} instance to be updated in the database.
     * @throws TaskIndexPersistenceException
     */
    public void update(String sqlPattern, ChangeLogOperation toPersist)
            throws TaskIndexPersistenceException {

        if (toPersist == null) {
            throw new IllegalArgumentException("toPersist may not be null!");
        }

        if (!toPersist.isPresentInDatabase()) {
            throw new IllegalArgumentException("toPersist must be present in the database !");
        }

        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), "update()",
                    "Entry: sqlPattern=" + sqlPattern + " toPersist=" + toPersist);
        }

        List values = getColumnValues(toPersist.getDirtyList());
        String updateClause = createDynamicUpdateClause(values);
        String sql = MessageFormat.format(sqlPattern, updateClause);

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            con = getDataSource().getConnection();

            if (getLogger().isLoggable(Level.FINER)) {
                getLogger().logp(Level.FINER, getLoggerName(), "update()", "sql=" + sql);
            }

            ps = con.prepareStatement(sql);
            substituteParameters(ps, values);

            // The OPERATION column i.e. WHERE clause is the last '?' parameter.
            ps.setString(values.size() + 1, toPersist.getOpearation().getPersistenceKey());

            int updCount = ps.executeUpdate();

            // Anything other than a single updated row or SUCCESS_NO_INFO is a failure.
            if (updCount != 1 && updCount != Statement.SUCCESS_NO_INFO) {
                throw new TaskIndexPersistenceException("Update of \"" + toPersist
                        + "\" failed for some unknown reason, \"" + updCount
                        + "\", using statement \"" + sql + "\" with params \"" + values + "\"!",
                        sql);
            }

            toPersist.markPersisted();

            if (getLogger().isLoggable(Level.FINER)) {
                getLogger().logp(Level.FINER, getLoggerName(), "update()", "Exit:");
            }// end if
        } catch (SQLException e) {
            FFDCFilter.processException(e, getClass().getName(), "0007", this, new Object[] {
                    sql, values, updateClause, toPersist });
            throw new TaskIndexPersistenceException(e, sql);
        } finally {
            cleanupJDBCResources(con, ps, rs);
        }
    }

    /**
     * Lock the change log for the given operation.
     * 
     * @return the lock (a {@link ChangeLogOperation} instance), or <code>null</code> is the
     *         lock could not be acquire.
     */
    public ChangeLogOperation lockChangeLogForOperation(OperationType operation)
            throws TaskIndexPersistenceException {

        if (getLogger().isLoggable(Level.FINER)) {
            getLogger()
                    .logp(Level.FINER, getLoggerName(), "lockChangeLogForOperation()",
                            "Entry: operation=" + operation);
        }

        // Attempt to lock the row.
        ChangeLogOperation retVal;
        try {
            retVal = getChangeLogOperation(operation, true);
        } catch (TaskIndexPersistenceException ex) {
            retVal = null;
        }

        // A null result, whether from a failed lock or from no row, leaves retVal null, and the
        // caller treats that as lock not acquired.
        if (retVal != null) {
            // Lock acquired...update the row.
            retVal = getChangeLogOperation(operation, false);
            retVal.setStartTime(getCurrentDatabaseTime());
            retVal.setCompletionTime(null);
            update(getSqlUpdateOperation(), retVal);
        }

        // lock acquired, return a NONNULL reference, lock not acquired, return NULL.
        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), "lockChangeLogForOperation()",
                    "Exit: ret=" + retVal);
        } // end if

        return retVal;
    }

    /**
     * Initialize an entry in the PFS_BPD_CHANGE_LOG_UTIL for each operation key.
     * 
     * @throws TaskIndexPersistenceException
     */

    public void initializeChangeLogOperation() throws TaskIndexPersistenceException {

        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), "initializeChangeLogOperation()", "Entry");
        }

        // Sync utility
        ChangeLogOperation syncOper = getChangeLogOperation(OperationType.SYNC_TASKS, false);
        if (syncOper == null) {
            ChangeLogOperationVO taskChangeLogOperation = new ChangeLogOperationVO(
                    OperationType.SYNC_TASKS.getPersistenceKey());
            try {
                if (getLogger().isLoggable(Level.FINER)) {
                    getLogger().logp(Level.FINER, getLoggerName(), "initializeChangeLogOperation()",
                            "Adding Change Log operation record for operation=" + OperationType.SYNC_TASKS);
                }

                insert(getSqlInsertOperation(), taskChangeLogOperation);

            } catch (MonitorPersistenceException mpe) {
                // Only throw error if not exists
                syncOper = getChangeLogOperation(OperationType.SYNC_TASKS, false);
                if (syncOper == null) {
                    throw new TaskIndexPersistenceException(mpe);
                }
            }
        }

        // Sync deletes utility
        syncOper = getChangeLogOperation(OperationType.SYNC_TASK_DELETES, false);
        if (syncOper == null) {
            ChangeLogOperationVO taskChangeLogOperation = new ChangeLogOperationVO(
                    OperationType.SYNC_TASK_DELETES.getPersistenceKey());
            try {
                if (getLogger().isLoggable(Level.FINER)) {
                    getLogger().logp(Level.FINER, getLoggerName(), "initializeChangeLogOperation()",
                            "Adding Change Log operation record for operation=" + OperationType.SYNC_TASK_DELETES);
                }

                insert(getSqlInsertOperation(), taskChangeLogOperation);

            } catch (MonitorPersistenceException mpe) {
                // Only throw error if not exists
                syncOper = getChangeLogOperation(OperationType.SYNC_TASK_DELETES, false);
                if (syncOper == null) {
                    throw new TaskIndexPersistenceException(mpe);
                }
            }
        }

        // Compaction utility
        syncOper = getChangeLogOperation(OperationType.COMPACTION, false);
        if (syncOper == null) {
            ChangeLogOperationVO taskChangeLogOperation = new ChangeLogOperationVO(
                    OperationType.COMPACTION.getPersistenceKey());
            try {
                if (getLogger().isLoggable(Level.FINER)) {
                    getLogger().logp(Level.FINER, getLoggerName(), "initializeChangeLogOperation()",
                            "Adding Change Log operation record for operation=" + OperationType.COMPACTION);
                }

                insert(getSqlInsertOperation(), taskChangeLogOperation);

            } catch (MonitorPersistenceException mpe) {
                // Only throw error if not exists
                syncOper = getChangeLogOperation(OperationType.COMPACTION, false);
                if (syncOper == null) {
                    throw new TaskIndexPersistenceException(mpe);
                }
            }
        }

        // Log trim utility
        syncOper = getChangeLogOperation(OperationType.INDEX_LOG_TRIM, false);
        if (syncOper == null) {
            ChangeLogOperationVO taskChangeLogOperation = new ChangeLogOperationVO(
                    OperationType.INDEX_LOG_TRIM.getPersistenceKey());
            try {
                if (getLogger().isLoggable(Level.FINER)) {
                    getLogger().logp(Level.FINER, getLoggerName(), "initializeChangeLogOperation()",
                            "Adding Change Log operation record for operation=" + OperationType.INDEX_LOG_TRIM);
                }

                insert(getSqlInsertOperation(), taskChangeLogOperation);

            } catch (MonitorPersistenceException mpe) {
                // Only throw error if not exists
                syncOper = getChangeLogOperation(OperationType.INDEX_LOG_TRIM, false);
                if (syncOper == null) {
                    throw new TaskIndexPersistenceException(mpe);
                }
            }
        }

        // The Index Create fake utility
        syncOper = getChangeLogOperation(OperationType.INDEX_CREATE, false);
        if (syncOper == null) {
            ChangeLogOperation taskChangeLogOperation = new ChangeLogOperationVO(
                    OperationType.INDEX_CREATE.getPersistenceKey());
            try {
                if (getLogger().isLoggable(Level.FINER)) {
                    getLogger().logp(Level.FINER, getLoggerName(), "initializeChangeLogOperation()",
                            "Adding Change Log operation record for operation=" + OperationType.INDEX_CREATE);
                }
                // Artificial row to show creation date
                taskChangeLogOperation.setCompletionTime(getCurrentDatabaseTime());
                insert(getSqlInsertOperation(), taskChangeLogOperation);

            } catch (MonitorPersistenceException mpe) {
                // Only throw error if not exists
                syncOper = getChangeLogOperation(OperationType.INDEX_CREATE, false);
                if (syncOper == null) {
                    throw new TaskIndexPersistenceException(mpe);
                }
            }
        }

        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), "initializeChangeLogOperation()", "Exit");
        }
    }

    /**
     * To retrieve the operation syncronization row information.
     * 
     * @param operation
     * @return a {@link ChangeLogOperation} object representing the sync row.
     * @throws <code>TaskIndexPersistenceException</code>
     */
    public ChangeLogOperation getChangeLogOperation(OperationType operation, boolean forUpdate)
            throws TaskIndexPersistenceException {

        if (operation == null) {
            throw new IllegalArgumentException("operation must have a non-empty value!");
        }

        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(
                    Level.FINER,
                    getLoggerName(),
                    "getChangeLogOperation()",
                    "Entry: operation=" + operation);
        }

        // With forUpdate, the locking statement takes no bound parameter, so the operation key is
        // bound only in the plain select. In that mode the row of the given operation is picked
        // from the rows it selects.
        String sql = forUpdate ? getSqlGetOperationWithLock() : getSqlGetOperation();

        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), "getChangeLogOperation()",
                    "sql=" + sql);
        }

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            con = getDataSource().getConnection();
            ps = con.prepareStatement(sql);
            if (forUpdate == false) {
                ps.setString(1, operation.getPersistenceKey());
            }
            rs = ps.executeQuery();

            ChangeLogOperation retVal = null;

            while (rs.next()) {
                if (forUpdate && !operation.getPersistenceKey().equals(rs.getString(COL_OPERATION).trim())) {
                    continue;
                }
                retVal = buildChangeLogOperation(rs);
                break;
            }

            if (getLogger().isLoggable(Level.FINER)) {
                getLogger().logp(Level.FINER, getLoggerName(), "getChangeLogOperation()",
                        "Exit: ret=" + retVal);
            } // end if

            return retVal;
        } catch (SQLException e) {
            // In locking mode an SQLException is read as "lock not held by us" and returns null
            // with no FFDC record. This is the signal lockChangeLogForOperation depends on.
            if (forUpdate == false) {
                FFDCFilter.processException(e, getClass().getName(), "0005", this, new Object[] {
                        sql,
                        operation });

                throw new TaskIndexPersistenceException(e, sql);
            } else {
                // Lock not acquired
                return null;
            }
        } finally {
            cleanupJDBCResources(con, ps, rs);
        }
    }

    /**
     * Unregister the columnName associated with this consumerId.
     * 
     * @param consumerId
     * @throws TaskIndexPersistenceException
     */
    public void unregisterChangeLogConsumer(String consumerId)
            throws TaskIndexPersistenceException {

        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), "unregisterChangeLogConsumer()",
                    "Entry: consumerId=" + consumerId);
        }

        ChangeLogConsumer usedColumn = getConsumerColumn(consumerId);
        if (usedColumn != null) {
            // There is a consumerColumn associated with consumerId
            usedColumn.setConsumerId(null);
            update(getSqlUpdateChangeLogConsumer(), usedColumn);
        }

        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), "unregisterChangeLogConsumer()", "Exit: ");
        }
    }

    /**
     * List the columns that are currently registered for consumption.
     * 
     * @return A list (a {@link java.util.List} instance) of all the registered columns
     * @throws <code>TaskIndexPersistenceException</code>
     */
    public List<ChangeLogConsumer> listRegisteredConsumerColumnNames()
            throws TaskIndexPersistenceException {

        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), "listRegisteredConsumerColumnNames()",
                    "Entry: ");
        }

        String sql = getSqlListChangeLogConsumers();

        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), "listRegisteredConsumerColumnNames()",
                    "sql=" + sql);
        }

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            con = getDataSource().getConnection();
            ps = con.prepareStatement(sql);
            rs = ps.executeQuery();
            List retVal = new ArrayList();
            while (rs.next()) {
                ChangeLogConsumer retUsedColumn = new ChangeLogConsumerVO(rs.getString(COL_COLUMN_NAME), rs.getString(COL_CONSUMER_ID));
                retVal.add(retUsedColumn);
            }

            if (getLogger().isLoggable(Level.FINER)) {
                getLogger().logp(Level.FINER, getLoggerName(), "listRegisteredConsumerColumnNames()",
                        "Exit: ret=" + retVal);
            } // end if

            return retVal;
        } catch (SQLException e) {
            FFDCFilter.processException(e, getClass().getName(), "0005", this, new Object[] { sql });
            throw new TaskIndexPersistenceException(e, sql);
        } finally {
            cleanupJDBCResources(con, ps, rs);
        }
    }

    /**
     * Utility to generate a {@code short} value for the partition (used primarily to encapsulate
     * any hashing mechanism).
     * 
     * @param key
     * @return the partition value.
     */
    public static Short getPartition(Long key) {
        Short retVal = null;

        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");

            // The buffer size is part of the hash input. Changing it changes every computed
            // partition and would no longer match rows already stored.
            ByteBuffer buffer = ByteBuffer.allocate(64);

            // A null key is hashed as 0, so every null key lands in the same partition.
            if (key == null) {
                key = new Long(0);
            }
            buffer.putLong(0, key.longValue());
            md5.reset();
            // Hashes the eight-byte big-endian key placed at the front of a 64-byte zero-filled
            // buffer, so the digest covers all 64 bytes, not just the key. BigInteger reads the
            // 16-byte digest as a signed two's-complement number and longValue keeps only its low
            // 64 bits.
            Long bigInt = (new BigInteger(md5.digest(buffer.array()))).longValue();

            // The partition is the first four decimal digits of the absolute hash value, so it is
            // usually in 1000..9999, which fits in a short. If the absolute value has fewer than
            // four digits, substring throws StringIndexOutOfBoundsException. If the value is
            // Long.MIN_VALUE, Math.abs stays negative and the "-" sign is kept as the first
            // character.
            retVal = new Short(String.valueOf(Math.abs((bigInt.longValue()))).substring(0, 4));

        } catch (NoSuchAlgorithmException e) {
            // Default to partition '1'
            retVal = new Short("1");
        }

        return retVal;

    }

    /**
     * Compact the PFS_BPD_CHANGE_LOG by removing entries which have been processed by all the
     * consumers.
     * 
     * @param batchSize
     *            The batch window for the change log entries.
     * 
     * @param consumerColumnName
     *            The consumer column used in the WHERE clause.
     * @return the number of rows deleted
     * @throws TaskIndexPersistenceException
     */
    @SuppressWarnings("boxing")
    public long compactChangeLog(Integer batchSize, String consumerColumnName)
            throws TaskIndexPersistenceException {

        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), "compactChangeLog()",
                    "Entry: batchSize=" + batchSize + "   consumerColumnName=" + consumerColumnName);
        }

        String sqlPattern = getSqlCompactChangeLog();

        if (getLogger().isLoggable(Level.FINEST)) {
            getLogger().logp(Level.FINEST, getLoggerName(), "compactChangeLog()", "sqlPattern="
                    + sqlPattern);
        }

        // Create a list of the registered consumer columns
        List<ChangeLogConsumer> consumers = listRegisteredConsumerColumnNames();
        String columnList = "";
        Iterator<ChangeLogConsumer> it = consumers.iterator();
        while (it.hasNext()) {
            ChangeLogConsumer consumer = it.next();
            if (getLogger().isLoggable(Level.FINEST)) {
                getLogger().logp(Level.FINEST, getLoggerName(), "compactChangeLog()",
                        "consumers are =" + consumer.getColumnName() + " "
                                + consumer.getConsumerId());
            }
            // Each registered column is fully qualified as schema.table.column and joined with ",
            // ". With no consumers the list is empty.
            columnList = columnList + getSchemaName() + "." + TABLE_NAME + "."
                    + consumer.getColumnName();

            if (it.hasNext()) {
                columnList = columnList + ", ";
            }
        }

        // Now add these to the placeholder
        if (getLogger().isLoggable(Level.FINEST)) {
            getLogger().logp(Level.FINEST, getLoggerName(), "compactChangeLog()", "updateClause="
                    + columnList);
        }

        // 20 is the stored status that compaction treats as finished for the given consumer
        // column. It is formatted into the SQL text as the third placeholder.
        String whereClause = "WHERE " + consumerColumnName + "=20";

        String sql = MessageFormat.format(sqlPattern, columnList,
                batchSize.toString(),
                whereClause);

        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), "compactChangeLog()",
                    "sql=" + sql);
        }

        Connection con = null;
        PreparedStatement ps = null;

        try {
            con = getDataSource().getConnection();
            ps = con.prepareStatement(sql);
            long retVal = ps.executeUpdate();
            if (getLogger().isLoggable(Level.FINER)) {
                getLogger().logp(Level.FINER, getLoggerName(), "compactChangeLog()",
                        "Exit: rowsDeleted = " + retVal);
            } // end if

            return retVal;
        } catch (SQLException e) {
            FFDCFilter.processException(e, getClass().getName(), "0290", this, new Object[] { sql });
            throw new TaskIndexPersistenceException(e, sql);
        } finally {
            cleanupJDBCResources(con, ps);
        }
    }

    /**
     * Reset the given consumer column for a batch of change log entries.
     * 
     * @param consumerColumnName
     *            The consumer column to be reset.
     * 
     * @param batchSize
     *            The batch window for the change log entries.
     * @return the number of rows applied to the consumer column
     * @throws TaskIndexPersistenceException
     */
    @SuppressWarnings("boxing")
    public int resetConsumerColumn(String consumerColumnName, Integer batchSize)
            throws TaskIndexPersistenceException {

        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), "resetConsumerColumn()", "Entry");
        }

        String pattern = getSqlUpdateConsumerColumn();
        // The column name and batch size go straight into the SQL text and no parameters are
        // bound. What the column is reset to is decided by the pattern.
        String sql = MessageFormat.format(pattern, consumerColumnName, batchSize.toString());

        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), "resetConsumerColumn()",
                    "sql=" + sql);
        }

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            con = getDataSource().getConnection();
            ps = con.prepareStatement(sql);
            int retVal = ps.executeUpdate();
            if (getLogger().isLoggable(Level.FINER)) {
                getLogger().logp(Level.FINER, getLoggerName(), "resetConsumerColumn()",
                        "Exit:      rowsUpdated=" + retVal);
            } // end if

            return retVal;

        } catch (SQLException e) {
            FFDCFilter.processException(e, getClass().getName(), "0290", this, new Object[] { sql });
            throw new TaskIndexPersistenceException(e, sql);
        } finally {
            cleanupJDBCResources(con, ps, rs);
        }
    }

    /**
     * This method will return the SQL statement used to obtain the current date.
     * 
     * @return String
     */
    protected abstract String getSqlGetCurrentDateTime();

    /**
     * This method will return the SQL statement used to insert an index change.
     * 
     * @return String
     */
    protected abstract String getSqlInsert();

    /**
     * This method will return the SQL statement used to load an index change.
     * 
     * @return String
     */
    protected abstract String getSqlGetIndexChange();

    /**
     * This method will return the SQL statement used to list any unobserved changes in the change
     * log.
     * 
     * @return String
     */
    protected abstract String getSqlListUnobservedIndexChanges();

    /**
     * This method will return the SQL statement used to mark a set of index changes as
     * consumed.
     * 
     * @return String
     */
    protected abstract String getSqlGetConsumerUpdate();

    /**
     * This method will return the SQL statement used to mark a set of instance index changes as
     * consumed.
     * 
     * @return String
     */
    protected abstract String getSqlGetConsumerInstancesUpdate();

    /**
     * This method will return the SQL statement used to find tasks that are missing from the
     * change log.
     * 
     * @return String
     */
    protected abstract String getSqlGetMissingIndexLogEntries();

    /**
     * This method will return the SQL statement used to find tasks that have been deleted.
     * 
     * @return String
     */
    protected abstract String getSqlGetDeletedTaskEntries();

    /**
     * This method will return the SQL statement used to retrieve a
     * {@link ChangeLogConsumer} instance.
     * 
     * @return String
     */
    protected abstract String getSqlGetChangeLogConsumer();

    /**
     * This method will return the SQL statement used to retrieve the next unused
     * PFS_BPD_CHANGE_LOG_CONSUMER row.
     * 
     * @return String
     */
    protected abstract String getSqlGetNextChangeLogConsumer();

    /**
     * This method will return the SQL statement used to retrive all the consumers from
     * <code>PFS_BPD_CHANGE_LOG_CONSUMER</code>.
     * 
     * @return String
     */
    protected abstract String getSqlListChangeLogConsumers();

    /**
     * This method will return the SQL statement used to update a taskChangeLogConsumer orm
     * {@link ChangeLogConsumer}.
     * 
     * @return String
     */
    protected abstract String getSqlUpdateChangeLogConsumer();

    /**
     * This method will return the SQL statement used to insert a taskChangelogOperation
     * <code>PFS_BPD_CHANGE_LOG_UTIL</code>.
     * 
     * @return String
     */
    protected abstract String getSqlInsertOperation();

    /**
     * This method will return the SQL statement used to select a taskChangeLogOperation
     * <code>PFS_BPD_CHANGE_LOG_UTIL</code>.
     * 
     * @return String
     */
    protected abstract String getSqlGetOperation();

    /**
     * This method will return the SQL statement used to select and lock a taskChangeLogOperation
     * <code>PFS_BPD_CHANGE_LOG_UTIL</code>.
     * 
     * @return String
     */
    protected abstract String getSqlGetOperationWithLock();

    /**
     * This method will return the SQL statement used to update an operation orm
     * <code>PFS_BPD_CHANGE_LOG_UTIL</code>.
     * 
     * @return String
     */
    protected abstract String getSqlUpdateOperation();

    /**
     * This method will return the SQL statement used to compact the Change Log.
     * 
     * @return String
     */
    protected abstract String getSqlCompactChangeLog();

    /**
     * This method will return the SQL statement used to update a consumer column of the
     * change log.
     * 
     * @return String
     */
    protected abstract String getSqlUpdateConsumerColumn();

    /**
     * This method will return the SQL statement used to update a consumer column of the
     * change log, for a partition range.
     * 
     * @return String
     */
    protected abstract String getSqlUpdateConsumerColumnWithPartition();

}
