/*
 * Runs the index-diagnostic queries over JDBC and leaves every SQL text to subclasses through
 * abstract getters, so each database platform only has to supply its own statements. Each public
 * query method takes a template, may splice fixed fragments or plain numbers into it with
 * MessageFormat, opens a new connection from the inherited DataSource, binds the remaining values
 * as positional parameters, and maps rows into TaskIndexJob, SummaryCount, InstanceObject or
 * TaskObject values through the private builders. No connection, statement or result set outlives
 * a call: each is released in a finally block by cleanupJDBCResources. Any SQLException goes to
 * FFDCFilter and is rethrown as a TaskIndexPersistenceException. The insert-if-absent pairs first
 * run a select on one connection and then an insert on another.
 */
package com.ibm.bpm.search.diagnostic.persistence.spi.impl;

import com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManager;
import com.ibm.bpm.search.diagnostic.persistence.spi.InstanceObject;
import com.ibm.bpm.search.diagnostic.persistence.spi.SummaryCount;
import com.ibm.bpm.search.diagnostic.persistence.spi.TaskCountType;
import com.ibm.bpm.search.diagnostic.persistence.spi.TaskObject;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.TaskIndexJob;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.TaskIndexPersistenceException;
import com.ibm.websphere.logging.WsLevel;
import com.ibm.ws.ffdc.FFDCFilter;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;

import javax.sql.DataSource;

/**
 * Abstract persistence manager to be implemented on each platform.
 */
public abstract class AbstractIndexDiagnosticPM extends AbstractPersistenceManager implements
                IndexDiagnosticPersistenceManager {
   public static final String COPYRIGHT = "Copyright IBM Corporation 2015.";
   /**
    * Has the same value as the one-element type filter that doesTableExist passes to
    * DatabaseMetaData.getTables. That filter limits matches to ordinary tables, so a view or
    * synonym with the searched name does not make the method return true.
    */
   public static final String TABLE_TYPE = "TABLE";
   public static final String TABLE_NAME = "BPM_TASK_INDEX_JOB";
   /**
    * buildTaskIndexJob reads INDEX_ID, the three INDEX_* times, RESULT_VALUE and RECORDS_INDEXED
    * as string literals with these same values, so renaming a column means changing both the
    * constant and the literal. LAST_RETENTION_DAYS is not read there.
    */
   public static final String COL_INDEX_ID = "INDEX_ID";
   public static final String COL_INDEX_START_TIME = "INDEX_START_TIME";
   public static final String COL_INDEX_END_TIME = "INDEX_END_TIME";
   public static final String COL_INDEX_LAST_PURGE_TIME = "INDEX_LAST_PURGE_TIME";
   public static final String COL_INDEX_LAST_RETENTION_DAYS = "LAST_RETENTION_DAYS";
   public static final String COL_RECORDS_INDEXED = "RECORDS_INDEXED";
   public static final String COL_RESULT = "RESULT_VALUE";
   /**
    * TASK_INDEX_TABLE_NAME below holds the same table name. The aliases TASKIDX, TASKIDX1,
    * TASKIDX2 and TX are separate labels that statements can use for that one table, including
    * joining it to itself.
    */
   public static final String BPM_TASK_INDEX_TABLE_NAME = "BPM_TASK_INDEX";
   public static final String BPM_TASK_INDEX_TABLE_ALIAS = "TASKIDX";
   public static final String BPM_TASK_INDEX_TABLE_ALIAS1 = "TASKIDX1";
   public static final String BPM_TASK_INDEX_TABLE_ALIAS2 = "TASKIDX2";
   public static final String COL_MAJOR_EVENT_DATETIME = "MAJOR_EVENT_DATETIME";
   public static final String BPM_INSTANCE_INDEX_TABLE_NAME = "BPM_INSTANCE_INDEX";
   public static final String BPM_INSTANCE_INDEX_TABLE_ALIAS = "IX";
   public static final String COL_INSTANCE_ID = "INSTANCE_ID";
   public static final String TASK_INDEX_TABLE_NAME = "BPM_TASK_INDEX";
   public static final String TASK_INDEX_TABLE_ALIAS = "TX";
   public static final String TASK_INSTANCE_INDEX_JOIN_ALIAS = "TI";
   public static final String COL_DELETED_DATETIME = "DELETED_DATETIME";
   /**
    * Every count method reads its result by this label, not by position. Each count and summary
    * template must therefore name its aggregate RECORD_COUNT, for example COUNT(*) AS
    * RECORD_COUNT, or getInt throws a SQLException for an unknown column.
    */
   public static final String COL_RECORD_COUNT = "RECORD_COUNT";
   public static final String TABLE_LSW_BPD = "LSW_BPD";
   public static final String TABLE_LSW_BPD_ALIAS = "BPD";
   public static final String COL_BPD_ID = "BPD_ID";
   public static final String COL_VERSION_ID = "VERSION_ID";
   /**
    * buildTaskObject reads the process name under this alias and the snapshot name under
    * SNAPSHOT_NAME. Every task query mapped by it must select those two labels, because LSW_BPD
    * and LSW_SNAPSHOT would otherwise both expose a column that has to be told apart from the
    * other NAME columns.
    */
   public static final String COL_BPD_NAME_ALIAS = "BPD_NAME";
   public static final String TABLE_LSW_BPD_INSTANCE = "LSW_BPD_INSTANCE";
   public static final String TABLE_LSW_BPD_INSTANCE_ALIAS = "I";
   public static final String COL_BPD_INSTANCE_ID = "BPD_INSTANCE_ID";
   public static final String COL_EXECUTION_STATUS = "EXECUTION_STATUS";
   public static final String COL_CACHED_BPD_VERSION_ID = "CACHED_BPD_VERSION_ID";
   public static final String COL_CREATE_DATETIME = "CREATE_DATETIME";
   public static final String COL_CLOSE_DATETIME = "CLOSE_DATETIME";
   public static final String COL_INSTANCE_NAME = "INSTANCE_NAME";
   public static final String COL_SNAPSHOT_ID = "SNAPSHOT_ID";
   public static final String TABLE_LSW_BPD_STATUS_CODES = "LSW_BPD_STATUS_CODES";
   /**
    * TABLE_LSW_TASK_CODES_ALIAS is also "C". A statement that joins both status-code tables cannot
    * use both constants as aliases without a clash.
    */
   public static final String TABLE_LSW_BPD_STATUS_CODES_ALIAS = "C";
   /**
    * Several readers share this label with different meanings: the status name in both summary
    * counts and both status-code maps, the instance name in buildInstanceObjectExt, and a name
    * column in buildTaskObject. Each query must expose exactly one column that resolves to NAME.
    */
   public static final String COL_NAME = "NAME";
   public static final String COL_STATUS_ID = "STATUS_ID";
   public static final String TABLE_LSW_TASK = "LSW_TASK";
   /**
    * T, T1 and T2 give separate aliases for LSW_TASK, so one statement can reference that table
    * more than once.
    */
   public static final String TABLE_LSW_TASK_ALIAS = "T";
   public static final String TABLE_LSW_TASK_ALIAS1 = "T1";
   public static final String TABLE_LSW_TASK_ALIAS2 = "T2";
   public static final String COL_TASK_ID = "TASK_ID";
   public static final String COL_STATUS = "STATUS";
   public static final String COL_USER_ID = "USER_ID";
   public static final String COL_GROUP_ID = "GROUP_ID";
   public static final String COL_DUE_DATE = "DUE_DATE";
   public static final String COL_RCVD_DATETIME = "RCVD_DATETIME";
   public static final String COL_CACHED_PROCESS_VERSION_ID = "CACHED_PROCESS_VERSION_ID";
   public static final String COL_CACHED_EXTACT_VERSION_ID = "CACHED_EXTACT_VERSION_ID";
   public static final String COL_ACTIVITY_NAME = "ACTIVITY_NAME";
   public static final String COL_SUBJECT = "SUBJECT";
   public static final String TABLE_LSW_PROCESS = "LSW_PROCESS";
   /**
    * The task-type filters in both TaskCountType methods hard-code the prefix "PR." rather than
    * using this constant. Any count template that receives those filters must join LSW_PROCESS
    * under exactly this alias.
    */
   public static final String TABLE_LSW_PROCESS_ALIAS = "PR";
   public static final String COL_PROCESS_TYPE = "PROCESS_TYPE";
   public static final String TABLE_LSW_EXTERNAL_ACTIVITY = "LSW_EXTERNAL_ACTIVITY";
   public static final String TABLE_LSW_EXTERNAL_ACTIVITY_ALIAS = "EA";
   public static final String TABLE_LSW_TASK_CODES = "LSW_TASK_STATUS_CODES";
   public static final String TABLE_LSW_TASK_CODES_ALIAS = "C";
   public static final String COL_STATUS_VALUE = "STATUS_VALUE";
   public static final String TABLE_LSW_SNAPSHOT = "LSW_SNAPSHOT";
   public static final String TABLE_LSW_SNAPSHOT_ALIAS = "S";
   public static final String COL_SNAPSHOT_NAME_ALIAS = "SNAPSHOT_NAME";

   /**
    * Constructor
    * 
    * @param jdbcJndi
    * @param dataSource
    * @param schemaName
    * @throws TaskIndexPersistenceException
    */
   protected AbstractIndexDiagnosticPM(String jdbcJndi, DataSource dataSource,
                   String schemaName)
                   throws TaskIndexPersistenceException {
      // Keeps no state of its own. The JNDI name, DataSource and schema go to the superclass, and
      // its getDataSource() supplies every connection opened below.
      super(jdbcJndi, dataSource, schemaName);
   }

   /**
    * Build an TaskIndexJob object from the current ResultSet row.
    * 
    * @param resultSet to read.
    * @return TaskIndexJob built from the current row of the ResultSet.
    * @throws SQLException
    */
   protected TaskIndexJob buildTaskIndexJob(ResultSet resultSet)
                   throws SQLException {
      // Columns are fetched by label, not position. Both job listings can therefore select them in
      // any order, but they must use these exact names.
      String indexId = resultSet.getString("INDEX_ID");
      GregorianCalendar indexStartTime = getGregorianCalendarFromUTCTimestamp(resultSet,
                                                                              "INDEX_START_TIME");
      GregorianCalendar indexEndTime = getGregorianCalendarFromUTCTimestamp(resultSet,
                                                                            "INDEX_END_TIME");
      GregorianCalendar indexLastPurgeTime = getGregorianCalendarFromUTCTimestamp(resultSet,
                                                                                  "INDEX_LAST_PURGE_TIME");
      String result = resultSet.getString("RESULT_VALUE");
      // ResultSet.getLong returns a primitive and reports SQL NULL as 0. The inherited getLong
      // helper returns a Long instead.
      Long recordsIndexed = getLong(resultSet, "RECORDS_INDEXED");

      // The fifth constructor argument is passed as null, and LAST_RETENTION_DAYS is not read from
      // the row.
      return new TaskIndexJobVO(indexId, indexStartTime, indexEndTime, indexLastPurgeTime, null,
                                recordsIndexed, result);
   }

   /**
    * Get the current date/time on the database.
    * 
    * @return current date/time in UTC.
    * @throws TaskIndexPersistenceException
    */
   @Override
   public GregorianCalendar getCurrentDatabaseTime()
                   throws TaskIndexPersistenceException {
      // The result is the database's own clock reading, taken from the first column of the first
      // row of the platform's current-time query.
      final String METHOD = "getCurrentDatabaseTime()";

      if (getLogger().isLoggable(Level.FINER)) {
         getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Entry");
      }

      String sql = getSqlGetCurrentDateTime();
      if (getLogger().isLoggable(WsLevel.FINEST)) {
         getLogger().logp(WsLevel.FINEST, getLoggerName(), METHOD, "sql=" + sql);
      }

      Connection connection = null;
      PreparedStatement preparedStatement = null;
      ResultSet resultSet = null;

      try {
         connection = this.getDataSource().getConnection();
         preparedStatement = connection.prepareStatement(sql);
         resultSet = preparedStatement.executeQuery();
         // The subclass query must return at least one row, because the next line reads column 1
         // straight after this call.
         resultSet.next();

         // The calendar argument tells the driver which zone to apply when the stored value
         // carries no zone. For example, a value of 12:00 read with a calendar for zone Z becomes
         // the instant of 12:00 in Z.
         Timestamp t = resultSet.getTimestamp(1, TIMEZONE_CALENDARS.get());
         // Only the millisecond instant is copied into a new calendar in the JVM's default zone.
         // Any fraction of a Timestamp finer than a millisecond is dropped.
         GregorianCalendar ret = new GregorianCalendar();
         ret.setTimeInMillis(t.getTime());

         if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Exit: ret=" + getDisplayString(ret));
         }
         return ret;
      }
      catch (SQLException e) {
         FFDCFilter.processException(e, this.getClass().getName(), "0005", this, new Object[] { sql });
         throw new TaskIndexPersistenceException(e, sql);
      }
      finally {
         // Runs on success and on failure alike, so the connection goes back to the DataSource
         // even when the query or the row read throws.
         cleanupJDBCResources(connection, preparedStatement, resultSet);
      }
   }

   /**
    * List the most recent index jobs for an index id.
    * 
    * @param indexId must not be null or empty.
    * @param rowCount maximum number of rows to return.
    * @return empty list if none found.
    * @throws TaskIndexPersistenceException
    */
   @Override
   public List<TaskIndexJob> listTopTaskIndexJobsById(String indexId, int rowCount)
      throws TaskIndexPersistenceException
   {
      // Validation happens before any logging or connection work. An empty string is rejected just
      // like null, and the caller gets an IllegalArgumentException, not a persistence exception.
      if (indexId == null || indexId.isEmpty()) {
         throw new IllegalArgumentException("indexId must have a non-empty value!");
      }

      final String METHOD = "listTaskIndexJobsById()";

      if (getLogger().isLoggable(Level.FINER)) {
         getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Entry: indexId=" + indexId);
      }

      // The template must hold {0} where the row limit goes and exactly one ? for the index id,
      // which is bound as parameter 1.
      String sqlStr = getSqlListTaskIndexJobsByIndexId();
      // rowCount is inserted into the SQL text as a plain digit string, so no locale grouping
      // applies. indexId is bound as parameter 1 below.
      String sql = MessageFormat.format(sqlStr, Integer.toString(rowCount));

      if (getLogger().isLoggable(WsLevel.FINER)) {
         getLogger().logp(WsLevel.FINER, getLoggerName(), METHOD, "sql=" + sql);
      }

      Connection connection = null;
      PreparedStatement preparedStatement = null;
      ResultSet resultSet = null;

      try {
         connection = this.getDataSource().getConnection();
         preparedStatement = connection.prepareStatement(sql);
         preparedStatement.setString(1, indexId);
         resultSet = preparedStatement.executeQuery();

         // Rows are added in the order the template sorts them. If no job matches, an empty list
         // is returned, never null.
         List<TaskIndexJob> ret = new ArrayList<TaskIndexJob>();
         while (resultSet.next()) {
            ret.add(buildTaskIndexJob(resultSet));
         }

         if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Exit: " + ret.size() + " records returned");
         }
         return ret;
      }
      catch (SQLException e) {
         FFDCFilter.processException(e, this.getClass().getName(), "0214", this, new Object[] { sql });
         throw new TaskIndexPersistenceException(e, sql);
      }
      finally {
         cleanupJDBCResources(connection, preparedStatement, resultSet);
      }
   }

   /**
    * List the top index jobs for an index id that indexed at least the given number of records.
    * 
    * @param indexId must not be null or empty.
    * @param recordCount minimum number of records indexed.
    * @param rowCount maximum number of rows to return.
    * @param orderBy "indexCount" to order by records indexed, otherwise ordered by start time.
    * @return empty list if none found.
    * @throws TaskIndexPersistenceException
    */
   @Override
   public List<TaskIndexJob> listTopTaskIndexJobsById(String indexId, int recordCount, int rowCount, String orderBy)
      throws TaskIndexPersistenceException
   {
      if (indexId == null || indexId.isEmpty()) {
         throw new IllegalArgumentException("indexId must have a non-empty value!");
      }

      final String METHOD = "listTaskIndexJobsById()";

      if (getLogger().isLoggable(Level.FINER)) {
         getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Entry: indexId=" + indexId);
      }

      String sqlStr = getSqlListTaskIndexJobsByIndexIdWithCount();
      String orderByField;
      // The comparison ignores case, so "indexCount" and "INDEXCOUNT" both sort by
      // RECORDS_INDEXED. Any other text, such as "startTime" or "", sorts by INDEX_START_TIME.
      // Only one of these two fixed column names ever reaches {1}, so caller text never enters the
      // SQL. orderBy must not be null, because equalsIgnoreCase is called on it before any
      // connection opens.
      if (orderBy.equalsIgnoreCase("indexCount")) {
         orderByField = COL_RECORDS_INDEXED;
      }
      else {
         orderByField = COL_INDEX_START_TIME;
      }
      // {0} receives rowCount as a plain digit string, so 1500 stays "1500" with no locale
      // grouping. {1} receives the order-by column name. indexId and recordCount are bound as
      // parameters 1 and 2 below.
      String sql = MessageFormat.format(sqlStr, Integer.toString(rowCount), orderByField);

      if (getLogger().isLoggable(WsLevel.FINER)) {
         getLogger().logp(WsLevel.FINER, getLoggerName(), METHOD, "sql=" + sql);
      }

      Connection connection = null;
      PreparedStatement preparedStatement = null;
      ResultSet resultSet = null;

      try {
         connection = this.getDataSource().getConnection();
         preparedStatement = connection.prepareStatement(sql);
         preparedStatement.setString(1, indexId);
         // The template's second ? must take the minimum record count. For example, recordCount
         // 100 with orderBy "indexCount" keeps jobs whose count passes the template's test against
         // 100 and sorts them by RECORDS_INDEXED.
         preparedStatement.setInt(2, recordCount);
         resultSet = preparedStatement.executeQuery();

         List<TaskIndexJob> ret = new ArrayList<TaskIndexJob>();
         while (resultSet.next()) {
            ret.add(buildTaskIndexJob(resultSet));
         }

         if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Exit: " + ret.size() + " records returned");
         }
         return ret;
      }
      catch (SQLException e) {
         FFDCFilter.processException(e, this.getClass().getName(), "0273", this, new Object[] { sql });
         throw new TaskIndexPersistenceException(e, sql);
      }
      finally {
         cleanupJDBCResources(connection, preparedStatement, resultSet);
      }
   }

   /**
    * Templates with placeholders go through java.text.MessageFormat. In those templates a literal
    * single quote in SQL must be written as two quotes, and a literal brace must be quoted, or the
    * text is read as format syntax. The placeholder numbers and the ? order each caller expects
    * are part of what a subclass must honour.
    */
   protected abstract String getSqlGetCurrentDateTime();

   protected abstract String getSqlListTaskIndexJobsByIndexId();

   protected abstract String getSqlListTaskIndexJobsByIndexIdWithCount();

   /**
    * Must return one row per status with a NAME column and a RECORD_COUNT column. The template is
    * run as is, with no placeholders filled.
    */
   protected abstract String getSqlListInstanceCountByStatus();

   /**
    * Both instance-count templates run without formatting and must return a single row with
    * RECORD_COUNT. getInstanceCountFromInstanceTracking picks the ExcludeDeletes variant when
    * excludeDeleted is true.
    */
   protected abstract String getSqlGetInstanceCountFromInstanceTracking();

   protected abstract String getSqlGetInstanceCountFromInstanceTrackingExcludeDeletes();

   /**
    * {0} receives either getSqlOnlyHumanTasks() or an empty string, so the statement must stay
    * valid when nothing is put there.
    */
   protected abstract String getSqlListTaskCountByStatus();

   /**
    * @return the SQL statement
    */
   protected abstract String getSqlGetTaskCountFromIndexTrackingIncludeExternalActivities();

   /**
    * @return the SQL statement
    */
   protected abstract String getSqlGetTaskCountFromIndexTrackingExcludeExternalActivities();

   /**
    * @return the SQL statement
    */
   protected abstract String getSqlGetTaskCountFromIndexTrackingIncludeExternalActivitiesExcludeDeleted();

   /**
    * @return the SQL statement
    */
   protected abstract String getSqlGetTaskCountFromIndexTrackingExcludeExternalActivitiesExcludeDeleted();

   /**
    * @return the SQL statement
    */
   protected abstract String getSqlGetTaskCountIncludeExternalActivities();

   /**
    * @return the SQL statement
    */
   protected abstract String getSqlGetTaskCountExcludeExternalActivities();

   /**
    * {0} receives the batch size as digits and {1} receives one of the instance date fragments.
    * The ? order must be the last instance id first, then the one or two time bounds that fragment
    * carries.
    */
   protected abstract String getSqlListBpdInstances();

   /**
    * {0} is the batch size, {1} a task date fragment and {2} the optional human-only fragment.
    * listTasks binds the last id and the time bounds twice, so the id and date markers must appear
    * twice, in the same order each time.
    */
   protected abstract String getSqlListTasks();

   protected abstract String getSqlGetTaskStatusCodes();

   /**
    * Must return STATUS_ID and NAME columns. getInstanceStatusCodes uses the first as the map key
    * and the second as the value.
    */
   protected abstract String getSqlGetInsanceStatusCodes();

   /**
    * {0} and {1} receive the start and end row numbers as digits. No parameters are bound, so this
    * template must contain no ? markers.
    */
   protected abstract String getSqlListBpdInstancesNotInIndexTracking();

   /**
    * Takes {0} and {1} as row numbers and {2} as the optional human-only fragment, with no ?
    * markers. The external-activities template below gets only {0} and {1}.
    */
   protected abstract String getSqlListTasksNotInIndexTrackingHumanSystem();

   protected abstract String getSqlListTasksNotInIndexTrackingExternalActivities();

   protected abstract String getSqlListBpdInstancesWithTrackingDeletedDate();

   protected abstract String getSqlListTasksWithTrackingDeletedDate();

   /**
    * This fragment is spliced as raw SQL text into several templates. It must be complete as
    * written, must carry no ? markers, and must fit at each {n} position it fills.
    */
   protected abstract String getSqlOnlyHumanTasks();

   /**
    * The range fragment must carry two ? markers, for the begin time and then the end time. The
    * less-than fragment must carry exactly one, for the end time. listTasks counts on these sizes
    * when it numbers its parameters.
    */
   protected abstract String getSqlTaskUpdateDateRange();

   protected abstract String getSqlTaskUpdateDateLessThan();

   /**
    * Same rule as the task fragments: two markers for a range and one for less-than.
    * listBpdInstances binds them at positions 2 and 3, after the instance id at position 1.
    */
   protected abstract String getSqlInstanceUpdateDateRange();

   protected abstract String getSqlInstanceUpdateDateLessThan();

   /**
    * Each update template takes exactly one ? for the id. It runs once per list element within a
    * single JDBC batch.
    */
   protected abstract String getSqlUpdateInstanceIndexItem();

   protected abstract String getSqlUpdateTaskIndexItem();

   /**
    * The full insert takes the task id and the instance id as ? 1 and ? 2. The NoInstance variant
    * below takes only the task id as ? 1.
    */
   protected abstract String getSqlTaskInsert();

   /**
    * Each select-by-id template takes one ? and is judged only by whether it returns any row, so
    * the columns it selects do not matter.
    */
   protected abstract String getSqlTaskSelect();

   protected abstract String getSqlTaskInsertNoInstance();

   protected abstract String getSqlInstanceInsert();

   protected abstract String getSqlInstanceSelect();

   /**
    * Determine if a table exists in the database.
    * 
    * @param schemaName may be null.
    * @param tableName
    * @return true if the table exist.
    * @throws for database or unexpected error.
    */
   @Override
   public boolean doesTableExist(String schemaName, String tableName)
      throws TaskIndexPersistenceException
   {
      // This method is the only one that reads catalog metadata rather than running a subclass SQL
      // template.
      final String METHOD = "federationTablesExist()";
      boolean ret = false;

      if (getLogger().isLoggable(Level.FINER)) {
         getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Entry: schemaName=" + schemaName + "   tableName=" + tableName);
      }

      String[] table = { "TABLE" };
      Connection connection = null;
      PreparedStatement preparedStatement = null;
      ResultSet resultSet = null;

      try {
         connection = getDataSource().getConnection();
         DatabaseMetaData metaData = connection.getMetaData();
         // The schema is upper-cased because the lookup matches names in the case the database
         // stores them. A null schema stays null, and getTables then does not narrow the search by
         // schema. tableName is passed unchanged, so the caller must give it in the stored case.
         if (schemaName != null) {
            schemaName = schemaName.toUpperCase();
         }

         // The schema and table arguments are search patterns, not literal names. An underscore
         // matches any single character, so "BPM_TASK_INDEX" would also match a table named
         // "BPMXTASKXINDEX". The null catalog means the catalog is not used to narrow the search.
         resultSet = metaData.getTables(null, schemaName, tableName,
               table);

         // One matching row is enough. Several matches, for example the same name in several
         // schemas when schemaName is null, still give true.
         if (resultSet.next()) {
            ret = true;
         }

         if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Exit: ret=" + ret);
         }
      }
      catch (SQLException e) {
         FFDCFilter.processException(e, this.getClass().getName(), "0005", this, new Object[] {});
         // No SQL text exists here to attach, so only the cause is wrapped.
         throw new TaskIndexPersistenceException(e);
      }
      finally {
         cleanupJDBCResources(connection, preparedStatement, resultSet);
      }

      return ret;
   }

   /**
    * Create a list of summary counts based on instance status.
    * 
    * @return list containing instance summary info. Will not return null.
    * @throws TaskIndexPersistenceException
    */
   @Override
   public List<SummaryCount> listInstanceCountByStatus()
      throws TaskIndexPersistenceException
   {
      final String METHOD = "listInstanceCountByStatus()";

      if (getLogger().isLoggable(Level.FINER)) {
         getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Entry: ");
      }

      String sql = getSqlListInstanceCountByStatus();
      if (getLogger().isLoggable(WsLevel.FINER)) {
         getLogger().logp(WsLevel.FINER, getLoggerName(), METHOD, "sql=" + sql);
      }

      Connection connection = null;
      PreparedStatement preparedStatement = null;
      ResultSet resultSet = null;

      try {
         connection = this.getDataSource().getConnection();
         preparedStatement = connection.prepareStatement(sql);
         resultSet = preparedStatement.executeQuery();

         // Each row becomes one SummaryCount in query order. getInt gives 0 if a row's
         // RECORD_COUNT is SQL NULL.
         List<SummaryCount> ret = new ArrayList<SummaryCount>();
         while (resultSet.next()) {
            ret.add(new SummaryCount(resultSet.getString(COL_NAME), resultSet.getInt(COL_RECORD_COUNT)));
         }

         if (getLogger().isLoggable(Level.FINEST)) {
            getLogger().logp(Level.FINEST, getLoggerName(), METHOD, "Return Values: ret=" + ret);
         }
         if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Exit: " + ret.size() + " records returned");
         }
         return ret;
      }
      catch (SQLException e) {
         FFDCFilter.processException(e, this.getClass().getName(), "0361", this, new Object[] { sql });
         throw new TaskIndexPersistenceException(e, sql);
      }
      finally {
         cleanupJDBCResources(connection, preparedStatement, resultSet);
      }
   }

   /**
    * Get the number of instances in the task index.
    * 
    * @return number of records in the BPM_INSTANCE_INDEX.
    * @throws TaskIndexPersistenceException
    */
   @Override
   public Integer getInstanceCountFromInstanceTracking(boolean excludeDeleted)
      throws TaskIndexPersistenceException
   {
      final String METHOD = "getInstanceCountFromInstanceTracking()";

      if (getLogger().isLoggable(Level.FINER)) {
         getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Entry: ");
      }

      String sql;
      if (excludeDeleted) {
         sql = getSqlGetInstanceCountFromInstanceTrackingExcludeDeletes();
      }
      else {
         sql = getSqlGetInstanceCountFromInstanceTracking();
      }
      if (getLogger().isLoggable(WsLevel.FINEST)) {
         getLogger().logp(WsLevel.FINEST, getLoggerName(), METHOD, "sql=" + sql);
      }

      Connection connection = null;
      PreparedStatement preparedStatement = null;
      ResultSet resultSet = null;

      try {
         connection = this.getDataSource().getConnection();
         preparedStatement = connection.prepareStatement(sql);
         resultSet = preparedStatement.executeQuery();

         // Starts at 0, so an empty result gives 0 instead of null. Only the first row is read.
         Integer ret = 0;
         if (resultSet.next()) {
            ret = resultSet.getInt(COL_RECORD_COUNT);
         }

         if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Exit: ret=" + ret);
         }
         return ret;
      }
      catch (SQLException e) {
         FFDCFilter.processException(e, this.getClass().getName(), "0005", this, new Object[] { sql });
         throw new TaskIndexPersistenceException(e, sql);
      }
      finally {
         cleanupJDBCResources(connection, preparedStatement, resultSet);
      }
   }

   /**
    * Create a list of summary counts based on task status.
    *
    * @return list containing task summary info. Will not return null.
    * @param excludeSystemTasks true to exclude system tasks
    * @throws TaskIndexPersistenceException
    */
   @Override
   public List<SummaryCount> listTaskCountByStatus(boolean excludeSystemTasks)
      throws TaskIndexPersistenceException
   {
      final String METHOD = "listTaskCountByStatus()";

      if (getLogger().isLoggable(Level.FINER)) {
         getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Entry: ");
      }

      String sqlStr = getSqlListTaskCountByStatus();
      // With excludeSystemTasks false the {0} slot becomes "", so the template sees no extra
      // filter. With true, the human-only fragment is placed there as literal SQL.
      String sql = MessageFormat.format(sqlStr, (excludeSystemTasks) ? getSqlOnlyHumanTasks() : "");

      if (getLogger().isLoggable(WsLevel.FINER)) {
         getLogger().logp(WsLevel.FINER, getLoggerName(), METHOD, "sql=" + sql);
      }

      Connection connection = null;
      PreparedStatement preparedStatement = null;
      ResultSet resultSet = null;

      try {
         connection = this.getDataSource().getConnection();
         preparedStatement = connection.prepareStatement(sql);
         resultSet = preparedStatement.executeQuery();

         List<SummaryCount> ret = new ArrayList<SummaryCount>();
         while (resultSet.next()) {
            ret.add(new SummaryCount(resultSet.getString(COL_NAME), resultSet.getInt(COL_RECORD_COUNT)));
         }

         if (getLogger().isLoggable(Level.FINEST)) {
            getLogger().logp(Level.FINEST, getLoggerName(), METHOD, "Return Values: ret=" + ret);
         }
         if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Exit: " + ret.size() + " records returned");
         }
         return ret;
      }
      catch (SQLException e) {
         FFDCFilter.processException(e, this.getClass().getName(), "0457", this, new Object[] { sql });
         throw new TaskIndexPersistenceException(e, sql);
      }
      finally {
         cleanupJDBCResources(connection, preparedStatement, resultSet);
      }
   }

   /**
    * Get the number of tasks in the index queue.
    *
    * @param excludeDeleted true to exclude tasks with a deleted date.
    * @return number of records in the BPM_TASK_INDEX.
    * @param excludeSystem true to exclude system tasks
    * @throws TaskIndexPersistenceException
    */
   @Override
   public Integer getTaskCountFromTaskTracking(boolean excludeDeleted,
            boolean excludeSystem)
      throws TaskIndexPersistenceException
   {
      final String METHOD = "getTaskCountFromTaskTracking()";

      if (getLogger().isLoggable(Level.FINER)) {
         getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Entry:  excludeDeleted=" + excludeDeleted);
      }

      String sqlStr;
      if (excludeDeleted) {
         // Both branches use the variants that include external activities. excludeDeleted picks
         // the template and excludeSystem picks the {0} fragment independently, for example true
         // and true give the ExcludeDeleted template with the human-only filter.
         sqlStr = getSqlGetTaskCountFromIndexTrackingIncludeExternalActivitiesExcludeDeleted();
      }
      else {
         sqlStr = getSqlGetTaskCountFromIndexTrackingIncludeExternalActivities();
      }
      String sql = MessageFormat.format(sqlStr, (excludeSystem) ? getSqlOnlyHumanTasks() : "");

      if (getLogger().isLoggable(WsLevel.FINEST)) {
         getLogger().logp(WsLevel.FINEST, getLoggerName(), METHOD, "sql=" + sql);
      }

      Connection connection = null;
      PreparedStatement preparedStatement = null;
      ResultSet resultSet = null;

      try {
         connection = this.getDataSource().getConnection();
         preparedStatement = connection.prepareStatement(sql);
         resultSet = preparedStatement.executeQuery();

         Integer ret = 0;
         if (resultSet.next()) {
            ret = resultSet.getInt(COL_RECORD_COUNT);
         }

         if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Exit: ret=" + ret);
         }
         return ret;
      }
      catch (SQLException e) {
         FFDCFilter.processException(e, this.getClass().getName(), "0005", this, new Object[] { sql });
         throw new TaskIndexPersistenceException(e, sql);
      }
      finally {
         cleanupJDBCResources(connection, preparedStatement, resultSet);
      }
   }

   /**
    * Get the number of tasks in the index queue depending on the type of work item
    *
    * @param taskCountType the type of work item that is being counted
    * @return number of records in the BPM_TASK_INDEX matching the filter conditions
    * @throws TaskIndexPersistenceException
    */
   @Override
   public Integer getTaskCountFromTaskTracking(TaskCountType taskCountType)
      throws TaskIndexPersistenceException
   {
      final String METHOD = "getTaskCountFromTaskTracking()";

      if (getLogger().isLoggable(Level.FINER)) {
         getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Entry:  taskCountType=" + taskCountType);
      }

      String sql;
      // ALL_TASKS and OTHER count from the template that includes external activities. HUMAN_TASKS
      // and any other value use the template that excludes them. A null taskCountType fails both
      // comparisons, and the switch below then throws a NullPointerException.
      String sqlStr = taskCountType ==
               TaskCountType.ALL_TASKS || taskCountType == TaskCountType.OTHER ?
               getSqlGetTaskCountFromIndexTrackingIncludeExternalActivities() :
               getSqlGetTaskCountFromIndexTrackingExcludeExternalActivities();
      switch (taskCountType) {
         case ALL_TASKS:
            sql = MessageFormat.format(sqlStr, "");
            break;
         case HUMAN_TASKS:
            // For HUMAN_TASKS, {0} becomes " AND (PR.PROCESS_TYPE = 3 OR PR.PROCESS_TYPE = 10) ",
            // which keeps rows whose process type has either value.
            sql = MessageFormat.format(sqlStr, " AND (PR." + COL_PROCESS_TYPE + " = 3 OR PR." + COL_PROCESS_TYPE + " = 10) ");
            break;
         case OTHER:
            // OTHER negates the same test over the wider template. Under SQL three-valued logic a
            // row whose PR.PROCESS_TYPE is NULL passes neither filter: NOT (NULL OR NULL) is
            // unknown, so that row is dropped from both the HUMAN_TASKS and the OTHER counts.
            sql = MessageFormat.format(sqlStr, " AND NOT (PR." + COL_PROCESS_TYPE + " = 3 OR PR." + COL_PROCESS_TYPE + " = 10) ");
            break;
         // Any value not named above counts with no type filter, but over the template that
         // excludes external activities, because the ternary above chose that template.
         default:
            sql = MessageFormat.format(sqlStr, "");
      }

      if (getLogger().isLoggable(WsLevel.FINEST)) {
         getLogger().logp(WsLevel.FINEST, getLoggerName(), METHOD, "sql=" + sql);
      }

      Connection connection = null;
      PreparedStatement preparedStatement = null;
      ResultSet resultSet = null;

      try {
         connection = this.getDataSource().getConnection();
         preparedStatement = connection.prepareStatement(sql);
         resultSet = preparedStatement.executeQuery();

         Integer ret = 0;
         if (resultSet.next()) {
            ret = resultSet.getInt(COL_RECORD_COUNT);
         }

         if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Exit: ret=" + ret);
         }
         return ret;
      }
      catch (SQLException e) {
         FFDCFilter.processException(e, this.getClass().getName(), "0005", this, new Object[] { sql });
         throw new TaskIndexPersistenceException(e, sql);
      }
      finally {
         cleanupJDBCResources(connection, preparedStatement, resultSet);
      }
   }

   /**
    * Get the number of tasks in the index queue depending on the type of work item
    *
    * @param taskCountType the type of work item that is being counted
    * @return number of records in the BPM_TASK_INDEX matching the filter conditions
    * @throws TaskIndexPersistenceException
    */
   @Override
   public Integer getTaskCountByTaskType(TaskCountType taskCountType)
      throws TaskIndexPersistenceException
   {
      final String METHOD = "getTaskCountByTaskType()";

      if (getLogger().isLoggable(Level.FINER)) {
         getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Entry:  taskCountType=" + taskCountType);
      }

      String sql;
      // Uses the same selection and filters as getTaskCountFromTaskTracking(TaskCountType), but
      // with the count templates that have no IndexTracking in their names.
      String sqlStr = taskCountType ==
               TaskCountType.ALL_TASKS || taskCountType == TaskCountType.OTHER ?
               getSqlGetTaskCountIncludeExternalActivities() :
               getSqlGetTaskCountExcludeExternalActivities();
      switch (taskCountType) {
         case ALL_TASKS:
            sql = MessageFormat.format(sqlStr, "");
            break;
         case HUMAN_TASKS:
            sql = MessageFormat.format(sqlStr, " AND (PR." + COL_PROCESS_TYPE + " = 3 OR PR." + COL_PROCESS_TYPE + " = 10) ");
            break;
         case OTHER:
            sql = MessageFormat.format(sqlStr, " AND NOT (PR." + COL_PROCESS_TYPE + " = 3 OR PR." + COL_PROCESS_TYPE + " = 10) ");
            break;
         default:
            sql = MessageFormat.format(sqlStr, "");
      }

      if (getLogger().isLoggable(WsLevel.FINEST)) {
         getLogger().logp(WsLevel.FINEST, getLoggerName(), METHOD, "sql=" + sql);
      }

      Connection connection = null;
      PreparedStatement preparedStatement = null;
      ResultSet resultSet = null;

      try {
         connection = this.getDataSource().getConnection();
         preparedStatement = connection.prepareStatement(sql);
         resultSet = preparedStatement.executeQuery();

         Integer ret = 0;
         if (resultSet.next()) {
            ret = resultSet.getInt(COL_RECORD_COUNT);
         }

         if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Exit: ret=" + ret);
         }
         return ret;
      }
      catch (SQLException e) {
         FFDCFilter.processException(e, this.getClass().getName(), "0005", this, new Object[] { sql });
         throw new TaskIndexPersistenceException(e, sql);
      }
      finally {
         cleanupJDBCResources(connection, preparedStatement, resultSet);
      }
   }

   /**
    * Get a list of bpd instances in the date range supplied.
    * 
    * @param batchSize number of records to return.
    * @param lastInstanceId previous last bpd instance id processed.
    * @param beginDiagnosticTime earliest update time to process. May be null.
    * @param endDiagnosticTime most resent update time to process.
    * @return empty list if none found.
    * @throws TaskIndexPersistenceException
    */
   @Override
   public List<InstanceObject> listBpdInstances(int batchSize, Long lastInstanceId,
                   GregorianCalendar beginDiagnosticTime,
                   GregorianCalendar endDiagnosticTime)
                   throws TaskIndexPersistenceException {
      final String METHOD = "listBpdInstances()";

      if (getLogger().isLoggable(Level.FINER)) {
         getLogger().logp(Level.FINER, getLoggerName(), METHOD,
                          "Entry:  batchSize=" + batchSize + "   lastInstanceId=" + lastInstanceId + "    beginDiagnosticTime=" +
                                          getDisplayString(beginDiagnosticTime) +
                                          "    endDiagnosticTime=" +
                                          getDisplayString(endDiagnosticTime));
      }

      String sqlStr = getSqlListBpdInstances();
      // batchSize is placed in the text as its decimal string, so 2000 becomes "2000" and not a
      // locale-grouped "2,000". A null beginDiagnosticTime picks the one-marker less-than
      // fragment, otherwise the two-marker range fragment.
      String sql = MessageFormat.format(sqlStr,
                                        new Long(batchSize).toString(),
                                        (beginDiagnosticTime != null) ? getSqlInstanceUpdateDateRange() :
                                                        getSqlInstanceUpdateDateLessThan());

      if (getLogger().isLoggable(WsLevel.FINER)) {
         getLogger().logp(WsLevel.FINER, getLoggerName(), METHOD, "sql=" + sql);
      }

      Connection connection = null;
      PreparedStatement preparedStatement = null;
      ResultSet resultSet = null;

      try {
         connection = this.getDataSource().getConnection();
         preparedStatement = connection.prepareStatement(sql);
         // lastInstanceId is unboxed here, so it must not be null. endDiagnosticTime is needed in
         // both branches below.
         preparedStatement.setLong(1, lastInstanceId);
         // Parameter numbers follow the fragment chosen above. Without a begin time there are two
         // markers (id, end). With one there are three (id, begin, end).
         if (beginDiagnosticTime == null) {
            preparedStatement.setTimestamp(2,
                            new Timestamp(endDiagnosticTime.getTimeInMillis()), TIMEZONE_CALENDARS.get());
         }
         else {
            preparedStatement.setTimestamp(2,
                            new Timestamp(beginDiagnosticTime.getTimeInMillis()), TIMEZONE_CALENDARS.get());
            preparedStatement.setTimestamp(3,
                            new Timestamp(endDiagnosticTime.getTimeInMillis()), TIMEZONE_CALENDARS.get());
         }

         resultSet = preparedStatement.executeQuery();
         List<InstanceObject> ret = new ArrayList<InstanceObject>();
         while (resultSet.next()) {
            // Only the three columns that buildInstanceObject reads are needed from this query.
            ret.add(buildInstanceObject(resultSet));
         }

         if (getLogger().isLoggable(Level.FINEST)) {
            getLogger().logp(Level.FINEST, getLoggerName(), METHOD, "Return Values: ret=" + ret);
         }
         if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Exit: " + ret.size() + " records returned");
         }
         return ret;
      }
      catch (SQLException e) {
         FFDCFilter.processException(e, this.getClass().getName(), "0005", this, new Object[] { sql });
         throw new TaskIndexPersistenceException(e, sql);
      }
      finally {
         cleanupJDBCResources(connection, preparedStatement, resultSet);
      }
   }

   /**
    * Create an instance object based on the current row of the resultSet.
    * 
    * @param resultSet current row contains info for the bpm instance object.
    * @return InstanceObject representing the current row of the resultSet.
    * @throws SQLException
    */
   private InstanceObject buildInstanceObject(ResultSet resultSet)
      throws SQLException
   {
      // Reads the id, execution status and MAJOR_EVENT_DATETIME by label. Its callers are the
      // update-date listings.
      return new InstanceObject(resultSet.getString(COL_BPD_INSTANCE_ID),
                                 resultSet.getString(COL_EXECUTION_STATUS),
                                 getGregorianCalendarFromUTCTimestamp(resultSet, COL_MAJOR_EVENT_DATETIME));
   }

   /**
    * Build an InstanceObject with name and create/close dates from the current row of the resultSet.
    *
    * @param resultSet contains row info about a bpd instance.
    * @return an InstanceObject built from the current row of the resultSet.
    * @throws SQLException
    */
   private InstanceObject buildInstanceObjectExt(ResultSet resultSet)
      throws SQLException
   {
      // Reads the instance NAME and the create and close times in place of the major event time.
      // Both the not-in-tracking listing and the deleted-date listing go through this builder.
      return new InstanceObject(resultSet.getString(COL_BPD_INSTANCE_ID),
                                 resultSet.getString(COL_EXECUTION_STATUS),
                                 resultSet.getString(COL_NAME),
                                 getGregorianCalendarFromUTCTimestamp(resultSet, COL_CREATE_DATETIME),
                                 getGregorianCalendarFromUTCTimestamp(resultSet, COL_CLOSE_DATETIME));
   }

   /**
    * Build a TaskObject object from the current ResultSet row.
    * 
    * @param resultSet to read.
    * @return TaskObject built from the current row of the ResultSet.
    * @throws SQLException
    */
   private TaskObject buildTaskObject(ResultSet resultSet)
      throws SQLException {
      // Reads sixteen labelled columns, so every task query mapped here must select all of them.
      // USER_ID and GROUP_ID come through getInt, which returns 0 for SQL NULL, so a missing
      // assignee reads as 0. MAJOR_EVENT_DATETIME is checked with getObject first, and a NULL
      // column gives null without calling the calendar helper.
      return new TaskObject(resultSet.getString(COL_TASK_ID),
                             resultSet.getString(COL_BPD_INSTANCE_ID),
                             resultSet.getString(COL_STATUS),
                             resultSet.getString(COL_NAME),
                             resultSet.getString(COL_ACTIVITY_NAME),
                             resultSet.getInt(COL_USER_ID),
                             resultSet.getInt(COL_GROUP_ID),
                             getGregorianCalendarFromUTCTimestamp(resultSet, COL_DUE_DATE),
                             getGregorianCalendarFromUTCTimestamp(resultSet, COL_RCVD_DATETIME),
                             getGregorianCalendarFromUTCTimestamp(resultSet, COL_CLOSE_DATETIME),
                             resultSet.getString(COL_SNAPSHOT_ID),
                             resultSet.getString(COL_SUBJECT),
                             (resultSet.getObject(COL_MAJOR_EVENT_DATETIME) != null) ?
                                             getGregorianCalendarFromUTCTimestamp(resultSet, COL_MAJOR_EVENT_DATETIME) : null,
                             resultSet.getString(COL_INSTANCE_NAME),
                             resultSet.getString(COL_BPD_NAME_ALIAS),
                             resultSet.getString(COL_SNAPSHOT_NAME_ALIAS));
   }

   /**
    * Get a list of task objects based on the providen date order and update date range.
    * 
    * @param batchSize maximum number to return.
    * @param lastTaskId previous last id processed.
    * @param excludeSystemTasks true if system tasks should be excluded
    * @param beginDiagnosticTime earliest update time to process. May be null.
    * @param endDiagnosticTime most resent update time to process.
    * @return empty list if none found.
    * @throws TaskIndexPersistenceException
    */
   @Override
   public List<TaskObject> listTasks(int batchSize, Long lastTaskId, boolean excludeSystemTasks,
                   GregorianCalendar beginDiagnosticTime, GregorianCalendar endDiagnosticTime)
                   throws TaskIndexPersistenceException {
      final String METHOD = "listTasks()";

      if (getLogger().isLoggable(Level.FINER)) {
         getLogger().logp(Level.FINER, getLoggerName(), METHOD,
                          "Entry:  batchSize=" + batchSize + "   lastTaskId=" + lastTaskId + "    beginDiagnosticTime=" +
                                          getDisplayString(beginDiagnosticTime) +
                                          "    endDiagnosticTime=" +
                                          getDisplayString(endDiagnosticTime));
      }

      String sqlStr = getSqlListTasks();
      // {0} is the batch size as digits, {1} the task date fragment chosen by whether
      // beginDiagnosticTime is null, and {2} the human-only fragment or "". None of these are
      // bound parameters.
      String sql =
                      MessageFormat.format(sqlStr,
                                           new Long(batchSize).toString(),
                                           (beginDiagnosticTime != null) ? getSqlTaskUpdateDateRange() :
                                                           getSqlTaskUpdateDateLessThan(),
                                           excludeSystemTasks ? getSqlOnlyHumanTasks() : "");

      if (getLogger().isLoggable(WsLevel.FINER)) {
         getLogger().logp(WsLevel.FINER, getLoggerName(), METHOD, "sql=" + sql);
      }

      Connection connection = null;
      PreparedStatement preparedStatement = null;
      ResultSet resultSet = null;

      try {
         connection = this.getDataSource().getConnection();
         preparedStatement = connection.prepareStatement(sql);
         // The id and end time are bound twice, at 1-2 and again at 3-4, to fill the two
         // occurrences of the less-than fragment. lastTaskId and endDiagnosticTime must not be
         // null.
         if (beginDiagnosticTime == null) {
            preparedStatement.setLong(1, lastTaskId);
            preparedStatement.setTimestamp(2,
                            new Timestamp(endDiagnosticTime.getTimeInMillis()), TIMEZONE_CALENDARS.get());

            preparedStatement.setLong(3, lastTaskId);
            preparedStatement.setTimestamp(4,
                            new Timestamp(endDiagnosticTime.getTimeInMillis()), TIMEZONE_CALENDARS.get());
         }
         else {
            // With a begin time there are six markers: id, begin and end for the first occurrence,
            // then the same three for the second. For example, lastTaskId 500 is bound at
            // positions 1 and 4.
            preparedStatement.setLong(1, lastTaskId);
            preparedStatement.setTimestamp(2,
                            new Timestamp(beginDiagnosticTime.getTimeInMillis()), TIMEZONE_CALENDARS.get());
            preparedStatement.setTimestamp(3,
                            new Timestamp(endDiagnosticTime.getTimeInMillis()), TIMEZONE_CALENDARS.get());

            preparedStatement.setLong(4, lastTaskId);
            preparedStatement.setTimestamp(5,
                            new Timestamp(beginDiagnosticTime.getTimeInMillis()), TIMEZONE_CALENDARS.get());
            preparedStatement.setTimestamp(6,
                            new Timestamp(endDiagnosticTime.getTimeInMillis()), TIMEZONE_CALENDARS.get());
         }

         resultSet = preparedStatement.executeQuery();
         List<TaskObject> ret = new ArrayList<TaskObject>();
         while (resultSet.next()) {
            ret.add(buildTaskObject(resultSet));
         }

         if (getLogger().isLoggable(Level.FINEST)) {
            getLogger().logp(Level.FINEST, getLoggerName(), METHOD, "Return Values: ret=" + ret);
         }
         if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Exit: " + ret.size() + " records returned");
         }
         return ret;
      }
      catch (SQLException e) {
         FFDCFilter.processException(e, this.getClass().getName(), "0810", this, new Object[] { sql });
         throw new TaskIndexPersistenceException(e, sql);
      }
      finally {
         cleanupJDBCResources(connection, preparedStatement, resultSet);
      }
   }

   /**
    * Get a map of the instance status codes to names.
    * 
    * @return Not null hashmap of status codes to names.
    * @throws TaskIndexPersistenceException
    */
   @Override
   public HashMap<String, String> getInstanceStatusCodes()
      throws TaskIndexPersistenceException {
      final String METHOD = "getInstanceStatusCodes()";

      if (getLogger().isLoggable(Level.FINER)) {
         getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Entry");
      }

      String sql = getSqlGetInsanceStatusCodes();
      if (getLogger().isLoggable(WsLevel.FINEST)) {
         getLogger().logp(WsLevel.FINEST, getLoggerName(), METHOD, "sql=" + sql);
      }

      Connection connection = null;
      PreparedStatement preparedStatement = null;
      ResultSet resultSet = null;

      try {
         connection = this.getDataSource().getConnection();
         preparedStatement = connection.prepareStatement(sql);
         resultSet = preparedStatement.executeQuery();
         // Each row maps STATUS_ID to NAME. If two rows share an id, the later row overwrites the
         // earlier one, and an empty table gives an empty map.
         HashMap<String, String> ret = new HashMap<String, String>();
         while (resultSet.next()) {
            ret.put(resultSet.getString(COL_STATUS_ID), resultSet.getString(COL_NAME));
         }
         if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Exit: ret=" + ret);
         }
         return ret;

      }
      catch (SQLException e) {
         FFDCFilter.processException(e, this.getClass().getName(), "0152", this, new Object[] { sql });
         throw new TaskIndexPersistenceException(e, sql);
      }
      finally {
         cleanupJDBCResources(connection, preparedStatement, resultSet);
      }
   }

   /**
    * Get a map of the task status codes to names.
    * 
    * @return Not null hashmap of status codes to names.
    * @throws TaskIndexPersistenceException
    */
   @Override
   public HashMap<String, String> getTaskStatusCodes()
      throws TaskIndexPersistenceException {
      final String METHOD = "getTaskStatusCodes()";

      if (getLogger().isLoggable(Level.FINER)) {
         getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Entry");
      }

      String sql = getSqlGetTaskStatusCodes();
      if (getLogger().isLoggable(WsLevel.FINEST)) {
         getLogger().logp(WsLevel.FINEST, getLoggerName(), METHOD, "sql=" + sql);
      }

      Connection connection = null;
      PreparedStatement preparedStatement = null;
      ResultSet resultSet = null;

      try {
         connection = this.getDataSource().getConnection();
         preparedStatement = connection.prepareStatement(sql);
         resultSet = preparedStatement.executeQuery();
         // Keyed by STATUS_VALUE rather than STATUS_ID, so the template for task status codes must
         // select that column.
         HashMap<String, String> ret = new HashMap<String, String>();
         while (resultSet.next()) {
            ret.put(resultSet.getString(COL_STATUS_VALUE), resultSet.getString(COL_NAME));
         }
         if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Exit: ret=" + ret);
         }
         return ret;

      }
      catch (SQLException e) {
         FFDCFilter.processException(e, this.getClass().getName(), "0152", this, new Object[] { sql });
         throw new TaskIndexPersistenceException(e, sql);
      }
      finally {
         cleanupJDBCResources(connection, preparedStatement, resultSet);
      }
   }

   /**
    * Gets a list of the task's BPD instance that are not in the BPM_INSTANCE_INDEX table.
    * 
    * @param startRow row number to start returning.
    * @param endRow last row number to return.
    * @return empty list if none exist.
    * @throws TaskIndexPersistenceException
    */
   @Override
   public List<InstanceObject> listBpdInstancesNotInIndexTracking(int startRow, int endRow)
      throws TaskIndexPersistenceException {
      final String METHOD = "listBpdInstancesNotInIndexTracking()";

      if (getLogger().isLoggable(Level.FINER)) {
         getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Entry:  startRow=" + startRow + "   endRow=" + endRow);
      }

      String sqlStr = getSqlListBpdInstancesNotInIndexTracking();
      // The row numbers are placed into the SQL text as digits, for example 1 and 500 become "1"
      // and "500". The statement is then run with no bound parameters.
      String sql = MessageFormat.format(sqlStr, new Long(startRow).toString(), new Long(endRow).toString());
      if (getLogger().isLoggable(WsLevel.FINER)) {
         getLogger().logp(WsLevel.FINER, getLoggerName(), METHOD, "sql=" + sql);
      }

      Connection connection = null;
      PreparedStatement preparedStatement = null;
      ResultSet resultSet = null;

      try {
         connection = this.getDataSource().getConnection();
         preparedStatement = connection.prepareStatement(sql);
         resultSet = preparedStatement.executeQuery();
         List<InstanceObject> ret = new ArrayList<InstanceObject>();
         while (resultSet.next()) {
            // Uses the extended builder, so the template must also select NAME, CREATE_DATETIME
            // and CLOSE_DATETIME.
            ret.add(buildInstanceObjectExt(resultSet));
         }

         if (getLogger().isLoggable(Level.FINEST)) {
            getLogger().logp(Level.FINEST, getLoggerName(), METHOD, "Return Values: ret=" + ret);
         }
         if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Exit: " + ret.size() + " records returned");
         }
         return ret;
      }
      catch (SQLException e) {
         FFDCFilter.processException(e, this.getClass().getName(), "0938", this, new Object[] { sql });
         throw new TaskIndexPersistenceException(e, sql);
      }
      finally {
         cleanupJDBCResources(connection, preparedStatement, resultSet);
      }
   }

   /**
    * Get the tasks that are not in the BPM_TASK_INDEX table.
    * 
    * @param startRow row number to start returning.
    * @param endRow last row number to return.
    * @param excludeSystemTasks true to exclude system tasks. Ignored for external activities.
    * @param externalActivities if true, only include external activities. Will negate human or system.
    * @return empty list if none exist.
    * @throws TaskIndexPersistenceException
    */
   @Override
   public List<TaskObject> listTasksNotInIndexTracking(int startRow, int endRow, boolean excludeSystemTasks,
            boolean externalActivities)
      throws TaskIndexPersistenceException {
      final String METHOD = "listTasksNotInIndexTracking()";
      if (getLogger().isLoggable(Level.FINER)) {
         getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Entry:  startRow=" + startRow + "   endRow=" + endRow);
      }
      String sqlStr;
      String sql;
      // On the external-activities path only {0} and {1} are supplied, so excludeSystemTasks has
      // no effect. If that template contained {2}, MessageFormat would leave the literal text
      // "{2}" in the SQL.
      if (externalActivities) {
         sqlStr = getSqlListTasksNotInIndexTrackingExternalActivities();
         sql = MessageFormat.format(sqlStr, new Long(startRow).toString(), new Long(endRow).toString());
      }
      else {
         sqlStr = getSqlListTasksNotInIndexTrackingHumanSystem();
         sql = MessageFormat.format(sqlStr, new Long(startRow).toString(), new Long(endRow).toString(),
                  excludeSystemTasks ? getSqlOnlyHumanTasks() : "");
      }


      if (getLogger().isLoggable(WsLevel.FINER)) {
         getLogger().logp(WsLevel.FINER, getLoggerName(), METHOD, "sql=" + sql);
      }

      Connection connection = null;
      PreparedStatement preparedStatement = null;
      ResultSet resultSet = null;

      try {
         connection = this.getDataSource().getConnection();
         preparedStatement = connection.prepareStatement(sql);
         resultSet = preparedStatement.executeQuery();
         List<TaskObject> ret = new ArrayList<TaskObject>();
         while (resultSet.next()) {
            ret.add(buildTaskObject(resultSet));
         }

         if (getLogger().isLoggable(Level.FINEST)) {
            getLogger().logp(Level.FINEST, getLoggerName(), METHOD, "Return Values: ret=" + ret);
         }
         if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Exit: " + ret.size() + " records returned");
         }
         return ret;
      }
      catch (SQLException e) {
         FFDCFilter.processException(e, this.getClass().getName(), "0985", this, new Object[] { sql });
         throw new TaskIndexPersistenceException(e, sql);
      }
      finally {
         cleanupJDBCResources(connection, preparedStatement, resultSet);
      }
   }

   /**
    * List all bpd instances where the index tracking deleted date is set.
    * 
    * @return Empty list if none qualify.
    * @throws TaskIndexPersistenceException
    */
   @Override
   public List<InstanceObject> listBpdInstancesWithTrackingDeletedDate()
      throws TaskIndexPersistenceException {
      final String METHOD = "listBpdInstancesWithTrackingDeletedDate()";

      if (getLogger().isLoggable(Level.FINER)) {
         getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Entry:");
      }

      // Runs as is, with no placeholders and no parameters, and maps rows through the extended
      // instance builder.
      String sql = getSqlListBpdInstancesWithTrackingDeletedDate();
      if (getLogger().isLoggable(WsLevel.FINER)) {
         getLogger().logp(WsLevel.FINER, getLoggerName(), METHOD, "sql=" + sql);
      }

      Connection connection = null;
      PreparedStatement preparedStatement = null;
      ResultSet resultSet = null;

      try {
         connection = this.getDataSource().getConnection();
         preparedStatement = connection.prepareStatement(sql);
         resultSet = preparedStatement.executeQuery();
         List<InstanceObject> ret = new ArrayList<InstanceObject>();
         while (resultSet.next()) {
            ret.add(buildInstanceObjectExt(resultSet));
         }

         if (getLogger().isLoggable(Level.FINEST)) {
            getLogger().logp(Level.FINEST, getLoggerName(), METHOD, "Return Values: ret=" + ret);
         }
         if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Exit: " + ret.size() + " records returned");
         }
         return ret;
      }
      catch (SQLException e) {
         FFDCFilter.processException(e, this.getClass().getName(), "1031", this, new Object[] { sql });
         throw new TaskIndexPersistenceException(e, sql);
      }
      finally {
         cleanupJDBCResources(connection, preparedStatement, resultSet);
      }
   }

   /**
    * List all task where the index tracking deleted date is set.
    * 
    * @return Empty list if none qualify.
    * @throws TaskIndexPersistenceException
    */
   @Override
   public List<TaskObject> listTasksWithTrackingDeletedDate(boolean excludeSystemTasks)
      throws TaskIndexPersistenceException {
      final String METHOD = "listTasksWithTrackingDeletedDate()";

      if (getLogger().isLoggable(Level.FINER)) {
         getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Entry:   excludeSystemTasks=" + excludeSystemTasks);
      }

      String sqlStr = getSqlListTasksWithTrackingDeletedDate();
      // Only {0} is filled, with the human-only fragment or "". Rows are mapped by
      // buildTaskObject, so the full set of task labels must be selected.
      String sql = MessageFormat.format(sqlStr, excludeSystemTasks ? getSqlOnlyHumanTasks() : "");
      if (getLogger().isLoggable(WsLevel.FINER)) {
         getLogger().logp(WsLevel.FINER, getLoggerName(), METHOD, "sql=" + sql);
      }

      Connection connection = null;
      PreparedStatement preparedStatement = null;
      ResultSet resultSet = null;

      try {
         connection = this.getDataSource().getConnection();
         preparedStatement = connection.prepareStatement(sql);
         resultSet = preparedStatement.executeQuery();
         List<TaskObject> ret = new ArrayList<TaskObject>();
         while (resultSet.next()) {
            ret.add(buildTaskObject(resultSet));
         }

         if (getLogger().isLoggable(Level.FINEST)) {
            getLogger().logp(Level.FINEST, getLoggerName(), METHOD, "Return Values: ret=" + ret);
         }
         if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Exit: " + ret.size() + " records returned");
         }
         return ret;
      }
      catch (SQLException e) {
         FFDCFilter.processException(e, this.getClass().getName(), "1079", this, new Object[] { sql });
         throw new TaskIndexPersistenceException(e, sql);
      }
      finally {
         cleanupJDBCResources(connection, preparedStatement, resultSet);
      }
   }

   /**
    * Batch update instance queue rows.
    * 
    * @param instanceIds
    * @throws TaskIndexPersistenceException
    */
   @Override
   public int[] batchUpdateInstanceIndexItems(ArrayList<Long> instanceIds)
      throws TaskIndexPersistenceException {
      final String METHOD = "batchUpdateInstanceIndexQueueItems()";

      if (getLogger().isLoggable(Level.FINER)) {
         getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Entry   instanceIds=" + instanceIds);
      }

      String sql = getSqlUpdateInstanceIndexItem();
      if (getLogger().isLoggable(Level.FINER)) {
         getLogger().logp(Level.FINER, getLoggerName(), METHOD, "sql=" + sql);
      }

      Connection connection = null;
      PreparedStatement preparedStatement = null;
      ResultSet resultSet = null;

      try {
         connection = this.getDataSource().getConnection();
         preparedStatement = connection.prepareStatement(sql);
         // Each id is bound to the single ? and queued, all on one statement. A null element
         // throws a NullPointerException when it is unboxed. An empty list queues nothing, so the
         // batch holds no commands.
         for (Long instanceId : instanceIds) {
            preparedStatement.setLong(1, instanceId);
            preparedStatement.addBatch();
         }

         // The returned array has one entry per queued id, in list order. An entry may be
         // Statement.SUCCESS_NO_INFO. A BatchUpdateException is a SQLException, so a partial batch
         // failure is wrapped like any other failure.
         int[] rowsUpdated = preparedStatement.executeBatch();
         if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Exit:");
         }

         return rowsUpdated;
      }
      catch (SQLException e) {
         FFDCFilter.processException(e, this.getClass().getName(), "0290", this, new Object[] { sql });
         throw new TaskIndexPersistenceException(e, sql);
      }
      finally {
         cleanupJDBCResources(connection, preparedStatement, resultSet);
      }
   }

   /**
    * Batch update task index queue rows.
    * 
    * @param taskIds
    * @throws TaskIndexPersistenceException
    */
   @Override
   public int[] batchUpdateTaskIndexItems(ArrayList<Long> taskIds)
      throws TaskIndexPersistenceException {
      final String METHOD = "batchUpdateTaskIndexItems()";

      if (getLogger().isLoggable(Level.FINER)) {
         getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Entry   taskIds=" + taskIds);
      }

      String sql = getSqlUpdateTaskIndexItem();
      if (getLogger().isLoggable(Level.FINER)) {
         getLogger().logp(Level.FINER, getLoggerName(), METHOD, "sql=" + sql);
      }

      Connection connection = null;
      PreparedStatement preparedStatement = null;
      ResultSet resultSet = null;

      try {
         connection = this.getDataSource().getConnection();
         preparedStatement = connection.prepareStatement(sql);
         // Uses the same batching as batchUpdateInstanceIndexItems, with the task update template:
         // one queued execution per id, and counts returned in list order.
         for (Long taskId : taskIds) {
            preparedStatement.setLong(1, taskId);
            preparedStatement.addBatch();
         }

         int[] rowsUpdated = preparedStatement.executeBatch();
         if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Exit:");
         }

         return rowsUpdated;
      }
      catch (SQLException e) {
         FFDCFilter.processException(e, this.getClass().getName(), "0290", this, new Object[] { sql });
         throw new TaskIndexPersistenceException(e, sql);
      }
      finally {
         cleanupJDBCResources(connection, preparedStatement, resultSet);
      }
   }

   /**
    * The existence check and the insert each open their own connection, so the two steps do not
    * run as one unit. If the task is already present, nothing is written.
    */
   @Override
   public void insertTaskIfNotExists(Long taskId, Long instanceId, boolean priorTo8500)
      throws TaskIndexPersistenceException
   {
      if (taskId == null) {
         throw new IllegalArgumentException("taskId may not be null!");
      }

      if (!doesTaskExist(taskId)) {
         insertTask(taskId, instanceId, priorTo8500);
      }
   }

   /**
    * Returns true when the select-by-id template returns at least one row. The row's contents are
    * never read.
    */
   private boolean doesTaskExist(Long taskId)
      throws TaskIndexPersistenceException
   {
      if (taskId == null) {
         throw new IllegalArgumentException("taskId may not be null!");
      }

      final String METHOD = "doesTaskExist";
      if (getLogger().isLoggable(Level.FINER)) {
         getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Entry: taskId=" + taskId);
      }

      String sql = getSqlTaskSelect();
      if (getLogger().isLoggable(WsLevel.FINEST)) {
         getLogger().logp(WsLevel.FINEST, getLoggerName(), METHOD, "sql=" + sql);
      }

      Connection connection = null;
      PreparedStatement preparedStatement = null;
      ResultSet resultSet = null;
      boolean ret = false;

      try {
         connection = this.getDataSource().getConnection();
         preparedStatement = connection.prepareStatement(sql);
         preparedStatement.setLong(1, taskId);
         resultSet = preparedStatement.executeQuery();
         if (resultSet.next()) {
            ret = true;
         }
         if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Exit");
         }
      }
      catch (SQLException e) {
         FFDCFilter.processException(e, this.getClass().getName(), "0006", this, new Object[] { sql, taskId });
         throw new TaskIndexPersistenceException(e, sql);
      }
      finally {
         cleanupJDBCResources(connection, preparedStatement, resultSet);
      }

      return ret;
   }

   /**
    * Insert a task row in the BPM_TASK_INDEX table.
    * 
    * @param taskId
    * @param instanceId
    * @throws TaskIndexPersistenceException
    */
   private void insertTask(Long taskId, Long instanceId, boolean priorTo8500)
      throws TaskIndexPersistenceException {
      if (taskId == null) {
         throw new IllegalArgumentException("taskId may not be null!");
      }

      final String METHOD = "insertTask";

      if (getLogger().isLoggable(Level.FINER)) {
         getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Entry: taskId=" + taskId + "   instanceId=" + instanceId);
      }

      String sql;
      // When priorTo8500 is true, the insert without an instance column is used and instanceId is
      // ignored. Otherwise the two-parameter insert is used.
      if (priorTo8500) {
         sql = getSqlTaskInsertNoInstance();
      }
      else {
         sql = getSqlTaskInsert();
      }
      if (getLogger().isLoggable(WsLevel.FINEST)) {
         getLogger().logp(WsLevel.FINEST, getLoggerName(), METHOD, "sql=" + sql);
      }

      Connection connection = null;
      PreparedStatement preparedStatement = null;
      ResultSet resultSet = null;

      try {
         connection = this.getDataSource().getConnection();
         preparedStatement = connection.prepareStatement(sql);
         preparedStatement.setLong(1, taskId);
         // A null instanceId is sent as a typed SQL NULL with Types.DECIMAL, because setLong
         // cannot take null. For example, taskId 42 with no instance binds 42 and NULL.
         if (!priorTo8500) {
            if (instanceId != null) {
               preparedStatement.setLong(2, instanceId);
            }
            else {
               preparedStatement.setNull(2, Types.DECIMAL);
            }
         }

         // A count of 1 or Statement.SUCCESS_NO_INFO counts as success, and 0 or any other count
         // throws. That exception is not a SQLException, so it skips the catch below and leaves
         // after the finally block has closed the resources.
         int rowsUpdated = preparedStatement.executeUpdate();
         if ((rowsUpdated == 1) || (rowsUpdated == Statement.SUCCESS_NO_INFO)) {
            ; // success
         }
         else {
            throw new TaskIndexPersistenceException("Insert of \"" + taskId + "\" failed for some unknown reason using statement \"" + sql +
                                                    "\"!", sql);
         }

         if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Exit");
         }
      }
      catch (SQLException e) {
         FFDCFilter.processException(e, this.getClass().getName(), "0006", this, new Object[] { sql, taskId });
         throw new TaskIndexPersistenceException(e, sql);
      }
      finally {
         cleanupJDBCResources(connection, preparedStatement, resultSet);
      }
   }

   /**
    * Follows the same check-then-insert sequence as insertTaskIfNotExists, but for the instance
    * tracking table. Each step uses its own connection.
    */
   @Override
   public void insertInstanceIfNotExists(Long instanceId)
      throws TaskIndexPersistenceException
   {
      if (instanceId == null) {
         throw new IllegalArgumentException("instanceId may not be null!");
      }

      if (!doesInstanceExist(instanceId)) {
         insertInstance(instanceId);
      }
   }

   /**
    * true means the select-by-id template returned a row for this instance id.
    */
   private boolean doesInstanceExist(Long instanceId)
      throws TaskIndexPersistenceException
   {
      if (instanceId == null) {
         throw new IllegalArgumentException("instanceId may not be null!");
      }

      final String METHOD = "doesInstanceExist";
      if (getLogger().isLoggable(Level.FINER)) {
         getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Entry: instanceId=" + instanceId);
      }

      String sql = getSqlInstanceSelect();
      if (getLogger().isLoggable(WsLevel.FINEST)) {
         getLogger().logp(WsLevel.FINEST, getLoggerName(), METHOD, "sql=" + sql);
      }

      Connection connection = null;
      PreparedStatement preparedStatement = null;
      ResultSet resultSet = null;
      boolean ret = false;
      try {
         connection = this.getDataSource().getConnection();
         preparedStatement = connection.prepareStatement(sql);
         preparedStatement.setLong(1, instanceId);
         resultSet = preparedStatement.executeQuery();
         if (resultSet.next()) {
            ret = true;
         }
         if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Exit");
         }
      }
      catch (SQLException e) {
         FFDCFilter.processException(e, this.getClass().getName(), "0006", this, new Object[] { sql, instanceId });
         throw new TaskIndexPersistenceException(e, sql);
      }
      finally {
         cleanupJDBCResources(connection, preparedStatement, resultSet);
      }
      return ret;
   }

   /**
    * Insert an instance in to the BPM_INSTANCE_INDEX table.
    * 
    * @param instanceId
    * @throws TaskIndexPersistenceException
    */
   private void insertInstance(Long instanceId)
      throws TaskIndexPersistenceException {
      if (instanceId == null) {
         throw new IllegalArgumentException("taskId may not be null!");
      }

      final String METHOD = "insertTask";

      if (getLogger().isLoggable(Level.FINER)) {
         getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Entry: instanceId=" + instanceId);
      }

      String sql = getSqlInstanceInsert();
      if (getLogger().isLoggable(WsLevel.FINEST)) {
         getLogger().logp(WsLevel.FINEST, getLoggerName(), METHOD, "sql=" + sql);
      }

      Connection connection = null;
      PreparedStatement preparedStatement = null;
      ResultSet resultSet = null;

      try {
         connection = this.getDataSource().getConnection();
         preparedStatement = connection.prepareStatement(sql);
         preparedStatement.setLong(1, instanceId);
         // The instance id is the only parameter. The same success rule as insertTask applies: 1
         // or Statement.SUCCESS_NO_INFO passes, and any other count raises a
         // TaskIndexPersistenceException with the SQL attached.
         int rowsUpdated = preparedStatement.executeUpdate();
         if ((rowsUpdated == 1) || (rowsUpdated == Statement.SUCCESS_NO_INFO)) {
            ; // success
         }
         else {
            throw new TaskIndexPersistenceException("Insert of \"" + instanceId + "\" failed for some unknown reason using statement \""
                                                    + sql +
                                                    "\"!", sql);
         }

         if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Exit");
         }
      }
      catch (SQLException e) {
         FFDCFilter.processException(e, this.getClass().getName(), "0006", this, new Object[] { sql, instanceId });
         throw new TaskIndexPersistenceException(e, sql);
      }
      finally {
         cleanupJDBCResources(connection, preparedStatement, resultSet);
      }
   }
}
