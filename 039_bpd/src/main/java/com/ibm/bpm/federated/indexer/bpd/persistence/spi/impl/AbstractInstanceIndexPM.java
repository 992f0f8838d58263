/*
 * Reads and writes rows of the BPM_INSTANCE_INDEX table over JDBC. An index entry is saved with a
 * MERGE, or else with an insert or an update, and entries can be fetched one at a time, checked
 * for presence in bulk, paged through by event-time window, listed for deletion, or have a single
 * column read. Subclasses supply every SQL string through the abstract getters. Several of these
 * are MessageFormat patterns whose slots are filled with column or parameter fragments built from
 * the entry's dirty columns. Each method takes its own connection from the DataSource and releases
 * it in a finally block. SQLExceptions are reported to FFDC and rethrown wrapped in
 * MonitorPersistenceException, and every row read is turned into an InstanceIndexVO by
 * buildInstanceIndex.
 */
package com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl;

import com.ibm.bpm.federated.indexer.bpd.persistence.spi.InstanceIndex;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.InstanceIndexPersistenceManager;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;
import com.ibm.wbimonitor.persistence.base.spi.AbstractPersistenceManager;
import com.ibm.wbimonitor.persistence.base.spi.impl.ColumnValue;
import com.ibm.ws.ffdc.FFDCFilter;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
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
 * Holds the JDBC flow and parameter binding for the index table, while subclasses provide the SQL
 * text, so the statement layout and the order of its ? placeholders must match what each method
 * here binds.
 */
public abstract class AbstractInstanceIndexPM extends AbstractPersistenceManager implements InstanceIndexPersistenceManager {
    public static final String COPYRIGHT = "Copyright Example Vendor 2013, 2016.";

    /**
     * Table and column names used to read result set columns by name and to build dynamic clauses,
     * so any SQL a subclass supplies must select these exact column labels.
     */
    public static final String TABLE_NAME = "BPM_INSTANCE_INDEX";
    /**
     * Alias that UNOBSERVED_WHERE_CLAUSE prefixes to its column references, so a query using that
     * clause must name the index table with this alias.
     */
    public static final String TABLE_ALIAS = "I";
    public static final String COL_INSTANCE_ID = "INSTANCE_ID";
    public static final String COL_MAJOR_EVENT_DATETIME = "MAJOR_EVENT_DATETIME";
    public static final String COL_MINOR_EVENT_DATETIME = "MINOR_EVENT_DATETIME";
    public static final String COL_DELETED_DATETIME = "DELETED_DATETIME";
    public static final String COL_INSTANCE_DATA = "INSTANCE_DATA";

    // Constants for JOIN conditions
    public static final String TASK_INDEX_TABLE_NAME = "BPM_TASK_INDEX";
    public static final String TASK_INDEX_ALIAS_NAME = "T";

    public static final String INSTANCE_TABLE_NAME = "LSW_BPD_INSTANCE";
    public static final String INSTANCE_TABLE_ALIAS = "B";
    
    public static final String COL_BPD_INSTANCE_ID = "BPD_INSTANCE_ID";
    
    /**
     * Takes three parameters in order: the window start, the window end and the last instance id
     * already seen. BETWEEN includes both ends, and the id > ? test lets a caller page through
     * rows that share the same window by passing the highest id of the prior batch.
     * listUnobservedInstanceIndexes binds its first three parameters in this same order.
     */
    protected static final String UNOBSERVED_WHERE_CLAUSE = "WHERE ((" + TABLE_ALIAS + "." + COL_MAJOR_EVENT_DATETIME + " BETWEEN ? AND ?) AND (" + TABLE_ALIAS + "." + COL_INSTANCE_ID + ">?) ) ";
    /**
     * The DataSource and logger name go to the superclass, which supplies getDataSource, getLogger
     * and getLoggerName to every method here.
     */
    protected AbstractInstanceIndexPM(DataSource ds, String loggerName)
            throws MonitorPersistenceException {
        super(ds, loggerName);
    }

    /**
     * Reads the row the cursor is on, so the caller must already have called rs.next() and seen
     * true. The select list must contain all four columns read here, or getLong and the timestamp
     * reads throw SQLException. Timestamps are converted through the inherited UTC helper, so the
     * stored values are expected to be UTC.
     */
    protected InstanceIndexVO buildInstanceIndex(ResultSet rs) throws SQLException {
        InstanceIndexVO ret = null;

        long instanceId = rs.getLong(COL_INSTANCE_ID);

        GregorianCalendar majorDateTime = getGregorianCalendarFromUTCTimestamp(rs, COL_MAJOR_EVENT_DATETIME);
        GregorianCalendar minorDateTime = getGregorianCalendarFromUTCTimestamp(rs, COL_MINOR_EVENT_DATETIME);
        
        GregorianCalendar deletedDateTime = getGregorianCalendarFromUTCTimestamp(rs, COL_DELETED_DATETIME);

        ret = new InstanceIndexVO(this, instanceId, majorDateTime, minorDateTime, deletedDateTime);

        return ret;
    }

    /**
     * Creates a new InstanceIndex for the given instance id.  The InstanceIndex is not persisted here;
     * {@link #persist(InstanceIndex)} writes it to the database later.
     */
    @Override
    public InstanceIndex createNewInstanceIndex(long longInstanceId) {
        InstanceIndex ret = null;

        // Uses the id-only constructor, so isPresentInDatabase on the new object starts from the
        // value object's default until markPersisted is called after a successful write.
        ret = new InstanceIndexVO(longInstanceId);

        return ret;
    }

    /**
     * Stores the entry and, on success, marks it persisted. A subclass that returns a MERGE
     * pattern gets a single statement. Otherwise the choice is made here between update and
     * insert.
     */
    @Override
    public void persist(InstanceIndex toPersist) throws MonitorPersistenceException {
        if (toPersist == null) throw new IllegalArgumentException("TaskIndex may not be null!");

        // getSqlMerge is called twice, so an override must return the same pattern each time.
        if (getSqlMerge() != null) {
            merge(getSqlMerge(), toPersist);
        } else {
            // The || short-circuits, so the extra select through getInstanceIndex runs only for
            // objects not yet flagged as present. An object flagged present skips the lookup and
            // goes straight to update.
            if (toPersist.isPresentInDatabase() || getInstanceIndex(toPersist.getInstanceId()) != null) {
                update(toPersist);
            } else {
                insert(toPersist);
            }
        }
    }

    /**
     * Inserts an InstanceIndex into the database.
     * @param toPersist InstanceIndex to persist.  Must not be <code>null</code>.  Must have 
     * {@link InstanceIndex#isPresentInDatabase()} <code>false</code>.
     * @throws MonitorPersistenceException If a Database error occurs.
     */
    protected void insert(InstanceIndex toPersist) throws MonitorPersistenceException {
        // Both checks come before any logging or connection, so bad input fails without touching
        // the database.
        if (toPersist == null) throw new IllegalArgumentException("toPersist may not be null!");
        if (toPersist.isPresentInDatabase()) throw new IllegalArgumentException("toPersist may not be present in the database already!");

        if (getLogger().isLoggable(Level.FINER)) getLogger().logp(Level.FINER, getLoggerName(), "insert(sqlPattern)", "Entry: toPersist=" + toPersist);

        String sqlPattern = null;
        
        // The pattern depends only on the two change flags. For example, major true and minor
        // false picks getSqlInsertMajor, and both false picks the plain getSqlInsert.
        if (toPersist.isMajorChange() && toPersist.isMinorChange()) {
            sqlPattern = getSqlInsertMajorAndMinor();
        } else if (toPersist.isMajorChange()) {
            sqlPattern = getSqlInsertMajor();
        } else if (toPersist.isMinorChange()) {
            sqlPattern = getSqlInsertMinor();
        } else {
            sqlPattern = getSqlInsert();
        }
        
        if (getLogger().isLoggable(Level.FINEST)) getLogger().logp(Level.FINEST, getLoggerName(), "insert(sqlPattern)", "sqlPattern=" + sqlPattern);
        
        // Only dirty columns are written. Their order here sets both the column list and the
        // parameter order, so the same list is passed on to substituteParameters below.
        List<ColumnValue<?>> columnValues = getColumnValues(toPersist.getDirtyList());
        DynamicInsertClause clause = createDynamicInsertClause(columnValues);
        // Fills slot {0} with the column names and slot {1} with the matching placeholders.
        // MessageFormat treats single quotes and braces as syntax, so any literal SQL quotes in a
        // pattern must be doubled.
        String sql = MessageFormat.format(sqlPattern, clause.getColumns(), clause.getParameters());

        if (getLogger().isLoggable(Level.FINER)) getLogger().logp(Level.FINER, getLoggerName(), "insert(sqlPattern)", "sql=" + sql);

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            conn = getDataSource().getConnection();
            
            ps = conn.prepareStatement(sql);
            
            // Binds the dirty values in the same order as the column list built above, which keeps
            // each ? aligned with its column.
            substituteParameters(ps, columnValues);

            // Drivers may report SUCCESS_NO_INFO instead of a real count, so that value is
            // accepted along with 1. Any other count, including 0, raises an exception and leaves
            // the object unmarked.
            int count = ps.executeUpdate();  //We intentionally ignore the real count and check against 
            //a known good value.  If we get something unexpected, we may have screwed up the DB.

            if (count != 1 && count != PreparedStatement.SUCCESS_NO_INFO) {
                // This MonitorPersistenceException is not an SQLException, so it skips the catch
                // below and reaches the caller directly, while the finally block still releases
                // the connection.
                throw new MonitorPersistenceException("Insert of \"" + toPersist + "\" failed for some unknown reason using statement \"" + sql + "\" with params \"" + columnValues + "\"!", sql);
            } else {
                toPersist.markPersisted();
            }

            if (getLogger().isLoggable(Level.FINER)) getLogger().logp(Level.FINER, getLoggerName(), "insert(sqlPattern)", "Exit");
        } catch (SQLException e) {
            // Records the failure together with the SQL, the bound values, the clause and the
            // entity before wrapping it, so the FFDC data shows exactly what was sent.
            FFDCFilter.processException(e, getClass().getName(), "0006", this, new Object[] { sql, columnValues, clause, toPersist });

            throw new MonitorPersistenceException(e, sql);
        } finally {
            // Runs on success, on exception and on the count-check throw alike. rs stays null here
            // because insert opens no result set.
            cleanupJDBCResources(conn, ps, rs);
        }
    }

    /**
     * Updates this InstanceIndex on the database.
     * @param toPersist InstanceIndex to persist.  Must not be <code>null</code>.
     * @throws MonitorPersistenceException If a Database error occurs.
     */
    public void update(InstanceIndex toPersist) throws MonitorPersistenceException {
        // Writes only the dirty columns plus whatever timestamp assignments the chosen pattern
        // carries, using the instance id as the key. On success it marks the entry persisted.
        if (toPersist == null) throw new IllegalArgumentException("toPersist may not be null!");

        if (getLogger().isLoggable(Level.FINER)) getLogger().logp(Level.FINER, getLoggerName(), "update()", "Entry: toPersist=" + toPersist);

        // Set when the chosen pattern already has its own SET assignments, so the dynamic fragment
        // must be joined to them with a comma.
        boolean hasPriorUpdates = false;
        String sqlPattern = null;
        
        if (toPersist.isMajorChange() && toPersist.isMinorChange()) {
            sqlPattern = getSqlUpdateMajorAndMinor();
            hasPriorUpdates = true;
        } else if (toPersist.isMajorChange()) {
            sqlPattern = getSqlUpdateMajor();
            hasPriorUpdates = true;
        } else if (toPersist.isMinorChange()) {
            sqlPattern = getSqlUpdateMinor();
            hasPriorUpdates = true;
        } else {
            sqlPattern = getSqlUpdate();
        }
        
        if (getLogger().isLoggable(Level.FINEST)) getLogger().logp(Level.FINEST, getLoggerName(), "update()", "sqlPattern=" + sqlPattern);

        List<ColumnValue<?>> columnValues = getColumnValues(toPersist.getDirtyList());
        String dynamicUpdateClause = createDynamicUpdateClause(columnValues);

        // For example, a major change with fragment "A = ?" gives ", A = ?", while no change flags
        // give "A = ?" with no comma.
        String preFix = (hasPriorUpdates) ? ", " : "";
        
        // With no dirty columns the fragment is empty, and a lone comma would leave a dangling
        // separator in the SET list, so the prefix is dropped. With no flags and no dirty columns
        // the whole optional clause is empty.
        if (dynamicUpdateClause.trim().isEmpty()) {
            preFix = ""; // We don't need a ','!!
        }
        String optionalClause = preFix + dynamicUpdateClause;

        // Only slot {0} is filled. The update patterns carry one placeholder for the SET fragment
        // and then the key parameter.
        String sql = MessageFormat.format(sqlPattern, optionalClause);

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            conn = this.getDataSource().getConnection();
            if (getLogger().isLoggable(Level.FINER)) getLogger().logp(Level.FINER, getLoggerName(), "update()", "sql=" + sql);

            ps = conn.prepareStatement(sql);
            substituteParameters(ps, columnValues);  //columnValues are the last dynamic entries before the where clause.

            // The dirty values take positions 1 to n, so the key must be the single ? after them.
            // With three dirty columns, for example, the instance id is bound at position 4.
            ps.setLong(columnValues.size() + 1, toPersist.getInstanceId());

            // As with insert, only 1 or SUCCESS_NO_INFO counts as success. A count of 0, which
            // means no row matched the id, throws.
            int count = ps.executeUpdate();  //We intentionally ignore the real count and check against 
            //a known good value.  If we get something unexpected, we may have screwed up the DB.

            if (count != 1 && count != PreparedStatement.SUCCESS_NO_INFO) {
                throw new MonitorPersistenceException("Update of \"" + toPersist + "\" failed for some unknown reason, \"" + count + "\", using statement \"" + sql + "\" with params \"" + columnValues + "\"!",
                                                      sql);
            } else {
                toPersist.markPersisted();
            }

            if (getLogger().isLoggable(Level.FINER)) getLogger().logp(Level.FINER, getLoggerName(), "update()", "Exit:");
        } catch (SQLException e) {
            FFDCFilter.processException(e,
                                        getClass().getName(),
                                        "0007",
                                        this,
                                        new Object[] { sql, columnValues, optionalClause, toPersist });

            throw new MonitorPersistenceException(e, sql);
        } finally {
            cleanupJDBCResources(conn, ps, rs);
        }
    }
    
    @Override
    public void updateDeletedDates(GregorianCalendar deletedDatetime) throws MonitorPersistenceException {
        if (getLogger().isLoggable(Level.FINER)) getLogger().logp(Level.FINER, getLoggerName(), "updateDeletedDates()", "Entry");
        
        String sqlUpdateJson = getSqlUpdateDeleted();
        
        if (getLogger().isLoggable(Level.FINER)) getLogger().logp(Level.FINER, getLoggerName(), "updateDeletedDates()", "sql=" + sqlUpdateJson);
        
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            conn = this.getDataSource().getConnection();
            
            ps = conn.prepareStatement(sqlUpdateJson);
            
            // A null deletedDatetime throws NullPointerException at getTimeInMillis, which is not
            // caught here. Passing the calendar from TIMEZONE_CALENDARS tells the driver which
            // zone to store the instant in, matching the UTC conversion used when rows are read
            // back.
            ps.setTimestamp(1, new Timestamp(deletedDatetime.getTimeInMillis()), (Calendar) TIMEZONE_CALENDARS.get());
                
            //Ignoring return of number of rows modified in this case.
            
            ps.executeUpdate();

            if (getLogger().isLoggable(Level.FINER)) getLogger().logp(Level.FINER, getLoggerName(), "updateDeletedDates()", "Exit:");
        } catch (SQLException e) {
            FFDCFilter.processException(e,
                                        getClass().getName(),
                                        "0290",
                                        this,
                                        new Object[] { sqlUpdateJson });

            throw new MonitorPersistenceException(e, sqlUpdateJson);
        } finally {
            cleanupJDBCResources(conn, ps, rs);
        }
    }

    @Override
    public InstanceIndex getInstanceIndex(long instanceId) throws MonitorPersistenceException {
        InstanceIndex ret = null;

        if (getLogger().isLoggable(Level.FINER)) getLogger().logp(Level.FINER, getLoggerName(), "getInstanceIndex()", "Entry: instanceId=" + instanceId);

        String sql = getSqlGetInstanceIndex();
        if (getLogger().isLoggable(Level.FINER)) getLogger().logp(Level.FINER, getLoggerName(), "getInstanceIndex()", "sql=" + sql);

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            conn = getDataSource().getConnection();
            
            ps = conn.prepareStatement(sql);
            
            // The lookup pattern must have the instance id as its only parameter.
            ps.setLong(1, instanceId);
            
            rs = ps.executeQuery();
            
            if (rs.next()) {
                ret = buildInstanceIndex(rs);
            } else {
                ret = null;
            }

            if (getLogger().isLoggable(Level.FINER)) getLogger().logp(Level.FINER, getLoggerName(), "getInstanceIndex()", "Exit: ret=" + ret);
        } catch (SQLException e) {
            FFDCFilter.processException(e, getClass().getName(), "0005", this, new Object[] { sql, instanceId });

            throw new MonitorPersistenceException(e, sql);
        } finally {
            cleanupJDBCResources(conn, ps, rs);
        }

        return ret;
    }
    
    /**
     * Produces one ? per list element joined by commas. For example, three ids give "?,?,?", and
     * an empty list gives an empty string. Only the element count matters, since the values
     * themselves are bound later.
     */
    private String getParameterString(ArrayList<BigDecimal> instanceIdList)
    {
    	StringBuffer parameterString = new StringBuffer();

    	Iterator<BigDecimal> instanceIdListIterator = instanceIdList.iterator();
    	while (instanceIdListIterator.hasNext()) {
    		instanceIdListIterator.next();
    		parameterString.append("?");
    		if (instanceIdListIterator.hasNext())
    			parameterString.append(",");
    	}

    	return parameterString.toString();
    } 
    
    @Override
    public List<BigDecimal> listInstanceIndexEntries(ArrayList<BigDecimal> instanceIdList) throws MonitorPersistenceException {

        if (getLogger().isLoggable(Level.FINER)) getLogger().logp(Level.FINER, getLoggerName(), "listInstanceIndexEntries()", "Entry: instanceIdList=" + instanceIdList);

        String sqlPattern = getSqlListInstanceIndexes();
        // The placeholder list goes into slot {0} of the pattern, typically inside an IN list. The
        // binding loop below must walk the same list in the same order so that every ? gets a
        // value.
        String sql = MessageFormat.format(sqlPattern, getParameterString(instanceIdList));
        if (getLogger().isLoggable(Level.FINER)) getLogger().logp(Level.FINER, getLoggerName(), "listInstanceIndexEntries()", "sql=" + sql);

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        
        try {
            conn = getDataSource().getConnection();           
            ps = conn.prepareStatement(sql);
            
            int index = 1;
            Iterator<BigDecimal> instanceIdListIterator = instanceIdList.iterator();
    		while (instanceIdListIterator.hasNext()) {
    			BigDecimal instanceId = instanceIdListIterator.next();
    			// BigDecimal.longValue drops any fractional part, and a value outside the long
    			// range yields only its low-order bits, so the ids passed in are expected to be
    			// whole numbers within that range.
    			ps.setLong(index++, instanceId.longValue());
          	}
    		rs = ps.executeQuery();
            
            ArrayList<BigDecimal> instanceIndexIdList = new ArrayList<BigDecimal>();
            while (rs.next()) {
            	// Reads the id as BigDecimal so that the returned list has the same element type
            	// as the input list.
            	BigDecimal id = rs.getBigDecimal(COL_INSTANCE_ID);
            	instanceIndexIdList.add(id);
            }
            if (getLogger().isLoggable(Level.FINER)) getLogger().logp(Level.FINER, getLoggerName(), "listInstanceIndexEntries()", "Exit: ret=" + instanceIndexIdList);
            
            return instanceIndexIdList;
        	
        }  catch (SQLException e) {
            FFDCFilter.processException(e, getClass().getName(), "0005", this, new Object[] { sql, instanceIdList });

            throw new MonitorPersistenceException(e, sql);
        } finally {
            cleanupJDBCResources(conn, ps, rs);
        }
        
    }

    @Override
    public List<InstanceIndex> listUnobservedInstanceIndexes(GregorianCalendar lastIndexJobMajorTime,
                                                   GregorianCalendar currentIndexJobMajorTime,
                                                   long lastInstanceIdFromPriorBatch) throws MonitorPersistenceException {
        if (lastIndexJobMajorTime == null) throw new IllegalArgumentException("lastIndexJobMajorTime may not be null!");
        if (currentIndexJobMajorTime == null) throw new IllegalArgumentException("currentIndexJobMajorTime may not be null!");
        
        // An equal start and end time is allowed and describes a one-instant window. Only a start
        // after the end is rejected, and this happens before any connection is taken.
        if (lastIndexJobMajorTime.after(currentIndexJobMajorTime)) throw new IllegalArgumentException("currentIndexJobMajorTime(" + getDisplayString(currentIndexJobMajorTime) + ") must be after lastIndexJobMajorTime(" + getDisplayString(lastIndexJobMajorTime) + ")!");

        if (getLogger().isLoggable(Level.FINER)) getLogger().logp(Level.FINER, getLoggerName(), "listUnobservedInstanceIndexes()", "Entry: lastIndexJobMajorTime=" + getDisplayString(lastIndexJobMajorTime) +
                                                                      " currentIndexJobMajorTime=" + getDisplayString(currentIndexJobMajorTime) + " lastInstanceIdFromPriorBatch=" + lastInstanceIdFromPriorBatch);

        String sql = getSqlListUnobservedInstanceIndexes();

        if (getLogger().isLoggable(Level.FINER)) getLogger().logp(Level.FINER, getLoggerName(), "listUnobservedInstanceIndexes()", "sql=" + sql);

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            conn = getDataSource().getConnection();
            ps = conn.prepareStatement(sql);
            // Parameters 1 to 3 follow the order of UNOBSERVED_WHERE_CLAUSE: the start, the end
            // and the id cursor. Each timestamp is bound with the shared time-zone calendar.
            ps.setTimestamp(1, new Timestamp(lastIndexJobMajorTime.getTimeInMillis()), (Calendar) TIMEZONE_CALENDARS.get());
            ps.setTimestamp(2, new Timestamp(currentIndexJobMajorTime.getTimeInMillis()), (Calendar) TIMEZONE_CALENDARS.get());
            ps.setLong(3, lastInstanceIdFromPriorBatch);
            
            // The same window is bound a second time at positions 4 and 5, so the subclass SQL
            // must contain exactly five placeholders in this order. A second time-window condition
            // follows the first three.
            ps.setTimestamp(4, new Timestamp(lastIndexJobMajorTime.getTimeInMillis()), (Calendar) TIMEZONE_CALENDARS.get());
            ps.setTimestamp(5, new Timestamp(currentIndexJobMajorTime.getTimeInMillis()), (Calendar) TIMEZONE_CALENDARS.get());
            rs = ps.executeQuery();

            List<InstanceIndex> ret = new ArrayList<InstanceIndex>();

            while (rs.next()) {
                InstanceIndex instIndex = buildInstanceIndex(rs);
                ret.add(instIndex);
            }

            if (getLogger().isLoggable(Level.FINER)) getLogger().logp(Level.FINER, getLoggerName(), "listUnobservedInstanceIndexes()", "Exit: ret=" + ret);

            return ret;
        } catch (SQLException e) {
            FFDCFilter.processException(e,
                                        getClass().getName(),
                                        "0005",
                                        this,
                                        new Object[] { sql, lastIndexJobMajorTime, currentIndexJobMajorTime, lastInstanceIdFromPriorBatch });

            throw new MonitorPersistenceException(e, sql);
        } finally {
            cleanupJDBCResources(conn, ps, rs);
        }
    }

    @Override
    public List<InstanceIndex> listPendingInstanceIndexDeletions(GregorianCalendar lastIndexPurgeTime) throws MonitorPersistenceException {
        if (lastIndexPurgeTime == null) throw new IllegalArgumentException("lastIndexPurgeTime may not be null!");

        if (getLogger().isLoggable(Level.FINER)) getLogger().logp(Level.FINER, getLoggerName(), "listPendingInstanceIndexDeletions()", "Entry: lastIndexPurgeTime=" + getDisplayString(lastIndexPurgeTime));

        String sql = getSqlListPendingDeletions();

        if (getLogger().isLoggable(Level.FINER)) getLogger().logp(Level.FINER, getLoggerName(), "listPendingInstanceIndexDeletions()", "sql=" + sql);

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            conn = getDataSource().getConnection();
            ps = conn.prepareStatement(sql);
            ps.setTimestamp(1, new Timestamp(lastIndexPurgeTime.getTimeInMillis()), (Calendar) TIMEZONE_CALENDARS.get());
            rs = ps.executeQuery();

            List<InstanceIndex> ret = new ArrayList<InstanceIndex>();

            while (rs.next()) { 
                InstanceIndex instIndex = buildInstanceIndex(rs);

                ret.add(instIndex);
            }

            if (getLogger().isLoggable(Level.FINER)) getLogger().logp(Level.FINER, getLoggerName(), "listPendingInstanceIndexDeletions()", "Exit: ret=" + ret);

            return ret;
        } catch (Exception e) {
            FFDCFilter.processException(e,
                                        getClass().getName(),
                                        "0528",
                                        this,
                                        new Object[] { sql, lastIndexPurgeTime });

            throw new MonitorPersistenceException(e, sql);
        } finally {
            cleanupJDBCResources(conn, ps, rs);
        }
    }
    
    @Override
    public List<InstanceIndex> listPendingInstanceIndexDeletions(GregorianCalendar beginIndexPurgeTime, GregorianCalendar endIndexPurgeTime) throws MonitorPersistenceException {
        // Only the start bound is checked up front. A null endIndexPurgeTime fails at
        // getTimeInMillis inside the try, and because the catch takes any Exception it reaches the
        // caller as MonitorPersistenceException.
        if (beginIndexPurgeTime == null) throw new IllegalArgumentException("lastIndexPurgeTime may not be null!");

        if (getLogger().isLoggable(Level.FINER)) getLogger().logp(Level.FINER, getLoggerName(), "listPendingInstanceIndexDeletions()", "Entry: beginIndexPurgeTime=" + getDisplayString(beginIndexPurgeTime) + "   endIndexPurgeTime=" + getDisplayString(endIndexPurgeTime));

        String sql = getSqlListPendingDeletionBetweenDates();

        if (getLogger().isLoggable(Level.FINER)) getLogger().logp(Level.FINER, getLoggerName(), "listPendingInstanceIndexDeletions()", "sql=" + sql);

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            conn = getDataSource().getConnection();
            ps = conn.prepareStatement(sql);
            ps.setTimestamp(1, new Timestamp(beginIndexPurgeTime.getTimeInMillis()), (Calendar) TIMEZONE_CALENDARS.get());
            ps.setTimestamp(2, new Timestamp(endIndexPurgeTime.getTimeInMillis()), (Calendar) TIMEZONE_CALENDARS.get());
            rs = ps.executeQuery();

            List<InstanceIndex> ret = new ArrayList<InstanceIndex>();

            while (rs.next()) { 
                InstanceIndex instIndex = buildInstanceIndex(rs);

                ret.add(instIndex);
            }

            if (getLogger().isLoggable(Level.FINER)) getLogger().logp(Level.FINER, getLoggerName(), "listPendingInstanceIndexDeletions()", "Exit: ret=" + ret);

            return ret;
        } catch (Exception e) {
            FFDCFilter.processException(e,
                                        getClass().getName(),
                                        "0478",
                                        this,
                                        new Object[] { sql, beginIndexPurgeTime });

            throw new MonitorPersistenceException(e, sql);
        } finally {
            cleanupJDBCResources(conn, ps, rs);
        }
    }    

    @Override
    public <R> R retrieveColumnValue(String columnName, Class<R> type, long instanceId) throws MonitorPersistenceException {
        R ret = null;

        if (type == null) throw new IllegalArgumentException("type may not be null!");
        if (columnName == null || columnName.isEmpty()) throw new IllegalArgumentException("columnName must have a non-empty value!");

        if (getLogger().isLoggable(Level.FINER)) getLogger().logp(Level.FINER,
                                                              getLoggerName(),
                                                              "retrieveColumnValue()",
                                                              "Entry: columnName=" + columnName + " type=" + type + " instanceId=" + instanceId);

        String sqlPattern = getSqlIndividualColumnLookup();
        if (getLogger().isLoggable(Level.FINEST)) getLogger().logp(Level.FINEST, getLoggerName(), "retrieveColumnValue()", "sqlPattern=" + sqlPattern);

        // The column name is spliced into the SQL text rather than bound as a parameter, because
        // JDBC cannot bind identifiers. It must therefore be an actual column name of the queried
        // table.
        String sql = MessageFormat.format(sqlPattern, columnName);
        if (getLogger().isLoggable(Level.FINEST)) getLogger().logp(Level.FINEST, getLoggerName(), "retrieveColumnValue()", "sql=" + sql);

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            conn = getDataSource().getConnection();
            ps = conn.prepareStatement(sql);
            ps.setLong(1, instanceId);

            rs = ps.executeQuery();

            if (rs.next()) {
                ret = retrieveColumnValue(rs, columnName, type);

                if (getLogger().isLoggable(Level.FINER)) getLogger().logp(Level.FINER, getLoggerName(), "retrieveColumnValue()", "Exit: ret=" + ret);
            } else {
                // A missing row is an error here, not a null result, unlike getInstanceIndex. This
                // exception is not an SQLException, so it passes the catch below and reaches the
                // caller unwrapped.
                throw new MonitorPersistenceException("Query: " + sql + " against key: " + instanceId + " did not return a result!", sql);
            }
        } catch (SQLException e) {
            FFDCFilter.processException(e,
                                        getClass().getName(),
                                        "0005",
                                        this,
                                        new Object[] { sql, columnName, type, instanceId });

            throw new MonitorPersistenceException(e, sql);
        } finally {
            cleanupJDBCResources(conn, ps, rs);
        }

        return ret;
    }
    
    /**
     * Writes the entry in one statement. The column lists come from the dirty columns, and only
     * the instance id is bound as a parameter.
     */
    protected void merge(String sqlPattern, InstanceIndex toPersist) throws MonitorPersistenceException {
        if (toPersist == null) throw new IllegalArgumentException("toPersist may not be null!");

        if (getLogger().isLoggable(Level.FINER)) getLogger().logp(Level.FINER, getLoggerName(), "merge(sqlPattern)", "Entry: sqlPattern=" + sqlPattern + " toPersist=" + toPersist);

        DynamicMergeClause clause = createDynamicMergeClause(toPersist);
        // Slot {0} gets the TARGET column list and slot {1} the matching SOURCE list. Both
        // fragments start with ", " whenever they are not empty, so the pattern must place them
        // right after fixed columns.
        String sql = MessageFormat.format(sqlPattern, clause.getTargetColumns(), clause.getSourceColumns());

        if (getLogger().isLoggable(Level.FINER)) getLogger().logp(Level.FINER, getLoggerName(), "merge(sqlPattern)", "sql=" + sql);

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            conn = getDataSource().getConnection();
            ps = conn.prepareStatement(sql);
            // The merge pattern must therefore hold exactly one ? for the key. No dirty values are
            // bound here.
            ps.setLong(1, toPersist.getInstanceId());
            
            int count = ps.executeUpdate();

            if (count != 1 && count != PreparedStatement.SUCCESS_NO_INFO) {
                throw new MonitorPersistenceException("Insert of \"" + toPersist + "\" failed for some unknown reason using statement \"" + sql + "\" with params \"" + toPersist + "\"!",
                                                      sql);
            } else {
                toPersist.markPersisted();
            }

            if (getLogger().isLoggable(Level.FINER)) getLogger().logp(Level.FINER, getLoggerName(), "merge(sqlPattern)", "Exit");
        } catch (Exception e) {
            FFDCFilter.processException(e,
                                        getClass().getName(),
                                        "0006",
                                        this,
                                        new Object[] { sql, clause, toPersist });

            throw new MonitorPersistenceException(e, sql);
        } finally {
            cleanupJDBCResources(conn, ps, rs);
        }
    }
    
    /**
     * Builds two parallel column lists, TARGET.x and SOURCE.x, for the merge. Every entry is
     * written with a leading ", ". For example, with dirty columns INSTANCE_ID and INSTANCE_DATA
     * and a major change, the target list becomes ", TARGET.INSTANCE_DATA,
     * TARGET.MAJOR_EVENT_DATETIME".
     */
    protected DynamicMergeClause createDynamicMergeClause(InstanceIndex toInsert) {
        String targetColumnsClause = "";
        String sourceColumnsClause = "";

        Iterator<ColumnValue<?>> dirtyColumnIterator = getColumnValues(toInsert.getDirtyList()).iterator();

        while (dirtyColumnIterator.hasNext()) {
            ColumnValue columnValue = (ColumnValue) dirtyColumnIterator.next();

            // The key column is skipped because the merge matches rows on it and does not copy it
            // as a value.
            if (columnValue.getColumnName().equals(COL_INSTANCE_ID)) {
                continue;
            } else {
                targetColumnsClause = targetColumnsClause + ", ";
                sourceColumnsClause = sourceColumnsClause + ", ";

                targetColumnsClause = targetColumnsClause + "TARGET." + columnValue.getColumnName();
                sourceColumnsClause = sourceColumnsClause + "SOURCE." + columnValue.getColumnName();
              
                if (dirtyColumnIterator.hasNext()) {
                    // Do nothing
                } else {
                    // Do nothing
                }
            }
        }

        // A major change adds the major event time to both lists even when that column is not
        // dirty. A minor change adds nothing here.
        if (toInsert.isMajorChange()) {
        	targetColumnsClause = targetColumnsClause + ", ";
            sourceColumnsClause = sourceColumnsClause + ", ";

            targetColumnsClause = targetColumnsClause + "TARGET.MAJOR_EVENT_DATETIME";
            sourceColumnsClause = sourceColumnsClause + "SOURCE.MAJOR_EVENT_DATETIME";
        }

        return new DynamicMergeClause(targetColumnsClause, sourceColumnsClause);
    }
    
    /**
     * Returns the MERGE statement pattern, or <code>null</code> when no MERGE is available,
     * in which case {@link #persist(InstanceIndex)} falls back to insert or update.
     */
    protected String getSqlMerge() {
        return null;
    }
    
    /**
     * Subclasses provide SQL for their database. getSqlUpdate, like the three update variants
     * below, is a pattern with slot {0} for the SET fragment followed by a single ? for the
     * instance id.
     */
    protected abstract String getSqlUpdate();
    /**
     * A pattern with slot {0} for the dirty column names and slot {1} for their placeholders, used
     * when neither change flag is set.
     */
    protected abstract String getSqlInsert();
    protected abstract String getSqlGetInstanceIndexWithInstanceData();
    /**
     * A query with one ? for the instance id that returns the four columns buildInstanceIndex
     * reads.
     */
    protected abstract String getSqlGetInstanceIndex();
    /**
     * A pattern with slot {0} for the comma-separated placeholders; it must return the INSTANCE_ID
     * column.
     */
    protected abstract String getSqlListInstanceIndexes();
    protected abstract String getSqlListUnobservedInstanceIndexesWithInstanceData();
    /**
     * Must take five parameters in the order bound by listUnobservedInstanceIndexes and return the
     * four index columns.
     */
    protected abstract String getSqlListUnobservedInstanceIndexes();
    /**
     * One timestamp parameter, with rows that buildInstanceIndex can read.
     */
    protected abstract String getSqlListPendingDeletions();
    /**
     * Two timestamp parameters, the window start and end, with rows that buildInstanceIndex can
     * read.
     */
    protected abstract String getSqlListPendingDeletionBetweenDates();
    /**
     * A pattern with slot {0} for the column name and one ? for the instance id.
     */
    protected abstract String getSqlIndividualColumnLookup();
    
    /**
     * Chosen when only the minor flag is set. It carries its own SET assignment, so update
     * prefixes the dynamic fragment with a comma.
     */
    protected abstract String getSqlUpdateMinor();
    
    protected abstract String getSqlUpdateMajor();
    
    protected abstract String getSqlUpdateMajorAndMinor();
    
    /**
     * Takes one timestamp parameter, the deleted time.
     */
    protected abstract String getSqlUpdateDeleted();
    
    /**
     * The insert variants take the same {0} columns and {1} placeholders slots as getSqlInsert,
     * and each is chosen by the change flags in insert.
     */
    protected abstract String getSqlInsertMinor();
    
    protected abstract String getSqlInsertMajor();
    
    protected abstract String getSqlInsertMajorAndMinor();
}
