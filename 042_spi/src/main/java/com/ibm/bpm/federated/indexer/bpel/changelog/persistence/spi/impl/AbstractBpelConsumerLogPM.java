package com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.impl;

import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.BpelChangeLogPersistenceException;
import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.BpelConsumerLogPersistenceManager;
import com.ibm.bpm.federated.indexer.changelog.persistence.spi.ChangeLogConsumerLog;
import com.ibm.bpm.federated.indexer.changelog.persistence.spi.ChangeLogConsumerLogVO;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;
import com.ibm.wbimonitor.persistence.base.spi.AbstractPersistenceManager;
import com.ibm.wbimonitor.persistence.base.spi.impl.ColumnValue;
import com.ibm.ws.ffdc.FFDCFilter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.DataSource;

/**
 * This implementation of the {@link BpelConsumerLogPersistenceManager} provides an implementation
 * that accesses relational databases using SQL and JDBC
 */
public abstract class AbstractBpelConsumerLogPM extends AbstractPersistenceManager implements BpelConsumerLogPersistenceManager {

	public static final String COPYRIGHT = "Copyright IBM Corporation 2014.";

	private static final String sourceClass = AbstractBpelConsumerLogPM.class.getName();
	
	private static final Logger logger =  Logger.getLogger(sourceClass);
	
	private static final Level logLevel = Level.FINER;
	
	public  AbstractBpelConsumerLogPM(DataSource ds, String dbSchema) throws MonitorPersistenceException {
		super(ds, dbSchema);
	}
	
    /**
     * Maps the current row to a value object. The column names must match those required of the
     * subclass SQL statements. The counts are read through getLong, which returns a Long, so the
     * nullable columns are not coerced to zero by this method.
     */
    protected ChangeLogConsumerLog buildBpelConsumerLog(ResultSet rs) throws SQLException {
        String consumerId = rs.getString("CONSUMER_ID");
        String sourceId = rs.getString("SOURCE_ID");
        // Start and end times are read as UTC timestamps, mirroring how they are bound on write.
        GregorianCalendar startTime = getGregorianCalendarFromUTCTimestamp(rs, "START_TIME");
        GregorianCalendar endTime = getGregorianCalendarFromUTCTimestamp(rs, "END_TIME");
        Long processedItemCount = getLong(rs, "PROCESSED_TASKS");
        Long processedInstanceCount = getLong(rs, "PROCESSED_INSTANCES");
        Long failedItemCount = getLong(rs, "FAILED_TASKS");
        Long failedInstanceCount = getLong(rs, "FAILED_INSTANCES");
        String message = rs.getString("MESSAGE");
        return new ChangeLogConsumerLogVO(sourceId, consumerId, startTime, endTime, processedItemCount, processedInstanceCount, failedItemCount, failedInstanceCount, message);
    }
    
	/**
	 * Create a new in memory instance of a consumer log entry. 
	 * Note: This does not store anything in the database, 
	 * to do that {@link #persist(ChangeLogConsumerLog)} must be explicitly called
	 * @param sourceId The source ID for the consumer log
	 * @param consumerId The Item Manager consumer ID id for this consumer log
	 * @param startTime The start time of this consumer log entry
	 * @return The newly created instance, never <code>null</code>
	 */
	@Override
	public ChangeLogConsumerLog createNewBpelConsumerLog(String sourceId, String consumerId, GregorianCalendar startTime) {
	    // These checks run before any object is created, so an invalid key never reaches
	    // persist(); the instance returned is not yet present in the database.
	    if (consumerId == null || consumerId.isEmpty()) {
	        throw new IllegalArgumentException("consumerId must have a non-empty value!");
	    }
	    
	    if (sourceId == null || sourceId.isEmpty()) {
            throw new IllegalArgumentException("sourceId must have a non-empty value!");
        }
	    
	    if (startTime == null) {
	        throw new IllegalArgumentException("ConsumerLog instance StartTime may not be null!");
	    }
	    
	    return new ChangeLogConsumerLogVO(sourceId, consumerId, startTime);
	}
	
	/**
	 * Persist the specified {@link ChangeLogConsumerLog} instance to the underlying database.
	 * This instance may have been created using {@link #createNewBpelConsumerLog(String, String, GregorianCalendar)} or 
	 * retrieved using {@link #getBpelConsumerLog(String, String, GregorianCalendar)} or {@link #listBpelConsumerLog()}
	 * (or one of its variants). Instances already present in the database are updated, all others are inserted.
	 * @param toPersist The instance to persist, may not be <code>null</code>
	 * @throws MonitorPersistenceException if anything prevents the successful persistence
	 */
	@Override
	public void persist(ChangeLogConsumerLog toPersist) throws MonitorPersistenceException {
	    if (toPersist == null) {
	        throw new IllegalArgumentException("ChangeLogConsumerLog instance may not be null!");
	    }
	    
	    // The choice between update and insert depends only on the instance's own flag, not on a
	    // database lookup; a row inserted elsewhere with the same key will not be detected here.
	    if (toPersist.isPresentInDatabase()) {
	        update(getSqlUpdate(), toPersist);
	    } else {
	        insert(getSqlInsert(), toPersist);
	    }
	}
	
	/**
	 * Internal method to perform all provided validation and other 
	 * required processing to perform the update
	 * @param sqlPattern The update statement pattern into which the dynamic field list is inserted
	 * @param toPersist The ChangeLogConsumerLog instance to update
	 * @throws MonitorPersistenceException if anything goes wrong persisting the data
	 */
	public void update(String sqlPattern, ChangeLogConsumerLog toPersist) throws MonitorPersistenceException {
        if (toPersist == null) {
            throw new IllegalArgumentException("ChangeLogConsumerLog instance may not be null!");
        }
        // An update needs the row's key to already exist; callers with new instances must go
        // through persist(), which routes them to insert.
        if (!toPersist.isPresentInDatabase()) {
            throw new IllegalArgumentException("ChangeLogConsumerLog instance must be present in the database !");
        }
        if (logger.isLoggable(logLevel)) {
            logger.entering(sourceClass, "update()", new StringBuilder("Entry: sqlPattern=").append(sqlPattern).append(" toPersist=").append(toPersist).toString());
        }

        // Only the dirty columns are written. With an empty dirty list the SET clause is built
        // from nothing, and the key markers then start at position 1.
        List<ColumnValue<?>> objectsToInsert = getColumnValues(toPersist.getDirtyList());
        String sqlStatement = createDynamicUpdateClause(objectsToInsert);
        // MessageFormat substitutes the generated clause for {0} in the pattern. A single quote in
        // the pattern is treated as a MessageFormat escape, so quoted SQL literals in it must be
        // written doubled.
        String sql = MessageFormat.format(sqlPattern, new Object[] { sqlStatement });

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            conn = getDataSource().getConnection();

            if (logger.isLoggable(logLevel)) {
                logger.logp(logLevel, sourceClass, "update()", new StringBuilder("sql=").append(sql).toString());
            }

            ps = conn.prepareStatement(sql);
            substituteParameters(ps, objectsToInsert);

            // The key columns of the WHERE clause follow the dynamically set values
            ps.setString(objectsToInsert.size() + 1, toPersist.getSourceId());
            ps.setString(objectsToInsert.size() + 2, toPersist.getConsumerId());
            // The start time is bound through the per-thread calendar, the same one used when
            // reading timestamps, so that the key written here compares equal to the stored
            // START_TIME; binding it with the default zone could match no row.
            ps.setTimestamp(objectsToInsert.size() + 3, new Timestamp(toPersist.getIndexStartTime().getTimeInMillis()), TIMEZONE_CALENDARS.get());


            int updateCount = ps.executeUpdate();
            // Exactly one row must match the three-part key; a driver may report SUCCESS_NO_INFO
            // instead of a count, which is accepted as success. Zero rows, or more than one, leave
            // the instance unmarked and raise an exception.
            if (updateCount == 1 || updateCount == Statement.SUCCESS_NO_INFO) {
                // Clearing the dirty state only after the row count is confirmed keeps the changes
                // pending if the update fails, so a later persist can retry them.
                toPersist.markPersisted();
            } else {
                throw new MonitorPersistenceException(
                        new StringBuilder("Update of \"")
                                .append(toPersist)
                                .append("\" failed for some unknown reason, \"")
                                .append(updateCount)
                                .append("\", using statement \"")
                                .append(sql)
                                .append("\" with params \"")
                                .append(objectsToInsert)
                                .append("\"!")
                                .toString(), sql);
            }

            if (logger.isLoggable(logLevel)) {
                logger.exiting(sourceClass, "update()", new StringBuilder(String.valueOf(updateCount)).append(" rows has been updated").toString());
            }
        } catch (SQLException e) {
            FFDCFilter.processException(
                    e,
                    this.getClass().getName(),
                    "0007",
                    this,
                    new Object[] { sql, objectsToInsert, sqlStatement, toPersist });

            // The original SQLException is kept as the cause and the statement text is attached
            // for diagnosis; the JDBC resources are still released in the finally block.
            throw new MonitorPersistenceException(e, sql);
        } finally {
            // Releases the connection and statement on both success and failure; rs stays null
            // here because an update opens no result set.
            cleanupJDBCResources(conn, ps, rs);
        }
    }


	
    /**
     * Get the {@link ChangeLogConsumerLog} instance identified by 
     * <code>sourceId</code>, <code>consumerId</code> and <code>indexStartTime</code>.
     * @param sourceId The source ID of the ConsumerLog to find
     * @param consumerId The Item Manager consumer ID id for the ConsumerLog instance
     * @param indexStartTime The start time of the ConsumerLog instance
     * @return The requested instance or <code>null</code> if not found
     * @throws MonitorPersistenceException If anything goes wrong retrieving the data
     */
    @Override
    public ChangeLogConsumerLog getBpelConsumerLog(String sourceId, String consumerId, GregorianCalendar indexStartTime) throws MonitorPersistenceException {
        ChangeLogConsumerLog ret = null;
        if (consumerId == null || consumerId.isEmpty()) {
            throw new IllegalArgumentException("consumerId must have a non-empty value!");
        }
        if (sourceId == null || sourceId.isEmpty()) {
            throw new IllegalArgumentException("sourceId must have a non-empty value!");
        }
        if (indexStartTime == null) {
            throw new IllegalArgumentException("ConsumerLog instance StartTime must have a non-empty value!");
        }
        if (logger.isLoggable(logLevel)) {
            logger.entering(sourceClass, "getBpelConsumerLog(consumerId, indexStartTime)", new StringBuilder("Entry: consumerId=").append(consumerId).append(" indexStartTime=").append(getDisplayString(indexStartTime)).toString());
        }

        String sql = getSqlGetBpelConsumerLog();
        if (logger.isLoggable(logLevel)) {
            logger.logp(logLevel, sourceClass, "getBpelConsumerLog(consumerId, indexStartTime)", new StringBuilder("sql=").append(sql).toString());
        }

        // Look up the matching consumer log entry
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            conn = getDataSource().getConnection();
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, sourceId);
            pstmt.setString(2, consumerId);
            pstmt.setTimestamp(3, new Timestamp(indexStartTime.getTimeInMillis()), TIMEZONE_CALENDARS.get());

            rs = pstmt.executeQuery();
            // Only the first row is used; if the key somehow matches several rows the rest are
            // ignored. No row gives a null result.
            if (rs.next()) {
                ret = buildBpelConsumerLog(rs);
            }

            if (logger.isLoggable(logLevel)) {
                logger.exiting(sourceClass, "getBpelConsumerLog(consumerId, indexStartTime)", new StringBuilder("Exit: ret=").append(ret).toString());
            }

            return ret;
        } catch (SQLException e) {
            FFDCFilter.processException(
                    e,
                    this.getClass().getName(),
                    "0005",
                    this,
                    new Object[] { sql, consumerId });
            throw new MonitorPersistenceException(e, sql);
        } finally {
            cleanupJDBCResources(conn, pstmt, rs);
        }
    }
    
    /**
     * List the currently stored consumer log entries for this database schema
     * @return A list containing VO's of the currently stored consumer log entries, never <code>null</code> but may be empty
     * @throws MonitorPersistenceException if anything goes wrong retrieving the data
     */
    @Override
    public List<ChangeLogConsumerLog> listBpelConsumerLog() throws MonitorPersistenceException {
        if (logger.isLoggable(logLevel)) {
            logger.entering(sourceClass, "listBpelConsumerLog()", "Entry");
        }
        
        String sql = getSqlListBpelConsumerLog();
		// The SQL is logged only at FINEST here, one level finer than the entry and exit messages.
		if (logger.isLoggable(Level.FINEST)) {
			logger.logp(Level.FINEST, sourceClass, "listBpelConsumerLog()", new StringBuilder("sql=").append(sql).toString());
		}
        
		Connection conn = null;
		PreparedStatement pstmt = null;
        ResultSet rs = null;
		
		try {
			conn = getDataSource().getConnection();
			pstmt = conn.prepareStatement(sql);
            rs = pstmt.executeQuery();
            
            // A new list is built for every call, so the result is never null; with no rows it is
            // empty.
            List<ChangeLogConsumerLog> ret = new ArrayList<ChangeLogConsumerLog>();
            while (rs.next()) {
            	ret.add(buildBpelConsumerLog(rs));
            }
            
            if (logger.isLoggable(logLevel)) {
                logger.exiting(sourceClass, "listBpelConsumerLog()", new StringBuilder("Exit: ret=").append(ret).toString());
            }
           
            return ret;
        } catch (SQLException e) {
            FFDCFilter.processException(
                e,
                this.getClass().getName(),
                "0005",
                this,
                new Object[] { sql });
            throw new MonitorPersistenceException(e, sql);
        } finally {
            cleanupJDBCResources(conn, pstmt, rs);
        }
    }
    
    /**
     * List the currently stored consumer log entries for this database schema for the specified id
     * @param indexId The id whose consumer log entries are listed
     * @return A list containing VO's of the matching consumer log entries, never <code>null</code> but may be empty
     * @throws MonitorPersistenceException if anything goes wrong retrieving the data
     */
    @Override
    public List<ChangeLogConsumerLog> listBpelConsumerLogById(String indexId) throws MonitorPersistenceException {
        // Although the message mentions consumerId, this checks the indexId argument.
        if (indexId == null || indexId.isEmpty()) {
            throw new IllegalArgumentException("consumerId must have a non-empty value!");
        }

        if (logger.isLoggable(logLevel)) {
            logger.logp(logLevel, sourceClass, "listBpelConsumerLogById()", new StringBuilder("Entry: indexId=").append(indexId).toString());
        }

        String sql = getSqlListBpelConsumerLogByIndexId();
        if (logger.isLoggable(logLevel)) {
            logger.logp(logLevel, sourceClass, "listBpelConsumerLogById()", new StringBuilder("sql=").append(sql).toString());
        }

        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            conn = getDataSource().getConnection();
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, indexId);
            rs = pstmt.executeQuery();

            List<ChangeLogConsumerLog> ret = new ArrayList<ChangeLogConsumerLog>();
            while (rs.next()) {
                ret.add(buildBpelConsumerLog(rs));
            }

            if (logger.isLoggable(logLevel)) {
                logger.exiting(sourceClass, "listBpelConsumerLogById()", new StringBuilder("Exit: ret=").append(ret).toString());
            }
            return ret;
        } catch (SQLException e) {
            FFDCFilter.processException(
                    e,
                    this.getClass().getName(),
                    "0005",
                    this,
                    new Object[] { sql });
            throw new MonitorPersistenceException(e, sql);
        } finally {
            cleanupJDBCResources(conn, pstmt, rs);
        }
    }

	/**
	 * Delete all consumer log entries that match the specified criteria.  This
	 * assumes that the caller knows what they are doing!
	 * @param consumerId The consumer ID whose records are to be purged
	 * @param maxIndexStartTime Entries started at or before this time are deleted
	 * @return The number of records that were purged
	 * @throws MonitorPersistenceException If anything goes wrong
	 */
	@Override
	public long deleteAllConsumerLogStartedAtOrBefore(String consumerId, GregorianCalendar maxIndexStartTime) throws MonitorPersistenceException {
		long ret = 0L;
		if (consumerId == null || consumerId.isEmpty()) {
	        throw new IllegalArgumentException("consumerId must have a non-empty value!");
	    }
	    
	    if (maxIndexStartTime == null) {
	        throw new IllegalArgumentException("maxIndexStartTime may not be null!");
	    }
	    
	    if (logger.isLoggable(logLevel)) {
            logger.entering(sourceClass, "deleteAllConsumerLogStartedAtOrBefore()", new StringBuilder("Entry: consumerId=").append(consumerId).append(" maxIndexStartTime=").append(getDisplayString(maxIndexStartTime)).toString());
        }
	    
	    /*
	     * Set up the statement for all ConsumerLog entries of the consumer ID started at or before the specified time
	     */
	    String sql = getSqlDeleteBefore();
		if (logger.isLoggable(Level.FINEST)) {
			logger.logp(Level.FINEST, sourceClass, "deleteAllConsumerLogStartedAtOrBefore()", new StringBuilder("sql=").append(sql).toString());
		}
		
		// Delete the rows
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {
			conn = getDataSource().getConnection();
			ps = conn.prepareStatement(sql);
			ps.setString(1, consumerId);
			// Rows whose START_TIME is at or before this instant are removed; the bound instant
			// uses the same calendar as every other timestamp in this class.
			ps.setTimestamp(2, new Timestamp(maxIndexStartTime.getTimeInMillis()), TIMEZONE_CALENDARS.get());
			
			// executeUpdate returns an int row count, widened to long for the return value. The
			// count is zero when nothing matches.
			ret = ps.executeUpdate();

		    if (logger.isLoggable(logLevel)) {
	            logger.exiting(sourceClass, "deleteAllConsumerLogStartedAtOrBefore()", new StringBuilder("Exit: ret=").append(ret).toString());
	        }
		    
			return ret;
		} catch (SQLException e) {
			FFDCFilter.processException(
					e,
					this.getClass().getName(),
					"0005",
					this,
					new Object[] { sql, consumerId, maxIndexStartTime });
			throw new MonitorPersistenceException(e, sql);
		}finally {
			cleanupJDBCResources(conn, ps, rs);
		}
	}
	
	  /**
     * Retrieve the current date time from the database in UTC
     * @return The current date time, never <code>null</code>
     * @throws MonitorPersistenceException if anything goes wrong
     */
    @Override
    public GregorianCalendar getCurrentDatabaseTime() throws MonitorPersistenceException {
        if (logger.isLoggable(logLevel)) {
            logger.entering(sourceClass, "getCurrentDatabaseTime()", "Entry");
        }
        
        String sql = getSqlGetCurrentDateTime();
        if (logger.isLoggable(logLevel)) {
        	logger.logp(logLevel, sourceClass, "getCurrentDatabaseTime()", new StringBuilder("sql=").append(sql).toString());
        }
        
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try {
            conn = getDataSource().getConnection();
            ps = conn.prepareStatement(sql);
            
            // Read the timestamp using the UTC calendar
            rs = ps.executeQuery();
            // The query is expected to return exactly one row; the result of next() is not
            // checked, so an empty result surfaces as an SQLException from getTimestamp and is
            // wrapped like any other failure.
            rs.next();
            // The timestamp is interpreted in the per-thread calendar, the same convention used
            // for all stored times here, so the returned time can be compared directly with
            // START_TIME values.
            Timestamp ts = rs.getTimestamp(1, TIMEZONE_CALENDARS.get());
            // The returned calendar uses the JVM default zone but carries the same instant in
            // milliseconds.
            GregorianCalendar cal = new GregorianCalendar();
            cal.setTimeInMillis(ts.getTime());
            
            if (logger.isLoggable(logLevel)) {
                logger.exiting(sourceClass, "getCurrentDatabaseTime()", new StringBuilder("Exit: ret=").append(getDisplayString(cal)).toString());
            }
            
            return cal;
        }  catch (SQLException e) {
            FFDCFilter.processException(
                e,
                this.getClass().getName(),
                "0005",
                this,
                new Object[] { sql });
            throw new MonitorPersistenceException(e, sql);
        }finally {
        	cleanupJDBCResources(conn, ps, rs);
        }
    }
    
    /**
     * Purge the consumer log records
     * @return <code>true</code> once the purge statement has been executed
     * @throws BpelChangeLogPersistenceException if anything goes wrong
     */
    @Override
    public boolean purgeChangeLogConsumerLog() throws BpelChangeLogPersistenceException {
        if (logger.isLoggable(logLevel)) {
            logger.entering(sourceClass, "purgeChangeLogConsumerLog()");
        }
        
        String sql = getSqlPurgeBpelConsumerLog();
        if (logger.isLoggable(logLevel)) {
        	logger.logp(logLevel, sourceClass, "purgeChangeLogConsumerLog()", new StringBuilder("sql=").append(sql).toString());
        }
        
        Connection conn = null;
        PreparedStatement ps = null;
        int result = 0;
        boolean ret = false;
        
        try {
            conn = getDataSource().getConnection();
            ps = conn.prepareStatement(sql);
            
            // The row count is only logged; the method returns true whenever the statement runs
            // without an SQLException, including when no rows were deleted.
            result = ps.executeUpdate();
            
            if (logger.isLoggable(logLevel)) {
                logger.exiting(sourceClass, "purgeChangeLogConsumerLog()", Long.valueOf(result));
            }
            
            ret = true;
        }  catch (SQLException e) {
            FFDCFilter.processException(
                e,
                this.getClass().getName(),
                "0005",
                this,
                new Object[] { sql });
            // Unlike the other methods, failures here are reported as
            // BpelChangeLogPersistenceException, as the interface signature requires.
            throw new BpelChangeLogPersistenceException(e, sql);
        }finally {
        	// No result set is opened by an update, so null is passed for it.
        	cleanupJDBCResources(conn, ps, null);
        }
        
        return ret;
    }
	
	/**
	 * Get the SQL to perform the update statement. 
	 * <code>{0}</code> is used as a marker to indicate where in
	 * the update statement the dynamic field list will be inserted.
	 * The next 3 markers after the dynamically inserted parameters must contain the 
	 * following fields:
	 * <ol>
	 *    <li>sourceId</li>
	 * 	  <li>consumerId</li>
	 * 	  <li>indexStartTime</li>
	 * </ol>
	 * @return The SQL statement
	 */
	public abstract String getSqlUpdate();
	
	/**
     * Get the SQL to perform the insert statement. 
     * @return The SQL statement
     */	
    public abstract String getSqlInsert();
	
	/**
	 * Get the base SQL that is used to retrieve a single consumer log entry.
	 * Note that an instance of this statement must contain THREE parameter markers:
	 * the source ID, the consumer ID and the start time.
	 * <p>
	 * This statement <b>MUST</b> return the following columns:
	 * <ol>
	 *    <li>CONSUMER_ID - java.lang.String</li>
	 *    <li>SOURCE_ID - java.lang.String</li>
	 *    <li>START_TIME - java.sql.Timestamp</li>
	 * 	  <li>END_TIME - java.sql.Timestamp</li>
	 * 	  <li>PROCESSED_TASKS - java.lang.Long</li>
	 *    <li>PROCESSED_INSTANCES - java.lang.Long</li>
	 *    <li>FAILED_TASKS - java.lang.Long</li>
	 *    <li>FAILED_INSTANCES - java.lang.Long</li>
	 *    <li>MESSAGE - java.lang.String</li>
	 * </ol>
	 * <i>Note that the names must match exactly!</i>
	 * @return The SQL statement
	 */
	public abstract String getSqlGetBpelConsumerLog();
	
	/**
	 * Get the base SQL that is used to list all consumer log entries.
	 * This statement takes no parameter markers.
	 * <p>
	 * This statement <b>MUST</b> return the following columns:
	 * <ol>
	 *    <li>CONSUMER_ID - java.lang.String</li>
	 * 	  <li>SOURCE_ID - java.lang.String</li>
	 * 	  <li>START_TIME - java.sql.Timestamp</li>
	 *    <li>END_TIME - java.sql.Timestamp</li>
	 *    <li>PROCESSED_TASKS - java.lang.Long</li>
	 *    <li>PROCESSED_INSTANCES - java.lang.Long</li>
	 *    <li>FAILED_TASKS - java.lang.Long</li>
	 *    <li>FAILED_INSTANCES - java.lang.Long</li>
	 *    <li>MESSAGE - java.lang.String</li>
	 * </ol>
	 * <i>Note that the names must match exactly!</i>
	 * @return The SQL statement
	 */
	public abstract String getSqlListBpelConsumerLog();
	
    /**
     * Get the base SQL that is used to list the consumer log entries by indexId.
     * Note that an instance of this statement must contain ONE parameter marker
     * holding the indexId.
     * <p>
     * This statement <b>MUST</b> return the following columns:
     * <ol>
     *    <li>CONSUMER_ID - java.lang.String</li>
     *    <li>SOURCE_ID - java.lang.String</li>
     *    <li>START_TIME - java.sql.Timestamp</li>
     *    <li>END_TIME - java.sql.Timestamp</li>
     *    <li>PROCESSED_TASKS - java.lang.Long</li>
     *    <li>PROCESSED_INSTANCES - java.lang.Long</li>
     *    <li>FAILED_TASKS - java.lang.Long</li>
     *    <li>FAILED_INSTANCES - java.lang.Long</li>
     *    <li>MESSAGE - java.lang.String</li>
     * </ol>
     * <i>Note that the names must match exactly!</i>
     * @return The SQL statement
     */
    public abstract String getSqlListBpelConsumerLogByIndexId();

	/**
	 * Get the SQL that is used to get the current system time of the database.
	 * The SQL statement string returned should return the time as a single
	 * TIMESTAMP column at position 1 of the RESULTSET; it is read in UTC.
	 */
	public abstract String getSqlGetCurrentDateTime();
	
	/**
	 * Get the SQL that is used to delete BPEL consumer log entries
	 * for the given consumer id started at or before the given time
	 */
	public abstract String getSqlDeleteBefore();
	
	/**
	 * Get the SQL statement that is used to purge the BPEL consumer log.
	 * @return The SQL statement that is used
	 */
	public abstract String getSqlPurgeBpelConsumerLog();
}
