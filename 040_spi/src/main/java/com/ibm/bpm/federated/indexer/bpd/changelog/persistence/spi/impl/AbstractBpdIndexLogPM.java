/*
 * Stores and reads index-job log rows of one table through JDBC, while subclasses supply the
 * dialect SQL through the abstract getSql methods. Each public operation checks its arguments,
 * takes a fresh connection from the data source and binds parameters in the positions the subclass
 * SQL must expect. Connection, statement and result set are released in a finally block. Failed
 * SQL is reported through FFDCFilter and rethrown as MonitorPersistenceException carrying the
 * statement text. persist sends a log object to update or insert by its isPresentInDatabase flag,
 * rows read back become log objects through buildTaskIndexJob, and timestamps are bound and read
 * with the calendar from TIMEZONE_CALENDARS.
 */
package com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.impl;

import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.BpdIndexLog;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.BpdIndexLogPersistenceManager;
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
import java.util.logging.Level;

import javax.sql.DataSource;

/**
 * A {@link BpdIndexLogPersistenceManager} implmentation that stores all data in RDBMS
 */
abstract public class AbstractBpdIndexLogPM extends AbstractPersistenceManager implements BpdIndexLogPersistenceManager {

	public static final String COPYRIGHT = "Copyright IBM Corporation 2012, 2016.";

	/**
	 * The Consumer log table name
	 */
    public static final String TABLE_NAME = "PFS_BPD_CHANGE_LOG_CONSMR_LOG";

    /**
     * Column Consumer ID
     */
    public static final String COL_CONSUMER_ID = "CONSUMER_ID";
	
    /**
     * Column Start time of indexing in UTC
     */
    public static final String COL_INDEX_START_TIME = "START_TIME";

    /**
     * Column End time of indexing in UTC
     */
    public static final String COL_INDEX_END_TIME = "END_TIME";

    /**
     * Column Source Id
     */
    public static final String COL_SOURCE_ID = "SOURCE_ID";
    
    /**
     * Column number of tasks processed during the task index job execution.
     */
    public static final String COL_TASKS_PROCESSED = "PROCESSED_TASKS";

    /**
     * Column number of process instances processed during the task index job execution.
     */
    public static final String COL_INSTANCES_PROCESSED = "PROCESSED_INSTANCES";

    /**
     * Column number of tasks, which had an error during processing during the task index job execution.
     */
    public static final String COL_TASKS_FAILED = "FAILED_TASKS";

    /**
     * Column number of process instances, which had an error during processing during the task index job execution.
     */
    public static final String COL_INSTANCES_FAILED = "FAILED_INSTANCES";

    /**
     * Column message describing the outcome of the last execution of the task index job.
     */
    public static final String COL_MESSAGE = "MESSAGE";

    /**
     * The value of the task index row, which is used as a lock.
     * 
     */ 
    static public final String TASK_INDEX_LOCK = "00000000-0000-0000-0000-000000000000";

    /**
	 * Constructor
	 * 
	 * @param dataSource
	 * 		DataSource for connecting to the database
	 * @param schemaName
	 * 		schemaName for the database
	 * @throws MonitorPersistenceException
	 */
	protected AbstractBpdIndexLogPM(DataSource dataSource, String schemaName) throws MonitorPersistenceException {
		// Data source and schema name go to the base class; subclasses read the schema back
		// through getSchemaName() when they build their SQL.
		super(dataSource, schemaName);
	}
	
	/**
	 * Create a new BpdIndexLog and automatically set the start time stamp and the index id of the current indexing job 
	 * 
	 * @param sourceId
	 * 			the unique Source ID (maybe the CDMS source id or the name of the Document Management Server)
	 * @param indexId
	 * 			the unique ID of the current indexing job
	 * @param indexStartTime
	 * 			the starting time of the current indexing job
	 */
	public BpdIndexLog createNewBpdIndexLog(String sourceId, String indexId, GregorianCalendar indexStartTime) {
		// Each check fails fast with IllegalArgumentException, and an empty string is rejected
		// just like null.
		if (sourceId==null || sourceId.isEmpty()) {
			throw new IllegalArgumentException("sourceId must have a non-empty value!");
		}
		if (indexId==null || indexId.isEmpty()) {
			throw new IllegalArgumentException("indexId must have a non-empty value!");
		}
		if (indexStartTime==null) {
			throw new IllegalArgumentException("indexStartTime may not be null!");
		}
		// Only the value object is built here; nothing reaches the database until persist is
		// called with it.
		return new BpdIndexLogVO(sourceId, indexId, indexStartTime);
	}

	/**
	 * Persist the provided value.  This will be an INSERT if 
	 * isPresentInDatabase() returns false and UPDATE if it returns true.  
	 * Please note that when an update occurs, no other process may have an
	 * updated [dirty] version of the provided value in memory.
	 * 
	 * @param taskIndexJob
	 * 		a {@link BpdIndexLog} object which to persist
	 * 
	 * @throws MonitorPersistenceException
	 * 		if an error occurs
	 */
	public void persist(BpdIndexLog taskIndexJob) throws MonitorPersistenceException {
		if (taskIndexJob==null) {
			throw new IllegalArgumentException("taskIndexJob may not be null!");
		}
		// The in-memory flag alone picks the statement and the database is not consulted; if the
		// flag is set but no row matches, update throws because zero rows change.
		if (taskIndexJob.isPresentInDatabase()) {
			// is present in the database as flag is set
			update(getSqlUpdate(),taskIndexJob);
		} else {
			// is not present in the database as flag is not set
			insert(getSqlInsert(), taskIndexJob);
		}
	}

	/**
	 * Performs the work of an update.
	 */
	public void update(String updateSql, BpdIndexLog toPersist)
			throws MonitorPersistenceException {

		if (toPersist == null) {
			throw new IllegalArgumentException("toPersist may not be null!");
		}

		// update rewrites an existing row, located by the stored source id, consumer id and start
		// time bound after the SET values.
		if (!toPersist.isPresentInDatabase()) {
			throw new IllegalArgumentException("toPersist must be present in the database !");
		}

		if (getLogger().isLoggable(Level.FINER)) {
			getLogger().logp(Level.FINER, getLoggerName(), "update()", "Entry: sqlPattern="+updateSql+" toPersist="+toPersist);
		}

		// Only dirty columns are written. This one list drives both the SET clause text and the
		// number of leading parameters, so both must come from it.
		List columns = getColumnValues(toPersist.getDirtyList());

		String dynamicUpdateClause = createDynamicUpdateClause(columns);
		// The generated SET clause replaces placeholder {0} of the update pattern; MessageFormat
		// treats single quotes and braces specially, so any literal ones in getSqlUpdate() must be
		// escaped.
		String sql = MessageFormat.format(updateSql, dynamicUpdateClause);

		Connection        connection  = null;
		PreparedStatement statement   = null;
		ResultSet         resultSet   = null;

		// Resources are opened inside try so the finally block releases whatever was opened, even
		// when prepare or execute fails.
		try	{
		    connection = getDataSource().getConnection();
		    
			if (getLogger().isLoggable(Level.FINER)) {
			    getLogger().logp(Level.FINER, getLoggerName(), "update()", "sql="+sql);
			}

		    statement  = connection.prepareStatement(sql);
		    substituteParameters(statement, columns);
		    // The key parameters follow the dirty-column values. With three dirty columns, source
		    // id goes to 4, consumer id to 5 and start time to 6, so the pattern's WHERE clause
		    // must name them in that order.
		    statement.setString(columns.size()+ 1, toPersist.getSourceId());
		    statement.setString(columns.size()+ 2, toPersist.getConsumerId());
		    // The calendar fixes the zone in which the driver writes the timestamp; without it
		    // JDBC would use the JVM default zone and the start time might not match the stored
		    // row.
		    statement.setTimestamp(columns.size()+ 3, new Timestamp(toPersist.getIndexStartTime().getTimeInMillis()),
		    		(Calendar) TIMEZONE_CALENDARS.get());
		    
		    int updateCount = statement.executeUpdate();
		    // Exactly one row must change, though SUCCESS_NO_INFO (-2) is also accepted because a
		    // driver may report success without a count. Zero means no row matched the key and
		    // more than one means the key matched several rows; both throw before markPersisted
		    // runs.
		    if (updateCount!=1 && updateCount!=Statement.SUCCESS_NO_INFO) {
		    	throw new MonitorPersistenceException("Update of \"" + toPersist + "\" failed for some unknown " +
		    		"reason, \"" + updateCount + "\", using statement \""+ sql+ "\" with params \"" +
		    		columns+ "\"!", sql );
		    }
		    
		    // Dirty state is cleared only after the row change is confirmed, so after a failure
		    // the same columns stay marked for the next attempt.
		    toPersist.markPersisted();

			if (getLogger().isLoggable(Level.FINER)) {
			    getLogger().logp(Level.FINER, getLoggerName(), "update()", "Exit:");
			}
		}
		catch (SQLException sqlException) {
			// Records the failure under probe id 0007 with the SQL, column list, SET clause and
			// object, then rethrows it wrapped together with the SQL text.
			FFDCFilter.processException( sqlException,
				getClass().getName(),
				"0007", this, new Object[]{sql, columns, dynamicUpdateClause,toPersist} );
 	    	throw new MonitorPersistenceException(sqlException, sql);
		}
		finally	{
		    // cleanup our resources ...
			cleanupJDBCResources(connection, statement, resultSet);
		}
	}

	/** 
	 * {@inheritDoc}
	 */
	public BpdIndexLog getBpdIndexLog(String sourceId, String indexId, GregorianCalendar indexStartTime) throws MonitorPersistenceException {
		// Looks up one row by source id, index id and start time, which must be parameters 1 to 3
		// of getSqlGetBpdIndexLog() in that order.
		if (sourceId==null || sourceId.isEmpty()) {
			throw new IllegalArgumentException("sourceId must have a non-empty value!");
		}
		if (indexId==null || indexId.isEmpty()) {
			throw new IllegalArgumentException("indexId must have a non-empty value!");
		}
		if (indexStartTime==null) {
			throw new IllegalArgumentException("indexStartTime must have a non-empty value!");
		}

		if (getLogger().isLoggable(Level.FINER)) {
			getLogger().logp(Level.FINER, getLoggerName(), "getTaskIndexJob()", "Entry: indexId="+indexId
					+ " indexStartTime=" + getDisplayString(indexStartTime) );
		}

		String sql = getSqlGetBpdIndexLog();

		if (getLogger().isLoggable(Level.FINER)) {
			getLogger().logp(Level.FINER, getLoggerName(), "getTaskIndexJob()", "sql="+sql);
		}

		Connection        connection = null;
		PreparedStatement statement  = null;
		ResultSet         resultSet  = null;

		try	{
		    connection = getDataSource().getConnection();
		    statement  = connection.prepareStatement(sql);

		    statement.setString(1, sourceId);
		    statement.setString(2, indexId);
		    // The start time is bound with the same zone calendar used for writing, so the match
		    // compares values stored the same way.
		    statement.setTimestamp(3, new Timestamp(indexStartTime.getTimeInMillis()), (Calendar) TIMEZONE_CALENDARS.get());

		    resultSet = statement.executeQuery();

			BpdIndexLog result;
		    // Only the first row is used and any further matches are ignored; no match returns
		    // null rather than throwing.
		    if (resultSet.next()) {
	  	    	result=buildTaskIndexJob(resultSet);
		    } else {
				// no taskIndexJob found with this indexId
		    	result=null;
		    }

			if (getLogger().isLoggable(Level.FINER)) {
			    getLogger().logp(Level.FINER, getLoggerName(), "getTaskIndexJob()", "Exit: ret="+result);
			}
			
		    return result;
		}
		catch (SQLException sqlException) {
			FFDCFilter.processException(sqlException,
				getClass().getName(), 
				"0005", this, new Object[]{ sql, indexId} );
    	    throw new MonitorPersistenceException(sqlException, sql);
		}
		finally	{
		    cleanupJDBCResources(connection, statement, resultSet);
		}
	}

	/** 
	 * {@inheritDoc}
	 */
	public List<BpdIndexLog> listBpdIndexLogs() throws MonitorPersistenceException {
		// Returns every row the list query yields, in whatever order that SQL sets; an empty table
		// gives an empty list, never null.
		if (getLogger().isLoggable(Level.FINER)) {
			getLogger().logp(Level.FINER, getLoggerName(), "listTaskIndexJobs()", "Entry");
		}

		String sql = getSqlListBpdIndexLogs();

		if (getLogger().isLoggable(Level.FINER)) {
			getLogger().logp(Level.FINER, getLoggerName(), "listTaskIndexJobs()", "sql="+sql);
		}

		Connection        connection   = null;
		PreparedStatement statement    = null;
		ResultSet         resultSet    = null;

		try	{
		    connection = getDataSource().getConnection();
		    statement = connection.prepareStatement(sql);

		    resultSet = statement.executeQuery();

		    List<BpdIndexLog> result = new ArrayList<BpdIndexLog>();
		    while(resultSet.next()) {
		        BpdIndexLog index=buildTaskIndexJob(resultSet);
		        result.add(index);
		    }

			if (getLogger().isLoggable(Level.FINER)) {
			    getLogger().logp(Level.FINER, getLoggerName(), "listTaskIndexJobs()", "Exit: ret="+result);
			}

		    return result;
		}
		catch (SQLException sqlException) {
			FFDCFilter.processException(sqlException,
				getClass().getName(), 
				"0005", this, new Object[]{ sql } );
    	    throw new MonitorPersistenceException(sqlException, sql);
		}
		finally	{
		    cleanupJDBCResources(connection, statement, resultSet);
		}
	}

	/** 
	 * {@inheritDoc}
	 */
	public List<BpdIndexLog> listBpdIndexLogsById(String indexId) throws MonitorPersistenceException {
		// indexId is the only parameter of getSqlListBpdIndexLogsByIndexId(); the result holds one
		// object per matching row and is empty when none match.
		if (indexId==null || indexId.isEmpty()) {
			throw new IllegalArgumentException("indexId must have a non-empty value!");
		}

		if (getLogger().isLoggable(Level.FINER)) {
			getLogger().logp(Level.FINER, getLoggerName(), "listTaskIndexJobsById()", "Entry: indexId="+indexId);
		}
		
		String sql = getSqlListBpdIndexLogsByIndexId();

		if (getLogger().isLoggable(Level.FINER)) {
			getLogger().logp(Level.FINER, getLoggerName(), "listTaskIndexJobsById()", "sql="+sql);
		}

		Connection        connection   = null;
		PreparedStatement statement    = null;
		ResultSet         resultSet    = null;

		try	{
		    connection = getDataSource().getConnection();
		    statement = connection.prepareStatement(sql);

		    statement.setString(1, indexId);
		    resultSet = statement.executeQuery();

		    List<BpdIndexLog> result = new ArrayList<BpdIndexLog>();
		    while(resultSet.next()) {
		        BpdIndexLog index=buildTaskIndexJob(resultSet);
		        result.add(index);
		    }

			if (getLogger().isLoggable(Level.FINER)) {
			    getLogger().logp(Level.FINER, getLoggerName(), "listTaskIndexJobsById()", "Exit: ret="+result);
			}

		    return result;
		}
		catch (SQLException sqlException) {
			FFDCFilter.processException(sqlException,
				getClass().getName(), 
				"0005", this, new Object[]{ sql } );
    	    throw new MonitorPersistenceException(sqlException, sql);
		}
		finally	{
		    cleanupJDBCResources(connection, statement, resultSet);
		}
	}

	/**
	 * Create a new BpdIndex instance from the provides resultSet.
	 * 
	 * @param resultSet
	 * 			the result of the database query
	 * @return
	 * 		the instance of task index created from the resultSet
	 * @throws SQLException
	 * 		in case of problems evaluating the result set
	 */
	protected BpdIndexLog buildTaskIndexJob(ResultSet resultSet) throws SQLException {
		// Columns are read by name, so every subclass SELECT must return all nine columns under
		// these names, in any position.
		String consumerId = resultSet.getString(COL_CONSUMER_ID);
		// Both times go through the base-class helper for UTC timestamps; the counters are read as
		// Long objects through getLong rather than as primitives.
		GregorianCalendar indexStartTime = getGregorianCalendarFromUTCTimestamp(resultSet, COL_INDEX_START_TIME);
		GregorianCalendar indexEndTime = getGregorianCalendarFromUTCTimestamp(resultSet, COL_INDEX_END_TIME);
		String sourceId = resultSet.getString(COL_SOURCE_ID);
		Long tasksProcessed=getLong(resultSet, COL_TASKS_PROCESSED);
		Long instancesProcessed=getLong(resultSet, COL_INSTANCES_PROCESSED);
		Long tasksFailed=getLong(resultSet, COL_TASKS_FAILED);
		Long instancesFailed=getLong(resultSet, COL_INSTANCES_FAILED);
		String message = resultSet.getString(COL_MESSAGE);
		
		// This is the row-based constructor; unlike createNewBpdIndexLog it takes the consumer id,
		// end time, counters and message from the row.
		return new BpdIndexLogVO(consumerId, indexStartTime, indexEndTime, sourceId,
				tasksProcessed, instancesProcessed, tasksFailed, instancesFailed, message);
	}
	
	/** 
	 * {@inheritDoc}
	 */
	public int deleteAllBpdIndexLogsStartedAtOrBefore(String consumerId, GregorianCalendar indexStartTime) throws MonitorPersistenceException {
		// Deletes rows of one consumer whose start time is at or before the given time and returns
		// the driver's count of deleted rows; the dialect SQL may cap how many rows one call
		// removes.
		if (consumerId==null || consumerId.isEmpty()) {
			throw new IllegalArgumentException("indexId must have a non-empty value!");
		}
		if (indexStartTime==null) {
			throw new IllegalArgumentException("maxIndexStartTime may not be null!");
		}

		if (getLogger().isLoggable(Level.FINER)) {
			getLogger().logp(Level.FINER, getLoggerName(), "deleteAllTaskIndexJobsStartedAtOrBefore()", "Entry: indexId="+consumerId
					+ " maxIndexStartTime=" + getDisplayString(indexStartTime) );
		}

		String sql = getSqlDeleteBefore();

		if (getLogger().isLoggable(Level.FINER)) {
			getLogger().logp(Level.FINER, getLoggerName(), "deleteAllTaskIndexJobsStartedAtOrBefore()", "sql="+sql);
		}

		Connection        connection   = null;
		PreparedStatement statement    = null;
		ResultSet         resultSet    = null;

		try	{
		    connection = getDataSource().getConnection();
		    statement = connection.prepareStatement(sql);

		    statement.setString(1, consumerId);
		    // The start time is an inclusive upper bound and is the second parameter, after the
		    // consumer id.
		    statement.setTimestamp(2, new Timestamp(indexStartTime.getTimeInMillis()), (Calendar) TIMEZONE_CALENDARS.get());
		    
		    int result = statement.executeUpdate();

			if (getLogger().isLoggable(Level.FINER)) {
			    getLogger().logp(Level.FINER, getLoggerName(), "deleteAllTaskIndexJobsStartedAtOrBefore()", "Exit: ret="+result);
			}

		    return result;
		}
		catch (SQLException sqlException) {
			FFDCFilter.processException(sqlException,
				getClass().getName(), 
				"0005", this, new Object[]{ sql, consumerId, indexStartTime } );
    	    throw new MonitorPersistenceException(sqlException, sql);
		}
		finally	{
		    cleanupJDBCResources(connection, statement, resultSet);
		}
	}

	/**
	 * Each dialect subclass supplies these statements; their parameter order and column names must
	 * match the binds and the buildTaskIndexJob reads in this class.
	 */
	protected abstract String getSqlDeleteBefore();
	protected abstract String getSqlGetCurrentDateTime();
	protected abstract String getSqlUpdate();
	protected abstract String getSqlInsert();
	protected abstract String getSqlGetBpdIndexLog();
	protected abstract String getSqlListBpdIndexLogs();
	protected abstract String getSqlListBpdIndexLogsByIndexId();

	/**
	 * Reads the time from the database clock rather than the JVM clock, taking the first column of
	 * the first row of the dialect query.
	 */
	@Override
	public GregorianCalendar getCurrentDatabaseTime() throws MonitorPersistenceException {
		if (getLogger().isLoggable(Level.FINEST)) {
			getLogger().logp(Level.FINEST, getLoggerName(), "getCurrentDatabaseTime()", "Entry");
		}

		String sql = getSqlGetCurrentDateTime();

		if (getLogger().isLoggable(Level.FINEST)) {
			getLogger().logp(Level.FINEST, getLoggerName(), "getCurrentDatabaseTime()", "sql="+sql);
		}

		Connection        connection = null;
		PreparedStatement statement  = null;
		ResultSet         resultSet  = null;

		try	{
		    connection = getDataSource().getConnection();
		    statement  = connection.prepareStatement(sql);
		    resultSet = statement.executeQuery();

			resultSet.next();
		    // The zone calendar tells the driver how to interpret the returned value; the DB2
		    // query, for example, already subtracts the server time zone to yield UTC.
		    Timestamp databaseTime=resultSet.getTimestamp(1, (Calendar) TIMEZONE_CALENDARS.get());
		    
		    GregorianCalendar result = new GregorianCalendar();
		    // Only the instant is copied, so the returned calendar uses the JVM default zone; its
		    // display fields may differ from the database value while getTimeInMillis matches it.
		    result.setTimeInMillis(databaseTime.getTime());
		    
			if (getLogger().isLoggable(Level.FINEST)) {
			    getLogger().logp(Level.FINEST, getLoggerName(), "getCurrentDatabaseTime()", "Exit: ret="+getDisplayString(result));
			}
			
		    return result;
		}
		catch (SQLException sqlException) {
			FFDCFilter.processException( sqlException,
				getClass().getName(), 
				"0005", this, new Object[]{ sql } );
    	    throw new MonitorPersistenceException(sqlException, sql);
		}
		finally	{
			cleanupJDBCResources(connection, statement, resultSet);
		}
	}

	/** 
	 * {@inheritDoc}
	 */
	public int deleteAllIndexLogsStartedAtOrBefore(String consumerId, GregorianCalendar indexStartTime) throws MonitorPersistenceException {
		// Uses the same checks, SQL and binding as deleteAllBpdIndexLogsStartedAtOrBefore, so both
		// give the same result for the same input.
		if (consumerId==null || consumerId.isEmpty()) {
			throw new IllegalArgumentException("indexId must have a non-empty value!");
		}
		if (indexStartTime==null) {
			throw new IllegalArgumentException("maxIndexStartTime may not be null!");
		}

		if (getLogger().isLoggable(Level.FINER)) {
			getLogger().logp(Level.FINER, getLoggerName(), "deleteAllTaskIndexJobsStartedAtOrBefore()", "Entry: indexId="+consumerId
					+ " maxIndexStartTime=" + getDisplayString(indexStartTime) );
		}

		String sql = getSqlDeleteBefore();

		if (getLogger().isLoggable(Level.FINER)) {
			getLogger().logp(Level.FINER, getLoggerName(), "deleteAllTaskIndexJobsStartedAtOrBefore()", "sql="+sql);
		}

		Connection        connection   = null;
		PreparedStatement statement    = null;
		ResultSet         resultSet    = null;

		try	{
		    connection = getDataSource().getConnection();
		    statement = connection.prepareStatement(sql);

		    statement.setString(1, consumerId);
		    statement.setTimestamp(2, new Timestamp(indexStartTime.getTimeInMillis()), (Calendar) TIMEZONE_CALENDARS.get());
		    
		    int result = statement.executeUpdate();

			if (getLogger().isLoggable(Level.FINER)) {
			    getLogger().logp(Level.FINER, getLoggerName(), "deleteAllTaskIndexJobsStartedAtOrBefore()", "Exit: ret="+result);
			}

		    return result;
		}
		catch (SQLException sqlException) {
			FFDCFilter.processException(sqlException,
				getClass().getName(), 
				"0005", this, new Object[]{ sql, consumerId, indexStartTime } );
    	    throw new MonitorPersistenceException(sqlException, sql);
		}
		finally	{
		    cleanupJDBCResources(connection, statement, resultSet);
		}
	}
}
