/*
 * Supplies Oracle-dialect SQL text to the abstract search-data persistence base class, whose
 * constructor receives the data source, schema name and business object definition. Each query is
 * written once as a static pattern in which {0} stands for the schema. It is formatted into a
 * per-instance final string when the object is built and returned unchanged by an overriding
 * getter. The queries read task, process instance, code table, participant, user, snapshot and
 * instance-variable data, and they leave their positional ? markers for the caller to bind. The
 * getters hold no other state, so they can be called in any order once construction has finished.
 */
package com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.text.MessageFormat;

import javax.sql.DataSource;

/**
 * All SQL is prepared during construction, and the protected getters below override the base
 * class's to expose that prepared text.
 */
public class SearchDataPMImplOracle extends AbstractSearchDataPM {

    public static final String COPYRIGHT = "Copyright IBM Corporation 2012, 2016."; //$NON-NLS-1$

    // LSW_TASK ------------------------------------------------------------------------------------
    private static final String GET_PATTERN = "SELECT "
            + "T.TASK_ID, "  //0
            + "T.USER_ID, "
            + "T.GROUP_ID, "
            + "T.PARTICIPANT_ID, "
            + "T.RCVD_FROM, "
            + "T.SUBJECT, "
            + "T.BPD_INSTANCE_ID, "
            + "T.STATUS, "
            + "T.PRIORITY_ID, "
            + "T.ACTIVITY_NAME, "
            + "T.CREATED_BY_BPD_FLOW_OBJECT_ID, "
            + "T.DUE_DATE, "
            + "T.AT_RISK_DATE, "
            + "T.RCVD_DATETIME, "
            + "T.CLOSE_DATETIME, "
            + "T.SNAPSHOT_ID, "
            + "T.CACHED_PROCESS_VERSION_ID, "
            + "T.TIP, "
            + "I.INSTANCE_NAME, "
            + "I.EXECUTION_STATUS, "
            + "I.DUE_DATE INSTANCE_DUE_DATE, "
            + "I.AT_RISK_DATE INSTANCE_ATRISK_DATE, "
            + "I.CREATE_DATETIME, "
            + "I.CLOSE_DATETIME INSTANCE_CLOSE_DATETIME, "
            + "I.LAST_MODIFIED_DATETIME, "
            + "I.CACHED_BPD_VERSION_ID "
            + "FROM {0}.LSW_TASK T, {0}.LSW_BPD_INSTANCE I "
            + "WHERE T.BPD_INSTANCE_ID = I.BPD_INSTANCE_ID "
            + "AND T.TASK_ID = ? ";

    /**
     * Same task-and-instance join as GET_PATTERN, but without T.PARTICIPANT_ID, I.AT_RISK_DATE and
     * I.CLOSE_DATETIME. Every column after GROUP_ID therefore sits one place earlier, and the
     * instance columns shift further: DUE_DATE is index 10 here against 11 in GET_PATTERN, and
     * CREATE_DATETIME is 20 against 22, giving 23 columns instead of 26. Code reading results by
     * position must use the matching layout.
     */
    private static final String GET_PATTERN_V801 = "SELECT "
            + "T.TASK_ID, "  //0
            + "T.USER_ID, "
            + "T.GROUP_ID, "
            + "T.RCVD_FROM, "
            + "T.SUBJECT, "
            + "T.BPD_INSTANCE_ID, "
            + "T.STATUS, "
            + "T.PRIORITY_ID, "
            + "T.ACTIVITY_NAME, "
            + "T.CREATED_BY_BPD_FLOW_OBJECT_ID, "
            + "T.DUE_DATE, "  //10
            + "T.AT_RISK_DATE, "
            + "T.RCVD_DATETIME, "
            + "T.CLOSE_DATETIME, "
            + "T.SNAPSHOT_ID, "
            + "T.CACHED_PROCESS_VERSION_ID, "
            + "T.TIP, "
            + "I.INSTANCE_NAME, "
            + "I.EXECUTION_STATUS, "
            + "I.DUE_DATE INSTANCE_DUE_DATE, "
            + "I.CREATE_DATETIME, "  //20
            + "I.LAST_MODIFIED_DATETIME, "
            + "I.CACHED_BPD_VERSION_ID "
            + "FROM {0}.LSW_TASK T, {0}.LSW_BPD_INSTANCE I "
            + "WHERE T.BPD_INSTANCE_ID = I.BPD_INSTANCE_ID "
            + "AND T.TASK_ID = ? ";

    /**
     * Multi-task form of GET_PATTERN with the same 26 columns. MessageFormat treats single quotes
     * as escapes, so the quoted '{0}' survives formatting as the literal text {0}. The formatted
     * string therefore ends with IN ({0}), a slot left for the task id list, while the unquoted
     * {0} before the table names becomes the schema name.
     */
    private static final String LIST_PATTERN = "SELECT "
            + "T.TASK_ID, "  //0
            + "T.USER_ID, "
            + "T.GROUP_ID, "
            + "T.PARTICIPANT_ID, "
            + "T.RCVD_FROM, "
            + "T.SUBJECT, "
            + "T.BPD_INSTANCE_ID, "
            + "T.STATUS, "
            + "T.PRIORITY_ID, "
            + "T.ACTIVITY_NAME, "
            + "T.CREATED_BY_BPD_FLOW_OBJECT_ID, "
            + "T.DUE_DATE, "
            + "T.AT_RISK_DATE, "
            + "T.RCVD_DATETIME, "
            + "T.CLOSE_DATETIME, "
            + "T.SNAPSHOT_ID, "
            + "T.CACHED_PROCESS_VERSION_ID, "
            + "T.TIP, "
            + "I.INSTANCE_NAME, "
            + "I.EXECUTION_STATUS, "
            + "I.DUE_DATE INSTANCE_DUE_DATE, "
            + "I.AT_RISK_DATE INSTANCE_ATRISK_DATE, "
            + "I.CREATE_DATETIME, "
            + "I.CLOSE_DATETIME INSTANCE_CLOSE_DATETIME, "
            + "I.LAST_MODIFIED_DATETIME, "
            + "I.CACHED_BPD_VERSION_ID "
            + "FROM {0}.LSW_TASK T, {0}.LSW_BPD_INSTANCE I "
            + "WHERE T.BPD_INSTANCE_ID = I.BPD_INSTANCE_ID "
            + "AND T.TASK_ID IN ('{0}') ";

    /**
     * List counterpart of GET_PATTERN_V801, with that pattern's 23-column layout and the same
     * quoted '{0}' that formatting turns into a literal IN ({0}) slot.
     */
    private static final String LIST_PATTERN_V801 = "SELECT "
            + "T.TASK_ID, "  //0
            + "T.USER_ID, "
            + "T.GROUP_ID, "
            + "T.RCVD_FROM, "
            + "T.SUBJECT, "
            + "T.BPD_INSTANCE_ID, "
            + "T.STATUS, "
            + "T.PRIORITY_ID, "
            + "T.ACTIVITY_NAME, "
            + "T.CREATED_BY_BPD_FLOW_OBJECT_ID, "
            + "T.DUE_DATE, "  //10
            + "T.AT_RISK_DATE, "
            + "T.RCVD_DATETIME, "
            + "T.CLOSE_DATETIME, "
            + "T.SNAPSHOT_ID, "
            + "T.CACHED_PROCESS_VERSION_ID, "
            + "T.TIP, "
            + "I.INSTANCE_NAME, "
            + "I.EXECUTION_STATUS, "
            + "I.DUE_DATE INSTANCE_DUE_DATE, "
            + "I.CREATE_DATETIME, "  //20
            + "I.LAST_MODIFIED_DATETIME, "
            + "I.CACHED_BPD_VERSION_ID "
            + "FROM {0}.LSW_TASK T, {0}.LSW_BPD_INSTANCE I "
            + "WHERE T.BPD_INSTANCE_ID = I.BPD_INSTANCE_ID "
            + "AND T.TASK_ID IN ('{0}') ";

    /**
     * Reads one instance row by BPD_INSTANCE_ID. The date aliases match those in the task queries,
     * so the same labels identify instance dates in both result shapes. Unlike the task queries,
     * it also returns the instance's SNAPSHOT_ID and OWNER_GROUP_ID.
     */
    private static final String GET_INSTANCE_PATTERN = "SELECT "
            + "I.BPD_INSTANCE_ID, "
            + "I.INSTANCE_NAME, "
            + "I.EXECUTION_STATUS, "
            + "I.SNAPSHOT_ID, "
            + "I.DUE_DATE INSTANCE_DUE_DATE, "
            + "I.AT_RISK_DATE INSTANCE_ATRISK_DATE, "
            + "I.CREATE_DATETIME, "
            + "I.CLOSE_DATETIME INSTANCE_CLOSE_DATETIME, "
            + "I.LAST_MODIFIED_DATETIME, "
            + "I.CACHED_BPD_VERSION_ID, "
            + "I.OWNER_GROUP_ID "
            + "FROM {0}.LSW_BPD_INSTANCE I "
            + "WHERE I.BPD_INSTANCE_ID = ? ";
    
    // GET INSTANCE'S LAST CLOSED TASK DATE --------------------------------------------------------
    private static final String GET_LAST_CLOSED_TASK_DATE_PATTERN = "SELECT "
            + "MAX(T.CLOSE_DATETIME) INSTANCE_CLOSE_DATETIME "
            + "FROM {0}.LSW_TASK T "
            + "WHERE T.BPD_INSTANCE_ID = ?";
    
    // MISC ----------------------------------------------------------------------------------------
    private static final String GET_TASK_STATUS_PATTERN = "SELECT "
            + "LSW_TASK_STATUS_CODES.NAME, "
            + "LSW_TASK_STATUS_CODES.STATUS_VALUE "
            + "FROM {0}.LSW_TASK_STATUS_CODES";

    /**
     * Like the other code-table queries, it has no WHERE clause and no bind parameter, so it
     * returns every row of the table.
     */
    private static final String GET_INSTANCE_STATUS_PATTERN = "SELECT "
            + "LSW_BPD_STATUS_CODES.STATUS_ID, "
            + "LSW_BPD_STATUS_CODES.NAME "
            + "FROM {0}.LSW_BPD_STATUS_CODES";

    /**
     * Reads the whole priority table as PRIORITY_ID, NAME pairs; the id corresponds to
     * T.PRIORITY_ID returned by the task queries.
     */
    private static final String GET_PRIORITY_CODE_PATTERN = "SELECT "
            + "LSW_PRIORITY.PRIORITY_ID, "
            + "LSW_PRIORITY.NAME "
            + "FROM {0}.LSW_PRIORITY";

    /* get the process type */
    private static final String GET_PROCESS_TYPE_PATTERN = "SELECT "
            + "LSW_PROCESS.PROCESS_TYPE "
            + "FROM {0}.LSW_PROCESS "
            + "WHERE LSW_PROCESS.VERSION_ID = ? ";

    /**
     * Walks from a version to its project: the version row gives the branch and the branch gives
     * the project, so one ? bound to PO_VERSION_ID yields the project id, name and short name.
     */
    private static final String GET_PROJECT_PATTERN = "SELECT "
            + "PROJ.PROJECT_ID, "
            + "PROJ.NAME, "
            + "PROJ.SHORT_NAME "
            + "FROM {0}.LSW_PO_VERSIONS VER, {0}.LSW_BRANCH BRANCH, {0}.LSW_PROJECT PROJ "
            + "WHERE PROJ.PROJECT_ID = BRANCH.PROJECT_ID "
            + "AND BRANCH.BRANCH_ID = VER.BRANCH_ID "
            + "AND VER.PO_VERSION_ID = ?";

    /**
     * Returns the queried VERSION_ID alongside BPD_ID and NAME, so each result row can be matched
     * back to the version it was requested for.
     */
    private static final String GET_BPD_PATTERN = "SELECT "
            + "LSW_BPD.VERSION_ID, "
            + "LSW_BPD.BPD_ID, "
            + "LSW_BPD.NAME "
            + "FROM {0}.LSW_BPD "
            + "WHERE LSW_BPD.VERSION_ID = ?";

    private static final String GET_SNAPSHOT_PATTERN = "SELECT "
            + "LSW_SNAPSHOT.NAME "
            + "FROM {0}.LSW_SNAPSHOT "
            + "WHERE LSW_SNAPSHOT.SNAPSHOT_ID = ? ";
    
    /**
     * Resolves a GROUP_ID, such as a task's T.GROUP_ID, to that group's DISPLAY_NAME.
     */
    private static final String GET_ASSIGNED_TO_PATTERN = "SELECT "
            + "LSW_USR_GRP_XREF.DISPLAY_NAME "
            + "FROM {0}.LSW_USR_GRP_XREF "
            + "WHERE LSW_USR_GRP_XREF.GROUP_ID = ? ";
    
    /**
     * Returns the variables of one instance and skips rows whose five value columns are all null,
     * so each returned row carries at least one non-null value among the string, boolean, int,
     * decimal and date columns.
     */
    private static final String GET_BUSINESS_DATA_PATTERN = "SELECT "
            + "LSW_BPD_INSTANCE_VARIABLES.BPD_INSTANCE_ID, "
            + "LSW_BPD_INSTANCE_VARIABLES.ALIAS, "
            + "LSW_BPD_INSTANCE_VARIABLES.VARIABLE_TYPE, "
            + "LSW_BPD_INSTANCE_VARIABLES.STRING_VALUE, "
            + "LSW_BPD_INSTANCE_VARIABLES.BOOLEAN_VALUE, "
            + "LSW_BPD_INSTANCE_VARIABLES.INT_VALUE, "
            + "LSW_BPD_INSTANCE_VARIABLES.DEC_VALUE, "
            + "LSW_BPD_INSTANCE_VARIABLES.DATE_VALUE " 
            + "FROM {0}.LSW_BPD_INSTANCE_VARIABLES " 
            + "WHERE LSW_BPD_INSTANCE_VARIABLES.BPD_INSTANCE_ID = ? " 
            + " AND ( BOOLEAN_VALUE IS NOT NULL OR STRING_VALUE IS NOT NULL OR INT_VALUE IS NOT NULL OR DEC_VALUE IS NOT NULL OR DATE_VALUE IS NOT NULL )";
    
    /**
     * Multi-instance form of GET_BUSINESS_DATA_PATTERN; its quoted '{0}' becomes a literal IN
     * ({0}) slot, as in LIST_PATTERN. Ordering by BPD_INSTANCE_ID keeps each instance's variables
     * on adjacent rows, so a reader can group them in one pass by watching for the id to change.
     */
    private static final String GET_BUSINESS_DATA_LIST_PATTERN = "SELECT "
            + "LSW_BPD_INSTANCE_VARIABLES.BPD_INSTANCE_ID, "
            + "LSW_BPD_INSTANCE_VARIABLES.ALIAS, "
            + "LSW_BPD_INSTANCE_VARIABLES.VARIABLE_TYPE, "
            + "LSW_BPD_INSTANCE_VARIABLES.STRING_VALUE, "
            + "LSW_BPD_INSTANCE_VARIABLES.BOOLEAN_VALUE, "
            + "LSW_BPD_INSTANCE_VARIABLES.INT_VALUE, "
            + "LSW_BPD_INSTANCE_VARIABLES.DEC_VALUE, "
            + "LSW_BPD_INSTANCE_VARIABLES.DATE_VALUE " 
            + "FROM {0}.LSW_BPD_INSTANCE_VARIABLES " 
            + "WHERE LSW_BPD_INSTANCE_VARIABLES.BPD_INSTANCE_ID IN ('{0}') " 
            + " AND ( BOOLEAN_VALUE IS NOT NULL OR STRING_VALUE IS NOT NULL OR INT_VALUE IS NOT NULL OR DEC_VALUE IS NOT NULL OR DATE_VALUE IS NOT NULL ) "
            + "ORDER BY LSW_BPD_INSTANCE_VARIABLES.BPD_INSTANCE_ID";

    /**
     * Needs two binds in order: participant id, then version id. A participant with no row for
     * that exact version gives an empty result, whereas GET_PARTICIPANT_INFO_FALLBACK_PATTERN
     * matches on the id alone.
     */
    private static final String GET_PARTICIPANT_INFO_PATTERN = "SELECT "
            + "P.PARTICIPANT_ID, "
            + "P.NAME "
            + "FROM {0}.LSW_PARTICIPANT P "
            + "WHERE P.PARTICIPANT_ID = ? "
            + "AND P.VERSION_ID = ? ";

    /**
     * Looks up one user by USER_ID and returns the login-style USER_NAME and the FULL_NAME.
     */
    private static final String GET_USER_INFO_PATTERN = "SELECT "
            + "LSW_USR_XREF.USER_NAME, "
            + "LSW_USR_XREF.FULL_NAME "
            + "FROM {0}.LSW_USR_XREF "
            + "WHERE LSW_USR_XREF.USER_ID = ? ";

    // Get all participants for a matching group.
    private static final String GET_PARTICIPANT_FROM_GROUP_PATTERN = "SELECT "
            + "LSW_PARTICIPANT_GROUP.PARTICIPANT_ID "
            + "FROM {0}.LSW_PARTICIPANT_GROUP "
            + "WHERE LSW_PARTICIPANT_GROUP.GROUP_ID = ? ";
    /**
     * Returns at most one user. The inner query takes MIN(USER_ID) over the memberships of the
     * group whose GROUP_NAME equals the bind value, and the outer query fetches that user's names.
     * If the group has no members, MIN yields null, the equality matches nothing and the result is
     * empty. Here {0} also qualifies each column, and MessageFormat replaces every occurrence with
     * the schema name.
     */
    private static final String GET_MIN_USER_FROM_GROUP_PATTERN  = "SELECT {0}.LSW_USR_XREF.USER_ID, {0}.LSW_USR_XREF.USER_NAME, {0}.LSW_USR_XREF.FULL_NAME " +
            "FROM {0}.LSW_USR_XREF WHERE {0}.LSW_USR_XREF.USER_ID = ( SELECT min({0}.LSW_USR_GRP_MEM_XREF.USER_ID) " +
            "FROM {0}.LSW_USR_GRP_MEM_XREF, {0}.LSW_USR_GRP_XREF WHERE {0}.LSW_USR_GRP_MEM_XREF.GROUP_ID = {0}.LSW_USR_GRP_XREF.GROUP_ID " +
            " AND {0}.LSW_USR_GRP_XREF.GROUP_NAME = ? ) ";

    /**
     * Fetches the PROPVALUE for the PROPNAME bound to ?; as in the previous query, each {0},
     * including those used as column qualifiers, becomes the schema name.
     */
    private static final String GET_BPM_SYSTEM_SCHEMA_PROP_VALUE = "SELECT {0}.LSW_SYSTEM_SCHEMA.PROPVALUE FROM {0}.LSW_SYSTEM_SCHEMA WHERE {0}.LSW_SYSTEM_SCHEMA.PROPNAME =  ? ";

    /**
     * Returns the task's non-null NARRATIVE rows; a task may have several, and a task with none
     * yields an empty result rather than a row holding null.
     */
    private static final String GET_NARRATIVE_PATTERN = "SELECT "
            + "LSW_TASK_NARR.NARRATIVE "
            + "FROM {0}.LSW_TASK_NARR "
            + "WHERE LSW_TASK_NARR.TASK_ID = ? "
            + "AND LSW_TASK_NARR.NARRATIVE IS NOT NULL";
    
    /**
     * Takes three binds in order: participant id, snapshot id, tip value. The OR join accepts
     * group rows tied either directly to the snapshot or to any branch of the snapshot's project.
     * More than one PO_VERSION_ID can therefore come back, and a row matched through the snapshot
     * repeats once per branch of that project.
     */
    private static final String GET_PARTICIPANT_ID_VERSION_PATTERN = "SELECT " 
            + "G.CACHED_PART_VERSION_ID PO_VERSION_ID " 
            + "FROM {0}.LSW_SNAPSHOT SNAP, {0}.LSW_BRANCH BRANCH, {0}.LSW_PARTICIPANT_GROUP G "
            + "WHERE SNAP.PROJECT_ID = BRANCH.PROJECT_ID " 
            + "AND ( SNAP.SNAPSHOT_ID = G.SNAPSHOT_ID OR BRANCH.BRANCH_ID = G.BRANCH_ID ) " 
            + "AND G.PARTICIPANT_ID = ? "
            + "AND SNAP.SNAPSHOT_ID = ? " 
            + "AND G.TIP = ? "; 
    
    /**
     * Finds the version id of the object bound first, within the snapshot bound second. The
     * version must lie on the snapshot's own branch, have PO_TYPE 24, and have an END_SEQ_NUM that
     * is either null or the literal 999999999999.
     */
    private static final String GET_PARTICIPANT_ID_VERSION_TIP_PATTERN = "SELECT VER.PO_VERSION_ID " 
            + "FROM {0}.LSW_SNAPSHOT SNAP, {0}.LSW_BRANCH BRANCH, {0}.LSW_PO_VERSIONS VER "
            + "WHERE SNAP.PROJECT_ID = BRANCH.PROJECT_ID " 
            + "AND BRANCH.BRANCH_ID = VER.BRANCH_ID " 
            + "AND SNAP.BRANCH_ID = VER.BRANCH_ID " 
            + "AND VER.PO_TYPE = 24 " 
            + "AND VER.PO_ID = ? "
            + "AND SNAP.SNAPSHOT_ID = ? " 
            + "AND ( VER.END_SEQ_NUM = 999999999999 OR VER.END_SEQ_NUM IS NULL ) ";
    
    /**
     * Oracle assigns ROWNUM before ORDER BY within a single query block, so the ordering is done
     * in the inline view and ROWNUM <= 1 is applied outside it. The result is the most recently
     * modified row for the participant, whatever its version, or an empty result if the id is
     * unknown.
     */
    private static final String GET_PARTICIPANT_INFO_FALLBACK_PATTERN = "SELECT * FROM ( " 
            + "SELECT P.PARTICIPANT_ID, P.NAME FROM {0}.LSW_PARTICIPANT P "
            + "WHERE P.PARTICIPANT_ID = ? "
            + "ORDER BY P.LAST_MODIFIED DESC ) "
            + "WHERE ROWNUM <= 1";

    /**
     * Instance field initializers run after the superclass constructor returns, so getSchemaName()
     * is read at that point and fixed into these strings. A getter called from within the
     * superclass constructor would still see null.
     */
    private final String sqlGetTaskDataV801 = MessageFormat.format(GET_PATTERN_V801, getSchemaName());

    private final String sqlGetTaskData = MessageFormat.format(GET_PATTERN, getSchemaName());

    private final String sqlListTaskDataV801 = MessageFormat.format(LIST_PATTERN_V801, getSchemaName());

    /**
     * After formatting, this string still contains the literal IN ({0}), so it needs a second
     * substitution before it can be executed.
     */
    private final String sqlListTaskData = MessageFormat.format(LIST_PATTERN, getSchemaName());

    private final String sqlGetInstanceData = MessageFormat.format(GET_INSTANCE_PATTERN, getSchemaName());
    
    private final String sqlGetLastClosedTaskDate = MessageFormat.format(GET_LAST_CLOSED_TASK_DATE_PATTERN, getSchemaName());

    private final String sqlGetTaskStatusCodes = MessageFormat.format(GET_TASK_STATUS_PATTERN, getSchemaName());

    private final String sqlGetInstanceStatusCodes = MessageFormat.format(GET_INSTANCE_STATUS_PATTERN, getSchemaName());

    private final String sqlGetPriorityCodes = MessageFormat.format(GET_PRIORITY_CODE_PATTERN, getSchemaName());

    private final String sqlGetProjectInfoByVersionId = MessageFormat.format(GET_PROJECT_PATTERN, getSchemaName());

    private final String sqlGetBPDNames = MessageFormat.format(GET_BPD_PATTERN, getSchemaName());
    
    private final String sqlGetBusinessData = MessageFormat.format(GET_BUSINESS_DATA_PATTERN, getSchemaName());

    /**
     * Like sqlListTaskData, this string keeps a literal IN ({0}) slot after the schema
     * substitution.
     */
    private final String sqlGetBusinessDataList = MessageFormat.format(GET_BUSINESS_DATA_LIST_PATTERN, getSchemaName());

    private final String sqlGetParticipantInfo = MessageFormat.format(GET_PARTICIPANT_INFO_PATTERN, getSchemaName());

    private final String sqlGetUserInfo = MessageFormat.format(GET_USER_INFO_PATTERN, getSchemaName());
    
    private final String sqlGetAssignedToDisplayName = MessageFormat.format(GET_ASSIGNED_TO_PATTERN, getSchemaName());

    private final String sqlGetProcessId = MessageFormat.format(GET_PROCESS_TYPE_PATTERN, getSchemaName());

    private final String sqlGetParticipantFromGroup = MessageFormat.format(GET_PARTICIPANT_FROM_GROUP_PATTERN, getSchemaName());

    private final String sqlMinUserFromGroup = MessageFormat.format(GET_MIN_USER_FROM_GROUP_PATTERN, getSchemaName());

    private final String sqlBpmSystemSchemaPropValue = MessageFormat.format(GET_BPM_SYSTEM_SCHEMA_PROP_VALUE, getSchemaName());

    private final String sqlGetNarrative = MessageFormat.format(GET_NARRATIVE_PATTERN, getSchemaName());
    
    private final String sqlGetSnapshotNames = MessageFormat.format(GET_SNAPSHOT_PATTERN, getSchemaName());
    
    private final String sqlGetParticipantIdVersion = MessageFormat.format(GET_PARTICIPANT_ID_VERSION_PATTERN, getSchemaName());
    
    private final String sqlGetParticipantIdVersionTip = MessageFormat.format(GET_PARTICIPANT_ID_VERSION_TIP_PATTERN, getSchemaName());
    
    private final String sqlGetParticipantInfoFallback = MessageFormat.format(GET_PARTICIPANT_INFO_FALLBACK_PATTERN, getSchemaName());

    /**
     * Only forwards its arguments; the query strings are built by the field initializers
     * immediately after super(...) returns, so they rely on the schema name that the superclass
     * makes available.
     */
    public SearchDataPMImplOracle(DataSource pooledDataSource, String schemaName, String busObjDef) throws MonitorPersistenceException {
        super(pooledDataSource, schemaName, busObjDef);
    }

    /**
     * Each getter returns the string built at construction, so repeated calls do no formatting and
     * always return the same object.
     */
    @Override
    protected String getSqlGetTaskDataV801() {
        return sqlGetTaskDataV801;
    }

    @Override
    protected String getSqlGetTaskData() {
        return sqlGetTaskData;
    }

    @Override
    protected String getSqlListTaskDataV801() {
        return sqlListTaskDataV801;
    }

    @Override
    protected String getSqlListTaskData() {
        // The returned text still holds its unfilled IN ({0}) slot.
        return sqlListTaskData;
    }

    @Override
    protected String getSqlGetInstanceData() {
        return sqlGetInstanceData;
    }

    /**
     * Columns come back as NAME then STATUS_VALUE, the reverse of the instance status query, which
     * returns its id first.
     */
    @Override
    protected String getSqlGetTaskStatusCodes() {
        return sqlGetTaskStatusCodes;
    }
    
    @Override
    protected String getSqlGetInsanceStatusCodes() {
        return sqlGetInstanceStatusCodes;
    }

    @Override
    protected String getSqlGetProjectInfoByVersionId() {
        return sqlGetProjectInfoByVersionId;
    }

    @Override
    protected String getSqlGetBPDNames() {
        return sqlGetBPDNames;
    }
    
    @Override
    protected String getSqlGetBusinessData() {
        return sqlGetBusinessData;
    }

    @Override
    protected String getSqlGetBusinessDataList () {
        // Rows come back grouped by instance because of the query's ORDER BY.
        return sqlGetBusinessDataList;
    }

    @Override
    protected String getSqlGetPriorityCodes() {
        return sqlGetPriorityCodes;
    }

    @Override
    protected String getSqlGetParticipantInfo() {
        return sqlGetParticipantInfo;
    }

    @Override
    protected String getSqlGetUserInfo() {
        return sqlGetUserInfo;
    }

    /**
     * The query's MAX returns one row even when the instance has no closed task, with a null
     * INSTANCE_CLOSE_DATETIME in that case, since MAX ignores nulls.
     */
    @Override
    protected String getSqlGetLastClosedTaskDate() {
        return sqlGetLastClosedTaskDate;
    }

    @Override
    protected String getSqlGetProcessId() {
        return sqlGetProcessId;
    }

    @Override
    protected String getSqlParticipantFromGroup() {
        return sqlGetParticipantFromGroup;
    }

    /**
     * Returns null rather than a name.
     */
    public String getPersistenceManagerName() {
        return null;
    }

    @Override
    protected String getSqlGetSnapshotNames() {
        return sqlGetSnapshotNames;
    }

    @Override
    protected String sqlGetAssignedToDisplayName() {
        return sqlGetAssignedToDisplayName;
    }

    @Override
    protected String getSqlMinUserFromGroup() {
        return sqlMinUserFromGroup;
    }

    @Override
    protected String getSqlBpmSystemSchemaPropValue() {
        return sqlBpmSystemSchemaPropValue;
    }

    @Override
    protected String getSqlGetNarrative() {
        return sqlGetNarrative;
    }

    @Override
    protected String getSqlGetParticipantIdVersion() {
        return sqlGetParticipantIdVersion;
    }

    @Override
    protected String getSqlGetParticipantIdVersionTip() {
        return sqlGetParticipantIdVersionTip;
    }

    @Override
    protected String getSqlGetParticipantInfoFallback() {
        // Used for the participant lookup that ignores version and picks the latest modified row.
        return sqlGetParticipantInfoFallback;
    }
    
}
