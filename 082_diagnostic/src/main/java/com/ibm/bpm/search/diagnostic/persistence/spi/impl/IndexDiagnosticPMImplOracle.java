/*
 * Supplies Oracle-specific SQL text to the generic diagnostic persistence base class by overriding
 * its SQL getters. Each query pattern is run once through MessageFormat at construction with the
 * schema name as argument 0. That pass prefixes every {0} table name, turns doubled quotes into
 * single quotes, and strips the quotes around '{0}', '{1}' and '{2}', which leaves those as
 * literal placeholders in the stored text. The protected getters return these cached strings
 * unchanged. The public script getters return raw templates, each statement ending in a semicolon
 * and newline, for building a SQL*Plus script.
 */
package com.ibm.bpm.search.diagnostic.persistence.spi.impl;

import com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManager;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.TaskIndexPersistenceException;

import java.text.MessageFormat;

import javax.sql.DataSource;

/**
 * Oracle diagnostic persistence manager
 */
public class IndexDiagnosticPMImplOracle extends IndexDiagnosticPMImplGeneric implements IndexDiagnosticPersistenceManager {

    public static final String COPYRIGHT = "Copyright Example Vendor 2015, 2016."; 

    /**
     * The doubled quotes are MessageFormat escapes that become a single-quoted '+00:00', so Oracle
     * reports the current timestamp converted to UTC. There is no {0} here, so the schema argument
     * leaves the text unchanged.
     */
    private static final String GET_CURRENT_TIMESTAMP_PATTERN = "select current_timestamp at time zone ''+00:00'' from dual";

    /**
     * The inner query sorts the jobs for one INDEX_ID, bound to the single ?, newest start time
     * first. The outer ROWNUM filter applies after that sort, so for a limit of 5 with 12 jobs the
     * 5 latest starts come back. The quoted '{0}' is not the schema: formatting turns it into a
     * literal {0}, so the stored text still holds a slot for the row limit.
     */
    private static final String LIST_TOP_TASK_INDEX_JOBS = "SELECT * FROM (SELECT {0}BPM_TASK_INDEX_JOB.INDEX_ID, {0}BPM_TASK_INDEX_JOB.INDEX_END_TIME, {0}BPM_TASK_INDEX_JOB.INDEX_START_TIME, {0}BPM_TASK_INDEX_JOB.INDEX_LAST_PURGE_TIME, {0}BPM_TASK_INDEX_JOB.RECORDS_INDEXED, {0}BPM_TASK_INDEX_JOB.RESULT_VALUE FROM {0}BPM_TASK_INDEX_JOB WHERE ({0}BPM_TASK_INDEX_JOB.INDEX_ID=? ) ORDER BY {0}BPM_TASK_INDEX_JOB.INDEX_START_TIME DESC ) WHERE ROWNUM <= '{0}'";
    /**
     * Works like the previous query, with a second ? that sets a strict lower bound on
     * RECORDS_INDEXED. A quoted '{1}' survives formatting as a literal {1} in the ORDER BY column
     * position, so both the row limit and the sort column are still open in the stored text.
     */
    private static final String LIST_TOP_TASK_INDEX_JOBS_WITH_COUNT = "SELECT * FROM (SELECT {0}BPM_TASK_INDEX_JOB.INDEX_ID, {0}BPM_TASK_INDEX_JOB.INDEX_END_TIME, {0}BPM_TASK_INDEX_JOB.INDEX_START_TIME, {0}BPM_TASK_INDEX_JOB.INDEX_LAST_PURGE_TIME, {0}BPM_TASK_INDEX_JOB.RECORDS_INDEXED, {0}BPM_TASK_INDEX_JOB.RESULT_VALUE FROM {0}BPM_TASK_INDEX_JOB WHERE ({0}BPM_TASK_INDEX_JOB.INDEX_ID=? )  AND {0}BPM_TASK_INDEX_JOB.RECORDS_INDEXED > ?ORDER BY {0}BPM_TASK_INDEX_JOB.'{1}' DESC ) WHERE ROWNUM <= '{0}'";
    /**
     * The RIGHT JOIN keeps every status code row even when no instance has that status.
     * COUNT(EXECUTION_STATUS) skips the NULLs such rows carry, so an unused status reports 0
     * instead of disappearing.
     */
    private static final String LIST_INSTANCE_COUNT_BY_STATUS = "SELECT C.NAME, COUNT(EXECUTION_STATUS) RECORD_COUNT FROM {0}LSW_BPD_INSTANCE I RIGHT JOIN {0}LSW_BPD_STATUS_CODES C ON C.STATUS_ID = I.EXECUTION_STATUS GROUP BY C.NAME ORDER BY C.NAME";
    /**
     * Counts every tracking row, including ones whose DELETED_DATETIME is set; the next query
     * counts only rows not marked deleted.
     */
    private static final String COUNT_INSTANCES_FROM_INDEX_TRACKING = "SELECT COUNT(1) RECORD_COUNT FROM {0}BPM_INSTANCE_INDEX";
    private static final String COUNT_INSTANCES_FROM_INDEX_TRACKING_EXCLUDE_DELETED = "SELECT COUNT(1) RECORD_COUNT FROM {0}BPM_INSTANCE_INDEX WHERE {0}BPM_INSTANCE_INDEX.DELETED_DATETIME IS NULL";
    /**
     * Collects task id and status pairs from two sources: tasks tied to a process version, with a
     * literal {0} slot after the ON condition, and tasks tied to an external activity. UNION drops
     * duplicate pairs so no task is counted twice. Joining the codes on the right and counting
     * STATUS gives each of the three listed status values a row, with 0 when no task matches.
     */
    private static final String LIST_TASK_COUNT_BY_STATUS = "SELECT C.NAME, COUNT(STATUS) RECORD_COUNT FROM ( SELECT TASK_ID, STATUS FROM ({0}LSW_TASK T1 RIGHT JOIN {0}LSW_PROCESS PR ON T1.CACHED_PROCESS_VERSION_ID = PR.VERSION_ID  '{0}' ) WHERE TASK_ID IS NOT NULL UNION SELECT TASK_ID, STATUS FROM ({0}LSW_TASK T2 RIGHT JOIN {0}LSW_EXTERNAL_ACTIVITY EA ON T2.CACHED_EXTACT_VERSION_ID = EA.VERSION_ID ) WHERE TASK_ID IS NOT NULL ) T RIGHT JOIN {0}LSW_TASK_STATUS_CODES C ON C.STATUS_VALUE = T.STATUS WHERE C.STATUS_VALUE IN (11, 12, 32) GROUP BY C.NAME ORDER BY C.NAME";

    private static final String COUNT_TASKS_FROM_INDEX_TRACKING = "SELECT COUNT(1) RECORD_COUNT FROM {0}BPM_TASK_INDEX";
    private static final String COUNT_TASKS_FROM_INDEX_TRACKING_EXCLUDE_DELETED = "SELECT COUNT(1) RECORD_COUNT FROM {0}BPM_TASK_INDEX WHERE {0}BPM_TASK_INDEX.DELETED_DATETIME IS NULL";
    /**
     * The first branch takes tracked tasks joined to a process version, with a literal {0} slot
     * after that join. The second takes tracked tasks with no process version but an external
     * activity version. The branches cannot share a task, since one needs
     * CACHED_PROCESS_VERSION_ID to match and the other needs it NULL, and UNION removes repeated
     * ids before COUNT(*).
     */
    private static final String COUNT_TASKS_FROM_INDEX_TRACKING_INCLUDE_EXTERNAL_ACTIVITIES = "SELECT COUNT(*) AS RECORD_COUNT FROM ((SELECT T1.TASK_ID FROM {0}BPM_TASK_INDEX TASKIDX1, {0}LSW_TASK T1, {0}LSW_PROCESS PR WHERE TASKIDX1.TASK_ID = T1.TASK_ID AND T1.CACHED_PROCESS_VERSION_ID = PR.VERSION_ID  '{0}' ) UNION (SELECT  T2.TASK_ID FROM {0}BPM_TASK_INDEX TASKIDX2, {0}LSW_TASK T2 WHERE TASKIDX2.TASK_ID = T2.TASK_ID AND T2.CACHED_PROCESS_VERSION_ID IS NULL AND T2.CACHED_EXTACT_VERSION_ID IS NOT NULL ) )";
    /**
     * Keeps only the process-version branch, so tasks backed purely by an external activity are
     * left out; the literal {0} slot sits at the end of the WHERE clause.
     */
    private static final String COUNT_TASKS_FROM_INDEX_TRACKING_EXCLUDE_EXTERNAL_ACTIVITIES = "SELECT  COUNT(1) RECORD_COUNT FROM {0}BPM_TASK_INDEX TASKIDX, {0}LSW_TASK T, {0}LSW_PROCESS PR WHERE TASKIDX.TASK_ID = T.TASK_ID AND T.CACHED_PROCESS_VERSION_ID = PR.VERSION_ID '{0}' ";
    /**
     * Same shape as the include-external count, with DELETED_DATETIME IS NULL added to both
     * branches, so tasks whose tracking row is marked deleted drop out.
     */
    private static final String COUNT_TASKS_FROM_INDEX_TRACKING_INCLUDE_EXTERNAL_ACTIVITIES_EXCLUDE_DELETED = "SELECT COUNT(*) AS RECORD_COUNT FROM ((SELECT T1.TASK_ID FROM {0}BPM_TASK_INDEX TASKIDX1, {0}LSW_TASK T1, {0}LSW_PROCESS PR WHERE TASKIDX1.TASK_ID = T1.TASK_ID AND T1.CACHED_PROCESS_VERSION_ID = PR.VERSION_ID  '{0}'  AND TASKIDX1.DELETED_DATETIME IS NULL ) UNION (SELECT  T2.TASK_ID FROM {0}BPM_TASK_INDEX TASKIDX2, {0}LSW_TASK T2 WHERE TASKIDX2.TASK_ID = T2.TASK_ID AND T2.CACHED_PROCESS_VERSION_ID IS NULL AND T2.CACHED_EXTACT_VERSION_ID IS NOT NULL  AND TASKIDX2.DELETED_DATETIME IS NULL ) )";
    private static final String COUNT_TASKS_FROM_INDEX_TRACKING_EXCLUDE_EXTERNAL_ACTIVITIES_EXCLUDE_DELETED = "SELECT  COUNT(1) RECORD_COUNT FROM {0}BPM_TASK_INDEX TASKIDX, {0}LSW_TASK T, {0}LSW_PROCESS PR WHERE TASKIDX.TASK_ID = T.TASK_ID AND T.CACHED_PROCESS_VERSION_ID = PR.VERSION_ID AND TASKIDX.DELETED_DATETIME IS NULL '{0}' ";

    /**
     * Counts tasks straight from LSW_TASK, whether or not they have a tracking row. The set is
     * split the same way into process-backed tasks, carrying the {0} slot, and external-activity
     * tasks.
     */
    private static final String COUNT_TASKS_INCLUDE_EXTERNAL_ACTIVITIES = "SELECT COUNT(*) AS RECORD_COUNT FROM ((SELECT T1.TASK_ID FROM {0}LSW_TASK T1, {0}LSW_PROCESS PR WHERE T1.CACHED_PROCESS_VERSION_ID = PR.VERSION_ID  '{0}' ) UNION (SELECT  T2.TASK_ID FROM {0}LSW_TASK T2 WHERE T2.CACHED_PROCESS_VERSION_ID IS NULL AND T2.CACHED_EXTACT_VERSION_ID IS NOT NULL ) )";

    private static final String COUNT_TASKS_EXCLUDE_EXTERNAL_ACTIVITIES = "SELECT  COUNT(1) RECORD_COUNT FROM {0}LSW_TASK T, {0}LSW_PROCESS PR WHERE T.CACHED_PROCESS_VERSION_ID = PR.VERSION_ID '{0}' ";

    /**
     * The inner TI subquery gives each tracked instance the latest MAJOR_EVENT_DATETIME among its
     * own tracking row and all its tracked tasks. Per joined row, the CASE picks the later of the
     * two times or whichever is non-NULL, and MAX then takes the latest. An instance at 10:00 with
     * tasks at 09:00 and 11:00 yields rows of 10:00 and 11:00, so 11:00 is reported; the LEFT
     * OUTER JOIN keeps a task-less instance at its own time. Rows start after the id bound to ?,
     * ascend by id, stop at the literal {0} limit, and leave a {1} slot.
     */
    private static final String LIST_BPD_INSTANCES = "SELECT BPD_INSTANCE_ID, EXECUTION_STATUS, MAJOR_EVENT_DATETIME FROM "
            + "(SELECT I.BPD_INSTANCE_ID, I.EXECUTION_STATUS, TI.MAJOR_EVENT_DATETIME FROM "
            + "{0}LSW_BPD_INSTANCE I, "
            + "(SELECT I.INSTANCE_ID, MAX(CASE WHEN TX.MAJOR_EVENT_DATETIME >= I.MAJOR_EVENT_DATETIME THEN TX.MAJOR_EVENT_DATETIME WHEN I.MAJOR_EVENT_DATETIME > TX.MAJOR_EVENT_DATETIME THEN I.MAJOR_EVENT_DATETIME WHEN TX.MAJOR_EVENT_DATETIME IS NULL THEN I.MAJOR_EVENT_DATETIME ELSE TX.MAJOR_EVENT_DATETIME END) MAJOR_EVENT_DATETIME "
            + "FROM {0}BPM_INSTANCE_INDEX I LEFT OUTER JOIN {0}BPM_TASK_INDEX TX ON I.INSTANCE_ID = TX.INSTANCE_ID "
            + "GROUP BY I.INSTANCE_ID) TI "
            + "WHERE I.BPD_INSTANCE_ID = TI.INSTANCE_ID AND I.BPD_INSTANCE_ID > ? '{1}' "
            + "ORDER BY I.BPD_INSTANCE_ID) WHERE ROWNUM <= '{0}' ";

    /**
     * Lists tracked tasks in three status values from two branches that return the same columns.
     * One branch covers process-backed tasks with their process NAME and a {2} slot after the
     * process join; the other covers external-activity tasks with NULL NAME. Each branch has its
     * own T.TASK_ID > ?, so two values are bound, and both branches carry a {1} slot. ORDER BY
     * sorts the merged set before ROWNUM applies the {0} limit, so a start of 500 with a limit of
     * 100 gives the 100 lowest ids above 500.
     */
    private static final String LIST_TASKS = "SELECT TASKIDX.TASK_ID, TASKIDX.BPD_INSTANCE_ID, TASKIDX.STATUS, TASKIDX.NAME, "
            + "TASKIDX.ACTIVITY_NAME, TASKIDX.USER_ID, TASKIDX.GROUP_ID, TASKIDX.DUE_DATE, "
            + "TASKIDX.RCVD_DATETIME, TASKIDX.CLOSE_DATETIME, TASKIDX.SNAPSHOT_ID, TASKIDX.SUBJECT, TASKIDX.MAJOR_EVENT_DATETIME, "
            + "TASKIDX.INSTANCE_NAME, TASKIDX.BPD_NAME, TASKIDX.SNAPSHOT_NAME FROM "
            + "(SELECT * FROM ("
            + "(SELECT T.TASK_ID, T.BPD_INSTANCE_ID, T.STATUS, T.ACTIVITY_NAME, T.USER_ID, T.GROUP_ID, T.DUE_DATE, "
            + "T.RCVD_DATETIME, T.CLOSE_DATETIME, T.SNAPSHOT_ID, T.SUBJECT, PR.NAME, TX.MAJOR_EVENT_DATETIME, "
            + "I.INSTANCE_NAME, BPD.NAME BPD_NAME, S.NAME SNAPSHOT_NAME FROM "
            + "{0}LSW_TASK T, {0}LSW_BPD_INSTANCE I, {0}LSW_PROCESS PR, {0}BPM_TASK_INDEX TX, {0}LSW_BPD BPD, {0}LSW_SNAPSHOT S "
            + "WHERE T.TASK_ID > ? "
            + "AND T.STATUS IN (11, 12, 32) AND T.BPD_INSTANCE_ID = I.BPD_INSTANCE_ID "
            + "AND T.CACHED_PROCESS_VERSION_ID = PR.VERSION_ID  '{2}'  AND "
            + "T.TASK_ID = TX.TASK_ID AND I.CACHED_BPD_VERSION_ID = BPD.VERSION_ID AND "
            + "I.SNAPSHOT_ID = S.SNAPSHOT_ID '{1}' ) "
            + "UNION "
            + "(SELECT T.TASK_ID, T.BPD_INSTANCE_ID, T.STATUS, T.ACTIVITY_NAME, T.USER_ID, T.GROUP_ID, T.DUE_DATE, "
            + "T.RCVD_DATETIME, T.CLOSE_DATETIME, T.SNAPSHOT_ID, T.SUBJECT, NULL NAME, TX.MAJOR_EVENT_DATETIME, "
            + "I.INSTANCE_NAME, BPD.NAME BPD_NAME, S.NAME SNAPSHOT_NAME FROM "
            + "{0}LSW_TASK T, {0}LSW_BPD_INSTANCE I, {0}BPM_TASK_INDEX TX, {0}LSW_BPD BPD, {0}LSW_SNAPSHOT S "
            + "WHERE T.TASK_ID > ? "
            + "AND T.STATUS IN (11, 12, 32) AND T.BPD_INSTANCE_ID = I.BPD_INSTANCE_ID "
            + "AND T.CACHED_PROCESS_VERSION_ID IS NULL "
            + "AND T.CACHED_EXTACT_VERSION_ID IS NOT NULL AND T.TASK_ID = TX.TASK_ID AND I.CACHED_BPD_VERSION_ID = BPD.VERSION_ID AND "
            + "I.SNAPSHOT_ID = S.SNAPSHOT_ID '{1}' )"
            + ")"
            + "ORDER BY TASK_ID) TASKIDX WHERE ROWNUM <= '{0}' ";

    private static final String GET_TASK_STATUS_PATTERN = "SELECT LSW_TASK_STATUS_CODES.NAME, LSW_TASK_STATUS_CODES.STATUS_VALUE FROM {0}LSW_TASK_STATUS_CODES";
    private static final String GET_INSTANCE_STATUS_PATTERN = "SELECT LSW_BPD_STATUS_CODES.STATUS_ID, LSW_BPD_STATUS_CODES.NAME FROM {0}LSW_BPD_STATUS_CODES";

    /**
     * Lists instances whose EXECUTION_STATUS is 1 or 2 and that have no tracking row. Paging here
     * is by position rather than by id. ROW_NUMBER numbers the matches in id order, and the
     * literal {0} and {1} are inclusive bounds, so 1 and 100 give the first hundred rows and 101
     * and 200 the next.
     */
    private static final String LIST_BPD_INSTANCES_NOT_IN_INDEX_TRACKING = "SELECT BPD_INSTANCE_ID, EXECUTION_STATUS, NAME, CREATE_DATETIME, CLOSE_DATETIME FROM (SELECT ROW_NUMBER() OVER(ORDER BY I.BPD_INSTANCE_ID) AS rn, I.*, BPD.NAME FROM {0}LSW_BPD_INSTANCE I, {0}LSW_BPD BPD WHERE I.EXECUTION_STATUS IN (1, 2) AND I.CACHED_BPD_VERSION_ID = BPD.VERSION_ID AND NOT EXISTS (SELECT 1 FROM {0}BPM_INSTANCE_INDEX IX WHERE IX.INSTANCE_ID = I.BPD_INSTANCE_ID)) WHERE rn BETWEEN '{0}' AND '{1}'";
    /**
     * Returns the same sixteen columns in the same order as LIST_TASKS, with MAJOR_EVENT_DATETIME
     * forced to NULL because these tasks have no tracking row to supply one. NOT EXISTS excludes
     * any task id already in BPM_TASK_INDEX, the {2} slot follows that test, and {0} and {1} are
     * the inclusive ROW_NUMBER bounds.
     */
    private static final String LIST_TASKS_NOT_IN_INDEX_TRACKING_HUMAN_SYSTEM = "SELECT TASK_ID, BPD_INSTANCE_ID, STATUS, NAME, ACTIVITY_NAME, USER_ID, GROUP_ID, DUE_DATE, RCVD_DATETIME, CLOSE_DATETIME, SNAPSHOT_ID, SUBJECT, NULL MAJOR_EVENT_DATETIME, INSTANCE_NAME, BPD_NAME, SNAPSHOT_NAME FROM (SELECT ROW_NUMBER() OVER(ORDER BY T.TASK_ID) AS rn, T.*, PR.NAME, I.INSTANCE_NAME, BPD.NAME BPD_NAME, S.NAME SNAPSHOT_NAME FROM {0}LSW_TASK T, {0}LSW_BPD_INSTANCE I, {0}LSW_PROCESS PR, {0}LSW_BPD BPD, {0}LSW_SNAPSHOT S WHERE T.STATUS IN (11, 12, 32) AND T.BPD_INSTANCE_ID = I.BPD_INSTANCE_ID AND T.CACHED_PROCESS_VERSION_ID = PR.VERSION_ID AND I.CACHED_BPD_VERSION_ID = BPD.VERSION_ID AND I.SNAPSHOT_ID = S.SNAPSHOT_ID AND NOT EXISTS (SELECT 1 FROM {0}BPM_TASK_INDEX TX WHERE T.TASK_ID = TX.TASK_ID) '{2}' ) WHERE rn BETWEEN '{0}' AND '{1}'";
    /**
     * The external-activity counterpart of the previous query: it has no LSW_PROCESS join and NAME
     * is NULL. Tasks qualify only with a NULL process version and a non-NULL external activity
     * version. It has no extra-condition slot, only the {0} and {1} row-number bounds.
     */
    private static final String LIST_TASKS_NOT_IN_INDEX_TRACKING_EXTERNAL_ACTIVITIES = "SELECT TASKIDX.TASK_ID, TASKIDX.BPD_INSTANCE_ID, TASKIDX.STATUS, NULL NAME, TASKIDX.ACTIVITY_NAME, TASKIDX.USER_ID, TASKIDX.GROUP_ID, TASKIDX.DUE_DATE, TASKIDX.RCVD_DATETIME, TASKIDX.CLOSE_DATETIME, TASKIDX.SNAPSHOT_ID, TASKIDX.SUBJECT, NULLIF('''''''','''''''') MAJOR_EVENT_DATETIME, TASKIDX.INSTANCE_NAME, TASKIDX.BPD_NAME, TASKIDX.SNAPSHOT_NAME FROM (SELECT ROW_NUMBER() OVER(ORDER BY T.TASK_ID) AS rn, T.*, I.INSTANCE_NAME, BPD.NAME BPD_NAME, S.NAME SNAPSHOT_NAME FROM {0}LSW_TASK T, {0}LSW_BPD_INSTANCE I, {0}LSW_BPD BPD, {0}LSW_SNAPSHOT S WHERE T.STATUS IN (11, 12, 32) AND T.BPD_INSTANCE_ID = I.BPD_INSTANCE_ID AND T.CACHED_PROCESS_VERSION_ID IS NULL AND T.CACHED_EXTACT_VERSION_ID IS NOT NULL AND I.CACHED_BPD_VERSION_ID = BPD.VERSION_ID AND I.SNAPSHOT_ID = S.SNAPSHOT_ID AND NOT EXISTS (SELECT 1 FROM {0}BPM_TASK_INDEX TX WHERE T.TASK_ID = TX.TASK_ID)) TASKIDX WHERE rn BETWEEN '{0}' AND '{1}'";
    /**
     * Lists every instance whose tracking row carries a DELETED_DATETIME, with no status filter
     * and no paging, so the whole matching set comes back in one result.
     */
    private static final String LIST_BPD_INSTANCES_WITH_DELETED_TRACKING_ENTRY = "SELECT BPD_INSTANCE_ID, EXECUTION_STATUS, NAME, CREATE_DATETIME, CLOSE_DATETIME FROM {0}LSW_BPD_INSTANCE I, {0}BPM_INSTANCE_INDEX IX, {0}LSW_BPD BPD WHERE IX.INSTANCE_ID = I.BPD_INSTANCE_ID AND I.CACHED_BPD_VERSION_ID = BPD.VERSION_ID AND IX.DELETED_DATETIME IS NOT NULL";
    /**
     * LSW_PROCESS stays in the FROM list for both sides of the OR, so an external-activity task
     * with a NULL process version matches every LSW_PROCESS row. The CASE then forces NAME to
     * NULL, making those copies identical, and DISTINCT folds them into one. With 40 process rows,
     * one such task yields 40 joined rows and one output row. The {0} slot sits inside the
     * process-backed side of the OR.
     */
    private static final String LIST_TASKS_WITH_DELETED_TRACKING_ENTRY = "SELECT DISTINCT T.TASK_ID, T.BPD_INSTANCE_ID, T.STATUS, CASE WHEN T.CACHED_PROCESS_VERSION_ID IS NULL THEN NULL ELSE PR.NAME END NAME, T.ACTIVITY_NAME, T.USER_ID, T.GROUP_ID, T.DUE_DATE, T.RCVD_DATETIME, T.CLOSE_DATETIME, I.SNAPSHOT_ID, T.SUBJECT, TX.MAJOR_EVENT_DATETIME, I.INSTANCE_NAME, BPD.NAME BPD_NAME, S.NAME SNAPSHOT_NAME FROM {0}LSW_TASK T, {0}LSW_BPD_INSTANCE I, {0}LSW_PROCESS PR, {0}BPM_TASK_INDEX TX, {0}LSW_BPD BPD, {0}LSW_SNAPSHOT S WHERE T.STATUS IN (11, 12, 32) AND T.BPD_INSTANCE_ID = I.BPD_INSTANCE_ID AND ( ( T.CACHED_PROCESS_VERSION_ID = PR.VERSION_ID  '{0}' ) OR ( T.CACHED_PROCESS_VERSION_ID IS NULL AND T.CACHED_EXTACT_VERSION_ID IS NOT NULL ) ) AND T.TASK_ID = TX.TASK_ID AND I.CACHED_BPD_VERSION_ID = BPD.VERSION_ID AND I.SNAPSHOT_ID = S.SNAPSHOT_ID AND TX.DELETED_DATETIME IS NOT NULL";

    /**
     * In one statement, marks an instance tracking row as changed now in UTC and clears its
     * deletion mark, keyed by the instance id bound to ?. When no row matches, nothing is updated.
     */
    private static final String UPDATE_INSTANCE_SINGLE_PATTERN = "UPDATE {0}BPM_INSTANCE_INDEX SET MAJOR_EVENT_DATETIME=current_timestamp at time zone ''+00:00'', DELETED_DATETIME= NULL WHERE {0}BPM_INSTANCE_INDEX.INSTANCE_ID = ?";
    private static final String UPDATE_TASK_SINGLE_PATTERN = "UPDATE {0}BPM_TASK_INDEX SET MAJOR_EVENT_DATETIME=current_timestamp at time zone ''+00:00'', DELETED_DATETIME= NULL WHERE {0}BPM_TASK_INDEX.TASK_ID = ?";

    /**
     * Binds the task id and then the instance id, and stamps the UTC current time; the no-instance
     * pattern below is the same without INSTANCE_ID.
     */
    private static final String INSERT_TASK_PATTERN = "INSERT INTO {0}BPM_TASK_INDEX (TASK_ID, INSTANCE_ID, MAJOR_EVENT_DATETIME ) VALUES ( ?, ?, current_timestamp at time zone ''+00:00'')";
    private static final String INSERT_TASK_NO_INSTANCE_PATTERN = "INSERT INTO {0}BPM_TASK_INDEX (TASK_ID, MAJOR_EVENT_DATETIME ) VALUES ( ?, current_timestamp at time zone ''+00:00'')";
    /**
     * Selects only the task id for one bound id, so it returns a row only when a tracking entry
     * already exists.
     */
    private static final String GET_TASK_PATTERN = "SELECT {0}BPM_TASK_INDEX.TASK_ID FROM {0}BPM_TASK_INDEX WHERE ({0}BPM_TASK_INDEX.TASK_ID=?) ";

    private static final String INSERT_INSTANCE_PATTERN = "INSERT INTO {0}BPM_INSTANCE_INDEX (INSTANCE_ID, MAJOR_EVENT_DATETIME ) VALUES ( ?, current_timestamp at time zone ''+00:00'')";
    private static final String GET_INSTANCE_PATTERN = "SELECT {0}BPM_INSTANCE_INDEX.INSTANCE_ID FROM {0}BPM_INSTANCE_INDEX WHERE ({0}BPM_INSTANCE_INDEX.INSTANCE_ID=?) ";

    private static final String SQL_SCRPT_HEADER = "-- ------------------------------------------------------------------------------------ \n"
			  + "-- The following variables need to be changed for customization before running this script: \n"
		      + "-- @SCHEMA@  = the schema name, eg BPMDB\n"
              + "\n"
              + "-- Run the script in SQL*Plus.\n"
              + "--\n"
              + "-- USAGE:  sqlplus system/passw0rd@orcl @{0}\n"
              + "--\n"
              + "-- ------------------------------------------------------------------------------------\n";

    /**
     * Unlike the patterns above, these script templates are not formatted at construction: {0}
     * (schema prefix) and {1} (the id value) remain. The doubled quotes are MessageFormat escapes,
     * so the text becomes valid Oracle SQL only after a MessageFormat pass turns ''+00:00'' into
     * '+00:00'. Each template ends in a semicolon and newline, so statements can be appended one
     * after another.
     */
    private final String SQL_UPDATE_INSTANVCE_INDEX_DELETED_DATETIME = "UPDATE {0}BPM_INSTANCE_INDEX SET DELETED_DATETIME = NULL WHERE INSTANCE_ID = {1};\n";
    private final String SQL_UPDATE_INSTANVCE_INDEX_MAJOR_EVENT = "UPDATE {0}BPM_INSTANCE_INDEX SET MAJOR_EVENT_DATETIME = CURRENT_TIMESTAMP AT TIME ZONE ''+00:00'' WHERE INSTANCE_ID = {1};\n";
    private final String SQL_INSERT_INSTANVCE_INDEX = "INSERT INTO {0}BPM_INSTANCE_INDEX (INSTANCE_ID, MAJOR_EVENT_DATETIME) VALUES (  {1}, CURRENT_TIMESTAMP AT TIME ZONE ''+00:00'' );\n";

    private final String SQL_UPDATE_TASK_INDEX_DELETED_DATETIME = "UPDATE {0}BPM_TASK_INDEX SET DELETED_DATETIME = NULL WHERE TASK_ID = {1};\n";
    private final String SQL_UPDATE_TASK_INDEX_MAJOR_EVENT = "UPDATE {0}BPM_TASK_INDEX SET MAJOR_EVENT_DATETIME = CURRENT_TIMESTAMP AT TIME ZONE ''+00:00'' WHERE TASK_ID = {1};\n";
    /**
     * {1} fills TASK_ID and {2} fills INSTANCE_ID; the no-instance variant below leaves the
     * INSTANCE_ID column out entirely.
     */
    private final String SQL_INSERT_TASK_INDEX = "INSERT INTO {0}BPM_TASK_INDEX (TASK_ID, INSTANCE_ID, MAJOR_EVENT_DATETIME) VALUES (  {1}, {2}, CURRENT_TIMESTAMP AT TIME ZONE ''+00:00'' );\n";    
    private final String SQL_INSERT_TASK_INDEX_NO_INSTANCE = "INSERT INTO {0}BPM_TASK_INDEX (TASK_ID, MAJOR_EVENT_DATETIME) VALUES (  {1}, CURRENT_TIMESTAMP AT TIME ZONE ''+00:00'' );\n";

    /**
     * Closes the script with a commit and, unlike the statement templates, has no trailing
     * newline.
     */
    private final String SQL_TERMINATION=  "COMMIT;";

    /**
     * Java runs these field initializers only after super(jdbcJndi, dataSource, schemaName)
     * returns, so getSchemaName() is called once the superclass constructor has finished. The
     * schema text is placed directly before each table name with nothing between, so a value such
     * as BPMDB. gives BPMDB.BPM_TASK_INDEX.
     */
    private final String sqlGetCurrentDateTime = MessageFormat.format(GET_CURRENT_TIMESTAMP_PATTERN, this.getSchemaName());
    private final String sqlListTopTaskJobs = MessageFormat.format(LIST_TOP_TASK_INDEX_JOBS, this.getSchemaName());
    private final String sqlListTopTaskJobsWithCount = MessageFormat.format(LIST_TOP_TASK_INDEX_JOBS_WITH_COUNT, this.getSchemaName());
    private final String sqlListInstanceCountByStatus = MessageFormat.format(LIST_INSTANCE_COUNT_BY_STATUS, this.getSchemaName());
    private final String sqlGetInstanceCountFromInstanceTracking = MessageFormat.format(COUNT_INSTANCES_FROM_INDEX_TRACKING, this.getSchemaName());
    private final String sqlGetInstanceCountFromInstanceTrackingExcludeDeletes = MessageFormat.format(COUNT_INSTANCES_FROM_INDEX_TRACKING_EXCLUDE_DELETED, this.getSchemaName());
	  
    private final String sqlGetTaskCountFromIndexTrackingIncludeExternalActivities = MessageFormat.format(COUNT_TASKS_FROM_INDEX_TRACKING_INCLUDE_EXTERNAL_ACTIVITIES, this.getSchemaName());
    private final String sqlGetTaskCountFromIndexTrackingExcludeExternalActivities = MessageFormat.format(COUNT_TASKS_FROM_INDEX_TRACKING_EXCLUDE_EXTERNAL_ACTIVITIES, this.getSchemaName());
    private final String sqlGetTaskCountFromIndexTrackingIncludeExternalActivitiesExcludeDeleted = MessageFormat.format(COUNT_TASKS_FROM_INDEX_TRACKING_INCLUDE_EXTERNAL_ACTIVITIES_EXCLUDE_DELETED, this.getSchemaName());
    private final String sqlGetTaskCountFromIndexTrackingExcludeExternalActivitiesExcludeDeleted = MessageFormat.format(COUNT_TASKS_FROM_INDEX_TRACKING_EXCLUDE_EXTERNAL_ACTIVITIES_EXCLUDE_DELETED, this.getSchemaName());
	  
    private final String sqlGetTaskCountIncludeExternalActivities = MessageFormat.format(COUNT_TASKS_INCLUDE_EXTERNAL_ACTIVITIES, this.getSchemaName());
    private final String sqlGetTaskCountExcludeExternalActivities = MessageFormat.format(COUNT_TASKS_EXCLUDE_EXTERNAL_ACTIVITIES, this.getSchemaName());
	  
    private final String sqlListTaskCountByStatus = MessageFormat.format(LIST_TASK_COUNT_BY_STATUS, this.getSchemaName());
    private final String sqlListBpdInstances = MessageFormat.format(LIST_BPD_INSTANCES, this.getSchemaName());
    private final String sqlListTasks = MessageFormat.format(LIST_TASKS, this.getSchemaName());
    private final String sqlGetTaskStatusCodes = MessageFormat.format(GET_TASK_STATUS_PATTERN, this.getSchemaName());
    private final String sqlGetInstanceStatusCodes = MessageFormat.format(GET_INSTANCE_STATUS_PATTERN, this.getSchemaName());
    private final String sqlListBpdInstancesNotInIndexTracking = MessageFormat.format(LIST_BPD_INSTANCES_NOT_IN_INDEX_TRACKING, this.getSchemaName());
    private final String sqlListTasksNotInIndexTrackingHumanSystem = MessageFormat.format(LIST_TASKS_NOT_IN_INDEX_TRACKING_HUMAN_SYSTEM, this.getSchemaName());
    private final String sqlListTasksNotInIndexTrackingExternalActivities = MessageFormat.format(LIST_TASKS_NOT_IN_INDEX_TRACKING_EXTERNAL_ACTIVITIES, this.getSchemaName());
    private final String sqlListBpdInstancesWithTrackingDeletedDate = MessageFormat.format(LIST_BPD_INSTANCES_WITH_DELETED_TRACKING_ENTRY, this.getSchemaName());
    private final String sqlListTasksWithTrackingDeletedDate = MessageFormat.format(LIST_TASKS_WITH_DELETED_TRACKING_ENTRY, this.getSchemaName());
    /**
     * Has no placeholder, so formatting leaves it unchanged. It starts with AND and names the
     * alias PR, so it reads correctly only where a query aliases LSW_PROCESS as PR and has an open
     * slot after the process join.
     */
    private final String sqlOnlyHumanTasks = MessageFormat.format(" AND (PR.PROCESS_TYPE = 3 OR PR.PROCESS_TYPE = 10) ", this.getSchemaName());

    private final String sqlUpdateInstanceIndexItem = MessageFormat.format(UPDATE_INSTANCE_SINGLE_PATTERN, this.getSchemaName());
    private final String sqlUpdateTaskIndexItem = MessageFormat.format(UPDATE_TASK_SINGLE_PATTERN, this.getSchemaName());

    private final String sqlTaskInsert = MessageFormat.format(INSERT_TASK_PATTERN, this.getSchemaName());
    private final String sqlTaskSelect = MessageFormat.format(GET_TASK_PATTERN, this.getSchemaName());
    private final String sqlTaskInsertNoInstance = MessageFormat.format(INSERT_TASK_NO_INSTANCE_PATTERN, this.getSchemaName());

    private final String sqlInstanceInsert = MessageFormat.format(INSERT_INSTANCE_PATTERN, this.getSchemaName());
    private final String sqlInstanceSelect = MessageFormat.format(GET_INSTANCE_PATTERN, this.getSchemaName());

    /**
     * Delegates all setup to the superclass. Any TaskIndexPersistenceException comes from there,
     * and if one is thrown none of the SQL fields are built.
     */
    public IndexDiagnosticPMImplOracle(String jdbcJndi, DataSource dataSource, String schemaName) throws TaskIndexPersistenceException {
        super(jdbcJndi, dataSource, schemaName);
    }

    @Override
    protected String getSqlGetCurrentDateTime() { 
    	return sqlGetCurrentDateTime; 
    }

    @Override
    protected String getSqlListTaskIndexJobsByIndexId() { 
    	// The returned text still contains a literal {0} as the ROWNUM limit and one ? for the
    	// index id.
    	return sqlListTopTaskJobs; 
    }
    
    @Override
    protected  String getSqlListTaskIndexJobsByIndexIdWithCount() { 
    	// Still holds {0} for the limit and {1} for the sort column, plus two ? parameters: the
    	// index id, then the minimum record count.
    	return sqlListTopTaskJobsWithCount; 
    }

    @Override
    protected String getSqlListInstanceCountByStatus() { 
    	return sqlListInstanceCountByStatus; 
    }

    @Override
    protected  String getSqlGetInstanceCountFromInstanceTracking() { 
    	return sqlGetInstanceCountFromInstanceTracking; 
    }

    @Override
    protected  String getSqlGetInstanceCountFromInstanceTrackingExcludeDeletes() { 
    	return sqlGetInstanceCountFromInstanceTrackingExcludeDeletes;
    }

    @Override
    protected String getSqlListTaskCountByStatus() { 
    	return sqlListTaskCountByStatus; 
    }

    @Override 
    protected String getSqlGetTaskCountFromIndexTrackingIncludeExternalActivities()  { 
    	return sqlGetTaskCountFromIndexTrackingIncludeExternalActivities; 
    }

    @Override 
    protected String getSqlGetTaskCountFromIndexTrackingExcludeExternalActivities()  { 
    	return sqlGetTaskCountFromIndexTrackingExcludeExternalActivities; 
    }

    @Override 
    protected String getSqlGetTaskCountFromIndexTrackingIncludeExternalActivitiesExcludeDeleted()  { 
    	return sqlGetTaskCountFromIndexTrackingIncludeExternalActivitiesExcludeDeleted; 
    }

    @Override 
    protected String getSqlGetTaskCountFromIndexTrackingExcludeExternalActivitiesExcludeDeleted()  { 
    	return sqlGetTaskCountFromIndexTrackingExcludeExternalActivitiesExcludeDeleted; 
    }

    @Override
    protected String getSqlGetTaskCountIncludeExternalActivities() { 
    	return sqlGetTaskCountIncludeExternalActivities;
    }

    @Override
    protected String getSqlGetTaskCountExcludeExternalActivities() { 
    	return sqlGetTaskCountExcludeExternalActivities; 
    }

    @Override
    protected String getSqlListBpdInstances() { 
    	// Binds the instance id to start after; the {0} limit and the {1} slot remain open.
    	return sqlListBpdInstances; 
    }

    @Override
    protected String getSqlListTasks() { 
    	// Needs the starting task id bound twice, once for each branch of the UNION.
    	return sqlListTasks; 
    }

    @Override
    protected String getSqlGetTaskStatusCodes() { 
        return sqlGetTaskStatusCodes; 
    }

    @Override
    protected String getSqlGetInsanceStatusCodes() { 
    	return sqlGetInstanceStatusCodes; 
    }

    @Override
    protected String getSqlListBpdInstancesNotInIndexTracking() { 
    	// The {0} and {1} bounds are row numbers, not instance ids.
    	return sqlListBpdInstancesNotInIndexTracking; 
    }

    @Override
    protected String getSqlListTasksNotInIndexTrackingHumanSystem() { 
    	return sqlListTasksNotInIndexTrackingHumanSystem; 
    }

    @Override
    protected String getSqlListTasksNotInIndexTrackingExternalActivities() { 
    	return sqlListTasksNotInIndexTrackingExternalActivities; 
    }

    @Override
    protected String getSqlListBpdInstancesWithTrackingDeletedDate() { 
    	return sqlListBpdInstancesWithTrackingDeletedDate; 
    }

    @Override
    protected String getSqlListTasksWithTrackingDeletedDate() { 
    	return sqlListTasksWithTrackingDeletedDate; 
    }

    @Override
    public String getSQLScriptHeader() { 
    	// Returned without formatting, so its {0} stays literal.
    	return SQL_SCRPT_HEADER; 
    }

    @Override
    public String getSQLScriptInstanceInsert() { 
    	// A raw template; its doubled quotes and its {0} and {1} still need a MessageFormat pass.
    	return SQL_INSERT_INSTANVCE_INDEX; 
    }

    @Override
    public String getSQLScriptInstanceUpdateMajorEvent() { 
    	return SQL_UPDATE_INSTANVCE_INDEX_MAJOR_EVENT; 
    }

    @Override
    public String getSQLScriptInstanceUpdateDeletedDatetime() { 
    	return SQL_UPDATE_INSTANVCE_INDEX_DELETED_DATETIME; 
    }

    @Override
    public String getSQLScriptTaskUpdateDeletedDatetime() { 
    	return SQL_UPDATE_TASK_INDEX_DELETED_DATETIME; 
    }

    @Override
    public String getSQLScriptTaskInsert() { 
    	return SQL_INSERT_TASK_INDEX; 
    }

    @Override
    public String getSQLScriptTaskInsertNoInstance() { 
    	// Has only {0} and {1}, so the statement writes no INSTANCE_ID value.
    	return SQL_INSERT_TASK_INDEX_NO_INSTANCE; 
    }

    @Override
    public String getSQLScriptTaskUpdateMajorEvent() { 
    	return SQL_UPDATE_TASK_INDEX_MAJOR_EVENT; 
    }

    @Override
    public String getSQLScriptTermination() { 
    	// Returns COMMIT; with no newline, which fits it as the last piece of a script.
    	return SQL_TERMINATION; 
    }

    @Override
    protected String getSqlOnlyHumanTasks() { 
    	// Returns the fixed AND clause on PR.PROCESS_TYPE, unchanged by the schema format.
    	return sqlOnlyHumanTasks; 
    }

    @Override
    protected String getSqlUpdateInstanceIndexItem() { 
    	// Takes one ? for the instance id; because it also clears DELETED_DATETIME, a row marked
    	// deleted becomes live again.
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
    	// Returns a row only when the task already has a tracking entry.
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

    @Override
    protected String getSqlTaskInsertNoInstance() { 
    	// Binds only the task id; INSTANCE_ID is not written by this statement.
    	return sqlTaskInsertNoInstance; 
    }
}
