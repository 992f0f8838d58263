/*
 * Persists and queries rows of the BPM_TASK_INDEX table over JDBC, turning each row into a
 * TaskIndex value object. Subclasses supply every SQL text through the abstract getSql* methods;
 * this class fills in the dynamic parts with MessageFormat, binds parameters and runs the
 * statement. persist() is the write entry point: it routes to merge() when a subclass offers a
 * merge statement, and otherwise to insert() or update() depending on whether the row already
 * exists. Each method opens its own connection from the DataSource, wraps any SQLException in a
 * MonitorPersistenceException and releases JDBC resources in a finally block.
 */
package com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl;

import com.ibm.bpm.federated.indexer.bpd.persistence.spi.TaskIndex;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.TaskIndexPersistenceManager;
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
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import javax.sql.DataSource;

/**
 * Base persistence manager for task index rows; the query methods rebuild TaskIndex objects
 * through buildTaskIndex, so every SELECT a subclass supplies for them must return the five
 * columns that method reads.
 */
public abstract class AbstractTaskIndexPM
  extends AbstractPersistenceManager
  implements TaskIndexPersistenceManager
{
  public static final String COPYRIGHT = "Copyright Example Vendor 2012, 2016.";
  /**
   * Index table written and read by this manager; its column names follow as constants.
   */
  public static final String TABLE_NAME = "BPM_TASK_INDEX";
  public static final String TABLE_ALIAS = "I";
  public static final String COL_TASK_ID = "TASK_ID";
  public static final String COL_INSTANCE_ID = "INSTANCE_ID";
  public static final String COL_MAJOR_EVENT_DATETIME = "MAJOR_EVENT_DATETIME";
  public static final String COL_MINOR_EVENT_DATETIME = "MINOR_EVENT_DATETIME";
  public static final String COL_DELETED_DATETIME = "DELETED_DATETIME";
  public static final String COL_TASK_DATA = "TASK_DATA";
  /**
   * Name and alias of a second table, available to subclasses that build joins in their SQL.
   */
  public static final String TASK_TABLE_NAME = "LSW_TASK";
  public static final String TASK_TABLE_ALIAS = "T";

  /**
   * Three parameters in this order: lower and upper bound of MAJOR_EVENT_DATETIME (BETWEEN
   * includes both ends), then the task id that rows must exceed; listUnobservedTaskIndexes binds
   * them in exactly this order.
   */
  protected static final String UNOBSERVED_WHERE_CLAUSE = "WHERE ((BPM_TASK_INDEX.MAJOR_EVENT_DATETIME BETWEEN ? AND ?) AND (BPM_TASK_INDEX.TASK_ID>?) ) ";

  protected AbstractTaskIndexPM(DataSource dataSource, String loggerName)
    throws MonitorPersistenceException
  {
    super(dataSource, loggerName);
  }

  /**
   * Reads TASK_ID, INSTANCE_ID and the three datetime columns by name from the current row,
   * converting the timestamps as UTC into calendars; the result set must already be positioned on
   * a row.
   */
  protected TaskIndex buildTaskIndex(ResultSet queryResult)
    throws SQLException
  {
    long taskId = queryResult.getLong("TASK_ID");
    long instanceId = queryResult.getLong("INSTANCE_ID");
    GregorianCalendar majorEventDateTime = getGregorianCalendarFromUTCTimestamp(queryResult, "MAJOR_EVENT_DATETIME");
    GregorianCalendar minorEventDateTime = getGregorianCalendarFromUTCTimestamp(queryResult, "MINOR_EVENT_DATETIME");
    GregorianCalendar deletedDateTime = getGregorianCalendarFromUTCTimestamp(queryResult, "DELETED_DATETIME");

    return new TaskIndexVO(this, taskId, instanceId, majorEventDateTime, minorEventDateTime, deletedDateTime);
  }

  @Override
  public TaskIndex createNewTaskIndex(long taskId)
  {
    // Returns a value object holding only the task id; nothing reaches the database until it is
    // passed to persist().
    return new TaskIndexVO(taskId);
  }

  @Override
  public void persist(TaskIndex toPersist) throws MonitorPersistenceException
  {
    if (toPersist == null) {
      throw new IllegalArgumentException("TaskIndex may not be null!");
    }

    // A non-null merge pattern from a subclass takes over every write, so the insert/update
    // branches below run only when getSqlMerge() keeps its default of null.
    if (getSqlMerge() != null)
    {
      merge(getSqlMerge(), toPersist);
    }
    else if ((!toPersist.isPresentInDatabase()) && (getTaskIndex(toPersist.getTaskId()) == null))
    {
      insert(toPersist);
    }
    else
    {
      update(toPersist);
    }
  }

  /**
   * Inserts one row, choosing the pattern from the major/minor change flags; the pattern gets the
   * dirty column names as {0} and their placeholders as {1}, and the object is marked persisted
   * only after the row count check passes.
   */
  protected void insert(TaskIndex toPersist)
    throws MonitorPersistenceException
  {
    if (toPersist == null) {
      throw new IllegalArgumentException("toPersist may not be null!");
    }
    // An object already flagged as stored must go through update() instead.
    if (toPersist.isPresentInDatabase()) {
      throw new IllegalArgumentException("toPersist may not be present in the database already!");
    }
    if (getLogger().isLoggable(Level.FINER)) {
      getLogger().logp(Level.FINER, getLoggerName(), "insert(sqlPattern)", "Entry: toPersist=" + toPersist);
    }

    String sqlPattern = null;
    // Four patterns cover the flag combinations; for example major=true and minor=false selects
    // getSqlInsertMajor().
    if ((toPersist.isMajorChange()) && (toPersist.isMinorChange()))
      sqlPattern = getSqlInsertMajorAndMinor();
    else if (toPersist.isMajorChange())
      sqlPattern = getSqlInsertMajor();
    else if (toPersist.isMinorChange())
      sqlPattern = getSqlInsertMinor();
    else {
      sqlPattern = getSqlInsert();
    }
    if (getLogger().isLoggable(Level.FINEST)) {
      getLogger().logp(Level.FINEST, getLoggerName(), "insert(sqlPattern)", "sqlPattern=" + sqlPattern);
    }

    // Dirty columns become ColumnValue entries whose order sets both the column list and the
    // parameter indexes bound below.
    List params = getColumnValues(toPersist.getDirtyList());
    AbstractPersistenceManager.DynamicInsertClause dInsert = createDynamicInsertClause(params);

    // MessageFormat treats single quotes specially, so any literal quote in a subclass pattern
    // must be doubled to survive formatting.
    String sql = MessageFormat.format(sqlPattern, new Object[] { dInsert.getColumns(), dInsert.getParameters() });
    if (getLogger().isLoggable(Level.FINEST)) {
      getLogger().logp(Level.FINEST, getLoggerName(), "insert(sqlPattern)", "sql=" + sql);
    }

    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    try
    {
      con = getDataSource().getConnection();
      ps = con.prepareStatement(sql);

      substituteParameters(ps, params);

      int insertCount = ps.executeUpdate();
      // Some drivers report success without a row count (SUCCESS_NO_INFO), so that value is
      // accepted as well as exactly one row.
      if ((insertCount != 1) && (insertCount != PreparedStatement.SUCCESS_NO_INFO)) {
        throw new MonitorPersistenceException("Insert of \"" + toPersist + "\" failed for some unknown reason " + "using statement \"" + sql + "\" with params \"" + params + "\"!", sql);
      }

      toPersist.markPersisted();

      if (getLogger().isLoggable(Level.FINER))
        getLogger().logp(Level.FINER, getLoggerName(), "insert(sqlPattern)", "Exit");
    }
    catch (SQLException sqle) {
      FFDCFilter.processException(sqle, getClass().getName(), "0006", this, new Object[] {
        sql, params, dInsert, toPersist });
      throw new MonitorPersistenceException(sqle, sql);
    }
    finally {
      cleanupJDBCResources(con, ps, rs);
    }
  }

  /**
   * Updates the row keyed by task id; dirty columns are bound as parameters 1..n and the task id
   * as parameter n+1, so the pattern's only placeholder after the SET list must be the one in its
   * WHERE clause.
   */
  public void update(TaskIndex toPersist)
    throws MonitorPersistenceException
  {
    if (toPersist == null) {
      throw new IllegalArgumentException("toPersist may not be null!");
    }
    if (getLogger().isLoggable(Level.FINER)) {
      getLogger().logp(Level.FINER, getLoggerName(), "update()", "Entry: toPersist=" + toPersist);
    }

    String sqlPattern = null;
    // The major, minor and combined patterns already set at least one column, so extra dirty
    // columns need a leading comma; the plain pattern has nothing before {0}.
    boolean somethingToSet = true;
    if ((toPersist.isMajorChange()) && (toPersist.isMinorChange()))
      sqlPattern = getSqlUpdateMajorAndMinor();
    else if (toPersist.isMajorChange())
      sqlPattern = getSqlUpdateMajor();
    else if (toPersist.isMinorChange())
      sqlPattern = getSqlUpdateMinor();
    else {
      sqlPattern = getSqlUpdate();
      somethingToSet = false;
    }
    if (getLogger().isLoggable(Level.FINEST)) {
      getLogger().logp(Level.FINEST, getLoggerName(), "update()", "sqlPattern=" + sqlPattern);
    }

    List params = getColumnValues(toPersist.getDirtyList());

    String dUpdate = createDynamicUpdateClause(params);
    // With no dirty columns {0} is replaced by an empty string, so a pattern is left with only
    // what it sets itself.
    if (dUpdate.trim().isEmpty())
      dUpdate = "";
    else {
      dUpdate = (somethingToSet ? ", " : "") + dUpdate;
    }
    String sql = MessageFormat.format(sqlPattern, new Object[] { dUpdate });

    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    try
    {
      con = getDataSource().getConnection();
      if (getLogger().isLoggable(Level.FINEST)) {
        getLogger().logp(Level.FINEST, getLoggerName(), "update()", "sql=" + sql);
      }

      ps = con.prepareStatement(sql);

      substituteParameters(ps, params);
      // Example: with two dirty columns they take parameters 1 and 2 and the task id takes
      // parameter 3.
      ps.setLong(params.size() + 1, toPersist.getTaskId());

      int updateCount = ps.executeUpdate();
      // Zero rows updated also raises an exception, so an update of a task id with no row fails
      // rather than silently doing nothing.
      if ((updateCount != 1) && (updateCount != PreparedStatement.SUCCESS_NO_INFO)) {
        throw new MonitorPersistenceException("Update of \"" + toPersist + "\" failed to update the row, " + "this is most likely a benign warning caused by two threads making the " + "same update and can be ignored, " + "\"" + updateCount + "\", " + "using statement \"" + sql + "\" with params \"" + params + "\"!", sql);
      }

      toPersist.markPersisted();

      if (getLogger().isLoggable(Level.FINER))
        getLogger().logp(Level.FINER, getLoggerName(), "update()", "Exit:");
    }
    catch (SQLException sqle) {
      FFDCFilter.processException(sqle, getClass().getName(), "0007", this, new Object[] {
        sql, params, dUpdate, toPersist });
      throw new MonitorPersistenceException(sqle, sql);
    }
    finally {
      cleanupJDBCResources(con, ps, rs);
    }
  }

  /**
   * Runs the subclass's deleted-date statement with the purge time as its single timestamp
   * parameter; the affected row count is not checked.
   */
  @Override
  public void updateDeletedDates(GregorianCalendar currentIndexPurgeTime)
    throws MonitorPersistenceException
  {
    if (getLogger().isLoggable(Level.FINER)) {
      getLogger().logp(Level.FINER, getLoggerName(), "updateDeletedDates()", "Entry");
    }

    String sql = getSqlUpdateDeleted();
    if (getLogger().isLoggable(Level.FINEST)) {
      getLogger().logp(Level.FINEST, getLoggerName(), "updateDeletedDates()", "sql=" + sql);
    }

    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    try
    {
      con = getDataSource().getConnection();

      ps = con.prepareStatement(sql);
      // Timestamps are bound with the calendar from TIMEZONE_CALENDARS so the database value is
      // written in that zone instead of the JVM default; the query methods below bind theirs the
      // same way.
      ps.setTimestamp(1, new Timestamp(currentIndexPurgeTime.getTimeInMillis()), (Calendar)TIMEZONE_CALENDARS.get());

      ps.executeUpdate();

      if (getLogger().isLoggable(Level.FINER))
        getLogger().logp(Level.FINER, getLoggerName(), "updateDeletedDates()", "Exit:");
    }
    catch (SQLException sqle) {
      FFDCFilter.processException(sqle, getClass().getName(), "0290", this, new Object[] { sql });
      throw new MonitorPersistenceException(sqle, sql);
    }
    finally {
      cleanupJDBCResources(con, ps, rs);
    }
  }

  /**
   * Looks up one row by task id and returns null when none exists; if the query returns several
   * rows only the first is used.
   */
  @Override
  public TaskIndex getTaskIndex(long taskId)
    throws MonitorPersistenceException
  {
    if (getLogger().isLoggable(Level.FINER)) {
      getLogger().logp(Level.FINER, getLoggerName(), "getTaskIndex()", "Entry: taskId=" + taskId);
    }

    String sql = getSqlGetTaskIndex();
    if (getLogger().isLoggable(Level.FINEST)) {
      getLogger().logp(Level.FINEST, getLoggerName(), "getTaskIndex()", "sql=" + sql);
    }

    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    TaskIndex ret = null;
    try
    {
      con = getDataSource().getConnection();
      ps = con.prepareStatement(sql);

      ps.setLong(1, taskId);

      rs = ps.executeQuery();
      if (rs.next()) {
        ret = buildTaskIndex(rs);
      }

      if (getLogger().isLoggable(Level.FINER))
        getLogger().logp(Level.FINER, getLoggerName(), "getTaskIndex()", "Exit: ret=" + ret);
      return ret;
    }
    catch (SQLException sqle) {
      FFDCFilter.processException(sqle, getClass().getName(), "0005", this, new Object[] { sql, Long.valueOf(taskId) });
      throw new MonitorPersistenceException(sqle, sql);
    }
    finally {
      cleanupJDBCResources(con, ps, rs);
    }
  }

  /**
   * Builds one "?" per set element, comma separated: three ids give "?,?,?" and an empty set gives
   * an empty string; the element values themselves are not read.
   */
  private String getParameterString(Set<BigDecimal> list)
  {
    StringBuffer paramString = new StringBuffer();
    for (Iterator<BigDecimal> iter = list.iterator(); iter.hasNext(); ) {
      iter.next();
      paramString.append("?");
      if (iter.hasNext()) {
        paramString.append(",");
      }
    }
    return paramString.toString();
  }

  /**
   * Checks which of the given task ids have index rows and returns a map from TASK_ID to
   * INSTANCE_ID for the rows found; the values of the argument map are not read.
   */
  @Override
  public HashMap<BigDecimal, BigDecimal> listTaskIndexEntries(HashMap<BigDecimal, BigDecimal> taskIdList)
    throws MonitorPersistenceException
  {
    if (getLogger().isLoggable(Level.FINER)) {
      getLogger().logp(Level.FINER, getLoggerName(), "getTaskIndex()", "Entry: taskIdList=" + taskIdList);
    }

    String sqlPattern = getSqlListTaskIndexes();
    // The placeholder count must match the keys bound below; both come from the same keySet, so
    // each key gets exactly one position.
    String idParms = getParameterString(taskIdList.keySet());
    String sql = MessageFormat.format(sqlPattern, new Object[] { idParms });
    if (getLogger().isLoggable(Level.FINEST)) {
      getLogger().logp(Level.FINEST, getLoggerName(), "getTaskIndex()", "sql=" + sql);
    }

    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      con = getDataSource().getConnection();
      ps = con.prepareStatement(sql);

      int i = 1;
      for (Iterator keyIterator = taskIdList.keySet().iterator(); keyIterator.hasNext(); ) { BigDecimal taskId = (BigDecimal)keyIterator.next();
        // longValue() drops any fractional part of a key before binding it.
        ps.setLong(i, taskId.longValue());
        i++;
      }

      rs = ps.executeQuery();
      // Keys come back from getBigDecimal, and BigDecimal.equals compares scale as well as value,
      // so a caller matching them against its own keys may need equal scales.
      HashMap resultsMap = new HashMap();
      while (rs.next()) {
        resultsMap.put(rs.getBigDecimal("TASK_ID"), rs.getBigDecimal("INSTANCE_ID"));
      }
      if (getLogger().isLoggable(Level.FINER)) {
        getLogger().logp(Level.FINER, getLoggerName(), "getTaskIndex()", "Exit: ret=" + resultsMap);
      }
      return resultsMap;
    }
    catch (SQLException sqle) {
      FFDCFilter.processException(sqle, getClass().getName(), "0005", this, new Object[] { sql, taskIdList });
      throw new MonitorPersistenceException(sqle, sql);
    }
    finally
    {
      cleanupJDBCResources(con, ps, rs);
    }
  }

  /**
   * Returns index rows whose major event time lies in the window from lastIndexJobMajorTime to
   * currentIndexJobMajorTime and whose task id is above lastTaskIdFromPriorBatch, letting a caller
   * page through one window batch by batch by passing the highest task id it has seen.
   */
  @Override
  public List<TaskIndex> listUnobservedTaskIndexes(GregorianCalendar lastIndexJobMajorTime, GregorianCalendar currentIndexJobMajorTime, long lastTaskIdFromPriorBatch)
    throws MonitorPersistenceException
  {
    if (lastIndexJobMajorTime == null) {
      throw new IllegalArgumentException("lastIndexJobMajorTime may not be null!");
    }
    if (currentIndexJobMajorTime == null) {
      throw new IllegalArgumentException("currentIndexJobMajorTime may not be null!");
    }
    // Equal times pass this check, because after() is strict, and give a window of a single
    // instant.
    if (lastIndexJobMajorTime.after(currentIndexJobMajorTime)) {
      throw new IllegalArgumentException("currentIndexJobMajorTime(" + 
        getDisplayString(currentIndexJobMajorTime) + ") must be after lastIndexJobMajorTime(" + 
        getDisplayString(lastIndexJobMajorTime) + ")!");
    }

    if (getLogger().isLoggable(Level.FINER)) {
      getLogger().logp(Level.FINER, getLoggerName(), "listUnobservedTaskIndexes()", "Entry: lastIndexJobMajorTime=" + 
        getDisplayString(lastIndexJobMajorTime) + " currentIndexJobMajorTime=" + 
        getDisplayString(currentIndexJobMajorTime) + " lastTaskIdFromPriorBatch=" + lastTaskIdFromPriorBatch);
    }

    String sql = getSqlListUnobservedTaskIndexes();
    if (getLogger().isLoggable(Level.FINEST)) {
      getLogger().logp(Level.FINEST, getLoggerName(), "listUnobservedTaskIndexes()", "sql=" + sql);
    }

    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      con = getDataSource().getConnection();

      ps = con.prepareStatement(sql);
      // Example: a window of 10:00 to 10:05 with prior id 500 binds 10:00, 10:05 and 500 in the
      // order the where clause expects, matching rows with major time in that range and TASK_ID
      // above 500.
      ps.setTimestamp(1, new Timestamp(lastIndexJobMajorTime.getTimeInMillis()), (Calendar)TIMEZONE_CALENDARS.get());
      ps.setTimestamp(2, new Timestamp(currentIndexJobMajorTime.getTimeInMillis()), (Calendar)TIMEZONE_CALENDARS.get());

      ps.setLong(3, lastTaskIdFromPriorBatch);

      rs = ps.executeQuery();
      List ret = new ArrayList();
      while (rs.next()) {
        ret.add(buildTaskIndex(rs));
      }
      if (getLogger().isLoggable(Level.FINER)) {
        getLogger().logp(Level.FINER, getLoggerName(), "listUnobservedTaskIndexes()", "Exit: ret=" + ret);
      }
      return ret;
    } catch (SQLException sqle) {
      FFDCFilter.processException(sqle, getClass().getName(), "0005", this, new Object[] { sql, lastIndexJobMajorTime, 
        currentIndexJobMajorTime, Long.valueOf(lastTaskIdFromPriorBatch) });
      throw new MonitorPersistenceException(sqle, sql);
    }
    finally
    {
      cleanupJDBCResources(con, ps, rs);
    }
  }

  /**
   * Lists index rows selected by the pending-deletion query for a single purge time bound as its
   * one parameter; any exception, not only SQLException, is wrapped and rethrown.
   */
  @Override
  public List<TaskIndex> listPendingTaskIndexDeletions(GregorianCalendar lastIndexPurgeTime)
    throws MonitorPersistenceException
  {
    if (lastIndexPurgeTime == null) {
      throw new IllegalArgumentException("lastIndexPurgeTime may not be null!");
    }
    if (getLogger().isLoggable(Level.FINER)) {
      getLogger().logp(Level.FINER, getLoggerName(), "listPendingTaskIndexDeletions()", "Entry: lastIndexPurgeTime=" + 
        getDisplayString(lastIndexPurgeTime));
    }

    String sql = getSqlListPendingDeletions();
    if (getLogger().isLoggable(Level.FINEST)) {
      getLogger().logp(Level.FINEST, getLoggerName(), "listPendingTaskIndexDeletions()", "sql=" + sql);
    }

    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      con = getDataSource().getConnection();

      ps = con.prepareStatement(sql);
      ps.setTimestamp(1, new Timestamp(lastIndexPurgeTime.getTimeInMillis()), (Calendar)TIMEZONE_CALENDARS.get());

      rs = ps.executeQuery();
      List ret = new ArrayList();
      while (rs.next()) {
        ret.add(buildTaskIndex(rs));
      }
      if (getLogger().isLoggable(Level.FINER)) {
        getLogger().logp(Level.FINER, getLoggerName(), "listPendingTaskIndexDeletions()", "Exit: ret=" + ret);
      }
      return ret;
    } catch (Exception exc) {
      FFDCFilter.processException(exc, getClass().getName(), "0528", this, new Object[] { sql, lastIndexPurgeTime });
      throw new MonitorPersistenceException(exc, sql);
    }
    finally
    {
      cleanupJDBCResources(con, ps, rs);
    }
  }

  /**
   * Same as the single-time variant, but the subclass query takes a begin and an end purge time as
   * its two parameters.
   */
  @Override
  public List<TaskIndex> listPendingTaskIndexDeletions(GregorianCalendar beginIndexPurgeTime, GregorianCalendar endIndexPurgeTime)
    throws MonitorPersistenceException
  {
    if (beginIndexPurgeTime == null) {
      throw new IllegalArgumentException("beginIndexPurgeTime may not be null!");
    }
    if (getLogger().isLoggable(Level.FINER)) {
      getLogger().logp(Level.FINER, getLoggerName(), "listPendingTaskIndexDeletions()", "Entry: beginIndexPurgeTime=" + 
        getDisplayString(beginIndexPurgeTime) + "   endIndexPurgeTime=" + getDisplayString(endIndexPurgeTime));
    }

    String sql = getSqlListPendingDeletionBetweenDates();
    if (getLogger().isLoggable(Level.FINEST)) {
      getLogger().logp(Level.FINEST, getLoggerName(), "listPendingTaskIndexDeletions()", "sql=" + sql);
    }

    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      con = getDataSource().getConnection();

      ps = con.prepareStatement(sql);
      ps.setTimestamp(1, new Timestamp(beginIndexPurgeTime.getTimeInMillis()), (Calendar)TIMEZONE_CALENDARS.get());
      ps.setTimestamp(2, new Timestamp(endIndexPurgeTime.getTimeInMillis()), (Calendar)TIMEZONE_CALENDARS.get());

      rs = ps.executeQuery();
      List ret = new ArrayList();
      while (rs.next()) {
        ret.add(buildTaskIndex(rs));
      }
      if (getLogger().isLoggable(Level.FINER)) {
        getLogger().logp(Level.FINER, getLoggerName(), "listPendingTaskIndexDeletions()", "Exit: ret=" + ret);
      }
      return ret;
    } catch (Exception exc) {
      FFDCFilter.processException(exc, getClass().getName(), "0579", this, new Object[] { sql, beginIndexPurgeTime });
      throw new MonitorPersistenceException(exc, sql);
    }
    finally
    {
      cleanupJDBCResources(con, ps, rs);
    }
  }

  /**
   * Reads one named column of the row for a task id and converts it to the requested type; it
   * throws when no row matches instead of returning null.
   */
  @Override
  public <R> R retrieveColumnValue(String columnName, Class<R> type, long taskId)
    throws MonitorPersistenceException
  {
    if (type == null) {
      throw new IllegalArgumentException("type may not be null!");
    }
    if ((columnName == null) || (columnName.isEmpty())) {
      throw new IllegalArgumentException("columnName must have a non-empty value!");
    }
    if (getLogger().isLoggable(Level.FINER)) {
      getLogger().logp(Level.FINER, getLoggerName(), "retrieveColumnValue()", "Entry: columnName=" + columnName + " type=" + type + " taskId=" + taskId);
    }

    String sqlPattern = getSqlIndividualColumnLookup();
    if (getLogger().isLoggable(Level.FINEST)) {
      getLogger().logp(Level.FINEST, getLoggerName(), "retrieveColumnValue()", "sqlPattern=" + sqlPattern);
    }

    // The column name is placed into the SQL text, not bound as a parameter, so it must be a real
    // column name of the queried table.
    String sql = MessageFormat.format(sqlPattern, new Object[] { columnName });

    if (getLogger().isLoggable(Level.FINEST)) {
      getLogger().logp(Level.FINEST, getLoggerName(), "retrieveColumnValue()", "sql=" + sql);
    }

    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    R ret = null;
    try
    {
      con = getDataSource().getConnection();
      ps = con.prepareStatement(sql);

      ps.setLong(1, taskId);

      rs = ps.executeQuery();
      if (rs.next())
      {
        // Delegates to the ResultSet overload inherited from the superclass to convert the column
        // value to type.
        ret = retrieveColumnValue(rs, columnName, type);
        if (getLogger().isLoggable(Level.FINER)) {
          getLogger().logp(Level.FINER, getLoggerName(), "retrieveColumnValue()", "Exit: ret=" + ret);
        }
        return ret;
      }throw new MonitorPersistenceException("Query: " + sql + " against key: " + taskId + " did not return a result!", sql);
    }
    catch (SQLException sqle) {
      FFDCFilter.processException(sqle, getClass().getName(), "0005", this, new Object[] { sql, columnName, type, Long.valueOf(taskId) });
      throw new MonitorPersistenceException(sqle, sql);
    }
    finally {
      cleanupJDBCResources(con, ps, rs);
    }
  }

  /**
   * Writes the row with the subclass's merge statement; the pattern receives target and source
   * column lists as {0} and {1} and binds only the task id and instance id, so it must contain
   * exactly those two placeholders.
   */
  protected void merge(String sqlPattern, TaskIndex toPersist)
    throws MonitorPersistenceException
  {
    if (toPersist == null) {
      throw new IllegalArgumentException("toPersist may not be null!");
    }
    if (getLogger().isLoggable(Level.FINER)) {
      getLogger().logp(Level.FINER, getLoggerName(), "merge(sqlPattern)", "Entry: sqlPattern=" + sqlPattern + " toPersist=" + toPersist);
    }

    DynamicMergeClause dClause = createDynamicMergeClause(toPersist);

    String sql = MessageFormat.format(sqlPattern, new Object[] { dClause.getTargetColumns(), 
      dClause.getSourceColumns() });
    if (getLogger().isLoggable(Level.FINEST)) {
      getLogger().logp(Level.FINEST, getLoggerName(), "merge(sqlPattern)", "sql=" + sql);
    }

    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      con = getDataSource().getConnection();
      ps = con.prepareStatement(sql);

      ps.setLong(1, toPersist.getTaskId());
      // A missing instance id is written as SQL NULL of type NUMERIC.
      if (toPersist.getInstanceId() == null) ps.setNull(2, Types.NUMERIC);
      else {
        ps.setLong(2, toPersist.getInstanceId().longValue());
      }
      int insertCount = ps.executeUpdate();
      // A merge is expected to touch one row whether it inserts or updates; any other count apart
      // from SUCCESS_NO_INFO is reported as a failure.
      if ((insertCount != 1) && (insertCount != PreparedStatement.SUCCESS_NO_INFO)) {
        throw new MonitorPersistenceException("Insert of \"" + toPersist + "\" failed for some unknown reason " + "using statement \"" + sql + "\" with params \"" + toPersist + "\"!", sql);
      }

      toPersist.markPersisted();

      if (getLogger().isLoggable(Level.FINER))
        getLogger().logp(Level.FINER, getLoggerName(), "merge(sqlPattern)", "Exit");
    }
    catch (Exception sqle) {
      FFDCFilter.processException(sqle, getClass().getName(), "0006", this, new Object[] {
        sql, dClause, toPersist });
      throw new MonitorPersistenceException(sqle, sql);
    }
    finally {
      cleanupJDBCResources(con, ps, rs);
    }
  }

  /**
   * Builds the column lists for a merge statement from the dirty columns, leaving out TASK_ID,
   * then adds the major and minor event datetime columns when those changes are flagged.
   */
  protected AbstractPersistenceManager.DynamicMergeClause createDynamicMergeClause(TaskIndex toPersist)
  {
    // Every column entry carries a leading ", " separator.
    String targetDynamicClause = "";
    String sourceDynamicClause = "";
    // Example: dirty TASK_DATA with a major change gives ", TARGET.TASK_DATA,
    // TARGET.MAJOR_EVENT_DATETIME" and the matching SOURCE list.
    List params = getColumnValues(toPersist.getDirtyList());
    for (Iterator iter = params.iterator(); iter.hasNext(); ) {
      ColumnValue colVal = (ColumnValue)iter.next();
      if (colVal.getColumnName().equals("TASK_ID"));
      else {
        targetDynamicClause = targetDynamicClause + ", ";
        sourceDynamicClause = sourceDynamicClause + ", ";
        targetDynamicClause = targetDynamicClause + "TARGET." + colVal.getColumnName();
        sourceDynamicClause = sourceDynamicClause + "SOURCE." + colVal.getColumnName();
        if (!iter.hasNext()) {
        }
      }
    }
    if (toPersist.isMajorChange()) {
      targetDynamicClause = targetDynamicClause + ", " + "TARGET.MAJOR_EVENT_DATETIME";
      sourceDynamicClause = sourceDynamicClause + ", " + "SOURCE.MAJOR_EVENT_DATETIME";
    }
    if (toPersist.isMinorChange()) {
      targetDynamicClause = targetDynamicClause + ", " + "TARGET.MINOR_EVENT_DATETIME";
      sourceDynamicClause = sourceDynamicClause + ", " + "SOURCE.MINOR_EVENT_DATETIME";
    }
    return new AbstractPersistenceManager.DynamicMergeClause(targetDynamicClause, sourceDynamicClause);
  }

  /**
   * Returns null by default, which makes persist() use insert and update; a subclass that returns
   * a pattern sends every persist() through merge().
   */
  protected String getSqlMerge()
  {
    return null;
  }

  /**
   * Update with no fixed SET columns; {0} receives the dirty-column SET list and its last
   * placeholder is the task id.
   */
  protected abstract String getSqlUpdate();

  /**
   * Insert pattern with {0} for column names and {1} for placeholders, used when neither change
   * flag is set.
   */
  protected abstract String getSqlInsert();

  protected abstract String getSqlGetTaskIndexWithTaskData();

  /**
   * Single-row lookup with one task id placeholder; its select list must include the columns
   * buildTaskIndex reads.
   */
  protected abstract String getSqlGetTaskIndex();

  protected abstract String getSqlListUnobservedTaskIndexesWithTaskData();

  protected abstract String getSqlListUnobservedTaskIndexes();

  /**
   * Takes one timestamp parameter, the last purge time.
   */
  protected abstract String getSqlListPendingDeletions();

  /**
   * Takes two timestamp parameters, begin and end purge time, in that order.
   */
  protected abstract String getSqlListPendingDeletionBetweenDates();

  /**
   * Must contain {0} where the comma-separated id placeholders are inserted.
   */
  protected abstract String getSqlListTaskIndexes();

  protected abstract String getSqlInsertMinor();

  protected abstract String getSqlInsertMajor();

  protected abstract String getSqlInsertMajorAndMinor();

  /**
   * Must contain {0} for the column name and one placeholder for the task id.
   */
  protected abstract String getSqlIndividualColumnLookup();

  protected abstract String getSqlUpdateMinor();

  protected abstract String getSqlUpdateMajor();

  /**
   * Sets both event datetimes itself; dirty columns are appended after a comma.
   */
  protected abstract String getSqlUpdateMajorAndMinor();

  /**
   * Takes one timestamp parameter, the current purge time.
   */
  protected abstract String getSqlUpdateDeleted();
}
