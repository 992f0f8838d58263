/*
 * Persists and queries a BPEL change log and its related tables over JDBC, leaving all SQL text to
 * subclasses through the abstract getSql methods at the end. Most public methods take a fresh
 * connection from the data source, run one statement, map rows into value objects with the build
 * helpers, report any SQLException to FFDC, rethrow it wrapped in
 * BpelChangeLogPersistenceException, and release resources in a finally block. The process methods
 * scan task, process and template rows and write change-log entries for them. Consumers claim a
 * consumer column, and the mark and list methods bind the UNOBSERVED, WORKING and CONSUMED status
 * keys into statements on that column. Operation rows support exclusive work through
 * lockChangeLogForOperation, and purgeChangeLog runs six purge statements in a fixed order.
 */
package com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.impl;

import com.ibm.bpm.federated.config.spi.TaskKind;
import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.BpelChangeLog;
import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.BpelChangeLogOjbectType;
import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.BpelChangeLogPersistenceException;
import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.BpelChangeLogPersistenceManager;
import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.BpelChangeValue;
import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.ChangeLogUtil;
import com.ibm.bpm.federated.indexer.changelog.persistence.spi.ChangeLogConsumer;
import com.ibm.bpm.federated.indexer.changelog.persistence.spi.ChangeLogConsumerVO;
import com.ibm.bpm.federated.indexer.changelog.persistence.spi.ChangeLogOperation;
import com.ibm.bpm.federated.indexer.changelog.persistence.spi.ChangeLogOperationVO;
import com.ibm.bpm.federated.indexer.changelog.persistence.spi.ChangeLogStatus;
import com.ibm.bpm.federated.indexer.changelog.persistence.spi.ChangeLogType;
import com.ibm.bpm.federated.indexer.changelog.persistence.spi.NlsHelper;
import com.ibm.bpm.federated.indexer.changelog.persistence.spi.OperationType;
import com.ibm.wbimonitor.persistence.base.api.IdConverter;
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
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.DataSource;

/**
 * Subclasses supply only SQL text, and how each statement is used below fixes what it must
 * contain: MessageFormat slots such as {0} for column names, row limits and generated clauses, and
 * ? markers for bound values. Because MessageFormat parses the patterns that go through format, a
 * literal single quote in any of those SQL patterns must be written as two quotes.
 */
public abstract class AbstractBpelChangeLogPM extends AbstractPersistenceManager implements
		BpelChangeLogPersistenceManager {


    public static final String COPYRIGHT = "Copyright Example Company 2014.";

    private static final String sourceClass = AbstractBpelChangeLogPM.class.getName();
    private static final Logger logger = Logger.getLogger(sourceClass);
    /**
     * Every trace in this class is gated on FINER, so entering, exiting and sql= messages are
     * skipped unless the logger is enabled at that level or finer.
     */
    private static final Level logLevel = Level.FINER;
    
	/**
	 * @param dataSource
	 * 		Provides the connections to the ChangeLog database.
	 * @throws MonitorPersistenceException
	 */
	protected AbstractBpelChangeLogPM(DataSource dataSource, String datasourceName) throws MonitorPersistenceException {
		// Hands both arguments to the superclass, whose getDataSource() supplies the connection
		// each method below opens and later releases through cleanupJDBCResources.
		super(dataSource, datasourceName);
	}
	
	
    /**
     * Convenience method to build a change log value object from a result set
     *
     * @return
     *      The change log vo built from the result set
     */
    protected BpelChangeLog buildBpelChangeLog(ResultSet rs, String changeLogId) throws SQLException {
        // The primary key is not read from the row but taken from changeLogId, so a query feeding
        // this method needs only the seven data columns. EVENT_TIME is read as a UTC timestamp,
        // and PARTITION and VERSION_ID come through the superclass getShort helper.
        Integer oType = ChangeLogUtil.getInteger(rs, "OBJECT_TYPE");
        String oId = ChangeLogUtil.getID(rs, "OBJECT_ID");
        Integer event = ChangeLogUtil.getInteger(rs, "EVENT");
        GregorianCalendar eventTime = getGregorianCalendarFromUTCTimestamp(rs, "EVENT_TIME");
        ChangeLogType eventKind = ChangeLogUtil.getChageLogType(rs, "EVENT_KIND");
        Short partitionId = getShort(rs, "PARTITION");
        Short versionId = getShort(rs, "VERSION_ID");

        return new BpelChangeLogVO(changeLogId, oType, oId, event, eventTime, eventKind, partitionId, versionId);
    }
    
    /**
     * Same mapping as buildBpelChangeLog, except that the id comes from the row's PKID column, for
     * callers that do not already hold the id.
     */
    protected  BpelChangeLog buildIndexChangeReduced(ResultSet rs) throws SQLException {
    	String changeLogId = ChangeLogUtil.getID(rs, "PKID");
    	
    	Integer oType = ChangeLogUtil.getInteger(rs, "OBJECT_TYPE");
        String oId = ChangeLogUtil.getID(rs, "OBJECT_ID");
        Integer event = ChangeLogUtil.getInteger(rs, "EVENT");
        GregorianCalendar eventTime = getGregorianCalendarFromUTCTimestamp(rs, "EVENT_TIME");
        ChangeLogType eventKind = ChangeLogUtil.getChageLogType(rs, "EVENT_KIND");
        Short partitionId = getShort(rs, "PARTITION");
        Short versionId = getShort(rs, "VERSION_ID");

        return new BpelChangeLogVO(changeLogId, oType, oId, event, eventTime, eventKind, partitionId, versionId);
    }
    
    /**
     * Convenience method to convert a ResultSet row to a ChangeLogConsumer object.
     *
     * @param resultSet the current ResultSet
     * @return the ChangeLogConsumer with the values from the ResultSet row
     * @throws SQLException
     */
    protected ChangeLogConsumer buildChangeLogConsumer(ResultSet resultSet) throws SQLException {
        // Maps the row the cursor is on; neither builder calls next(), so the caller must have
        // positioned the ResultSet first.
        String columnName = ChangeLogUtil.getString(resultSet, "COLUMN_NAME");
        String consumerId = ChangeLogUtil.getString(resultSet, "CONSUMER_ID");
        return new ChangeLogConsumerVO(columnName, consumerId);
    }
    
    /**
     * Convenience method to build a ChangeLogOperation value object from a ResultSet.
     *
     * @param resultSet the current ResultSet
     * @return the ChangeLogOperation with the values from the ResultSet row
     * @throws SQLException
     */
    protected ChangeLogOperation buildChangeLogOperation(ResultSet resultSet) throws SQLException {
        String operation = ChangeLogUtil.getString(resultSet, "OPERATION");
        // Both times are read as UTC timestamps through the superclass helper.
        GregorianCalendar startTime = getGregorianCalendarFromUTCTimestamp(resultSet, "START_TIME");
        GregorianCalendar completionTime = getGregorianCalendarFromUTCTimestamp(resultSet, "COMPLETION_TIME");
        return new ChangeLogOperationVO(operation, startTime, completionTime);
    }

    @Override
    public BpelChangeLog createNewBpelChangeLog(Integer oType, String objectId, Integer event, 
    				ChangeLogType type, GregorianCalendar time) {
    	// Only objectType, objectId and event are checked; type and time pass through unchecked
    	// and may be null. A fresh PKID is generated here and nothing is written, so the returned
    	// entry reaches the database only through insert.
    	if ( oType == null )
            throw new IllegalArgumentException("objectType must have a non-empty value!");
        if (ChangeLogUtil.isEmpty(objectId))
            throw new IllegalArgumentException("obejctId must have a non-empty value!");
        if (event == null )
            throw new IllegalArgumentException("event must have a non-empty value!");
        String changeId = ChangeLogUtil.newPKID();        
        return new BpelChangeLogVO(changeId, oType, objectId, event, time, type);
    }
    
    @Override
    public void insert(BpelChangeLog changeLog) throws BpelChangeLogPersistenceException {
        if (changeLog == null)
            throw new IllegalArgumentException("BpelChangeLog may not be null!");
        // Entries already flagged as present in the database are skipped without error. Otherwise
        // the superclass insert runs the subclass insert SQL, and its MonitorPersistenceException
        // is rewrapped so callers see only the change-log exception type.
        if (!changeLog.isPresentInDatabase()) {
            try {
                insert(getSqlInsert(), changeLog);
            } catch (MonitorPersistenceException e) {
                throw new BpelChangeLogPersistenceException(e);
            }
        }
    }
    
    /**
     * 
     * Inserts a list of {@link BpelChangeLog} into the change log table.
     * 
     * @param changeLogs
     * @throws BpelChangeLogPersistenceException
     */
    private void insertBatch(List<? extends BpelChangeLog> changeLogs) throws BpelChangeLogPersistenceException {
    	// Writes every entry in one superclass batch call with the same insert SQL as the
    	// single-row insert; unlike insert, it does not check isPresentInDatabase.
    	try {
			insertBatch(getSqlInsert(), changeLogs);
		} catch (MonitorPersistenceException e) {
			throw new BpelChangeLogPersistenceException(e);
		}
    }
    
    @Override
    public BpelChangeLog getBpelChangeLog(String changeLogId) throws BpelChangeLogPersistenceException {
        if (ChangeLogUtil.isEmpty(changeLogId)) {
            throw new IllegalArgumentException("change log id must have a non-empty value!");
        }
        if (logger.isLoggable(logLevel))
            logger.entering(sourceClass, "getIndexChange()", changeLogId); 
        
        final String sql = getSqlGetBpelChangeLog();

        if (logger.isLoggable(logLevel))
            logger.logp(logLevel, sourceClass, "getIndexChange()", "sql="+sql); 
        
        Connection conn = null;
        PreparedStatement st = null;
        ResultSet rs = null;
        try {
            conn = getDataSource().getConnection();
            st = conn.prepareStatement(sql);
            // The string id is converted to its byte form by IdConverter and bound as the only
            // parameter, so the subclass query compares it as bytes.
            st.setBytes(1, IdConverter.toByteArray(changeLogId));
            
            rs = st.executeQuery();
            BpelChangeLog ret = null;
            // Only the first row is mapped; when no row matches, null is returned rather than an
            // exception.
            if (rs.next()) {
                ret = buildBpelChangeLog(rs, changeLogId);
            }
            if (logger.isLoggable(logLevel))
                logger.exiting(sourceClass, "getIndexChange()", ret);             
            return ret;
        } catch (SQLException e) {
        	FFDCFilter.processException(e, this.getClass().getName(), "0005", this, new Object[]{sql, changeLogId});         
            throw new BpelChangeLogPersistenceException(e, sql);
        } finally {
            cleanupJDBCResources(conn, st, rs);
        }
    }
    
    @Override
    public GregorianCalendar getCurrentDatabaseTime() throws BpelChangeLogPersistenceException {
        if (logger.isLoggable(logLevel))
            logger.entering(sourceClass, "getCurrentDatabaseTime()");
        
        final String sql = getSqlGetCurrentDateTime();

        if (logger.isLoggable(logLevel))
            logger.logp(logLevel, sourceClass, "getCurrentDatabaseTime()", "sql="+sql);
        
        Connection conn = null;
        PreparedStatement st = null;
        ResultSet rs = null;
        try {
            conn = getDataSource().getConnection();
            st = conn.prepareStatement(sql);            
            rs = st.executeQuery();
            Timestamp ts = null;
            // The query must return at least one row. The timestamp is read through the calendar
            // from TIMEZONE_CALENDARS.get(), so the driver interprets it in that calendar's time
            // zone, and the instant is then copied into a new GregorianCalendar in the JVM default
            // zone.
            rs.next();
            ts = rs.getTimestamp(1, (Calendar) TIMEZONE_CALENDARS
                .get());
            GregorianCalendar ret = new GregorianCalendar();
            ret.setTimeInMillis(ts.getTime());                
            if (logger.isLoggable(logLevel))
                logger.exiting(sourceClass, "getCurrentDatabaseTime()", getDisplayString( ret )); 
            
            return ret;
        } catch (SQLException e) {
        	FFDCFilter.processException(e, this.getClass().getName(), "0005", this, new Object[]{sql});         
            throw new BpelChangeLogPersistenceException(e, sql);
        } finally {
            cleanupJDBCResources(conn, st, rs);
        }
    }

	@Override
	public long processTopMissingTaskBpelChangeLog(Integer n, Set<TaskKind> taskKinds, String partition) throws BpelChangeLogPersistenceException {
		if (logger.isLoggable(logLevel)) {
			logger.entering(sourceClass, "processTopMissingTaskIndexChanges()", new Object[] { n, partition });	
		}

		// n is passed as a string so MessageFormat inserts it verbatim: an Integer 1500 appears as
		// 1500, whereas formatting the number itself would give a locale-grouped 1,500 inside the
		// SQL.
		String sql = MessageFormat.format(getSqlGetMissingTaskBpelChangeLogEntries(), n.toString());
				
		if (logger.isLoggable(logLevel)) {
			logger.logp(logLevel, sourceClass, "processTopMissingTaskIndexChanges()", "sql=" + sql);
		}

		Connection conn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try {
			conn = getDataSource().getConnection();
			st = conn.prepareStatement(sql);
			rs = st.executeQuery();
			
			// Entries are collected first and written in one batch after the scan, so a failure
			// while reading the rows stops the method before any insert is made.
			List<BpelChangeLog> changeLog = new ArrayList<BpelChangeLog>();
			
			// total counts every row read, matching or not, so total minus changeLog.size() is the
			// number of rows skipped for their task kind.
			int total = 0;
			
			while (rs.next()) {
				// Rows whose KIND maps to a TaskKind outside taskKinds are counted but produce no
				// entry.
				if (taskKinds.contains(TaskKind.getByValue(ChangeLogUtil.getInteger(rs, "KIND")))) {
				
					String objectId = ChangeLogUtil.getID(rs, "TKIID");
					
					Integer objectType = BpelChangeLogOjbectType.BPEL_OBJECT_TKIID.getValue();
					
					// The human-task STATE is translated into a change-log event code; the last
					// two constructor arguments below are the caller's partition and the
					// UNOBSERVED status key.
					Integer newBpelChangeLogEvent = ChangeLogUtil.getEventCodeFromHumanTaskStatus(ChangeLogUtil.getInteger(rs, "STATE"));
					
					String changeLogId = ChangeLogUtil.newPKID();
					// getCurrentDatabaseTime runs its own query on a separate connection for each
					// matching row, so each entry carries the database clock at the moment it was
					// built.
					changeLog.add(new BpelChangeLogVO(
							changeLogId, 
							objectType,
							objectId,
							newBpelChangeLogEvent,
							getCurrentDatabaseTime(),
							ChangeLogType.CREATE,
							partition, 
							ChangeLogStatus.UNOBSERVED.getShortPersistenceKey()));
				}
				
				total++;
			}
			
			// Logs the written and skipped counts: for 10 rows of which 7 match, the message
			// receives 7 and 3.
			logger.logp(logLevel, sourceClass, "processTopMissingTaskIndexChanges()", NlsHelper.getNoneLocalizedMessage("CWMFS3213I", new Object[] { changeLog.size(), total - changeLog.size() }));
			
			// The batch is skipped when nothing matched, so an empty scan runs no insert.
			if (changeLog.size() > 0)
				insertBatch(changeLog);

			if (logger.isLoggable(logLevel)) {
				logger.exiting(sourceClass, "processTopMissingTaskIndexChanges()");
			}
			
			// Returns the number of entries written, not the number of rows scanned.
			return changeLog.size();
		} catch (SQLException e) {
			FFDCFilter.processException(e, this.getClass().getName(), "0005", this, new Object[] { sql, n });
			throw new BpelChangeLogPersistenceException(e, sql);
		} finally {
			cleanupJDBCResources(conn, st, rs);
		}
	}
	
	@Override
	public long processTopMissingProcessInstanceBpelChangeLog(Integer n) throws BpelChangeLogPersistenceException {
		if (logger.isLoggable(logLevel)) { 
			logger.entering(sourceClass, "processTopMissingProcessInstanceBpelChangeLog()", n); 
		}
		
		// The row limit goes into the SQL text as a string, as in
		// processTopMissingTaskBpelChangeLog; there is no kind filter here, so every returned row
		// yields one entry.
		String sql = MessageFormat.format(getSqlGetMissingProcessInstanceBpelChangeLogEntries(), n.toString());
		if (logger.isLoggable(logLevel)) {
			logger.logp(logLevel, sourceClass, "processTopMissingProcessInstanceBpelChangeLog()", "sql="+sql);
		}
		
		Connection conn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		long total = 0;
		try {
			conn = getDataSource().getConnection();
			st = conn.prepareStatement(sql);
			rs = st.executeQuery();
			
			List<BpelChangeValue> missingItems = new ArrayList<BpelChangeValue>();
			while (rs.next()) {
				
				// Every entry from this scan uses the PIID object type, and the process-instance
				// STATE is mapped to its event code.
				Integer objectType = BpelChangeLogOjbectType.BPEL_OBJECT_PIID.getValue();
				
				String objectId = ChangeLogUtil.getID(rs, "PIID");
				
				Integer changeLogType = ChangeLogUtil.getEventCodeFromProcessInstanceStatus(ChangeLogUtil.getInteger(rs, "STATE"));
				
					String changeLogId = ChangeLogUtil.newPKID();
					// Unlike the task scan, entries are inserted one at a time as rows are read,
					// each with a fresh PKID and its own database-time lookup, so rows handled
					// before a failure have already been passed to insert.
					insert(new BpelChangeLogVO(changeLogId, objectType, objectId, changeLogType, getCurrentDatabaseTime(), ChangeLogType.CREATE));
					total++;
					// missingItems feeds only the exit trace; the method's result is the count.
					missingItems.add(new BpelChangeValue(objectType, objectId, false));
			}
			
			if (logger.isLoggable(logLevel))
				logger.exiting(sourceClass, "processTopMissingProcessInstanceBpelChangeLog()", missingItems);
			
			return total;
		} catch (SQLException e) {
			FFDCFilter.processException(e, this.getClass().getName(), "0005", this, new Object[] { sql, n });
			throw new BpelChangeLogPersistenceException(e, sql);
		} finally {
			cleanupJDBCResources(conn, st, rs);
		}
	}
	
	@Override
	public long processTopMissingProcessTemplateBpelChangeLog(Integer n) throws BpelChangeLogPersistenceException {
		if (logger.isLoggable(logLevel)) { 
			logger.entering(sourceClass, "processTopMissingProcessTemplateBpelChangeLog()", n); 
		}
		
		// Same flow as the process-instance scan, but over rows keyed by PTID whose STATE is
		// mapped through the process-template codes.
		String sql = MessageFormat.format(getSqlGetMissingProcessTemplateBpelChangeLogEntries(), n.toString());
		if (logger.isLoggable(logLevel)) {
			logger.logp(logLevel, sourceClass, "processTopMissingProcessTemplateBpelChangeLog()", "sql="+sql);
		}
		
		Connection conn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		long total = 0;
		try {
			conn = getDataSource().getConnection();
			st = conn.prepareStatement(sql);
			rs = st.executeQuery();
			
			List<BpelChangeValue> missingItems = new ArrayList<BpelChangeValue>();
			while (rs.next()) {

				Integer objectType = BpelChangeLogOjbectType.BPEL_OBJECT_PTID.getValue();
				
				String objectId = ChangeLogUtil.getID(rs, "PTID");
				
				// Each template row yields one entry of the PTID object type, with its own PKID
				// and database time.
				Integer changeLogType = ChangeLogUtil.getEventCodeFromProcessTempateStatus(ChangeLogUtil.getInteger(rs, "STATE"));
					String changeLogId = ChangeLogUtil.newPKID();
					insert(new BpelChangeLogVO(changeLogId, objectType, objectId, changeLogType, getCurrentDatabaseTime(), ChangeLogType.CREATE));
					total++;
					// As in the process-instance scan, this list is used only for the exit trace.
					missingItems.add(new BpelChangeValue(objectType, objectId, false));
			}
			
			if (logger.isLoggable(logLevel))
				logger.exiting(sourceClass, "processTopMissingProcessTemplateBpelChangeLog()", missingItems);
			
			return total;
		} catch (SQLException e) {
			FFDCFilter.processException(e, this.getClass().getName(), "0005", this, new Object[] { sql, n });
			throw new BpelChangeLogPersistenceException(e, sql);
		} finally {
			cleanupJDBCResources(conn, st, rs);
		}
	}
	
	@Override
	public long processTopMissingTaskTemplateBpelChangeLog(Integer n, Set<TaskKind> taskKinds) throws BpelChangeLogPersistenceException {
		if (logger.isLoggable(logLevel)) { 
			logger.entering(sourceClass, "processTopMissingTaskIndexChanges()", n); 
		}
		
		// The row limit is formatted into the SQL as a string; the kind filter below is applied in
		// Java, after the query, to the rows it returns.
		String sql = MessageFormat.format(getSqlGetMissingTaskTemplateBpelChangeLogEntries(), n.toString());
		if (logger.isLoggable(logLevel)) {
			logger.logp(logLevel, sourceClass, "processTopMissingTaskIndexChanges()", "sql="+sql);
		}
		
		Connection conn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		long total = 0;
		try {
			conn = getDataSource().getConnection();
			st = conn.prepareStatement(sql);
			rs = st.executeQuery();
			
			List<BpelChangeValue> missingItems = new ArrayList<BpelChangeValue>();
			while (rs.next()) {
				
				// The id and STATE are read before the kind test, so their columns are fetched
				// even for rows that are then skipped.
				String objectId = ChangeLogUtil.getID(rs, "TKTID");
				
				Integer objectType = BpelChangeLogOjbectType.BPEL_OBJECT_TKTID.getValue();
				
				Integer changeLogType = ChangeLogUtil.getEventCodeFromHumanTaskTemlateStatus(ChangeLogUtil.getInteger(rs, "STATE"));
				
				// Only rows whose KIND is in taskKinds are inserted and counted, so total is the
				// number of entries written, not the number of rows scanned.
				if (taskKinds.contains(TaskKind.getByValue(ChangeLogUtil.getInteger(rs, "KIND")))) {
				
						String changeLogId = ChangeLogUtil.newPKID();
						insert(new BpelChangeLogVO(changeLogId, objectType, objectId, changeLogType, getCurrentDatabaseTime(), ChangeLogType.CREATE));
						total++;
						missingItems.add(new BpelChangeValue(objectType, objectId, false));
				}
			}
			
			if (logger.isLoggable(logLevel))
				logger.exiting(sourceClass, "processTopMissingTaskIndexChanges()", missingItems);
			
			return total;
		} catch (SQLException e) {
			FFDCFilter.processException(e, this.getClass().getName(), "0005", this, new Object[] { sql, n });
			throw new BpelChangeLogPersistenceException(e, sql);
		} finally {
			cleanupJDBCResources(conn, st, rs);
		}
	}
	
	/**
	 * Runs the deleted-task statement for the given partition, binding the
	 * object id of each given change value as a parameter.
	 * 
	 * @return the update count of the statement
	 */
	@Override
	public long processDeletedTasks(String partitionId, List<BpelChangeValue> missingChanges) throws BpelChangeLogPersistenceException {
		if (logger.isLoggable(logLevel)) { 
			logger.entering(sourceClass, "processDeletedTasks()"); 
		}
		
		// The pattern takes the partition in slot {0}, placed into the text rather than bound, and
		// the marker list from getParameterString in slot {1}: for three changes, {1} becomes
		// ?,?,?.
		String sql = MessageFormat.format(getSqlGetDeletedTaskEntries(), partitionId, getParameterString(missingChanges));
		if (logger.isLoggable(logLevel)) {
			logger.logp(logLevel, sourceClass, "processDeletedTasks()", "sql="+sql);
		}
		
		Connection conn = null;
		PreparedStatement st = null;

		long total = 0;
		try {
			conn = getDataSource().getConnection();

			st = conn.prepareStatement(sql);
			
			// JDBC parameters are 1-based; ids are bound in list order so each ? lines up with its
			// change, each converted to bytes by IdConverter.
			int j = 1;
			
			for (BpelChangeValue deletedTask : missingChanges) {
				st.setBytes(j, IdConverter.toByteArray(deletedTask.getObejctId()));
				j++;
			}
			
			// Returns the update count the driver reports for the statement.
			total = st.executeUpdate();
			
			if (logger.isLoggable(logLevel))
				logger.exiting(sourceClass, "processDeletedTasks()", total);
		
			return total;
		} catch (SQLException e) {
			FFDCFilter.processException(e, this.getClass().getName(), "0005", this, new Object[]{sql});         
			throw new BpelChangeLogPersistenceException(e, sql);
	    } finally {
	        // executeUpdate opens no ResultSet, so null is passed in its place.
	        cleanupJDBCResources(conn, st, null);
	    }
	}
	
	/**
	 * Builds one ? per list element, separated by commas and with no trailing comma: a two-element
	 * list gives ?,? and an empty list gives an empty string. The elements are only counted
	 * through the iterator, never read.
	 */
	private String getParameterString(List<BpelChangeValue> deletedTasks) {
		StringBuffer sqlString = new StringBuffer();
		
		Iterator<BpelChangeValue> iterator = deletedTasks.iterator();
		
		while (iterator.hasNext()) {
			iterator.next();
			sqlString.append("?");
			
			// The comma is added only when another element follows, which keeps the last marker
			// bare.
			if (iterator.hasNext()) {
				sqlString.append(",");
			}
		}
		
		return sqlString.toString();
	}

	@Override
	public int countUnobservedBpelChangeLog(String columnName, short partitionId, short versionId) throws BpelChangeLogPersistenceException {
		if (logger.isLoggable(logLevel))
			logger.entering(sourceClass, "countUnobservedBpelChangeLog()",  
					NlsHelper.getNoneLocalizedMessage("CWMFS3100I", new Object[] { "", partitionId, versionId }));
		
		// The consumer column name is formatted into the SQL text, so it must name an existing
		// column; the status key, partition and version are then bound in that order.
		final String sql = MessageFormat.format(getSqlCountUnobservedBpelChangeLog(), columnName);

		if (logger.isLoggable(logLevel))
			logger.logp(logLevel, sourceClass, "countUnobservedBpelChangeLog()", "sql="+sql);
		
		Connection conn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		int count = 0;
		
		try {
			conn = getDataSource().getConnection();
			st = conn.prepareStatement(sql);
			
			st.setShort(1, ChangeLogStatus.UNOBSERVED.getShortPersistenceKey());
			st.setShort(2, partitionId);
			st.setShort(3, versionId);
			
			rs = st.executeQuery();
						
			// A query returning no row leaves count at 0.
			if (rs.next()) {
				count = rs.getInt(1);
			}
			
			return count;
		} catch (SQLException e) {
			FFDCFilter.processException(e, this.getClass().getName(), "0005", this, new Object[] { sql, partitionId, versionId });
			throw new BpelChangeLogPersistenceException(e, sql);
		} finally {
			cleanupJDBCResources(conn, st, rs);
			
			// The exit trace runs in finally, so it also fires when the query fails, reporting 0
			// unless the count had already been read.
			if (logger.isLoggable(logLevel))
				logger.exiting(sourceClass, "countUnobservedBpelChangeLog()", count);
		}
	}

	@Override
	public List<BpelChangeValue> listUnobservedBpelChangeLog(String columnName, short partitionId, short versionId) throws BpelChangeLogPersistenceException {
		if (logger.isLoggable(logLevel))
			logger.entering(sourceClass, "listUnobservedIndexChanges()", 
				NlsHelper.getNoneLocalizedMessage("CWMFS3100I", new Object[] { columnName, partitionId, versionId }));
		
		// The column name fills slot {0}; the selected rows must carry OBJECT_TYPE, OBJECT_ID and
		// EVENT_KIND.
		final String sql = MessageFormat.format(getSqlListUnobservedBpelChangeLog(), columnName);

		if (logger.isLoggable(logLevel))
			logger.logp(logLevel, sourceClass, "listUnobservedIndexChanges()", "sql="+sql);
		
		Connection conn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try {
			conn = getDataSource().getConnection();
			st = conn.prepareStatement(sql);
			// The first parameter is the WORKING status key, which
			// markUnobservedBpelChangeLogAsWorking binds as its fourth parameter and
			// markUnobservedBpelChangeLogAsConsumed binds as its second.
			st.setShort(1, ChangeLogStatus.WORKING.getShortPersistenceKey());
			st.setShort(2, partitionId);
			st.setShort(3, versionId);
			
			rs = st.executeQuery();
						
			List<BpelChangeValue> summaries = new ArrayList<BpelChangeValue>();
			while (rs.next()) {
				// Each row becomes an object type, object id and deleted flag, the flag being true
				// only when EVENT_KIND maps to ChangeLogType.DELETE; rows keep the order the query
				// returns.
				summaries.add(new BpelChangeValue(ChangeLogUtil.getInteger(rs, "OBJECT_TYPE"),
						ChangeLogUtil.getID(rs, "OBJECT_ID"),
						ChangeLogUtil.getChageLogType(rs, "EVENT_KIND") == ChangeLogType.DELETE));
			}
			
			if (logger.isLoggable(logLevel))
				logger.exiting(sourceClass, "listUnobservedIndexChanges()", summaries);
			
			return summaries;
		} catch (SQLException e) {
			FFDCFilter.processException(e, this.getClass().getName(), "0005", this, new Object[] { sql, columnName, partitionId, versionId });
			throw new BpelChangeLogPersistenceException(e, sql);
		} finally {
			cleanupJDBCResources(conn, st, rs);
		}
	}
	
	@Override
	public long markUnobservedBpelChangeLogAsWorking(String columnName, short partitionId, short versionId) throws BpelChangeLogPersistenceException {
		if (logger.isLoggable(logLevel)) {
			logger.entering(sourceClass, "markUnobservedIndexChangesAsWorking()", 
				NlsHelper.getNoneLocalizedMessage("CWMFS3100I", new Object[] { columnName, partitionId, versionId }));
		}
		
		// Four parameters are bound in this order: UNOBSERVED key, partition, version, then
		// WORKING key; their roles in the statement are set by the subclass pattern.
		final String sql = MessageFormat.format(getSqlUpdateConsumerColumnWithPartition(), columnName);
		
		if (logger.isLoggable(logLevel))
			logger.logp(logLevel, sourceClass, "markUnobservedIndexChangesAsWorking()", "sql="+sql);

		Connection conn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try {
			conn = getDataSource().getConnection();
			st = conn.prepareStatement(sql);
			st.setShort(1, ChangeLogStatus.UNOBSERVED.getShortPersistenceKey());
			st.setShort(2, partitionId);
			st.setShort(3, versionId);
			st.setShort(4, ChangeLogStatus.WORKING.getShortPersistenceKey());			
			// Returns the number of rows the statement reports as updated.
			int count = st.executeUpdate();
			if (logger.isLoggable(logLevel))
				logger.exiting(sourceClass, "markUnobservedIndexChangesAsWorking()", count);
			return count;
		} catch (SQLException e) {
			FFDCFilter.processException(e, this.getClass().getName(), "0290", this, new Object[]{sql});         
			throw new BpelChangeLogPersistenceException(e, sql);
		} finally {
			cleanupJDBCResources(conn, st, rs);
		}
	}

	@Override
	public long markUnobservedBpelChangeLogAsConsumed(String columnName, short partitionId, short versionId) throws BpelChangeLogPersistenceException {
		if (logger.isLoggable(logLevel))
			logger.entering(sourceClass, "markUnobservedIndexChangesAsConsumed()", 
				NlsHelper.getNoneLocalizedMessage("CWMFS3100I", new Object[] { columnName, partitionId, versionId }));
		
		// The column name fills slot {0} of the consumer update pattern.
		final String sql = MessageFormat.format(getSqlGetConsumerUpdate(), columnName);
		
		if (logger.isLoggable(logLevel))
			logger.logp(logLevel, sourceClass, "markUnobservedIndexChangesAsConsumed()", "sql="+sql); 
		
		Connection conn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try {
			conn = getDataSource().getConnection();
			st = conn.prepareStatement(sql);
			// The parameter order differs from the working variant: CONSUMED key first, then
			// WORKING key, partition and version.
			st.setShort(1, ChangeLogStatus.CONSUMED.getShortPersistenceKey());
			st.setShort(2, ChangeLogStatus.WORKING.getShortPersistenceKey());
			st.setShort(3, partitionId);
			st.setShort(4, versionId);
			
			int count = st.executeUpdate();
			
			if (logger.isLoggable(logLevel))
				logger.exiting(sourceClass, "markUnobservedIndexChangesAsConsumed()", count);
			return count;
		} catch (SQLException e) {
			FFDCFilter.processException(e, this.getClass().getName(), "0290", this, new Object[]{sql});         
			throw new BpelChangeLogPersistenceException(e, sql);
		} finally {
			cleanupJDBCResources(conn, st, rs);
		}
	}
	
	@Override
	public String getExistingOrRegisterNewConsumerColumn(String consumerId) throws BpelChangeLogPersistenceException {
		if (logger.isLoggable(logLevel))
			logger.entering(sourceClass, "getExistingOrRegisterNewConsumerColumn()", consumerId);			
		
		String ret = null;

		// An already registered consumer gets its existing column back without any write, so
		// repeated calls with the same id return the same column.
		ChangeLogConsumer consumerColumn = getConsumerColumn(consumerId);
		if (consumerColumn != null) {
			// Consumer id already exists
			ret = consumerColumn.getColumnName();

		} else {
			// Consumer id does not exist

			// Retrieve the next available consumer column for registration
			ChangeLogConsumer nextConsumerColumn = getNextConsumerColumn(consumerId);
			// When the query offers no column, the method returns null instead of failing, so
			// callers must handle the no-column case.
			if (nextConsumerColumn != null) {

				// Associate the consumerId with this consumer column name
				nextConsumerColumn.setConsumerId(consumerId);
				// update writes the entry's dirty values and selects the row by its column name.
				update(getSqlUpdateChangeLogConsumer(), nextConsumerColumn);

				ret = nextConsumerColumn.getColumnName();
			}
		}

		if (logger.isLoggable(logLevel))
			logger.exiting(sourceClass, "getExistingOrRegisterNewConsumerColumn()",
					ret);
		
		return ret;
	}
	

	/**
	 * Retrieve the ChangeConsumer object from the database for the given consumerId.
	 * @param consumerId
	 * 		The consumer id to seek. 
	 * @return
	 * 		The ChangeConsumer or null if not found. 
	 * @throws BpelChangeLogPersistenceException
	 */
	public ChangeLogConsumer getConsumerColumn(String consumerId) throws BpelChangeLogPersistenceException {
        // Only null is rejected; an empty id is passed on to the query.
        if (consumerId == null)
            throw new IllegalArgumentException("consumerId must have a non-empty value!");
        
        if (logger.isLoggable(logLevel))
            logger.entering(sourceClass, "getChangeLogConsumer()", consumerId); 

        final String sql = getSqlGetChangeLogConsumer();
        
        if (logger.isLoggable(logLevel))
            logger.logp(logLevel, sourceClass, "getChangeLogConsumer()", "sql="+sql); 

        Connection conn = null;
        PreparedStatement st = null;
        ResultSet rs = null;
        try {
            conn = getDataSource().getConnection();
            st = conn.prepareStatement(sql);
            // The id is bound as a string; the first matching row is mapped and null is returned
            // when none matches.
            st.setString(1, consumerId);
            
            rs = st.executeQuery();
            ChangeLogConsumer ret = null;
            if (rs.next()) {
                ret = buildChangeLogConsumer(rs);
            }
            if (logger.isLoggable(logLevel))
                logger.exiting(sourceClass, "getChangeLogConsumer()", "Exit: ret="+ ret); 
            
            return ret;
        } catch (SQLException e) {
            FFDCFilter.processException(e, this.getClass().getName(), "0005", this, new Object[]{sql, consumerId});         
            throw new BpelChangeLogPersistenceException(e, sql);
        } finally {
            cleanupJDBCResources(conn, st, rs);
        }
	}

	   /**
     * Retrieve the next ChangeConsumer to allocate from the database.
     * 
     * @param consumerId
     * 		The requesting consumer id, used for tracing. 
     * 
     * @return
     * 		The ChangeConsumer or null if not found. 
     * 
     * @throws BpelChangeLogPersistenceException
     */
	public ChangeLogConsumer getNextConsumerColumn(String consumerId) throws BpelChangeLogPersistenceException {
        if (consumerId == null)
            throw new IllegalArgumentException("consumerId must have a non-empty value!");
        
        if (logger.isLoggable(logLevel))
            logger.entering(sourceClass, "getNextConsumerColumn()", "Entry: consumerId="+ consumerId); 

        final String sql = getSqlGetNextChangeLogConsumer();
        
        if (logger.isLoggable(logLevel))
            logger.logp(logLevel, sourceClass, "getNextConsumerColumn()", "sql="+sql); 

        Connection conn = null;
        PreparedStatement st = null;
        ResultSet rs = null;
        try {
            conn = getDataSource().getConnection();
            // The statement binds no parameters, so which column is offered is decided entirely by
            // the subclass query; consumerId appears only in traces and FFDC data.
            st = conn.prepareStatement(sql);
            
            rs = st.executeQuery();
            ChangeLogConsumer ret = null;
            if (rs.next()) {
                // The returned consumer carries only the column name, with a null consumer id,
                // until the caller assigns one.
                ret = new ChangeLogConsumerVO(ChangeLogUtil.getString(rs, "COLUMN_NAME"), null);
            }
            if (logger.isLoggable(logLevel))
                logger.exiting(sourceClass, "getNextConsumerColumn()", "Exit: ret="+ ret); 
            
            return ret;
        } catch (SQLException e) {
            FFDCFilter.processException(e, this.getClass().getName(), "0005", this, new Object[]{sql, consumerId});         
            throw new BpelChangeLogPersistenceException(e, sql);
        } finally {
            cleanupJDBCResources(conn, st, rs);
        }
	}

    /**
     * This method allows the caller to supply the SQL to use. It will generate
     * the set clause from the dirty values of the consumer and binds the
     * consumer's column name as the last parameter.
     * 
     * @param sqlPattern
     *            To append as the set clause.
     * @param entry
     *            To persist. This can not be null and must be present in the
     *            database.
     * 
     * @throws IllegalArgumentException
     * 
     *             If entry is null or not present in the database.
     * 
     * @throws {@link
     *             BpelChangeLogPersistenceException} If the update fails.
     **/
	public void update(String sqlPattern, ChangeLogConsumer entry) throws BpelChangeLogPersistenceException {
        // Verify parameters
        if (entry == null) {
            throw new IllegalArgumentException("toPersist may not be null!");
        }

        if (!entry.isPresentInDatabase()) {
            throw new IllegalArgumentException(
                    "toPersist must be present in the database !");
        }

        if (logger.isLoggable(logLevel))
            logger.entering(sourceClass,
                    "update(sqlPattern, toPersist)", "Entry: sqlPattern="
                            + sqlPattern + " toPersist=" + entry); 
        // Create update clause
        List values = getColumnValues(entry.getDirtyList());
        // getColumnValues turns the dirty list into values, and createDynamicUpdateClause renders
        // the matching clause, which fills slot {0} of the pattern.
        String dyanmicClause = createDynamicUpdateClause(values);
        String sql = MessageFormat.format(sqlPattern, dyanmicClause);
        
        Connection conn = null;
        PreparedStatement st = null;
        ResultSet rs = null;
        try {
            conn = getDataSource().getConnection();
            
            if (logger.isLoggable(logLevel))
                logger.logp(logLevel, sourceClass,
                        "update(sqlPattern, toPersist)", "sql=" + sql); 
            
            st = conn.prepareStatement(sql);

            // The dirty values occupy parameters 1 to k in list order and the column name is bound
            // at k+1: with two dirty values the column name goes into parameter 3.
            substituteParameters(st, values);
            st.setString(values.size() + 1, entry.getColumnName());

            int result = st.executeUpdate();
            
            // Exactly one updated row, or a driver reporting SUCCESS_NO_INFO, counts as success
            // and calls markPersisted on the entry; zero or several rows raise an exception
            // carrying the SQL and the bound values.
            if (result == 1 || result == Statement.SUCCESS_NO_INFO) {
                entry.markPersisted();
                if (logger.isLoggable(logLevel))
                    logger.exiting(sourceClass,
                            "update(sqlPattern, toPersist)", "Exit:"); 
            } else {
                throw new BpelChangeLogPersistenceException("Update of \""
                        + entry + "\" failed for some unknown reason, \""
                        + result + "\", using statement \"" + sql
                        + "\" with params \"" + values + "\"!", sql);
            }
        } catch (SQLException e) {
            FFDCFilter.processException(e, this.getClass().getName(), "0007", this, new Object[]{
                    sql, values, dyanmicClause, entry});         
            throw new BpelChangeLogPersistenceException(e, sql);
        } finally {
            cleanupJDBCResources(conn, st, rs);
        }
	}
	
	@Override
	public void unregisterChangeLogConsumer(String consumerId) throws BpelChangeLogPersistenceException {
        if (logger.isLoggable(logLevel))
            logger.entering(sourceClass, "unregisterChangeLogConsumer()", "Entry: consumerId="+ consumerId); 

        // An unknown consumer id makes this a no-op; a null id reaches getConsumerColumn and
        // raises IllegalArgumentException.
        ChangeLogConsumer consumer = getConsumerColumn(consumerId);
        if (consumer != null) {
            // Remove the consumer from this column and update
            consumer.setConsumerId(null);
            // The column row itself is kept; only its consumer id is cleared and written back.
            update(getSqlUpdateChangeLogConsumer(), consumer);
        }
        
        if (logger.isLoggable(logLevel))
            logger.exiting(sourceClass,
                    "unregisterChangeLogConsumer()", "Exit: ");         
	}

	@Override
	public List<ChangeLogConsumer> listRegisteredConsumerColumnNames() throws BpelChangeLogPersistenceException {
        if (logger.isLoggable(logLevel))
            logger.entering(sourceClass, "listRegisteredConsumerColumnNames()"); 

        final String sql = getSqlListChangeLogConsumers();
        
        if (logger.isLoggable(logLevel))
            logger.logp(logLevel, sourceClass, "listRegisteredConsumerColumnNames()", "sql="+sql); 

        Connection conn = null;
        PreparedStatement st = null;
        ResultSet rs = null;
        try {
            conn = getDataSource().getConnection();
            st = conn.prepareStatement(sql);
            
            rs = st.executeQuery();
            List<ChangeLogConsumer> consumers = new ArrayList<ChangeLogConsumer>();
            // Every row the subclass query returns is listed in query order, with both column name
            // and consumer id as read.
            while (rs.next()) {
                consumers.add(new ChangeLogConsumerVO(
                        ChangeLogUtil.getString(rs, "COLUMN_NAME"),
                        ChangeLogUtil.getString(rs, "CONSUMER_ID")));
            }
            if (logger.isLoggable(logLevel))
                logger.exiting(sourceClass, "listRegisteredConsumerColumnNames()",
                        "Exit: ret="+ consumers); 
            
            return consumers;
        } catch (SQLException e) {
            FFDCFilter.processException(e, this.getClass().getName(), "0005", this, new Object[]{sql});         
            throw new BpelChangeLogPersistenceException(e, sql);
        } finally {
            cleanupJDBCResources(conn, st, rs);
        }
	}
    
    /**
     * Hashes the id into a short: the long is written big-endian into the first eight bytes of a
     * zeroed 64-byte buffer, and the whole buffer is digested with MD5. Returns 1 when the runtime
     * offers no MD5 implementation.
     */
    public static Short getPartition(Long id){
        Short ident;
        try {
        	
        	MessageDigest md = MessageDigest.getInstance("MD5");
        	ByteBuffer bb = ByteBuffer.allocate(64);
        	bb.putLong(0, id);
        	md.reset();
        	byte[] output = md.digest(bb.array());
            
			// The 16-byte digest is read as a signed big-endian integer, and longValue keeps its
			// low 64 bits, so the result depends on the last eight digest bytes.
			BigInteger bigInt = new BigInteger(output);
			Long num= bigInt.longValue();
			// The first four decimal digits of the absolute value become the result: a value of
			// 123456789012 gives the string 1234 and the Short 1234.
			String subNum = String.valueOf(Math.abs(num)).substring(0,4);
			ident = new Short(subNum);		
			
		} catch (NoSuchAlgorithmException e) {
			ident = 1;
		}
		return ident;
    }
    
	@Override
	public void initializeChangeLogOperation() throws BpelChangeLogPersistenceException {
		if (logger.isLoggable(logLevel)) { 
			logger.logp(logLevel, sourceClass, "initializeChangeLogOperation()", "Entry"); 
		}
		
        // Creates one operation row for each OperationType that has none yet, so once every row
        // exists, repeated calls insert nothing.
        for (OperationType opearation : OperationType.values()) {
			//Check if there is a row for the operation
            if (getChangeLogOperation(opearation, false) == null) {
            	ChangeLogOperationVO tableRow = new ChangeLogOperationVO(opearation.getPersistenceKey());
        		try {
    				if (logger.isLoggable(logLevel)) {
    					logger.logp(logLevel, sourceClass, "initializeChangeLogOperation()", NlsHelper.getLocalizedMessage("CWMFS3014I", new Object[] { opearation }));	
    				}
        			// The new row carries only the operation key, and the insert SQL comes from
        			// the subclass.
        			insert(getSqlInsertOperation(), tableRow);
        		} catch (MonitorPersistenceException e) {
        			throw new BpelChangeLogPersistenceException(e);
        		}	
            }
		}
        
        if (logger.isLoggable(logLevel)) {
            logger.logp(logLevel, sourceClass, "initializeChangeLogOperation()", "Exit");    			
        }
	}
	
	@Override
	public ChangeLogOperation getChangeLogOperation(OperationType operation, boolean waitForLock) throws BpelChangeLogPersistenceException {
        if ( operation == null )
            throw new IllegalArgumentException("operation must have a non-empty value!");
        
        if (logger.isLoggable(logLevel))
            logger.entering(sourceClass, "getChangeLogOperation()", new Object[]{operation, waitForLock}); 
        
        String sql = null;
        // Locking mode uses a statement with no parameters and filters rows in Java; the plain
        // mode binds the operation key so the database filters.
        if (waitForLock )
        	sql = getSqlGetOperationWithLock();
        else
        	sql = getSqlGetOperation();

        if (logger.isLoggable(logLevel)) {
            logger.logp(logLevel, sourceClass, "getChangeLogOperation()", "sql="+sql);
        }
        
        Connection conn = null;
        PreparedStatement st = null;
        ResultSet rs = null;
        try {
            conn = getDataSource().getConnection();
            st = conn.prepareStatement(sql);            
            if (!waitForLock) {
                st.setString(1, operation.getPersistenceKey());            	
            }

            rs = st.executeQuery();
            ChangeLogOperation ret = null;
            while (rs.next()) {
                // The stored OPERATION value is trimmed before comparison, so trailing spaces in
                // the column do not stop a match; rows for other operations are skipped.
                if (waitForLock && !operation.getPersistenceKey().equals(rs.getString("OPERATION").trim())) {
                    continue;
                }
                // Only the first matching row is mapped; null is returned when none matches.
                ret = buildChangeLogOperation(rs);
                break;
            }

            if (logger.isLoggable(logLevel)) {
                logger.exiting(sourceClass, "getChangeLogOperation()", ret);
            }
            
            return ret;
        } catch (SQLException e) {
        	// In locking mode a SQLException is rethrown without an FFDC report.
        	if (!waitForLock) {
        		FFDCFilter.processException(e, this.getClass().getName(), "0005", this, new Object[]{sql, operation});    
        	}
            throw new BpelChangeLogPersistenceException(e, sql);
        } finally {
            cleanupJDBCResources(conn, st, rs);
        }
	}
	
	@Override
	public ChangeLogOperation lockChangeLogForOperation(OperationType operation) throws BpelChangeLogPersistenceException {
		if (logger.isLoggable(logLevel)) {
			logger.logp(logLevel, sourceClass, "lockChangeLogForOperation()", "Entry: operation="+operation); 
		}
		
		// Stays null when the locking read fails or finds no row for this operation, so callers
		// can treat null as not acquired.
		ChangeLogOperation ret = null;
		
		try {
			// The lock statement binds no parameters; the operation's row is picked from the rows
			// it selects.
			ret = getChangeLogOperation(operation, true);	//Lock row
		} catch (BpelChangeLogPersistenceException changeLogE) {
			// Lock not obtained; ret stays null
		}

		if (ret != null) {
			// Get the row again without locking and write the start time to it
			ret = getChangeLogOperation(operation, false);
			// The start time is the database clock, not the JVM clock, and update writes it
			// through the operation update SQL, matched by the operation's persistence key.
			ret.setStartTime(getCurrentDatabaseTime());	
			update(getSqlUpdateOperation(), ret);
		}
		
        if (logger.isLoggable(logLevel))
            logger.exiting(sourceClass, "lockChangeLogForOperation()", ret); 
        
        return ret;
	}
	
	@Override
	public void update(ChangeLogOperation toUpdate) throws BpelChangeLogPersistenceException {
        if (toUpdate == null)
            throw new IllegalArgumentException("ChangeLogOperation may not be null!");
        
        // An entry not present in the database is ignored silently, unlike update(String,
        // ChangeLogOperation), which rejects it; any exception from the update, checked or
        // unchecked, is wrapped in BpelChangeLogPersistenceException.
        if (toUpdate.isPresentInDatabase()) {
        	try {
    			update(getSqlUpdateOperation(), toUpdate);
        	} catch (Exception e) {
        		throw new BpelChangeLogPersistenceException(e);
        	}
        }
	}
	
	public void update(String sqlPattern, ChangeLogOperation entry) throws BpelChangeLogPersistenceException {
        // Verify parameters
        if (entry == null) {
            throw new IllegalArgumentException("toPersist may not be null!");
        }

        if (!entry.isPresentInDatabase()) {
            throw new IllegalArgumentException(
                    "toPersist must be present in the database !");
        }

        if (logger.isLoggable(logLevel))
            logger.entering(sourceClass,
                    "update()", 
                    NlsHelper.getNoneLocalizedMessage("CWMFS3101I", new Object[] { sqlPattern, entry })); 
        // Create update clause
        List values = getColumnValues(entry.getDirtyList());
        // The dirty values produce the clause for slot {0} of the pattern, as in the consumer
        // update.
        String dyanmicClause = createDynamicUpdateClause(values);
        String sql = MessageFormat.format(sqlPattern, dyanmicClause);
        
        Connection conn = null;
        PreparedStatement st = null;
        ResultSet rs = null;
        try {
            conn = getDataSource().getConnection();
            
            if (logger.isLoggable(logLevel))
                logger.logp(logLevel, sourceClass,
                        "update()", "sql=" + sql); 
            
            st = conn.prepareStatement(sql);

            // The dirty values fill parameters 1 to k, and the row is matched through parameter
            // k+1, here the operation's persistence key: with one dirty value, the key is
            // parameter 2.
            substituteParameters(st, values);
            st.setString(values.size() + 1, entry.getOpearation().getPersistenceKey());

            int result = st.executeUpdate();
            
            // Success needs exactly one updated row or SUCCESS_NO_INFO; any other count raises an
            // exception with the SQL and values.
            if (result == 1 || result == Statement.SUCCESS_NO_INFO) {
                entry.markPersisted();
                if (logger.isLoggable(logLevel))
                    logger.exiting(sourceClass,
                            "update()", result); 
            } else {
                throw new BpelChangeLogPersistenceException("Update of \""
                        + entry + "\" failed for some unknown reason, \""
                        + result + "\", using statement \"" + sql
                        + "\" with params \"" + values + "\"!", sql);
            }
        } catch (SQLException e) {
            FFDCFilter.processException(e, this.getClass().getName(), "0007", this, new Object[]{
                    sql, values, dyanmicClause, entry});         
            throw new BpelChangeLogPersistenceException(e, sql);
        } finally {
            cleanupJDBCResources(conn, st, rs);
        }
	}
	
	@Override
	public long compactChangeLog(Integer partitionId) throws BpelChangeLogPersistenceException {
        if (logger.isLoggable(logLevel))
            logger.entering(sourceClass, "compactChangeLog()", partitionId); 
        
        // No SQL is run; the method reports zero rows compacted and writes only the entry trace.
        return 0L;
	}
	
	@Override
	public int resetConsumerColumn(String consumerColumnName, Integer batchSize) throws BpelChangeLogPersistenceException {
		if (logger.isLoggable(logLevel)) {
			logger.entering(sourceClass, "resetConsumerColumn()", new Object[]{consumerColumnName, batchSize}); 
		}
		
		// batchSize is formatted as a String so that MessageFormat does not insert digit
		// grouping into the SQL. Both the column name and the batch size are placed into the SQL
		// text, not bound.
		final String sql = MessageFormat.format(getSqlUpdateConsumerColumn(), consumerColumnName, batchSize.toString());

		// Guarded by the FINER check but written at FINEST, so this SQL trace appears only when
		// FINEST is enabled.
		if (logger.isLoggable(logLevel))
			logger.logp(Level.FINEST, sourceClass, "resetConsumerColumn()", "sql="+sql);
		
		Connection conn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try {
			conn = getDataSource().getConnection();
			st = conn.prepareStatement(sql);

			// Nothing is bound; the returned count is the number of rows the statement changed.
			int count = st.executeUpdate();
			
			if (logger.isLoggable(logLevel)) {
				logger.exiting(sourceClass, "resetConsumerColumn()", count);
			}
			
			return count;
		} catch (SQLException e) {
			FFDCFilter.processException(e, this.getClass().getName(), "0290", this, new Object[]{sql});         
			throw new BpelChangeLogPersistenceException(e, sql);
		} finally {
			cleanupJDBCResources(conn, st, rs);
		}
	}
	
	@Override
	public boolean purgeChangeLog() throws BpelChangeLogPersistenceException {
		boolean purgeCompleted = false;
		if (logger.isLoggable(logLevel))
	            logger.entering(sourceClass, "purgeChangeLog()");
		try {
			
				// The six tables are emptied in this fixed order, each through its own connection;
				// an exception stops the sequence, so the statements after the failing one are not
				// run.
				cleanUpChangeLog();
				cleanUpChangeLogUtil();
				cleanUpChangeLogPartitionController();
				cleanUpChangeLogPartitionAgent();
				cleanUpChangeLogPartitionAudit();
				cleanUpChangeLogConsumer();
			
			purgeCompleted = true;
			
			if (logger.isLoggable(logLevel))
		            logger.exiting(sourceClass, "purgeChangeLog()", purgeCompleted);
		}catch(Exception e){
			// Any exception, including runtime ones, is sent to FFDC with its cause and message
			// and rethrown wrapped; on success the method returns true.
			FFDCFilter.processException(e, getClass().getName(), "0005", this, new Object[]{e.getCause(), e.getLocalizedMessage()});
            throw new BpelChangeLogPersistenceException(e);
		}
		
		return true;
	}
	
	/**
	 * Remove all rows from the table. 
	 * <p>
	 * The SQL is retrieved from getSqlPurgeChangeLogTable() 
	 * @return
	 * 	The number of rows deleted/purged
	 * @throws {@link BpelChangeLogPersistenceException}
	 * 	If there is a problem during deletion/purging
	 */
	public long cleanUpChangeLog() throws BpelChangeLogPersistenceException {
		if (logger.isLoggable(logLevel))
			logger.entering(sourceClass, "cleanUpChangeLog()");      
		
		final String sql = getSqlPurgeChangeLogTable();
		
		if (logger.isLoggable(logLevel))
			logger.logp(logLevel, sourceClass, "cleanUpChangeLog()","sql="+sql); 
        
		Connection conn = null;
		PreparedStatement st = null;
		long count = 0;
		
		try {
			conn = getDataSource().getConnection();
			st = conn.prepareStatement(sql);
	            
			// No parameters are bound; the count is what the driver reports for the statement.
			count = st.executeUpdate();
	            
			if (logger.isLoggable(logLevel))
				logger.exiting(sourceClass, "cleanUpChangeLog()", count);   

			return count;
		}catch (SQLException e) {
			FFDCFilter.processException(e, this.getClass().getName(), "0005", this, new Object[]{sql});         
			throw new BpelChangeLogPersistenceException(e, sql);
		} finally {
			// executeUpdate opens no ResultSet, so only the connection and statement are released.
			cleanupJDBCResources(conn, st, null);
		}
	}
	
	/**
	 * Remove all rows from the table. 
	 * <p>
	 * The SQL is retrieved from getSqlPurgeChangeLogUtilTable() 
	 * @return
	 * 	The number of rows deleted/purged
	 * @throws {@link BpelChangeLogPersistenceException}
	 * 	If there is a problem during deletion/purging
	 */
	public long cleanUpChangeLogUtil() throws BpelChangeLogPersistenceException {
		if (logger.isLoggable(logLevel))
			logger.entering(sourceClass, "cleanUpChangeLogUtil()");      
		final String sql = getSqlPurgeChangeLogUtilTable();
		
		if (logger.isLoggable(logLevel))
			logger.logp(logLevel, sourceClass, "cleanUpChangeLogUtil()","sql="+sql); 
        
		Connection conn = null;
		PreparedStatement st = null;
		long count = 0;
		
		try {
			conn = getDataSource().getConnection();
			st = conn.prepareStatement(sql);
	            
			// Runs on its own connection, independent of the other purge steps.
			count = st.executeUpdate();
	            
			if (logger.isLoggable(logLevel))
				logger.exiting(sourceClass, "cleanUpChangeLogUtil()", count);   

			return count;
		}catch (SQLException e) {
			FFDCFilter.processException(e, this.getClass().getName(), "0005", this, new Object[]{sql});         
			throw new BpelChangeLogPersistenceException(e, sql);
		} finally {
			cleanupJDBCResources(conn, st, null);
		}
	}
	
	/**
	 * Remove all rows from the table. 
	 * <p>
	 * The SQL is retrieved from getSqlPurgeChangeLogPartitionControllerTable() 
	 * @return
	 * 	The number of rows deleted/purged
	 * @throws {@link BpelChangeLogPersistenceException}
	 * 	If there is a problem during deletion/purging
	 */
	public long cleanUpChangeLogPartitionController() throws BpelChangeLogPersistenceException {
		if (logger.isLoggable(logLevel))
            logger.entering(sourceClass, "purgeChangeLog()");      
	
		final String sql = getSqlPurgeChangeLogPartitionControllerTable();
		
		if (logger.isLoggable(logLevel))
			logger.logp(logLevel, sourceClass, "purgeChangeLog()","sql="+sql); 
        
		Connection conn = null;
		PreparedStatement st = null;
		long count = 0;
		
		try {
			conn = getDataSource().getConnection();
			st = conn.prepareStatement(sql);
	            
			// Runs on its own connection; its traces are written under the name purgeChangeLog().
			count = st.executeUpdate();
	            
			if (logger.isLoggable(logLevel))
				logger.exiting(sourceClass, "purgeChangeLog()", count);   

			return count;
		}catch (SQLException e) {
			FFDCFilter.processException(e, this.getClass().getName(), "0005", this, new Object[]{sql});         
			throw new BpelChangeLogPersistenceException(e, sql);
		} finally {
			cleanupJDBCResources(conn, st, null);
		}
	}
	
	/**
	 * Remove all rows from the table. 
	 * <p>
	 * The SQL is retrieved from getSqlPurgeChangeLogPartitionAgentTable() 
	 * @return
	 * 	The number of rows deleted/purged
	 * @throws {@link BpelChangeLogPersistenceException}
	 * 	If there is a problem during deletion/purging
	 */
	public long cleanUpChangeLogPartitionAgent() throws BpelChangeLogPersistenceException {
		if (logger.isLoggable(logLevel))
			logger.entering(sourceClass, "purgeChangeLogPartitionAgent()");      
		
		final String sql = getSqlPurgeChangeLogPartitionAgentTable();
		
		if (logger.isLoggable(logLevel))
			logger.logp(logLevel, sourceClass, "purgeChangeLogPartitionAgent()","sql="+sql); 
        
		Connection conn = null;
		PreparedStatement st = null;
		long count = 0;
		
		try {
			conn = getDataSource().getConnection();
			st = conn.prepareStatement(sql);
	            
			// Runs on its own connection; its traces are written under the name
			// purgeChangeLogPartitionAgent().
			count = st.executeUpdate();
	            
			if (logger.isLoggable(logLevel))
				logger.exiting(sourceClass, "purgeChangeLogPartitionAgent()", count);

			return count;
		}catch (SQLException e) {
			FFDCFilter.processException(e, this.getClass().getName(), "0005", this, new Object[]{sql});         
			throw new BpelChangeLogPersistenceException(e, sql);
		} finally {
			cleanupJDBCResources(conn, st, null);
		}
	}
	
	/**
	 * Remove all rows from the table. 
	 * <p>
	 * The SQL is retrieved from getSqlPurgeChangeLogPartitionAuditTable() 
	 * @return
	 * 	The number of rows deleted/purged
	 * @throws {@link BpelChangeLogPersistenceException}
	 * 	If there is a problem during deletion/purging
	 */
	public long cleanUpChangeLogPartitionAudit() throws BpelChangeLogPersistenceException {
		if (logger.isLoggable(logLevel))
			logger.entering(sourceClass, "cleanUpChangeLogPartitionAudit()");      
		
		final String sql = getSqlPurgeChangeLogPartitionAuditTable();
		
		if (logger.isLoggable(logLevel))
			logger.logp(logLevel, sourceClass, "cleanUpChangeLogPartitionAudit()","sql="+sql); 
        
		Connection conn = null;
		PreparedStatement st = null;
		long count = 0;
		
		try {
			conn = getDataSource().getConnection();
			st = conn.prepareStatement(sql);
	            
			// Runs on its own connection, like the other purge steps, and binds nothing.
			count = st.executeUpdate();
	            
			if (logger.isLoggable(logLevel))
				logger.exiting(sourceClass, "cleanUpChangeLogPartitionAudit()", count);   

			return count;
		}catch (SQLException e) {
			FFDCFilter.processException(e, this.getClass().getName(), "0005", this, new Object[]{sql});         
			throw new BpelChangeLogPersistenceException(e, sql);
		} finally {
			cleanupJDBCResources(conn, st, null);
		}
	}
	
	/**
	 * Remove all rows from the table. 
	 * <p>
	 * The SQL is retrieved from getSqlPurgeChangeLogConsumer() 
	 * @return
	 * 	The number of rows deleted/purged
	 * @throws {@link BpelChangeLogPersistenceException}
	 * 	If there is a problem during deletion/purging
	 */
	public long cleanUpChangeLogConsumer() throws BpelChangeLogPersistenceException {
		if (logger.isLoggable(logLevel))
			logger.entering(sourceClass, "cleanUpChangeLogConsumer()");      
		
		final String sql = getSqlPurgeChangeLogConsumer();
		
		if (logger.isLoggable(logLevel))
			logger.logp(logLevel, sourceClass, "cleanUpChangeLogConsumer()","sql="+sql); 
        
		Connection conn = null;
		PreparedStatement st = null;
		long count = 0;
		
		try {
			conn = getDataSource().getConnection();
			st = conn.prepareStatement(sql);
	            
			// Last step of purgeChangeLog; it runs only after the five earlier purges have
			// succeeded.
			count = st.executeUpdate();
	            
			if (logger.isLoggable(logLevel))
				logger.exiting(sourceClass, "cleanUpChangeLogConsumer()", count);   

			return count;	
		}catch (SQLException e) {
			FFDCFilter.processException(e, this.getClass().getName(), "0005", this, new Object[]{sql});         
			throw new BpelChangeLogPersistenceException(e, sql);
		} finally {
			cleanupJDBCResources(conn, st, null);
		}
	}
	
	
	/**
	 * A query whose first row's first column is the database's current timestamp.
	 */
	abstract public String getSqlGetCurrentDateTime();
	/**
	 * Insert statement used both by the single-row insert and by the batch insert of change-log
	 * entries.
	 */
	abstract public String getSqlInsert();
	/**
	 * Query with one parameter, the change-log id as bytes, returning OBJECT_TYPE, OBJECT_ID,
	 * EVENT, EVENT_TIME, EVENT_KIND, PARTITION and VERSION_ID.
	 */
	abstract public String getSqlGetBpelChangeLog();
	/**
	 * Pattern with the consumer column in {0} and three parameters (status key, partition,
	 * version), returning OBJECT_TYPE, OBJECT_ID and EVENT_KIND.
	 */
	abstract public String getSqlListUnobservedBpelChangeLog();
	/**
	 * Update pattern with the consumer column in {0} and four parameters: CONSUMED key, WORKING
	 * key, partition, version.
	 */
	abstract public String getSqlGetConsumerUpdate();
	/**
	 * Pattern with the row limit in {0}, returning KIND, TKIID and STATE for each task row.
	 */
	abstract public String getSqlGetMissingTaskBpelChangeLogEntries();
	/**
	 * Pattern with the row limit in {0}, returning PIID and STATE for each process-instance row.
	 */
	abstract public String getSqlGetMissingProcessInstanceBpelChangeLogEntries();
	/**
	 * Update pattern with the partition in {0} and a comma-separated ? list in {1}, one marker per
	 * id bound as bytes.
	 */
	abstract public String getSqlGetDeletedTaskEntries();
	/**
	 * Query with one string parameter, the consumer id, returning COLUMN_NAME and CONSUMER_ID.
	 */
	abstract public String getSqlGetChangeLogConsumer();
	/**
	 * Query with no parameters whose first row's COLUMN_NAME is the column offered to a new
	 * consumer.
	 */
	abstract public String getSqlGetNextChangeLogConsumer();
	/**
	 * Query with no parameters returning COLUMN_NAME and CONSUMER_ID for each listed consumer.
	 */
	abstract public String getSqlListChangeLogConsumers();
	/**
	 * Update pattern with the SET clause in {0}, the dirty values as leading parameters and the
	 * column name as the last one.
	 */
	abstract public String getSqlUpdateChangeLogConsumer();
	/**
	 * Insert statement used by initializeChangeLogOperation for a new operation row.
	 */
	abstract public String getSqlInsertOperation();
	/**
	 * Query with one string parameter, the operation key, returning OPERATION, START_TIME and
	 * COMPLETION_TIME.
	 */
	abstract public String getSqlGetOperation();
	/**
	 * Locking query with no parameters; its rows must include OPERATION, START_TIME and
	 * COMPLETION_TIME, since filtering by operation happens in Java.
	 */
	abstract public String getSqlGetOperationWithLock();
	/**
	 * Update pattern with the SET clause in {0}, the dirty values as leading parameters and the
	 * operation key as the last one.
	 */
	abstract public String getSqlUpdateOperation();
	/**
	 * Update pattern with the consumer column in {0} and the batch size in {1}, both as text; no
	 * parameters are bound.
	 */
	abstract public String getSqlUpdateConsumerColumn();
	/**
	 * Statement with no parameters, run through executeUpdate by cleanUpChangeLog.
	 */
	abstract public String getSqlPurgeChangeLogTable();
	/**
	 * Statement with no parameters, run through executeUpdate by cleanUpChangeLogUtil.
	 */
	abstract public String getSqlPurgeChangeLogUtilTable();
	/**
	 * Statement with no parameters, run through executeUpdate by
	 * cleanUpChangeLogPartitionController.
	 */
	abstract public String getSqlPurgeChangeLogPartitionControllerTable();
	/**
	 * Statement with no parameters, run through executeUpdate by cleanUpChangeLogPartitionAgent.
	 */
	abstract public String getSqlPurgeChangeLogPartitionAgentTable();
	/**
	 * Statement with no parameters, run through executeUpdate by cleanUpChangeLogPartitionAudit.
	 */
	abstract public String getSqlPurgeChangeLogPartitionAuditTable();
	/**
	 * Statement with no parameters, run through executeUpdate by cleanUpChangeLogConsumer, the
	 * last purge step.
	 */
	abstract public String getSqlPurgeChangeLogConsumer();
	/**
	 * Update pattern with the consumer column in {0} and four parameters: UNOBSERVED key,
	 * partition, version, WORKING key.
	 */
	abstract public String getSqlUpdateConsumerColumnWithPartition();
	/**
	 * Pattern with the row limit in {0}, returning TKTID, STATE and KIND for each task-template
	 * row.
	 */
	abstract public String getSqlGetMissingTaskTemplateBpelChangeLogEntries();
	/**
	 * Pattern with the row limit in {0}, returning PTID and STATE for each process-template row.
	 */
	abstract public String getSqlGetMissingProcessTemplateBpelChangeLogEntries();
	/**
	 * Pattern with the consumer column in {0} and three parameters (UNOBSERVED key, partition,
	 * version), whose first column is the count.
	 */
	abstract public String getSqlCountUnobservedBpelChangeLog();

}
