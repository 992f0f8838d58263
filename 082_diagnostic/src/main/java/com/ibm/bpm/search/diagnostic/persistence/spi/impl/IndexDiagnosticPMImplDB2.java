/*
 * Builds the DB2 SQL used to diagnose the instance and task index tracking tables. It covers
 * counts and listings that compare live BPD instances and tasks with their BPM_INSTANCE_INDEX and
 * BPM_TASK_INDEX rows, single-row updates and inserts that repair tracking entries, and text for a
 * repair script. The constructor formats each pattern once with the schema prefix and keeps the
 * result in a final field, which the overriding getters hand to the base class. Many patterns
 * quote a placeholder so it survives this pass for a second one that adds row limits, ranges or
 * filters.
 */
package com.ibm.bpm.search.diagnostic.persistence.spi.impl;

import com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManager;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.TaskIndexPersistenceException;

import java.text.MessageFormat;

import javax.sql.DataSource;

/**
 * Implementation of IndexDiagnosticPersistenceManager. The implementation is implemented using SQL
 * 
 */
public class IndexDiagnosticPMImplDB2 extends IndexDiagnosticPMImplGeneric implements IndexDiagnosticPersistenceManager {

    public static final String COPYRIGHT = "Copyright Sample Vendor 2015, 2016.";    
    
    /**
     * SQL for getting current date on DB
     */
	private final static String GET_CURRENT_TIMESTAMP_PATTERN = "VALUES(current_timestamp-current_timezone)";
	
	/**
	 * SQL for listing task index jobs.
	 */
	private final static String LIST_TOP_TASK_INDEX_JOBS = "SELECT {0}BPM_TASK_INDEX_JOB.INDEX_ID, {0}BPM_TASK_INDEX_JOB.INDEX_END_TIME, {0}BPM_TASK_INDEX_JOB.INDEX_START_TIME, {0}BPM_TASK_INDEX_JOB.INDEX_LAST_PURGE_TIME, {0}BPM_TASK_INDEX_JOB.RECORDS_INDEXED, {0}BPM_TASK_INDEX_JOB.RESULT_VALUE FROM {0}BPM_TASK_INDEX_JOB WHERE ({0}BPM_TASK_INDEX_JOB.INDEX_ID=? ) ORDER BY {0}BPM_TASK_INDEX_JOB.INDEX_START_TIME DESC FETCH FIRST '{0}' ROWS ONLY WITH UR";
	
	/**
	 * SQL for listing task index jobs.
	 * 0 - schema 
	 * 1 - sort
	 */
	private final static String LIST_TOP_TASK_INDEX_JOBS_WITH_COUNT = "SELECT {0}BPM_TASK_INDEX_JOB.INDEX_ID, {0}BPM_TASK_INDEX_JOB.INDEX_END_TIME, {0}BPM_TASK_INDEX_JOB.INDEX_START_TIME, {0}BPM_TASK_INDEX_JOB.INDEX_LAST_PURGE_TIME, {0}BPM_TASK_INDEX_JOB.RECORDS_INDEXED, {0}BPM_TASK_INDEX_JOB.RESULT_VALUE FROM {0}BPM_TASK_INDEX_JOB WHERE ({0}BPM_TASK_INDEX_JOB.INDEX_ID=? ) "
	                                                               + " AND {0}BPM_TASK_INDEX_JOB.RECORDS_INDEXED > ?"
	                                                               + "ORDER BY {0}BPM_TASK_INDEX_JOB.'{1}' DESC FETCH FIRST '{0}' ROWS ONLY WITH UR";
    
	/**
	 * SQL for Lising instances Count for All and Each status
	 * 0 - schema 
	 * 
	 */
	private final static String LIST_INSTANCE_COUNT_BY_STATUS =  "SELECT C.NAME, COUNT(EXECUTION_STATUS) RECORD_COUNT FROM {0}LSW_BPD_INSTANCE I "
												                + "RIGHT JOIN {0}LSW_BPD_STATUS_CODES C ON C.STATUS_ID = I.EXECUTION_STATUS "
												                + "GROUP BY C.NAME ORDER BY C.NAME";
	
	/**
	 * SQL for getting all instance record count from tracking table
	 * 0 - schema 
	 * 
	 */
	private final static String COUNT_INSTANCES_FROM_INDEX_TRACKING =  "SELECT COUNT(1) RECORD_COUNT FROM {0}BPM_INSTANCE_INDEX";
	
	/**
	 * SQL for getting all instance record count from tracking table that does not have deleted time
	 * 0 - schema 
	 * 
	 */
    private final static String COUNT_INSTANCES_FROM_INDEX_TRACKING_EXCLUDE_DELETED = 
            	COUNT_INSTANCES_FROM_INDEX_TRACKING
                + " WHERE {0}BPM_INSTANCE_INDEX.DELETED_DATETIME IS NULL ";
	
	/**
	 * SQL for Lising Task Count with status
	 * 0 - schema 
	 * 
	 */
	private final static String LIST_TASK_COUNT_BY_STATUS = 
		"SELECT C.NAME, COUNT(STATUS) RECORD_COUNT FROM " +
		"( " +
			"SELECT TASK_ID, STATUS FROM " +
			"({0}LSW_TASK T1 RIGHT JOIN {0}LSW_PROCESS PR ON T1.CACHED_PROCESS_VERSION_ID = PR.VERSION_ID  '{0}' ) " +
			"WHERE TASK_ID IS NOT NULL " +
			"UNION " +
			"SELECT TASK_ID, STATUS FROM " +
			"({0}LSW_TASK T2 RIGHT JOIN {0}LSW_EXTERNAL_ACTIVITY EA ON T2.CACHED_EXTACT_VERSION_ID = EA.VERSION_ID ) " +
			"WHERE TASK_ID IS NOT NULL " +
		") T " +
		"RIGHT JOIN {0}LSW_TASK_STATUS_CODES C ON C.STATUS_VALUE = T.STATUS " +
		"WHERE C.STATUS_VALUE IN (11, 12, 32) " +
		"GROUP BY C.NAME ORDER BY C.NAME";
	
	/**
	 * SQL for getting all task record count from tracking table
	 * 0 - schema 
	 * 
	 */
	private final static String COUNT_TASKS_FROM_INDEX_TRACKING =  "SELECT COUNT(1) RECORD_COUNT FROM {0}BPM_TASK_INDEX";
	
	/**
	 * SQL for getting all task record count from tracking table that does not have deleted time
	 * 0 - schema 
	 * 
	 */
    private final static String COUNT_TASKS_FROM_INDEX_TRACKING_EXCLUDE_DELETED = 
                COUNT_TASKS_FROM_INDEX_TRACKING
                + " WHERE {0}BPM_TASK_INDEX.DELETED_DATETIME IS NULL ";
	
	/**
	 * SQL for getting all task record count from tracking table where task type is human, exposed activity or untyped auto activity
	 * 0 - schema 
	 * 
	 */
    private final static String COUNT_TASKS_FROM_INDEX_TRACKING_INCLUDE_EXTERNAL_ACTIVITIES = 
				"SELECT COUNT(*) AS RECORD_COUNT FROM " +
				"(" +				
					"(SELECT T1.TASK_ID FROM {0}BPM_TASK_INDEX TASKIDX1, {0}LSW_TASK T1, {0}LSW_PROCESS PR " +				
					"WHERE TASKIDX1.TASK_ID = T1.TASK_ID AND T1.CACHED_PROCESS_VERSION_ID = PR.VERSION_ID  '{0}' ) " +
					"UNION " +
					"(SELECT  T2.TASK_ID FROM {0}BPM_TASK_INDEX TASKIDX2, {0}LSW_TASK T2 " +
					"WHERE TASKIDX2.TASK_ID = T2.TASK_ID AND T2.CACHED_PROCESS_VERSION_ID IS NULL AND T2.CACHED_EXTACT_VERSION_ID IS NOT NULL ) " +
				")";
    
	/**
	 * SQL for getting all task record count from tracking table that is either human or exposed activity
	 * 0 - schema 
	 * 
	 */
	private final static String COUNT_TASKS_FROM_INDEX_TRACKING_EXCLUDE_EXTERNAL_ACTIVITIES =  
				"SELECT  COUNT(1) RECORD_COUNT FROM " +
				"{0}BPM_TASK_INDEX TASKIDX, " + 
				"{0}LSW_TASK T, {0}LSW_PROCESS PR " + 
				"WHERE TASKIDX.TASK_ID = T.TASK_ID AND T.CACHED_PROCESS_VERSION_ID = PR.VERSION_ID '{0}' ";
	
	/**
	 * SQL for getting all task (human task, exposed activity and untyped auto activity) count from tracking table that does not have deleted time
	 * 0 - schema 
	 * 
	 */
    private final static String COUNT_TASKS_FROM_INDEX_TRACKING_INCLUDE_EXTERNAL_ACTIVITIES_EXCLUDE_DELETED = 
				"SELECT COUNT(*) AS RECORD_COUNT FROM " +
				"(" +				
					"(SELECT T1.TASK_ID FROM {0}BPM_TASK_INDEX TASKIDX1, {0}LSW_TASK T1, {0}LSW_PROCESS PR " +				
					"WHERE TASKIDX1.TASK_ID = T1.TASK_ID AND T1.CACHED_PROCESS_VERSION_ID = PR.VERSION_ID  '{0}' " +
					" AND TASKIDX1.DELETED_DATETIME IS NULL ) " +
					"UNION " +
					"(SELECT  T2.TASK_ID FROM {0}BPM_TASK_INDEX TASKIDX2, {0}LSW_TASK T2 " +
					"WHERE TASKIDX2.TASK_ID = T2.TASK_ID AND T2.CACHED_PROCESS_VERSION_ID IS NULL AND T2.CACHED_EXTACT_VERSION_ID IS NOT NULL " + 
					" AND TASKIDX2.DELETED_DATETIME IS NULL ) " +
				")";
    
    /**
	 * SQL for getting all task count (excuding exposed activity) from tracking table that does not have deleted time
	 * 0 - schema 
	 * 
	 */
	private final static String COUNT_TASKS_FROM_INDEX_TRACKING_EXCLUDE_EXTERNAL_ACTIVITIES_EXCLUDE_DELETED =  
				"SELECT  COUNT(1) RECORD_COUNT FROM " +
				"{0}BPM_TASK_INDEX TASKIDX, " + 
				"{0}LSW_TASK T, {0}LSW_PROCESS PR " + 
				"WHERE TASKIDX.TASK_ID = T.TASK_ID AND T.CACHED_PROCESS_VERSION_ID = PR.VERSION_ID " + 
				"AND TASKIDX.DELETED_DATETIME IS NULL '{0}' ";
	
	/**
	 * SQL for getting all task record count where task type is human, exposed activity or untyped auto activity
	 * 0 - schema 
	 * 
	 */
	private final static String COUNT_TASKS_INCLUDE_EXTERNAL_ACTIVITIES = "SELECT COUNT(*) AS RECORD_COUNT FROM ((SELECT T1.TASK_ID FROM {0}LSW_TASK T1, {0}LSW_PROCESS PR "
                                                                        + "WHERE T1.CACHED_PROCESS_VERSION_ID = PR.VERSION_ID  '{0}' ) UNION (SELECT  T2.TASK_ID FROM {0}LSW_TASK T2 "
                                                                        + "WHERE T2.CACHED_PROCESS_VERSION_ID IS NULL AND T2.CACHED_EXTACT_VERSION_ID IS NOT NULL ) )";
	
	/**
	 * SQL for getting all non-exposed activity task record count
	 * 0 - schema 
	 * 
	 */
	private final static String COUNT_TASKS_EXCLUDE_EXTERNAL_ACTIVITIES = "SELECT  COUNT(1) RECORD_COUNT FROM {0}LSW_TASK T, {0}LSW_PROCESS PR WHERE T.CACHED_PROCESS_VERSION_ID = PR.VERSION_ID '{0}' ";
	
    /**
	 * SQL for listing BPD instances
	 * 0 - schema and number of records
     * 1 - where clause
	 */
	private final static String LIST_BPD_INSTANCES = "SELECT IX.BPD_INSTANCE_ID, IX.EXECUTION_STATUS, IX.MAJOR_EVENT_DATETIME FROM"
	        + " (SELECT I.BPD_INSTANCE_ID, I.EXECUTION_STATUS, TI.MAJOR_EVENT_DATETIME FROM {0}LSW_BPD_INSTANCE I,"
	        + " (SELECT I.INSTANCE_ID, MAX(CASE WHEN TX.MAJOR_EVENT_DATETIME >= I.MAJOR_EVENT_DATETIME THEN TX.MAJOR_EVENT_DATETIME"
	        + " WHEN I.MAJOR_EVENT_DATETIME > TX.MAJOR_EVENT_DATETIME THEN I.MAJOR_EVENT_DATETIME"
	        + " WHEN TX.MAJOR_EVENT_DATETIME IS NULL THEN I.MAJOR_EVENT_DATETIME"
	        + " ELSE TX.MAJOR_EVENT_DATETIME END) MAJOR_EVENT_DATETIME"
            + " FROM {0}BPM_INSTANCE_INDEX I LEFT OUTER JOIN {0}BPM_TASK_INDEX TX ON I.INSTANCE_ID = TX.INSTANCE_ID GROUP BY I.INSTANCE_ID) TI"
	        + " WHERE I.BPD_INSTANCE_ID = TI.INSTANCE_ID AND I.BPD_INSTANCE_ID > ? '{1}' ORDER BY I.BPD_INSTANCE_ID) IX"
	        + " FETCH FIRST '{0}' ROWS ONLY";
	
    /**
     * SQL for listing human tasks
     * 0 - schema and number of rows
     * 1 - where clause
     * 2 - where clause (only for task);
     * 
     */
    private final static String LIST_TASKS = "SELECT TASKIDX.TASK_ID, TASKIDX.BPD_INSTANCE_ID, TASKIDX.STATUS, TASKIDX.NAME, TASKIDX.ACTIVITY_NAME," 
                   + " TASKIDX.USER_ID, TASKIDX.GROUP_ID, TASKIDX.DUE_DATE, TASKIDX.RCVD_DATETIME, TASKIDX.CLOSE_DATETIME," 
                   + " TASKIDX.SNAPSHOT_ID, TASKIDX.SUBJECT, TASKIDX.MAJOR_EVENT_DATETIME, TASKIDX.INSTANCE_NAME, TASKIDX.BPD_NAME, TASKIDX.SNAPSHOT_NAME"
                   + " FROM ((SELECT T.TASK_ID, T.BPD_INSTANCE_ID, T.STATUS, T.ACTIVITY_NAME, T.USER_ID, T.GROUP_ID,"
                   + " T.DUE_DATE, T.RCVD_DATETIME, T.CLOSE_DATETIME, T.SNAPSHOT_ID, T.SUBJECT,"
                   + " PR.NAME, TX.MAJOR_EVENT_DATETIME, I.INSTANCE_NAME, BPD.NAME BPD_NAME, S.NAME SNAPSHOT_NAME"
                   + " FROM {0}LSW_TASK T, {0}LSW_BPD_INSTANCE I, {0}LSW_PROCESS PR, {0}BPM_TASK_INDEX TX, {0}LSW_BPD BPD, {0}LSW_SNAPSHOT S"
                   + " WHERE T.TASK_ID > ? AND T.STATUS IN (11, 12, 32) AND T.BPD_INSTANCE_ID = I.BPD_INSTANCE_ID"
                   + " AND T.CACHED_PROCESS_VERSION_ID = PR.VERSION_ID  '{2}' "
                   + " AND T.TASK_ID = TX.TASK_ID AND I.CACHED_BPD_VERSION_ID = BPD.VERSION_ID AND I.SNAPSHOT_ID = S.SNAPSHOT_ID '{1}'"
                   + " ORDER BY T.TASK_ID FETCH FIRST '{0}' ROWS ONLY)"
                   + " UNION "
                   + "(SELECT T.TASK_ID, T.BPD_INSTANCE_ID, T.STATUS, T.ACTIVITY_NAME, T.USER_ID, T.GROUP_ID,"
                   + " T.DUE_DATE, T.RCVD_DATETIME, T.CLOSE_DATETIME, T.SNAPSHOT_ID, T.SUBJECT,"
                   + " NULL NAME, TX.MAJOR_EVENT_DATETIME, I.INSTANCE_NAME, BPD.NAME BPD_NAME, S.NAME SNAPSHOT_NAME"
                   + " FROM {0}LSW_TASK T, {0}LSW_BPD_INSTANCE I, {0}BPM_TASK_INDEX TX, {0}LSW_BPD BPD, {0}LSW_SNAPSHOT S"
                   + " WHERE T.TASK_ID > ? AND T.STATUS IN (11, 12, 32) AND T.BPD_INSTANCE_ID = I.BPD_INSTANCE_ID"
                   + " AND T.CACHED_PROCESS_VERSION_ID IS NULL AND T.CACHED_EXTACT_VERSION_ID IS NOT NULL AND T.TASK_ID = TX.TASK_ID"
                   + " AND I.CACHED_BPD_VERSION_ID = BPD.VERSION_ID AND I.SNAPSHOT_ID = S.SNAPSHOT_ID '{1}'"
                   + " ORDER BY T.TASK_ID FETCH FIRST '{0}' ROWS ONLY)) TASKIDX"
                   + " ORDER BY TASKIDX.TASK_ID FETCH FIRST '{0}' ROWS ONLY";
	
	/**
	 * SQL for getting task statuses
	 * 0 - schema
	 */
	private final static String GET_TASK_STATUS_PATTERN = "SELECT LSW_TASK_STATUS_CODES.NAME, LSW_TASK_STATUS_CODES.STATUS_VALUE FROM {0}LSW_TASK_STATUS_CODES WITH UR";
	
	/**
	 * SQL for getting instance statuses
	 * 0 - schema
	 */
	private final static String GET_INSTANCE_STATUS_PATTERN = "SELECT LSW_BPD_STATUS_CODES.STATUS_ID, LSW_BPD_STATUS_CODES.NAME FROM {0}LSW_BPD_STATUS_CODES WITH UR";

	/**
	 * SQL for listing bpd instances
	 * 0 - schema and first row
	 * 1 - last row
	 */
	private final static String LIST_BPD_INSTANCES_NOT_IN_INDEX_TRACKING = "SELECT IX.BPD_INSTANCE_ID, IX.EXECUTION_STATUS, IX.NAME, IX.CREATE_DATETIME, IX.CLOSE_DATETIME"
	        + " FROM (SELECT ROW_NUMBER() OVER(ORDER BY I.BPD_INSTANCE_ID) AS rn, I.*, BPD.NAME FROM {0}LSW_BPD_INSTANCE I, {0}LSW_BPD BPD"
	        + " WHERE I.EXECUTION_STATUS IN (1, 2, 3) AND I.CACHED_BPD_VERSION_ID = BPD.VERSION_ID"
	        + " AND NOT EXISTS (SELECT 1 FROM {0}BPM_INSTANCE_INDEX IX WHERE IX.INSTANCE_ID = I.BPD_INSTANCE_ID)) IX"
	        + " WHERE rn BETWEEN '{0}' AND '{1}'";
	
	/**
	 * SQL for listing human tasks
	 * 0 - schema and first row
	 * 1 - last row 
	 * 2 - where clause
	 */
	private final static String LIST_TASKS_NOT_IN_INDEX_TRACKING_HUMAN_SYSTEM = "SELECT TASKIDX.TASK_ID, TASKIDX.BPD_INSTANCE_ID, TASKIDX.STATUS, TASKIDX.NAME, TASKIDX.ACTIVITY_NAME," 
	               + " TASKIDX.USER_ID, TASKIDX.GROUP_ID, TASKIDX.DUE_DATE, TASKIDX.RCVD_DATETIME, TASKIDX.CLOSE_DATETIME," 
	               + " TASKIDX.SNAPSHOT_ID, TASKIDX.SUBJECT, NULLIF('''''''','''''''') MAJOR_EVENT_DATETIME, TASKIDX.INSTANCE_NAME, TASKIDX.BPD_NAME, TASKIDX.SNAPSHOT_NAME"
	               + " FROM (SELECT ROW_NUMBER() OVER(ORDER BY T.TASK_ID) AS rn, T.*,"
	               + " PR.NAME, I.INSTANCE_NAME, BPD.NAME BPD_NAME, S.NAME SNAPSHOT_NAME"
	               + " FROM {0}LSW_TASK T, {0}LSW_BPD_INSTANCE I, {0}LSW_PROCESS PR, {0}LSW_BPD BPD, {0}LSW_SNAPSHOT S"
	               + " WHERE T.STATUS IN (11, 12, 32) AND T.BPD_INSTANCE_ID = I.BPD_INSTANCE_ID"
	               + " AND T.CACHED_PROCESS_VERSION_ID = PR.VERSION_ID AND I.CACHED_BPD_VERSION_ID = BPD.VERSION_ID AND I.SNAPSHOT_ID = S.SNAPSHOT_ID"
	               + " AND NOT EXISTS (SELECT 1 FROM {0}BPM_TASK_INDEX TX WHERE T.TASK_ID = TX.TASK_ID) '{2}' ) TASKIDX"
	               + " WHERE rn BETWEEN '{0}' AND '{1}'";
	
    /**
     * SQL for listing exposed activity
     * 0 - schema and first row
     * 1 - last row 
     */
    private final static String LIST_TASKS_NOT_IN_INDEX_TRACKING_EXTERNAL_ACTIVITIES = "SELECT TASKIDX.TASK_ID, TASKIDX.BPD_INSTANCE_ID, TASKIDX.STATUS, NULL NAME," 
                   + " TASKIDX.ACTIVITY_NAME, TASKIDX.USER_ID, TASKIDX.GROUP_ID, TASKIDX.DUE_DATE, TASKIDX.RCVD_DATETIME, TASKIDX.CLOSE_DATETIME," 
                   + " TASKIDX.SNAPSHOT_ID, TASKIDX.SUBJECT, NULLIF('''''''','''''''') MAJOR_EVENT_DATETIME, TASKIDX.INSTANCE_NAME, TASKIDX.BPD_NAME, TASKIDX.SNAPSHOT_NAME"
                   + " FROM (SELECT ROW_NUMBER() OVER(ORDER BY T.TASK_ID) AS rn, T.*,"
                   + " I.INSTANCE_NAME, BPD.NAME BPD_NAME, S.NAME SNAPSHOT_NAME"
                   + " FROM {0}LSW_TASK T, {0}LSW_BPD_INSTANCE I, {0}LSW_BPD BPD, {0}LSW_SNAPSHOT S"
                   + " WHERE T.STATUS IN (11, 12, 32) AND T.BPD_INSTANCE_ID = I.BPD_INSTANCE_ID"
                   + " AND T.CACHED_PROCESS_VERSION_ID IS NULL AND T.CACHED_EXTACT_VERSION_ID IS NOT NULL AND I.CACHED_BPD_VERSION_ID = BPD.VERSION_ID AND I.SNAPSHOT_ID = S.SNAPSHOT_ID" 
                   + " AND NOT EXISTS (SELECT 1 FROM {0}BPM_TASK_INDEX TX WHERE T.TASK_ID = TX.TASK_ID)) TASKIDX"
                   + " WHERE rn BETWEEN '{0}' AND '{1}'";
    
	/**
	 * SQL for listing bpd instances with deleted time in index tracking
	 * 0 - schema
	 */
	private final static String LIST_BPD_INSTANCES_WITH_DELETED_TRACKING_ENTRY = "SELECT BPD_INSTANCE_ID, EXECUTION_STATUS, NAME, CREATE_DATETIME, CLOSE_DATETIME"
	                                                                             + " FROM {0}LSW_BPD_INSTANCE I, {0}BPM_INSTANCE_INDEX IX, {0}LSW_BPD BPD"
	                                                                             + " WHERE IX.INSTANCE_ID = I.BPD_INSTANCE_ID AND I.CACHED_BPD_VERSION_ID = BPD.VERSION_ID"
	                                                                             + " AND IX.DELETED_DATETIME IS NOT NULL ";
	/**
	 * SQL for listing human tasks with deleted time in index tracking
	 * 0 - schema
	 */
	private final static String LIST_TASKS_WITH_DELETED_TRACKING_ENTRY = "SELECT DISTINCT T.TASK_ID, T.BPD_INSTANCE_ID, T.STATUS,"
                   + " CASE WHEN T.CACHED_PROCESS_VERSION_ID IS NULL THEN NULL ELSE PR.NAME END NAME, T.ACTIVITY_NAME, T.USER_ID, T.GROUP_ID, T.DUE_DATE, T.RCVD_DATETIME, T.CLOSE_DATETIME, I.SNAPSHOT_ID, T.SUBJECT,"
                   + " TX.MAJOR_EVENT_DATETIME, I.INSTANCE_NAME, BPD.NAME BPD_NAME, S.NAME SNAPSHOT_NAME"
                   + " FROM {0}LSW_TASK T, {0}LSW_BPD_INSTANCE I, {0}LSW_PROCESS PR, {0}BPM_TASK_INDEX TX, {0}LSW_BPD BPD, {0}LSW_SNAPSHOT S"
                   + " WHERE T.STATUS IN (11, 12, 32) AND T.BPD_INSTANCE_ID = I.BPD_INSTANCE_ID"
                   + " AND ( ( T.CACHED_PROCESS_VERSION_ID = PR.VERSION_ID  '{0}' ) OR ( T.CACHED_PROCESS_VERSION_ID IS NULL AND T.CACHED_EXTACT_VERSION_ID IS NOT NULL ) )"
                   + " AND T.TASK_ID = TX.TASK_ID AND I.CACHED_BPD_VERSION_ID = BPD.VERSION_ID"
	               + " AND I.SNAPSHOT_ID = S.SNAPSHOT_ID AND TX.DELETED_DATETIME IS NOT NULL";

	/**
	 * SQL for updating bpd instance index item
	 * 0 - schema
	 */
    private static final String UPDATE_INSTANCE_SINGLE_PATTERN = "UPDATE {0}BPM_INSTANCE_INDEX SET MAJOR_EVENT_DATETIME=current_timestamp-current_timezone, DELETED_DATETIME= NULL WHERE {0}BPM_INSTANCE_INDEX.INSTANCE_ID = ? WITH UR";
    
    /**
     * SQL for updating task index item
     * 0 - schema
     */
    private static final String UPDATE_TASK_SINGLE_PATTERN = "UPDATE {0}BPM_TASK_INDEX SET MAJOR_EVENT_DATETIME=current_timestamp-current_timezone, DELETED_DATETIME= NULL WHERE {0}BPM_TASK_INDEX.TASK_ID = ? WITH UR";
    
    /**
     * SQL for inserting new task index item
     * 0 - schema
     */
    private static final String INSERT_TASK_PATTERN = "INSERT INTO {0}BPM_TASK_INDEX (TASK_ID, INSTANCE_ID, MAJOR_EVENT_DATETIME ) VALUES ( ?, ?, current_timestamp-current_timezone)";
    
    /**
     * SQL for inserting new task index item without an instance id
     * 0 - schema
     */
    private static final String INSERT_TASK_NO_INSTANCE_PATTERN = "INSERT INTO {0}BPM_TASK_INDEX (TASK_ID, MAJOR_EVENT_DATETIME ) VALUES ( ?, current_timestamp-current_timezone)";
    
    /**
     * SQL for getting a task index item
     * 0 - schema
     */
    private static final String GET_TASK_PATTERN = "SELECT {0}BPM_TASK_INDEX.TASK_ID FROM {0}BPM_TASK_INDEX WHERE ({0}BPM_TASK_INDEX.TASK_ID=?) WITH UR";

    /**
     * SQL for inserting item into the instance index tracking table.
     * 0 - schema
     */
    private static final String INSERT_INSTANCE_PATTERN = "INSERT INTO {0}BPM_INSTANCE_INDEX (INSTANCE_ID, MAJOR_EVENT_DATETIME ) VALUES ( ?, current_timestamp-current_timezone)";
    
    /**
     * SQL for retrieving item from the instance index tracking table.
     * 0 - schema
     *
     */
    private static final String GET_INSTANCE_PATTERN = "SELECT {0}BPM_INSTANCE_INDEX.INSTANCE_ID FROM {0}BPM_INSTANCE_INDEX WHERE ({0}BPM_INSTANCE_INDEX.INSTANCE_ID=?) WITH UR";

    /* Strings that are used when generating create sql script */

    private static final String SQL_SCRPT_HEADER = 
          "-- ------------------------------------------------------------------------------------ \n"
        + "-- The following variables need to be changed for customization before running this script: \n"
        + "-- @SCHEMA@  = the schema name, eg BPMDB\n\n"
        + "-- Run the script in the DB2 command line processor with admin privileges.\n"
        + "--\n"
        + "-- USAGE:   db2 -tf {0}\n"
        + "--\n"
        + "-- ------------------------------------------------------------------------------------\n";

    /**
     * Script line that clears DELETED_DATETIME for one instance; {0} takes the schema prefix and
     * {1} the instance id, which lands unquoted in the SQL, so pass it as a String of digits,
     * since MessageFormat prints a Number with grouping, e.g. 12345 as 12,345 in an English
     * locale.
     */
    private final String SQL_UPDATE_INSTANVCE_INDEX_DELETED_DATETIME = "UPDATE {0}BPM_INSTANCE_INDEX SET DELETED_DATETIME = NULL WHERE INSTANCE_ID = {1};\n";
    /**
     * Sets the instance's MAJOR_EVENT_DATETIME to the database clock shifted to UTC; together with
     * the line above it does in two script statements what UPDATE_INSTANCE_SINGLE_PATTERN does in
     * one.
     */
    private final String SQL_UPDATE_INSTANVCE_INDEX_MAJOR_EVENT = "UPDATE {0}BPM_INSTANCE_INDEX SET MAJOR_EVENT_DATETIME = CURRENT_TIMESTAMP - CURRENT_TIMEZONE WHERE INSTANCE_ID = {1};\n";
    /**
     * Names only INSTANCE_ID and MAJOR_EVENT_DATETIME, so every other column of the new tracking
     * row, DELETED_DATETIME included, takes its table default.
     */
    private final String SQL_INSERT_INSTANVCE_INDEX = "INSERT INTO {0}BPM_INSTANCE_INDEX (INSTANCE_ID, MAJOR_EVENT_DATETIME) VALUES (  {1}, CURRENT_TIMESTAMP - CURRENT_TIMEZONE );\n";

    /**
     * Task form of the instance line above; {1} is the task id, with the same unquoted-number
     * rule.
     */
    private final String SQL_UPDATE_TASK_INDEX_DELETED_DATETIME = "UPDATE {0}BPM_TASK_INDEX SET DELETED_DATETIME = NULL WHERE TASK_ID = {1};\n";
    /**
     * Task form of the major-event update, stamping the UTC time from current_timestamp -
     * current_timezone.
     */
    private final String SQL_UPDATE_TASK_INDEX_MAJOR_EVENT = "UPDATE {0}BPM_TASK_INDEX SET MAJOR_EVENT_DATETIME = CURRENT_TIMESTAMP - CURRENT_TIMEZONE WHERE TASK_ID = {1};\n";
    /**
     * Placeholder order is schema, then task id, then owning instance id, matching the column
     * list.
     */
    private final String SQL_INSERT_TASK_INDEX = "INSERT INTO {0}BPM_TASK_INDEX (TASK_ID, INSTANCE_ID, MAJOR_EVENT_DATETIME) VALUES (  {1}, {2}, CURRENT_TIMESTAMP - CURRENT_TIMEZONE );\n";
    /**
     * Script counterpart of INSERT_TASK_NO_INSTANCE_PATTERN for tasks without an instance id;
     * INSTANCE_ID is left to its default.
     */
    private final String SQL_INSERT_TASK_INDEX_NO_INSTANCE = "INSERT INTO {0}BPM_TASK_INDEX (TASK_ID, MAJOR_EVENT_DATETIME) VALUES (  {1}, CURRENT_TIMESTAMP - CURRENT_TIMEZONE );\n";

    /**
     * Closes the script; every statement above ends in a semicolon, which the db2 -tf usage in the
     * header treats as the terminator, so this COMMIT runs after all of them.
     */
    private final String SQL_TERMINATION = "COMMIT;";
    
    
    /**
     * Each field from here on holds its pattern after the constructor's schema pass; they are
     * final and set once, so an instance always serves the schema it was built with.
     */
    private final String sqlGetCurrentDateTime;
    /**
     * Still holds {0} for the row limit; the single ? binds INDEX_ID and rows come newest
     * INDEX_START_TIME first.
     */
    private final String sqlListTopTaskJobs;
    /**
     * Keeps {0} for the row limit and {1} for the sort column, which follows the table name, e.g.
     * BPMDB.BPM_TASK_INDEX_JOB.{1}; the two ? bind INDEX_ID and then the RECORDS_INDEXED lower
     * bound.
     */
    private final String sqlListTopTaskJobsWithCount;
    private final String sqlListInstanceCountByStatus;
    /**
     * Counts every tracking row whether or not it has a DELETED_DATETIME; the next field adds
     * WHERE DELETED_DATETIME IS NULL to the same count.
     */
    private final String sqlGetInstanceCountFromInstanceTracking;
    private final String sqlGetInstanceCountFromInstanceTrackingExcludeDeletes;
    
    /**
     * The next four task counts keep a {0} slot right after the PR.VERSION_ID join, which only the
     * branch joining LSW_PROCESS has; where a second UNION branch is present it takes tasks with
     * no process version but an external activity version, and UNION counts each TASK_ID once.
     */
    private final String sqlGetTaskCountFromIndexTrackingIncludeExternalActivities;
    private final String sqlGetTaskCountFromIndexTrackingExcludeExternalActivities;
    private final String sqlGetTaskCountFromIndexTrackingIncludeExternalActivitiesExcludeDeleted;
    /**
     * Here the slot comes after the DELETED_DATETIME test rather than straight after the join,
     * still inside the same WHERE.
     */
    private final String sqlGetTaskCountFromIndexTrackingExcludeExternalActivitiesExcludeDeleted;

    /**
     * Same two task shapes counted from LSW_TASK alone, without the tracking-table join; the {0}
     * slot again follows the PR join.
     */
    private final String sqlGetTaskCountIncludeExternalActivities;
    private final String sqlGetTaskCountExcludeExternalActivities;
    /**
     * Its {0} slot sits inside the first union branch, after the ON condition that joins
     * LSW_PROCESS.
     */
    private final String sqlListTaskCountByStatus;
    
    /**
     * Keyset paging: the ? takes the last BPD_INSTANCE_ID already seen and {0} the page size, so ?
     * = 500 with {0} = 100 yields up to 100 instances with ids above 500 in id order; {1} adds
     * conditions after the key test. Instances without a tracking row drop out of the join.
     */
    private final String sqlListBpdInstances;
    /**
     * Both ? take the same last TASK_ID; each branch is cut to {0} rows before the UNION and the
     * merged set is cut to {0} again, so a page never exceeds {0}. {1} filters both branches, {2}
     * only the branch that joins LSW_PROCESS.
     */
    private final String sqlListTasks;

    /**
     * Only the FROM table gets the schema prefix; the select-list columns are qualified by the
     * bare table name.
     */
    private final String sqlGetTaskStatusCodes;
    private final String sqlGetInstanceStatusCodes;

    /**
     * Pages by ROW_NUMBER over BPD_INSTANCE_ID among instances in execution status 1, 2 or 3 with
     * no tracking row; BETWEEN is inclusive, so {0} = 1 and {1} = 100 gives the first 100 and the
     * next page starts at 101. Numbers are assigned afresh on each run.
     */
    private final String sqlListBpdInstancesNotInIndexTracking;
    /**
     * Same paging for tasks joined to LSW_PROCESS; {2} adds filters inside the numbered set, so it
     * changes which rows get numbers. The eight quotes in NULLIF drop to four in this pass, since
     * each MessageFormat pass turns a doubled quote into one.
     */
    private final String sqlListTasksNotInIndexTrackingHumanSystem;
    /**
     * Same paging for tasks with no process version and an external activity version; NAME is
     * selected as NULL and there is no {2} slot.
     */
    private final String sqlListTasksNotInIndexTrackingExternalActivities;
    
    /**
     * No placeholder is left; it lists every instance whose tracking row has a DELETED_DATETIME,
     * without paging.
     */
    private final String sqlListBpdInstancesWithTrackingDeletedDate;
    /**
     * The {0} slot sits in the process-version half of the OR. A task with no process version is
     * not tied to PR, so it pairs with every LSW_PROCESS row; DISTINCT collapses those copies to
     * one row per task.
     */
    private final String sqlListTasksWithTrackingDeletedDate;
    /**
     * Filter text for the slots that follow the PR joins; it refers to the alias PR, so it only
     * fits queries that join LSW_PROCESS under that name.
     */
    private final String sqlOnlyHumanTasks;

    /**
     * Prepared statement: the ? binds the instance id, and one UPDATE both stamps the UTC time and
     * clears DELETED_DATETIME.
     */
    private final String sqlUpdateInstanceIndexItem;
    /**
     * Task counterpart of the instance update, keyed by TASK_ID.
     */
    private final String sqlUpdateTaskIndexItem; 
    /**
     * Parameters bind TASK_ID first, then INSTANCE_ID; the third column is filled by the database
     * clock.
     */
    private final String sqlTaskInsert;
    /**
     * Reads back only TASK_ID for one ?, so a returned row just shows that a tracking row exists
     * for that task.
     */
    private final String sqlTaskSelect;
    /**
     * One parameter, the task id; INSTANCE_ID stays at its default.
     */
    private final String sqlTaskInsertNoInstance;
    /**
     * One parameter, the instance id; the time comes from the database, not from the caller.
     */
    private final String sqlInstanceInsert;
    /**
     * Existence check by INSTANCE_ID, read with uncommitted read (WITH UR).
     */
    private final String sqlInstanceSelect;
    
    
    /**
     * Constructor
     * 
     * @param jdbcJndi
     *            JNDI name of the data source
     * @param dataSource
     *            data source
     * @param schemaName
     *            schema name
     * @throws TaskIndexPersistenceException
     */
    public IndexDiagnosticPMImplDB2(String jdbcJndi, DataSource dataSource, String schemaName) throws TaskIndexPersistenceException {
        // The base class is set up first because each format below reads getSchemaName(); that
        // value is pasted straight before table names, e.g. BPMDB. gives BPMDB.BPM_TASK_INDEX, so
        // it must carry its own trailing dot.
        super(jdbcJndi, dataSource, schemaName);
        
        // The pattern has no placeholder, so formatting leaves it unchanged; current_timestamp -
        // current_timezone yields the database time in UTC.
        sqlGetCurrentDateTime = MessageFormat.format(GET_CURRENT_TIMESTAMP_PATTERN, getSchemaName());
        // Trace with schema BPMDB.: FROM {0}BPM_TASK_INDEX_JOB becomes FROM
        // BPMDB.BPM_TASK_INDEX_JOB, while the quoted '{0}' is literal text to MessageFormat and
        // comes out as FETCH FIRST {0} ROWS ONLY.
        sqlListTopTaskJobs = MessageFormat.format(LIST_TOP_TASK_INDEX_JOBS, getSchemaName());
        // The quoted '{1}' likewise comes out as a bare {1} after the table name, ready for the
        // sort column.
        sqlListTopTaskJobsWithCount = MessageFormat.format(LIST_TOP_TASK_INDEX_JOBS_WITH_COUNT, getSchemaName());
        // Status names come from a RIGHT JOIN, and COUNT(EXECUTION_STATUS) skips NULLs, so a
        // status with no instances reports 0, not 1.
        sqlListInstanceCountByStatus = MessageFormat.format(LIST_INSTANCE_COUNT_BY_STATUS, getSchemaName());
        sqlGetInstanceCountFromInstanceTracking = MessageFormat.format(COUNT_INSTANCES_FROM_INDEX_TRACKING, getSchemaName());
        // The appended WHERE names {0}BPM_INSTANCE_INDEX too, so the one schema argument prefixes
        // both places.
        sqlGetInstanceCountFromInstanceTrackingExcludeDeletes = MessageFormat.format(COUNT_INSTANCES_FROM_INDEX_TRACKING_EXCLUDE_DELETED, getSchemaName());
        
        // The unquoted {0}s take the schema; the quoted one stays as the filter slot in the
        // process branch.
        sqlGetTaskCountFromIndexTrackingIncludeExternalActivities = MessageFormat.format(COUNT_TASKS_FROM_INDEX_TRACKING_INCLUDE_EXTERNAL_ACTIVITIES, getSchemaName());
        sqlGetTaskCountFromIndexTrackingExcludeExternalActivities = MessageFormat.format(COUNT_TASKS_FROM_INDEX_TRACKING_EXCLUDE_EXTERNAL_ACTIVITIES, getSchemaName());
        sqlGetTaskCountFromIndexTrackingIncludeExternalActivitiesExcludeDeleted = MessageFormat.format(COUNT_TASKS_FROM_INDEX_TRACKING_INCLUDE_EXTERNAL_ACTIVITIES_EXCLUDE_DELETED, getSchemaName());
        // After this pass the slot follows AND TASKIDX.DELETED_DATETIME IS NULL.
        sqlGetTaskCountFromIndexTrackingExcludeExternalActivitiesExcludeDeleted = MessageFormat.format(COUNT_TASKS_FROM_INDEX_TRACKING_EXCLUDE_EXTERNAL_ACTIVITIES_EXCLUDE_DELETED, getSchemaName());
        
        // Counts all tasks of the two shapes from LSW_TASK alone; UNION keeps each TASK_ID once
        // across the branches.
        sqlGetTaskCountIncludeExternalActivities = MessageFormat.format(COUNT_TASKS_INCLUDE_EXTERNAL_ACTIVITIES, getSchemaName());
        // Counts only tasks joined to LSW_PROCESS, leaving a {0} slot after the join.
        sqlGetTaskCountExcludeExternalActivities = MessageFormat.format(COUNT_TASKS_EXCLUDE_EXTERNAL_ACTIVITIES, getSchemaName());
        // Status values are limited to 11, 12 and 32 after the RIGHT JOIN to the status codes;
        // COUNT(STATUS) gives 0 for a code no task carries.
        sqlListTaskCountByStatus = MessageFormat.format(LIST_TASK_COUNT_BY_STATUS, getSchemaName());
        // For each instance the MAX of the CASE picks the later of the instance's and each task's
        // MAJOR_EVENT_DATETIME, and a missing task row (NULL from the LEFT OUTER JOIN) falls back
        // to the instance time.
        sqlListBpdInstances = MessageFormat.format(LIST_BPD_INSTANCES, getSchemaName());
        // After this pass {0} appears three times as the row limit, while {1} and {2} remain
        // filter slots.
        sqlListTasks = MessageFormat.format(LIST_TASKS, getSchemaName());

        // Leaves no placeholder, so the stored text is ready to run.
        sqlGetTaskStatusCodes = MessageFormat.format(GET_TASK_STATUS_PATTERN, getSchemaName());
        // Instance counterpart of the task status-code query; columns come back as STATUS_ID then
        // NAME, the reverse of the task query's order.
        sqlGetInstanceStatusCodes = MessageFormat.format(GET_INSTANCE_STATUS_PATTERN, getSchemaName());
        // {0} appears both unquoted as the schema and quoted as the first row number, so one pass
        // fills the schema and leaves only the quoted copy as {0}.
        sqlListBpdInstancesNotInIndexTracking = MessageFormat.format(LIST_BPD_INSTANCES_NOT_IN_INDEX_TRACKING, getSchemaName());
        // After this pass the quoted {2} filter slot sits inside the NOT EXISTS subquery's outer
        // WHERE, before the rows are numbered.
        sqlListTasksNotInIndexTrackingHumanSystem = MessageFormat.format(LIST_TASKS_NOT_IN_INDEX_TRACKING_HUMAN_SYSTEM, getSchemaName());
        // Leaves {0} and {1} as the inclusive row range.
        sqlListTasksNotInIndexTrackingExternalActivities = MessageFormat.format(LIST_TASKS_NOT_IN_INDEX_TRACKING_EXTERNAL_ACTIVITIES, getSchemaName());
        
        // No slot remains, so the text is complete after this pass.
        sqlListBpdInstancesWithTrackingDeletedDate = MessageFormat.format(LIST_BPD_INSTANCES_WITH_DELETED_TRACKING_ENTRY, getSchemaName());
        // Only the quoted {0} remains, for a filter on the process branch.
        sqlListTasksWithTrackingDeletedDate = MessageFormat.format(LIST_TASKS_WITH_DELETED_TRACKING_ENTRY, getSchemaName());
        // The fragment has no placeholder, so the schema argument has no effect and the text is
        // stored as written.
        sqlOnlyHumanTasks = MessageFormat.format(" AND (PR.PROCESS_TYPE = 3 OR PR.PROCESS_TYPE = 10) ", getSchemaName());

        // Updates match on INSTANCE_ID only; zero rows change when no tracking row exists yet.
        sqlUpdateInstanceIndexItem = MessageFormat.format(UPDATE_INSTANCE_SINGLE_PATTERN, getSchemaName());
        // Same for tasks, matching on TASK_ID.
        sqlUpdateTaskIndexItem = MessageFormat.format(UPDATE_TASK_SINGLE_PATTERN, getSchemaName());
        // Inserts a new task tracking row stamped with the UTC time.
        sqlTaskInsert = MessageFormat.format(INSERT_TASK_PATTERN, getSchemaName());
        // Reads one task tracking row by TASK_ID with uncommitted read.
        sqlTaskSelect = MessageFormat.format(GET_TASK_PATTERN, getSchemaName());
        // Task insert for the case without an instance id.
        sqlTaskInsertNoInstance = MessageFormat.format(INSERT_TASK_NO_INSTANCE_PATTERN, getSchemaName());
        // Inserts a new instance tracking row stamped with the UTC time.
        sqlInstanceInsert = MessageFormat.format(INSERT_INSTANCE_PATTERN, getSchemaName());
        // Reads one instance tracking row by INSTANCE_ID.
        sqlInstanceSelect = MessageFormat.format(GET_INSTANCE_PATTERN, getSchemaName());
    }


    /* (non-Javadoc)
     * @see com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#getSqlGetCurrentDateTime()
     */
    @Override
    protected String getSqlGetCurrentDateTime() {
        // The SQL stored by the constructor, which needs no further formatting.
        return sqlGetCurrentDateTime;
    }


    /* (non-Javadoc)
     * @see com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#getSqlListTaskIndexJobsByIndexId()
     */
    @Override
    protected String getSqlListTaskIndexJobsByIndexId() {
        // Returned with {0} still open for the row limit.
        return sqlListTopTaskJobs;
    }

    
    /* (non-Javadoc)
     * @see com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#getSqlListTaskIndexJobsByIndexIdWithCount()
     */
    @Override
    protected String getSqlListTaskIndexJobsByIndexIdWithCount() {
        // Callers fill {0} (row limit) and {1} (sort column) and bind two parameters in WHERE
        // order.
        return sqlListTopTaskJobsWithCount;
    }


    /* (non-Javadoc)
     * @see com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#getSqlListInstanceCountByStatus()
     */
    @Override
    protected String getSqlListInstanceCountByStatus() {
        // One row per status name, ordered by name.
        return sqlListInstanceCountByStatus;
    }


    /* (non-Javadoc)
     * @see com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#getSqlGetInstanceCountFromInstanceTracking()
     */
    @Override
    protected String getSqlGetInstanceCountFromInstanceTracking() {
        // Includes deleted-marked tracking rows.
        return sqlGetInstanceCountFromInstanceTracking;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#getSqlGetInstanceCountFromInstanceTrackingExcludeDeletes()
     */    
    @Override
    protected String getSqlGetInstanceCountFromInstanceTrackingExcludeDeletes() {
        // Only tracking rows whose DELETED_DATETIME is NULL.
        return sqlGetInstanceCountFromInstanceTrackingExcludeDeletes;
    }

    /* (non-Javadoc)
     * @see com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#getSqlListTaskCountByStatus()
     */
    @Override
    protected String getSqlListTaskCountByStatus() {
        // Leaves the quoted {0} slot for a process filter.
        return sqlListTaskCountByStatus;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#
     *  getSqlGetTaskCountFromIndexTrackingIncludeExternalActivities()
     */
    @Override
    protected String getSqlGetTaskCountFromIndexTrackingIncludeExternalActivities() {
        // Counts union members once each, even when a task would match both branches.
        return sqlGetTaskCountFromIndexTrackingIncludeExternalActivities;
    }


    /* (non-Javadoc)
     * @see com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#
     *  getSqlGetTaskCountFromIndexTrackingExcludeExternalActivities()
     */
    @Override
    protected String getSqlGetTaskCountFromIndexTrackingExcludeExternalActivities() {
        // Only tasks whose process version joins LSW_PROCESS; the {0} slot follows that join.
        return sqlGetTaskCountFromIndexTrackingExcludeExternalActivities;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#
     * getSqlGetTaskCountFromIndexTrackingIncludeExternalActivitiesExcludeDeleted()
     */
    @Override
    protected String getSqlGetTaskCountFromIndexTrackingIncludeExternalActivitiesExcludeDeleted() {        
        // Both branches require DELETED_DATETIME IS NULL on the tracking row.
        return sqlGetTaskCountFromIndexTrackingIncludeExternalActivitiesExcludeDeleted;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#
     *  getSqlGetTaskCountFromIndexTrackingExcludeExternalActivitiesExcludeDeleted()
     */
    @Override
    protected String getSqlGetTaskCountFromIndexTrackingExcludeExternalActivitiesExcludeDeleted() {
        // Same filter slot, placed after the deleted-time test.
        return sqlGetTaskCountFromIndexTrackingExcludeExternalActivitiesExcludeDeleted;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#getSqlGetTaskCountIncludeExternalActivities()
     */
    @Override
    protected String getSqlGetTaskCountIncludeExternalActivities() {
        // Counts tasks from LSW_TASK without regard to tracking rows.
        return sqlGetTaskCountIncludeExternalActivities;
    }

    /* (non-Javadoc)
     * @see com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#getSqlGetTaskCountExcludeExternalActivities()
     */
    @Override
    protected String getSqlGetTaskCountExcludeExternalActivities() {
        // Process-joined tasks only, without regard to tracking rows.
        return sqlGetTaskCountExcludeExternalActivities;
    }

    
    /* (non-Javadoc)
     * @see com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#getSqlListBpdInstances()
     */
    @Override
    protected String getSqlListBpdInstances() {
        // Callers supply the page size as {0} and an extra condition as {1}, and bind the last
        // seen instance id.
        return sqlListBpdInstances;
    }


    /* (non-Javadoc)
     * @see com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#getSqlListTasks()
     */
    @Override
    protected String getSqlListTasks() {
        // Callers bind the last seen task id twice, once for each branch.
        return sqlListTasks;
    }


    /* (non-Javadoc)
     * @see com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#getSqlGetTaskStatusCodes()
     */
    @Override
    protected String getSqlGetTaskStatusCodes() {
        // Task status names with their numeric values.
        return sqlGetTaskStatusCodes;
    }


    /* (non-Javadoc)
     * @see com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#getSqlGetInsanceStatusCodes()
     */
    @Override
    protected String getSqlGetInsanceStatusCodes() {
        // Instance status ids with their names.
        return sqlGetInstanceStatusCodes;
    }


    /* (non-Javadoc)
     * @see com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#getSqlListBpdInstancesNotInIndexTracking()
     */
    @Override
    protected String getSqlListBpdInstancesNotInIndexTracking() {
        // Callers supply the first and last row numbers, inclusive.
        return sqlListBpdInstancesNotInIndexTracking;
    }


    /* (non-Javadoc)
     * @see com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#getSqlListTasksNotInIndexTrackingHumanSystem()
     */
    @Override
    protected String getSqlListTasksNotInIndexTrackingHumanSystem() {
        // Row range plus a {2} filter; the doubled quotes need one more pass to reach their final
        // count.
        return sqlListTasksNotInIndexTrackingHumanSystem;
    }


    /* (non-Javadoc)
     * @see com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#getSqlListTasksNotInIndexTrackingExternalActivities()
     */
    @Override
    protected String getSqlListTasksNotInIndexTrackingExternalActivities() {
        // Row range only; NAME is always NULL in the result.
        return sqlListTasksNotInIndexTrackingExternalActivities;
    }


    /* (non-Javadoc)
     * @see com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#getSqlListBpdInstancesWithTrackingDeletedDate()
     */
    @Override
    protected String getSqlListBpdInstancesWithTrackingDeletedDate() {
        // Full list, no paging or extra slot.
        return sqlListBpdInstancesWithTrackingDeletedDate;
    }


    /* (non-Javadoc)
     * @see com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#getSqlListTasksWithTrackingDeletedDate()
     */
    @Override
    protected String getSqlListTasksWithTrackingDeletedDate() {
        // One row per task thanks to DISTINCT.
        return sqlListTasksWithTrackingDeletedDate;
    }

    
    /* (non-Javadoc)
     * @see com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManager#getSQLScriptHeader()
     */
    @Override
    public String getSQLScriptHeader() {
        // Returned unformatted; its only placeholder is {0} in the USAGE line, and the text holds
        // no single quotes, so a format pass replaces just that.
        return SQL_SCRPT_HEADER;
    }

    /* (non-Javadoc)
     * @see com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManager#getSQLScriptInstanceInsert()
     */
    @Override
    public String getSQLScriptInstanceInsert() {
        // Raw pattern: {0} schema, {1} instance id.
        return SQL_INSERT_INSTANVCE_INDEX;
    }

    /* (non-Javadoc)
     * @see com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManager#getSQLScriptInstanceUpdateMajorEvent()
     */
    @Override
    public String getSQLScriptInstanceUpdateMajorEvent() {
        // Raw pattern: {0} schema, {1} instance id.
        return SQL_UPDATE_INSTANVCE_INDEX_MAJOR_EVENT;
    }

    /* (non-Javadoc)
     * @see com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManager#getSQLScriptInstanceUpdateDeletedDatetime()
     */
    @Override
    public String getSQLScriptInstanceUpdateDeletedDatetime() {
        // Raw pattern: {0} schema, {1} instance id.
        return SQL_UPDATE_INSTANVCE_INDEX_DELETED_DATETIME;
    }

    /* (non-Javadoc)
     * @see com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManager#getSQLScriptTaskUpdateDeletedDatetime()
     */
    @Override
    public String getSQLScriptTaskUpdateDeletedDatetime() {
        // Raw pattern: {0} schema, {1} task id.
        return SQL_UPDATE_TASK_INDEX_DELETED_DATETIME;
    }

    /* (non-Javadoc)
     * @see com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManager#getSQLScriptTaskInsert()
     */
    @Override
    public String getSQLScriptTaskInsert() {
        // Raw pattern: {0} schema, {1} task id, {2} instance id.
        return SQL_INSERT_TASK_INDEX;
    }

    /* (non-Javadoc)
     * @see com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManager#getSQLScriptTaskInsertNoInstance()
     */
    @Override
    public String getSQLScriptTaskInsertNoInstance() {
        // Raw pattern: {0} schema, {1} task id.
        return SQL_INSERT_TASK_INDEX_NO_INSTANCE;
    }

    /* (non-Javadoc)
     * @see com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManager#getSQLScriptTaskUpdateMajorEvent()
     */
    @Override
    public String getSQLScriptTaskUpdateMajorEvent() {
        // Raw pattern: {0} schema, {1} task id.
        return SQL_UPDATE_TASK_INDEX_MAJOR_EVENT;
    }

    /* (non-Javadoc)
     * @see com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManager#getSQLScriptTermination()
     */
    @Override
    public String getSQLScriptTermination() {
        // Plain COMMIT with no placeholder.
        return SQL_TERMINATION;
    }


    /* (non-Javadoc)
     * @see com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#getSqlOnlyHumanTasks()
     */
    @Override
    protected String getSqlOnlyHumanTasks() {        
        // Fragment meant for the slots after the PR joins.
        return this.sqlOnlyHumanTasks;
    }


    /* (non-Javadoc)
     * @see com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#getSqlUpdateInstanceIndexItem()
     */
    @Override
    protected String getSqlUpdateInstanceIndexItem() {
        // Instance repair update, one bound id.
        return this.sqlUpdateInstanceIndexItem;
    }


    /* (non-Javadoc)
     * @see com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#getSqlUpdateTaskIndexItem()
     */
    @Override
    protected String getSqlUpdateTaskIndexItem() {
        // Task repair update, one bound id.
        return this.sqlUpdateTaskIndexItem;
    }


    /* (non-Javadoc)
     * @see com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#getSqlTaskInsert()
     */
    @Override
    protected String getSqlTaskInsert() {
        // Task insert with task id and instance id bound in that order.
        return this.sqlTaskInsert;
    }


    /* (non-Javadoc)
     * @see com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#getSqlTaskSelect()
     */
    @Override
    protected String getSqlTaskSelect() {
        // Task existence check by id.
        return this.sqlTaskSelect;
    }


    /* (non-Javadoc)
     * @see com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#getSqlInstanceInsert()
     */
    @Override
    protected String getSqlInstanceInsert() {
        // Instance insert with one bound id.
        return this.sqlInstanceInsert;
    }


    /* (non-Javadoc)
     * @see com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#getSqlInstanceSelect()
     */
    @Override
    protected String getSqlInstanceSelect() {
        // Instance existence check by id.
        return this.sqlInstanceSelect;
    }


    /* (non-Javadoc)
     * @see com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplGeneric#getSqlTaskInsertNoInstance()
     */
    @Override
    protected String getSqlTaskInsertNoInstance() {
        // Task insert binding only the task id.
        return this.sqlTaskInsertNoInstance;
    }
     
}
