package com.ibm.bpm.search.diagnostic.persistence.spi.impl;

import com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManager;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.TaskIndexPersistenceException;

import java.text.MessageFormat;

import javax.sql.DataSource;

/**
 * Implementation of the interface IndexDiagnosticPersistenceManager to support
 * Microsoft SQL Server databases.
 */
public class IndexDiagnosticPMImplSQLServer extends IndexDiagnosticPMImplGeneric
        implements IndexDiagnosticPersistenceManager {

   /**
    * Each SQL pattern below is run through MessageFormat once, with the schema name as argument
    * {0}, when the instance fields are set up. A placeholder written as '{n}' in single quotes is
    * a quoted literal, so that first pass leaves it as a bare {n} for the caller to fill in later.
    * For example, "TOP '{0}'" becomes "TOP {0}", and "'{1}' '{2}'" becomes "{1} {2}". Adding an
    * apostrophe anywhere else in a pattern would change this quoting and shift every placeholder
    * after it.
    */
   public static final String COPYRIGHT = "Copyright IBM Corporation 2015, 2016."; //$NON-NLS-1$

   /** The SQL statement for fetching the current time. */
   private final static String GET_CURRENT_TIMESTAMP_PATTERN = "select GETUTCDATE()"; //$NON-NLS-1$

   /** The SQL statement for fetching the topmost entries in the task index job. */
   private final static String LIST_TOP_TASK_INDEX_JOBS =
           "SELECT TOP '{0}' {0}BPM_TASK_INDEX_JOB.INDEX_ID, {0}BPM_TASK_INDEX_JOB.INDEX_END_TIME, {0}BPM_TASK_INDEX_JOB.INDEX_START_TIME, {0}BPM_TASK_INDEX_JOB.INDEX_LAST_PURGE_TIME, {0}BPM_TASK_INDEX_JOB.RECORDS_INDEXED, {0}BPM_TASK_INDEX_JOB.RESULT_VALUE FROM {0}BPM_TASK_INDEX_JOB WITH(NOLOCK) WHERE ({0}BPM_TASK_INDEX_JOB.INDEX_ID=? ) ORDER BY {0}BPM_TASK_INDEX_JOB.INDEX_START_TIME DESC ";

   /** The SQL statement for fetching the topmost entries in the task index job with count. */
   private final static String LIST_TOP_TASK_INDEX_JOBS_WITH_COUNT =
           "SELECT TOP '{0}' {0}BPM_TASK_INDEX_JOB.INDEX_ID, {0}BPM_TASK_INDEX_JOB.INDEX_END_TIME, {0}BPM_TASK_INDEX_JOB.INDEX_START_TIME, {0}BPM_TASK_INDEX_JOB.INDEX_LAST_PURGE_TIME, {0}BPM_TASK_INDEX_JOB.RECORDS_INDEXED, {0}BPM_TASK_INDEX_JOB.RESULT_VALUE FROM {0}BPM_TASK_INDEX_JOB WITH(NOLOCK) WHERE ({0}BPM_TASK_INDEX_JOB.INDEX_ID=? )  AND {0}BPM_TASK_INDEX_JOB.RECORDS_INDEXED > ? ORDER BY {0}BPM_TASK_INDEX_JOB.'{1}' DESC"; //$NON-NLS-1$

   /** The SQL statement for getting the BPD instance counts by status. */
   private final static String LIST_INSTANCE_COUNT_BY_STATUS =
           "SELECT C.NAME, COUNT(EXECUTION_STATUS) RECORD_COUNT FROM {0}LSW_BPD_INSTANCE I WITH(NOLOCK) RIGHT JOIN {0}LSW_BPD_STATUS_CODES C ON C.STATUS_ID = I.EXECUTION_STATUS GROUP BY C.NAME ORDER BY C.NAME"; //$NON-NLS-1$

   /** The SQL statement for getting the instance record count in the instance tracking table. */
   private final static String COUNT_INSTANCES_FROM_INDEX_TRACKING =
           "SELECT COUNT(1) RECORD_COUNT FROM {0}BPM_INSTANCE_INDEX"; //$NON-NLS-1$

   /** The SQL statement for getting the instance record count in the instance tracking table and excluding deleted records. */
   private final static String COUNT_INSTANCES_FROM_INDEX_TRACKING_EXCLUDE_DELETED =
           "SELECT COUNT(1) RECORD_COUNT FROM {0}BPM_INSTANCE_INDEX WHERE {0}BPM_INSTANCE_INDEX.DELETED_DATETIME IS NULL"; //$NON-NLS-1$

   /** The SQL statement for getting the task record count in the task tracking table. */
   private final static String COUNT_TASKS_FROM_INDEX_TRACKING =
           "SELECT COUNT(1) RECORD_COUNT FROM {0}BPM_TASK_INDEX ";//$NON-NLS-1$

   /**
    * Counts only the tracked tasks whose DELETED_DATETIME is still null. After formatting this is
    * complete and needs no further arguments.
    */
   private final static String COUNT_TASKS_FROM_INDEX_TRACKING_EXCLUDE_DELETED =
           "SELECT COUNT(1) RECORD_COUNT FROM {0}BPM_TASK_INDEX WHERE {0}BPM_TASK_INDEX.DELETED_DATETIME IS NULL"; //$NON-NLS-1$

   /**
    * Joins the tracked tasks with LSW_TASK and LSW_PROCESS, and counts only rows whose process
    * type is 3 or 10. Tracked tasks with no matching task or process row are not counted.
    */
   private final static String COUNT_TASKS_FROM_INDEX_TRACKING_EXCLUDE_SYSTEM =
           "SELECT COUNT(1) RECORD_COUNT FROM {0}BPM_TASK_INDEX TASKIDX, {0}LSW_TASK T , {0}LSW_PROCESS PR WHERE TASKIDX.TASK_ID = T.TASK_ID AND T.CACHED_PROCESS_VERSION_ID = PR.VERSION_ID AND (PR.PROCESS_TYPE = 3 OR PR.PROCESS_TYPE = 10) ";//$NON-NLS-1$

   /**
    * This is the same join and process-type filter as the pattern above. It also drops tracking
    * rows that are marked as deleted.
    */
   private final static String COUNT_TASKS_FROM_INDEX_TRACKING_EXCLUDE_DELETED_EXCLUDE_SYSTEM =
           "SELECT COUNT(1) RECORD_COUNT FROM {0}BPM_TASK_INDEX TASKIDX, {0}LSW_TASK T, {0}LSW_PROCESS PR WHERE TASKIDX.TASK_ID = T.TASK_ID AND T.CACHED_PROCESS_VERSION_ID = PR.VERSION_ID AND TASKIDX.DELETED_DATETIME IS NULL AND (PR.PROCESS_TYPE = 3 OR PR.PROCESS_TYPE = 10) ";//$NON-NLS-1$

   /**
    * After the schema pass, the quoted '{0}' survives as a bare {0}. The caller must format it
    * again with an extra SQL condition that begins with AND, or with an empty string to apply no
    * extra filter.
    */
   private final static String COUNT_TASKS_FROM_INDEX_TRACKING_WITH_TASK_TYPE =
           "SELECT COUNT(1) RECORD_COUNT FROM {0}BPM_TASK_INDEX TASKIDX, {0}LSW_TASK T, {0}LSW_PROCESS PR WHERE TASKIDX.TASK_ID = T.TASK_ID AND T.CACHED_PROCESS_VERSION_ID = PR.VERSION_ID AND TASKIDX.DELETED_DATETIME IS NULL '{0}' ";//$NON-NLS-1$

   /**
    * This counts tasks from LSW_TASK whether or not they are tracked. The bare {0} left after the
    * schema pass is filled in later with an extra AND condition on T or PR.
    */
   private final static String COUNT_TASKS_WITH_TASK_TYPE =
           "SELECT COUNT(1) RECORD_COUNT FROM {0}LSW_TASK T, {0}LSW_PROCESS PR WHERE T.CACHED_PROCESS_VERSION_ID = PR.VERSION_ID '{0}' ";//$NON-NLS-1$

   /** The SQL statement for getting the count of tasks by status. */
   private final static String LIST_TASK_COUNT_BY_STATUS =
           "SELECT C.NAME, COUNT(STATUS) RECORD_COUNT FROM ({0}LSW_TASK T RIGHT JOIN {0}LSW_PROCESS PR ON T.CACHED_PROCESS_VERSION_ID = PR.VERSION_ID  '{0}' )RIGHT JOIN {0}LSW_TASK_STATUS_CODES C ON C.STATUS_VALUE = T.STATUS WHERE C.STATUS_VALUE IN (11, 12, 32) GROUP BY C.NAME ORDER BY C.NAME"; //$NON-NLS-1$

   /** The SQL statement for listing BPD instances per the given conditions. */
   private final static String LIST_BPD_INSTANCES =
           "SELECT IX.BPD_INSTANCE_ID, IX.EXECUTION_STATUS, IX.MAJOR_EVENT_DATETIME FROM "
                   + "(SELECT TOP ('{0}') "
                   + "I.BPD_INSTANCE_ID, I.EXECUTION_STATUS, TI.MAJOR_EVENT_DATETIME "
                   + "FROM "
                   + "{0}LSW_BPD_INSTANCE I, "
                   + "(SELECT I.INSTANCE_ID, MAX(CASE WHEN TX.MAJOR_EVENT_DATETIME >= I.MAJOR_EVENT_DATETIME THEN TX.MAJOR_EVENT_DATETIME WHEN I.MAJOR_EVENT_DATETIME > TX.MAJOR_EVENT_DATETIME THEN I.MAJOR_EVENT_DATETIME WHEN TX.MAJOR_EVENT_DATETIME IS NULL THEN I.MAJOR_EVENT_DATETIME ELSE TX.MAJOR_EVENT_DATETIME END) MAJOR_EVENT_DATETIME FROM {0}BPM_INSTANCE_INDEX I LEFT OUTER JOIN {0}BPM_TASK_INDEX TX ON I.INSTANCE_ID = TX.INSTANCE_ID GROUP BY I.INSTANCE_ID) TI "
                   + "WHERE I.BPD_INSTANCE_ID = TI.INSTANCE_ID AND I.BPD_INSTANCE_ID > ? '{1}' "
                   + "ORDER BY I.BPD_INSTANCE_ID) IX"; //$NON-NLS-1$

   /** The SQL statement for listing tasks per the given conditions. */
   private final static String LIST_TASKS =
           "SELECT TX.TASK_ID, TX.BPD_INSTANCE_ID, TX.STATUS, TX.NAME, TX.ACTIVITY_NAME, TX.USER_ID, TX.GROUP_ID, TX.DUE_DATE, TX.RCVD_DATETIME, TX.CLOSE_DATETIME, TX.SNAPSHOT_ID, TX.SUBJECT, TX.MAJOR_EVENT_DATETIME, TX.INSTANCE_NAME, TX.BPD_NAME, TX.SNAPSHOT_NAME FROM ("
                   + "SELECT TOP ('{0}') "
                   + "T.TASK_ID, T.BPD_INSTANCE_ID, T.STATUS, T.ACTIVITY_NAME, T.USER_ID, T.GROUP_ID, T.DUE_DATE, T.RCVD_DATETIME, T.CLOSE_DATETIME, T.SNAPSHOT_ID, T.SUBJECT, "
                   + "PR.NAME, TX.MAJOR_EVENT_DATETIME, I.INSTANCE_NAME, BPD.NAME BPD_NAME, S.NAME SNAPSHOT_NAME "
                   + "FROM {0}LSW_TASK T, {0}LSW_BPD_INSTANCE I, {0}LSW_PROCESS PR, {0}BPM_TASK_INDEX TX, {0}LSW_BPD BPD, {0}LSW_SNAPSHOT S "
                   + "WHERE T.TASK_ID > ? AND T.STATUS IN (11, 12, 32) AND T.BPD_INSTANCE_ID = I.BPD_INSTANCE_ID "
                   + "AND T.CACHED_PROCESS_VERSION_ID = PR.VERSION_ID "
                   + "AND T.TASK_ID = TX.TASK_ID "
                   + "AND I.CACHED_BPD_VERSION_ID = BPD.VERSION_ID AND I.SNAPSHOT_ID = S.SNAPSHOT_ID "
                   + "'{1}' '{2}' "
                   + "ORDER BY T.TASK_ID) TX"; //$NON-NLS-1$

   /** The SQL statement for getting task status names, codes and translations. */
   private final static String GET_TASK_STATUS_PATTERN =
           "SELECT LSW_TASK_STATUS_CODES.NAME, LSW_TASK_STATUS_CODES.STATUS_VALUE FROM {0}LSW_TASK_STATUS_CODES WITH(NOLOCK)"; //$NON-NLS-1$

   /** The SQL statement model for getting instance status names, codes and translations. */
   private final static String GET_INSTANCE_STATUS_PATTERN =
           "SELECT LSW_BPD_STATUS_CODES.STATUS_ID, LSW_BPD_STATUS_CODES.NAME FROM {0}LSW_BPD_STATUS_CODES WITH(NOLOCK)"; //$NON-NLS-1$

   /** The SQL statement for listing the BPD instances not in the instance tracking table. */
   private final static String LIST_BPD_INSTANCES_NOT_IN_INDEX_TRACKING =
           "WITH [VIEWQUERY] AS "
                   + "(SELECT ROW_NUMBER() OVER(ORDER BY I.BPD_INSTANCE_ID) AS rn, I.*, BPD.NAME FROM {0}LSW_BPD_INSTANCE I, {0}LSW_BPD BPD WHERE I.EXECUTION_STATUS IN (1, 2) "
                   + "AND I.CACHED_BPD_VERSION_ID = BPD.VERSION_ID AND NOT EXISTS "
                   + "(SELECT 1 FROM {0}BPM_INSTANCE_INDEX IX "
                   + "WHERE IX.INSTANCE_ID = I.BPD_INSTANCE_ID)) "
                   + "SELECT BPD_INSTANCE_ID, EXECUTION_STATUS, NAME, CREATE_DATETIME, CLOSE_DATETIME FROM [VIEWQUERY] WHERE rn BETWEEN '{0}' AND '{1}'"; //$NON-NLS-1$

   /** The SQL statement for listing the Tasks not in the task tracking table. */
   private final static String LIST_TASKS_NOT_IN_INDEX_TRACKING =
           "WITH [VIEWQUERY] AS (SELECT ROW_NUMBER() OVER(ORDER BY T.TASK_ID) AS rn, T.*, PR.NAME, I.INSTANCE_NAME, BPD.NAME BPD_NAME, S.NAME SNAPSHOT_NAME "
                   + "FROM {0}LSW_TASK T, {0}LSW_BPD_INSTANCE I, {0}LSW_PROCESS PR, {0}LSW_BPD BPD, {0}LSW_SNAPSHOT S "
                   + "WHERE T.STATUS IN (11, 12, 32) "
                   + "AND T.BPD_INSTANCE_ID = I.BPD_INSTANCE_ID "
                   + "AND T.CACHED_PROCESS_VERSION_ID = PR.VERSION_ID "
                   + "AND I.CACHED_BPD_VERSION_ID = BPD.VERSION_ID AND I.SNAPSHOT_ID = S.SNAPSHOT_ID "
                   + "AND NOT EXISTS (SELECT 1 "
                   + "FROM {0}BPM_TASK_INDEX TX WHERE T.TASK_ID = TX.TASK_ID) '{2}' ) "
                   + "SELECT TASK_ID, BPD_INSTANCE_ID, STATUS, NAME, ACTIVITY_NAME, USER_ID, GROUP_ID, DUE_DATE, RCVD_DATETIME, CLOSE_DATETIME, SNAPSHOT_ID, SUBJECT, NULL MAJOR_EVENT_DATETIME, INSTANCE_NAME, BPD_NAME, SNAPSHOT_NAME FROM [VIEWQUERY] WHERE rn BETWEEN '{0}' AND '{1}'"; //$NON-NLS-1$

   /**
    * The SQL statement for listing BPD instances in the instance tracking table which are marked
    * as deleted.
    */
   private final static String LIST_BPD_INSTANCES_WITH_DELETED_TRACKING_ENTRY =
           "SELECT BPD_INSTANCE_ID, EXECUTION_STATUS, NAME, CREATE_DATETIME, CLOSE_DATETIME FROM {0}LSW_BPD_INSTANCE I, {0}BPM_INSTANCE_INDEX IX, {0}LSW_BPD BPD WHERE IX.INSTANCE_ID = I.BPD_INSTANCE_ID AND I.CACHED_BPD_VERSION_ID = BPD.VERSION_ID AND IX.DELETED_DATETIME IS NOT NULL";

   /** The SQL statement for listing tasks in the task tracking table which are marked as deleted. */
   private final static String LIST_TASKS_WITH_DELETED_TRACKING_ENTRY =
           "SELECT T.TASK_ID, T.BPD_INSTANCE_ID, T.STATUS, PR.NAME, T.ACTIVITY_NAME, T.USER_ID, T.GROUP_ID, T.DUE_DATE, T.RCVD_DATETIME, T.CLOSE_DATETIME, I.SNAPSHOT_ID, T.SUBJECT, TX.MAJOR_EVENT_DATETIME, I.INSTANCE_NAME, BPD.NAME BPD_NAME, S.NAME SNAPSHOT_NAME "
                   + "FROM {0}LSW_TASK T, {0}LSW_BPD_INSTANCE I, {0}LSW_PROCESS PR, {0}BPM_TASK_INDEX TX, {0}LSW_BPD BPD, {0}LSW_SNAPSHOT S "
                   + "WHERE T.STATUS IN (11, 12, 32) "
                   + "AND T.BPD_INSTANCE_ID = I.BPD_INSTANCE_ID AND T.CACHED_PROCESS_VERSION_ID = PR.VERSION_ID "
                   + "AND T.TASK_ID = TX.TASK_ID "
                   + "AND I.CACHED_BPD_VERSION_ID = BPD.VERSION_ID AND I.SNAPSHOT_ID = S.SNAPSHOT_ID AND TX.DELETED_DATETIME IS NOT NULL '{0}' "; //$NON-NLS-1$

   /** The tracked tasks of processes (filtered by '{0}') and the tracked external activities. */
   private final static String COUNT_TASKS_FROM_INDEX_TRACKING_INCLUDE_EXTERNAL_ACTIVITIES =
           "SELECT COUNT(*) AS RECORD_COUNT FROM ((SELECT T1.TASK_ID FROM {0}BPM_TASK_INDEX TASKIDX1, {0}LSW_TASK T1, {0}LSW_PROCESS PR "
                   + "WHERE TASKIDX1.TASK_ID = T1.TASK_ID AND T1.CACHED_PROCESS_VERSION_ID = PR.VERSION_ID '{0}' ) UNION "
                   + "(SELECT T2.TASK_ID FROM {0}BPM_TASK_INDEX TASKIDX2, {0}LSW_TASK T2 "
                   + "WHERE TASKIDX2.TASK_ID = T2.TASK_ID AND T2.CACHED_PROCESS_VERSION_ID IS NULL AND T2.CACHED_EXTACT_VERSION_ID IS NOT NULL)) TASKIDX"; //$NON-NLS-1$

   /** As above, without the tracking rows marked as deleted. */
   private final static String COUNT_TASKS_FROM_INDEX_TRACKING_INCLUDE_EXTERNAL_ACTIVITIES_EXCLUDE_DELETED =
           "SELECT COUNT(*) AS RECORD_COUNT FROM ((SELECT T1.TASK_ID FROM {0}BPM_TASK_INDEX TASKIDX1, {0}LSW_TASK T1, {0}LSW_PROCESS PR "
                   + "WHERE TASKIDX1.TASK_ID = T1.TASK_ID AND T1.CACHED_PROCESS_VERSION_ID = PR.VERSION_ID '{0}' AND TASKIDX1.DELETED_DATETIME IS NULL) UNION "
                   + "(SELECT T2.TASK_ID FROM {0}BPM_TASK_INDEX TASKIDX2, {0}LSW_TASK T2 "
                   + "WHERE TASKIDX2.TASK_ID = T2.TASK_ID AND T2.CACHED_PROCESS_VERSION_ID IS NULL AND T2.CACHED_EXTACT_VERSION_ID IS NOT NULL "
                   + "AND TASKIDX2.DELETED_DATETIME IS NULL)) TASKIDX"; //$NON-NLS-1$

   /** The tracked tasks of processes, filtered by '{0}'. */
   private final static String COUNT_TASKS_FROM_INDEX_TRACKING_EXCLUDE_EXTERNAL_ACTIVITIES =
           "SELECT COUNT(1) RECORD_COUNT FROM {0}BPM_TASK_INDEX TASKIDX, {0}LSW_TASK T, {0}LSW_PROCESS PR WHERE TASKIDX.TASK_ID = T.TASK_ID AND T.CACHED_PROCESS_VERSION_ID = PR.VERSION_ID '{0}' ";//$NON-NLS-1$

   /** The tasks of processes (filtered by '{0}') and the external activities, tracked or not. */
   private final static String COUNT_TASKS_INCLUDE_EXTERNAL_ACTIVITIES =
           "SELECT COUNT(*) AS RECORD_COUNT FROM ((SELECT T1.TASK_ID FROM {0}LSW_TASK T1, {0}LSW_PROCESS PR "
                   + "WHERE T1.CACHED_PROCESS_VERSION_ID = PR.VERSION_ID '{0}' ) UNION (SELECT T2.TASK_ID FROM {0}LSW_TASK T2 "
                   + "WHERE T2.CACHED_PROCESS_VERSION_ID IS NULL AND T2.CACHED_EXTACT_VERSION_ID IS NOT NULL)) T"; //$NON-NLS-1$

   /** The open external activities not in the task tracking table, rows '{0}' to '{1}'. */
   private final static String LIST_TASKS_NOT_IN_INDEX_TRACKING_EXTERNAL_ACTIVITIES =
           "WITH [VIEWQUERY] AS (SELECT ROW_NUMBER() OVER(ORDER BY T.TASK_ID) AS rn, T.*, I.INSTANCE_NAME, BPD.NAME BPD_NAME, S.NAME SNAPSHOT_NAME "
                   + "FROM {0}LSW_TASK T, {0}LSW_BPD_INSTANCE I, {0}LSW_BPD BPD, {0}LSW_SNAPSHOT S "
                   + "WHERE T.STATUS IN (11, 12, 32) "
                   + "AND T.BPD_INSTANCE_ID = I.BPD_INSTANCE_ID "
                   + "AND T.CACHED_PROCESS_VERSION_ID IS NULL AND T.CACHED_EXTACT_VERSION_ID IS NOT NULL "
                   + "AND I.CACHED_BPD_VERSION_ID = BPD.VERSION_ID AND I.SNAPSHOT_ID = S.SNAPSHOT_ID "
                   + "AND NOT EXISTS (SELECT 1 FROM {0}BPM_TASK_INDEX TX WHERE T.TASK_ID = TX.TASK_ID)) "
                   + "SELECT TASK_ID, BPD_INSTANCE_ID, STATUS, NULL NAME, ACTIVITY_NAME, USER_ID, GROUP_ID, DUE_DATE, RCVD_DATETIME, CLOSE_DATETIME, SNAPSHOT_ID, SUBJECT, NULL MAJOR_EVENT_DATETIME, INSTANCE_NAME, BPD_NAME, SNAPSHOT_NAME FROM [VIEWQUERY] WHERE rn BETWEEN '{0}' AND '{1}'"; //$NON-NLS-1$

   /** The SQL statement model for updating the index tracking information for an instance. */
   private final static String UPDATE_INSTANCE_SINGLE_PATTERN =
           "UPDATE {0}BPM_INSTANCE_INDEX WITH(READPAST) "
                   + "SET MAJOR_EVENT_DATETIME=GETUTCDATE(), DELETED_DATETIME= NULL "
                   + "WHERE {0}BPM_INSTANCE_INDEX.INSTANCE_ID = ? "; //$NON-NLS-1$

   /** The SQL statement model for updating the index tracking information for a task. */
   private final static String UPDATE_TASK_SINGLE_PATTERN =
           "UPDATE {0}BPM_TASK_INDEX WITH(READPAST) "
                   + "SET MAJOR_EVENT_DATETIME=GETUTCDATE(), DELETED_DATETIME= NULL "
                   + "WHERE {0}BPM_TASK_INDEX.TASK_ID = ? "; //$NON-NLS-1$

   /**
    * The SQL statement for inserting a new task to the task tracking table. [MAJOR_EVENT_DATETIME]
    * is set to the current data time upon inserting the record. Pass two parameters to this
    * statement one is task id and the other is instance id.
    */
   private final static String INSERT_TASK_PATTERN =
           "INSERT INTO {0}BPM_TASK_INDEX (TASK_ID, INSTANCE_ID, MAJOR_EVENT_DATETIME ) VALUES ( ?, ?, GETUTCDATE())"; //$NON-NLS-1$

   /**
    * The SQL statement for inserting a new task without instance to the task tracking table.
    * [MAJOR_EVENT_DATETIME] is set to the current date time upon inserting the record. Pass one
    * parameter to this statement which is task id.
    */
   private final static String INSERT_TASK_NO_INSTANCE_PATTERN =
           "INSERT INTO {0}BPM_TASK_INDEX (TASK_ID, MAJOR_EVENT_DATETIME ) VALUES ( ?, GETUTCDATE())"; //$NON-NLS-1$

   /**
    * The SQL statement for getting a task from the task tracking table. Used to verify if it exists
    * or not before inserting a task to the task tracking table. Pass one parameter to this
    * statement which is task id.
    */
   private final static String GET_TASK_PATTERN =
           "SELECT {0}BPM_TASK_INDEX.TASK_ID FROM {0}BPM_TASK_INDEX WHERE ({0}BPM_TASK_INDEX.TASK_ID=?) "; //$NON-NLS-1$

   /**
    * The SQL statement for inserting a BPD instance to the instance tracking table.
    * [MAJOR_EVENT_DATETIME] is set to the current date time upon inserting the record. Pass one
    * parameter to this statement which is instance id.
    */
   private final static String INSERT_INSTANCE_PATTERN =
           "INSERT INTO {0}BPM_INSTANCE_INDEX (INSTANCE_ID, MAJOR_EVENT_DATETIME ) VALUES ( ?, GETUTCDATE())"; //$NON-NLS-1$

   /**
    * The SQL statement for getting an instance from the instance tracking table. Pass one
    * parameter to this statement which is instance id.
    */
   private final static String GET_INSTANCE_PATTERN =
           "SELECT {0}BPM_INSTANCE_INDEX.INSTANCE_ID FROM {0}BPM_INSTANCE_INDEX WHERE ({0}BPM_INSTANCE_INDEX.INSTANCE_ID=?) "; //$NON-NLS-1$

   /** The header for the generated SQL scripts. */
   private final static String SQL_SCRPT_HEADER =
           "-- ------------------------------------------------------------------------------------ \n"
                   + "-- The following variables need to be changed for customization before running this script: \n"
                   + "-- @SCHEMA@  = the schema name, eg BPMDB\n"
                   + "\n"
                   + "-- Run the script in the sqlcmd command line processor.\n"
                   + "--\n"
                   + "-- USAGE:  sqlcmd -U <userid> -P <password> -e -i {0}\n"
                   + "--\n"
                   + "-- ------------------------------------------------------------------------------------\n"; //$NON-NLS-1$

   /**
    * The SQL statement for updating an instance index's [DELETED_DATETIME] to null to mark it as
    * available again. Pass to this statement one parameter which is the instance ID.
    */
   private final String SQL_UPDATE_INSTANVCE_INDEX_DELETED_DATETIME =
           "UPDATE {0}BPM_INSTANCE_INDEX SET DELETED_DATETIME = NULL WHERE INSTANCE_ID = {1}\nGO\n\n"; //$NON-NLS-1$

   /**
    * The SQL statement for updating an instance index's [MAJOR_EVENT_DATETIME] to the current date
    * time and parameters, pass one parameter to this statement which is the instance ID.
    */
   private final String SQL_UPDATE_INSTANVCE_INDEX_MAJOR_EVENT =
           "UPDATE {0}BPM_INSTANCE_INDEX SET MAJOR_EVENT_DATETIME = GETUTCDATE() WHERE INSTANCE_ID = {1}\nGO\n\n"; //$NON-NLS-1$

   /**
    * The SQL statement for inserting an instance index record into the instance index table and
    * setting [MAJOR_EVENT_DATETIME] to the current date time, pass one parameter to this statement
    * which is the instance ID.
    */
   private final String SQL_INSERT_INSTANVCE_INDEX =
           "INSERT INTO {0}BPM_INSTANCE_INDEX (INSTANCE_ID, MAJOR_EVENT_DATETIME) VALUES (  {1}, GETUTCDATE() )\nGO\n\n"; //$NON-NLS-1$

   /**
    * The SQL statement for updating a task index's [DELETED_DATETIME] to null to mark it as
    * available again. Pass to this statement one parameter which is the task ID.
    */
   private final String SQL_UPDATE_TASK_INDEX_DELETED_DATETIME =
           "UPDATE {0}BPM_TASK_INDEX SET DELETED_DATETIME = NULL WHERE TASK_ID = {1}\nGO\n\n"; //$NON-NLS-1$

   /**
    * The SQL statement for updating a task index's [MAJOR_EVENT_DATETIME] to the current date time
    * and parameters, pass one parameter to this statement which is the task ID.
    */
   private final String SQL_UPDATE_TASK_INDEX_MAJOR_EVENT =
           "UPDATE {0}BPM_TASK_INDEX SET MAJOR_EVENT_DATETIME = GETUTCDATE() WHERE TASK_ID = {1}\nGO\n\n"; //$NON-NLS-1$

   /**
    * The SQL statement for inserting a task index record into the task index table and setting
    * [MAJOR_EVENT_DATETIME] to the current date time, pass two parameters to this statement one is
    * THe task ID and the other is the instance ID.
    */
   private final String SQL_INSERT_TASK_INDEX =
           "INSERT INTO {0}BPM_TASK_INDEX (TASK_ID, INSTANCE_ID, MAJOR_EVENT_DATETIME) VALUES (  {1}, {2}, GETUTCDATE() )\nGO\n\n"; //$NON-NLS-1$

   /**
    * The SQL statement for inserting a task index record into the task index table and setting
    * [MAJOR_EVENT_DATETIME] to the current date time, pass one parameter to this statement which
    * is the task ID.
    */
   private final String SQL_INSERT_TASK_INDEX_NO_INSTANCE =
           "INSERT INTO {0}BPM_TASK_INDEX (TASK_ID, MAJOR_EVENT_DATETIME) VALUES (  {1}, GETUTCDATE() )\nGO\n\n"; //$NON-NLS-1$

   /** The SQL termination for the generated scripts. */
   private final String SQL_TERMINATION = ""; //$NON-NLS-1$

   /** The SQL statements to get the current date time for the TASK_INDEX_JOB records. */
   private final String sqlGetCurrentDateTime = MessageFormat.format(GET_CURRENT_TIMESTAMP_PATTERN,
           getSchemaName());

   /** The SQL statement to get the latest task index jobs having matching index_id. */
   private final String sqlListTopTaskJobs = MessageFormat.format(LIST_TOP_TASK_INDEX_JOBS,
           getSchemaName());

   /**
    * The SQL statement to get the latest task index jobs having matching index_id, with more than
    * the given number of indexed records.
    */
   private final String sqlListTopTaskJobsWithCount = MessageFormat.format(
           LIST_TOP_TASK_INDEX_JOBS_WITH_COUNT, getSchemaName());

   /** The SQL statement to list the count of BPD instances of each status. */
   private final String sqlListInstanceCountByStatus = MessageFormat.format(
           LIST_INSTANCE_COUNT_BY_STATUS, getSchemaName());

   /** The SQL statement to list the tracked instances count from the instance index tracking. */
   private final String sqlGetInstanceCountFromInstanceTracking =
           MessageFormat.format(COUNT_INSTANCES_FROM_INDEX_TRACKING, getSchemaName());

   /** The SQL statement to list the instances count from the instance index tracking. */
   private final String sqlGetInstanceCountFromInstanceTrackingExcludeDeletes =
           MessageFormat.format(COUNT_INSTANCES_FROM_INDEX_TRACKING_EXCLUDE_DELETED, getSchemaName());

   /**
    * Despite its name, this field is built from the task pattern that keeps process types 3 and
    * 10. It is what getSqlGetTaskCountFromTaskTrackingExcludeSystem returns.
    */
   private final String sqlGetInstanceCountFromInstanceTrackingExcludeSystem =
           MessageFormat.format(COUNT_TASKS_FROM_INDEX_TRACKING_EXCLUDE_SYSTEM, getSchemaName());

   /**
    * Despite its name, this field is built from the task pattern that both excludes deleted rows
    * and keeps process types 3 and 10.
    */
   private final String sqlGetInstanceCountFromInstanceTrackingExcludeDeletesExcludeSystem =
           MessageFormat.format(COUNT_TASKS_FROM_INDEX_TRACKING_EXCLUDE_DELETED_EXCLUDE_SYSTEM,
                   getSchemaName());

   /** The SQL statement to list the count of Tasks of each status. */
   private final String sqlListTaskCountByStatus = MessageFormat.format(LIST_TASK_COUNT_BY_STATUS,
           getSchemaName());

   /** The SQL statement to list the tracked tasks count from the index tracking. */
   private final String sqlGetTaskCountFromTaskTracking = MessageFormat.format(
           COUNT_TASKS_FROM_INDEX_TRACKING, getSchemaName());

   /** The SQL statement to list the tasks count from the index tracking. */
   private final String sqlGetTaskCountFromTaskTrackingExcludeDeletes =
           MessageFormat.format(COUNT_TASKS_FROM_INDEX_TRACKING_EXCLUDE_DELETED, getSchemaName());

   /** The SQL statement to list the BPD instances given certain conditions. */
   private final String sqlListBpdInstances = MessageFormat.format(LIST_BPD_INSTANCES, getSchemaName());

   /** The SQL statement to list the tasks given certain conditions. */
   private final String sqlListTasks = MessageFormat.format(LIST_TASKS, getSchemaName());

   /** The SQL statement to get the task status codes and tranlations. */
   private final String sqlGetTaskStatusCodes = MessageFormat.format(GET_TASK_STATUS_PATTERN,
           getSchemaName());

   /** The SQL statement to get the instance status codes and translations. */
   private final String sqlGetInstanceStatusCodes = MessageFormat.format(GET_INSTANCE_STATUS_PATTERN,
           getSchemaName());

   /**
    * The SQL statement to list the instances which are running and not tracked by tracking table.
    */
   private final String sqlListBpdInstancesNotInIndexTracking = MessageFormat.format(
           LIST_BPD_INSTANCES_NOT_IN_INDEX_TRACKING, getSchemaName());

   /** The SQL statement to list the Tasks which are running and not tracked by tracking table. */
   private final String sqlListTasksNotInIndexTracking = MessageFormat.format(
           LIST_TASKS_NOT_IN_INDEX_TRACKING, getSchemaName());

   /**
    * The SQL statement to list the instances which are in the tracking table and marked as deleted.
    */
   private final String sqlListBpdInstancesWithTrackingDeletedDate = MessageFormat.format(
           LIST_BPD_INSTANCES_WITH_DELETED_TRACKING_ENTRY, getSchemaName());

   /** The SQL statement to list the tasks which are in the tracking table and marked as deleted. */
   private final String sqlListTasksWithTrackingDeletedDate = MessageFormat.format(
           LIST_TASKS_WITH_DELETED_TRACKING_ENTRY, getSchemaName());

   /**
    * This fragment has no placeholder, so formatting returns it unchanged. The leading AND is
    * required because callers append it to an existing WHERE clause, for example in place of a
    * leftover {0} or {2}.
    */
   private final String sqlExcludeSystemTasks = MessageFormat.format(" AND (PR.PROCESS_TYPE = 3 OR PR.PROCESS_TYPE = 10) ",
           getSchemaName());

   /**
    * WITH(READPAST) skips rows that another transaction has locked, so an update can affect zero
    * rows instead of waiting. Setting DELETED_DATETIME back to null makes the row count as live
    * again.
    */
   private final String sqlUpdateInstanceIndexItem = MessageFormat.format(UPDATE_INSTANCE_SINGLE_PATTERN,
           getSchemaName());

   /**
    * This behaves like the instance update. Locked rows are skipped, the event time moves to the
    * current UTC time, and the deleted mark is cleared.
    */
   private final String sqlUpdateTaskIndexItem = MessageFormat.format(UPDATE_TASK_SINGLE_PATTERN,
           getSchemaName());

   /**
    * This takes two JDBC parameters, task id and then instance id. MAJOR_EVENT_DATETIME comes from
    * the database clock in UTC, not from the JVM.
    */
   private final String sqlTaskInsert = MessageFormat.format(INSERT_TASK_PATTERN, getSchemaName());

   /**
    * This is used as an existence check, where any returned row means the task is already tracked.
    * It takes one parameter, the task id.
    */
   private final String sqlTaskSelect = MessageFormat.format(GET_TASK_PATTERN, getSchemaName());

   /**
    * This is for tasks that have no instance. INSTANCE_ID is left out of the column list, so it
    * takes the column default.
    */
   private final String sqlTaskInsertNoInstance = MessageFormat.format(INSERT_TASK_NO_INSTANCE_PATTERN,
           getSchemaName());

   /**
    * This takes one parameter, the instance id. Like the task inserts, it is stamped with
    * GETUTCDATE().
    */
   private final String sqlInstanceInsert = MessageFormat.format(INSERT_INSTANCE_PATTERN,
           getSchemaName());

   /**
    * This is an existence check for a tracked instance, keyed by instance id.
    */
   private final String sqlInstanceSelect = MessageFormat.format(GET_INSTANCE_PATTERN, getSchemaName());

   /**
    * This still holds a bare {0} after the schema pass. It must be formatted again with an AND
    * condition or with an empty string before it is run.
    */
   private final String sqlListTaskTrackingCount = MessageFormat.format(COUNT_TASKS_FROM_INDEX_TRACKING_WITH_TASK_TYPE,
           getSchemaName());

   /**
    * This still holds a bare {0} after the schema pass. Run unformatted, the literal "{0}" would
    * make the SQL invalid.
    */
   private final String sqlGetTaskCountByTaskType = MessageFormat.format(COUNT_TASKS_WITH_TASK_TYPE,
           getSchemaName());

   /**
    * Constructor.
    * 
    * @param jdbcJndi
    *           The JDBC JNDI of the database.
    * @param dataSource
    *           The data source to connect to the database.
    * @param schemaName
    *           The name of the database schema.
    * @throws TaskIndexPersistenceException
    *            Database persistence operation failure..
    */
   public IndexDiagnosticPMImplSQLServer(String jdbcJndi, DataSource dataSource, String schemaName)
           throws TaskIndexPersistenceException {
      // Field initializers run only after this super call returns, so every getSchemaName() call
      // above sees the schema that was passed here. A field that read the schema before this call
      // would get whatever the superclass had not yet set.
      super(jdbcJndi, dataSource, schemaName);
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#getSqlGetCurrentDateTime
    * ()
    */
   @Override
   protected String getSqlGetCurrentDateTime() {
      // The query contains no {0}, so formatting it with the schema name leaves it unchanged. The
      // time it returns is in UTC.
      return sqlGetCurrentDateTime;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#getSqlListTaskIndexJobsByIndexId
    * ()
    */
   @Override
   protected String getSqlListTaskIndexJobsByIndexId() {
      // The returned text still contains a bare {0} in "TOP {0}" for the row limit. The caller
      // must format it with a number before binding INDEX_ID.
      return sqlListTopTaskJobs;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#getSqlListTaskIndexJobsByIndexIdWithCount
    * ()
    */
   @Override
   protected String getSqlListTaskIndexJobsByIndexIdWithCount() {
      // This text still holds bare {0}, the row limit, and {1}, the column to sort by descending.
      // It binds two parameters: INDEX_ID, then the minimum RECORDS_INDEXED, which is compared
      // with a strict greater-than.
      return sqlListTopTaskJobsWithCount;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#getSqlListInstanceCountByStatus
    * ()
    */
   @Override
   protected String getSqlListInstanceCountByStatus() {
      // RIGHT JOIN lists every status code, even one with no instances. COUNT(EXECUTION_STATUS)
      // skips nulls, so such a status reports 0.
      return sqlListInstanceCountByStatus;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#getSqlGetInstanceCountFromInstanceTracking
    * ()
    */
   @Override
   protected String getSqlGetInstanceCountFromInstanceTracking() {
      return sqlGetInstanceCountFromInstanceTracking;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#getSqlGetInstanceCountFromInstanceTrackingExcludeDeletes
    * ()
    */
   @Override
   protected String getSqlGetInstanceCountFromInstanceTrackingExcludeDeletes() {
      return sqlGetInstanceCountFromInstanceTrackingExcludeDeletes;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#getSqlListTaskCountByStatus
    * ()
    */
   @Override
   protected String getSqlListTaskCountByStatus() {
      // This still holds a bare {0} inside the join for an extra process filter. Only statuses 11,
      // 12 and 32 are reported, and a status with no matching task counts as 0.
      return sqlListTaskCountByStatus;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#getSqlGetTaskCountFromTaskTracking
    * ()
    */
   protected String getSqlGetTaskCountFromTaskTracking() {
      return sqlGetTaskCountFromTaskTracking;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#getSqlGetTaskCountFromTaskTrackingExcludeDeletes
    * ()
    */
   protected String getSqlGetTaskCountFromTaskTrackingExcludeDeletes() {
      return sqlGetTaskCountFromTaskTrackingExcludeDeletes;
   }

   protected String getSqlGetTaskCountFromTaskTrackingExcludeSystem() {
      // This returns the count of tracked tasks whose process type is 3 or 10, including rows
      // marked as deleted.
      return sqlGetInstanceCountFromInstanceTrackingExcludeSystem;
   }

   protected String getSqlGetTaskCountFromTaskTrackingExcludeDeletesExcludeSystem() {
      // This returns the count of tracked tasks whose process type is 3 or 10, excluding rows
      // marked as deleted.
      return sqlGetInstanceCountFromInstanceTrackingExcludeDeletesExcludeSystem;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#getSqlListBpdInstances
    * ()
    */
   @Override
   protected String getSqlListBpdInstances() {
      // The caller must still format {0}, the page size for TOP, and {1}, an extra AND clause or
      // an empty string. It binds one parameter, the last seen instance id. Results are ordered by
      // id, so passing the largest id from one page fetches the next page. The event time reported
      // is the later of the instance's time and its newest task's time.
      return sqlListBpdInstances;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#getSqlListTasks
    * ()
    */
   @Override
   protected String getSqlListTasks() {
      // This is keyset paging by TASK_ID, with one bound parameter that is the last seen id. The
      // caller must still fill {0}, the page size, and {1} and {2}, each an AND clause or an empty
      // string.
      return sqlListTasks;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#getSqlGetTaskStatusCodes
    * ()
    */
   @Override
   protected String getSqlGetTaskStatusCodes() {
      return sqlGetTaskStatusCodes;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#getSqlGetInsanceStatusCodes
    * ()
    */
   @Override
   protected String getSqlGetInsanceStatusCodes() {
      return sqlGetInstanceStatusCodes;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#getSQLScriptTermination
    * ()
    */
   @Override
   public String getSQLScriptTermination() {
      // Every generated script statement already ends with the sqlcmd batch separator GO, so no
      // trailing text is needed at the end of the script.
      return SQL_TERMINATION;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#getSqlListBpdInstancesNotInIndexTracking
    * ()
    */
   @Override
   protected String getSqlListBpdInstancesNotInIndexTracking() {
      // The caller must still fill {0} and {1} with the first and last row numbers, both
      // inclusive. For example, 1 and 100 return the first 100 untracked instances with status 1
      // or 2.
      return sqlListBpdInstancesNotInIndexTracking;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#getSqlListTasksNotInIndexTracking
    * ()
    */
   @Override
   protected String getSqlListTasksNotInIndexTrackingHumanSystem() {
      // {0} and {1} give an inclusive row-number range. {2} is an extra AND condition placed
      // inside the CTE, so it filters rows before they are numbered. MAJOR_EVENT_DATETIME is
      // always null here because these tasks have no tracking row.
      return sqlListTasksNotInIndexTracking;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#getSqlListBpdInstancesWithTrackingDeletedDate
    * ()
    */
   @Override
   protected String getSqlListBpdInstancesWithTrackingDeletedDate() {
      return sqlListBpdInstancesWithTrackingDeletedDate;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#getSqlListTasksWithTrackingDeletedDate
    * ()
    */
   @Override
   protected String getSqlListTasksWithTrackingDeletedDate() {
      // This still holds a bare {0} after the schema pass. It must be filled with an AND condition
      // or with an empty string.
      return sqlListTasksWithTrackingDeletedDate;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManager#getSQLScriptHeader
    * ()
    */
   @Override
   public String getSQLScriptHeader() {
      // {0} in the usage line is left for the script file name. @SCHEMA@ is a literal token that
      // the person running the script must replace.
      return SQL_SCRPT_HEADER;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManager#getSQLScriptInstanceInsert
    * ()
    */
   @Override
   public String getSQLScriptInstanceInsert() {
      // Script templates are not formatted in advance. The caller fills {0} with the schema and
      // {1} with the id. The id is inserted as raw text, so it must be numeric. With schema "S."
      // and id 42, this yields "INSERT INTO S.BPM_INSTANCE_INDEX ... VALUES (  42, ...)" followed
      // by GO.
      return SQL_INSERT_INSTANVCE_INDEX;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManager#getSQLScriptInstanceUpdateMajorEvent
    * ()
    */
   @Override
   public String getSQLScriptInstanceUpdateMajorEvent() {
      return SQL_UPDATE_INSTANVCE_INDEX_MAJOR_EVENT;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManager#getSQLScriptInstanceUpdateDeletedDatetime
    * ()
    */
   @Override
   public String getSQLScriptInstanceUpdateDeletedDatetime() {
      return SQL_UPDATE_INSTANVCE_INDEX_DELETED_DATETIME;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManager#getSQLScriptTaskUpdateDeletedDatetime
    * ()
    */
   @Override
   public String getSQLScriptTaskUpdateDeletedDatetime() {
      return SQL_UPDATE_TASK_INDEX_DELETED_DATETIME;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManager#getSQLScriptTaskInsert
    * ()
    */
   @Override
   public String getSQLScriptTaskInsert() {
      // The caller formats {0} as the schema, {1} as the task id and {2} as the instance id. Each
      // statement ends with GO and a blank line, so they can be concatenated.
      return SQL_INSERT_TASK_INDEX;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManager#getSQLScriptTaskInsertNoInstance
    * ()
    */
   @Override
   public String getSQLScriptTaskInsertNoInstance() {
      return SQL_INSERT_TASK_INDEX_NO_INSTANCE;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#getSQLScriptTaskUpdateMajorEvent()
    */
   @Override
   public String getSQLScriptTaskUpdateMajorEvent() {
      return SQL_UPDATE_TASK_INDEX_MAJOR_EVENT;
   }

   /**
    * This returns the fixed fragment that keeps process types 3 and 10. It has no placeholders to
    * fill.
    */
   @Override
   protected String getSqlOnlyHumanTasks() {
      return sqlExcludeSystemTasks;
   }

   @Override
   protected String getSqlUpdateInstanceIndexItem() {
      return sqlUpdateInstanceIndexItem;
   }

   @Override
   protected String getSqlUpdateTaskIndexItem() {
      return sqlUpdateTaskIndexItem;
   }

   @Override
   protected String getSqlTaskInsert() {
      return sqlTaskInsert;
   }

   @Override
   protected String getSqlTaskSelect() {
      return sqlTaskSelect;
   }

   @Override
   protected String getSqlInstanceInsert() {
      return sqlInstanceInsert;
   }

   @Override
   protected String getSqlInstanceSelect() {
      return sqlInstanceSelect;
   }

   /**
    * The returned text still needs its bare {0} filled, with an AND condition or an empty string.
    */
   @Override
   protected String getSqlGetTaskCountFromIndexTrackingExcludeExternalActivitiesExcludeDeleted() {
      return sqlListTaskTrackingCount;
   }

   /**
    * The returned text still needs its bare {0} filled, with an AND condition or an empty string.
    */
   @Override
   protected String getSqlGetTaskCountExcludeExternalActivities() {
      return sqlGetTaskCountByTaskType;
   }

   @Override
   protected String getSqlTaskInsertNoInstance() {
      return sqlTaskInsertNoInstance;
   }

   @Override
   protected String getSqlGetTaskCountFromIndexTrackingIncludeExternalActivities() {
      return MessageFormat.format(COUNT_TASKS_FROM_INDEX_TRACKING_INCLUDE_EXTERNAL_ACTIVITIES, getSchemaName());
   }

   @Override
   protected String getSqlGetTaskCountFromIndexTrackingIncludeExternalActivitiesExcludeDeleted() {
      return MessageFormat.format(COUNT_TASKS_FROM_INDEX_TRACKING_INCLUDE_EXTERNAL_ACTIVITIES_EXCLUDE_DELETED, getSchemaName());
   }

   @Override
   protected String getSqlGetTaskCountFromIndexTrackingExcludeExternalActivities() {
      return MessageFormat.format(COUNT_TASKS_FROM_INDEX_TRACKING_EXCLUDE_EXTERNAL_ACTIVITIES, getSchemaName());
   }

   @Override
   protected String getSqlGetTaskCountIncludeExternalActivities() {
      return MessageFormat.format(COUNT_TASKS_INCLUDE_EXTERNAL_ACTIVITIES, getSchemaName());
   }

   @Override
   protected String getSqlListTasksNotInIndexTrackingExternalActivities() {
      return MessageFormat.format(LIST_TASKS_NOT_IN_INDEX_TRACKING_EXTERNAL_ACTIVITIES, getSchemaName());
   }
}
