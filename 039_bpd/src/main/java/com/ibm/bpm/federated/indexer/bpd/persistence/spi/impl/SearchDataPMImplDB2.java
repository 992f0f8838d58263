/*
 * Supplies DB2-specific SQL text for reading indexer search data: task and process-instance rows,
 * lookup codes, business variables, users, groups and participants. Each pattern's {0} schema
 * placeholders are filled once per instance by MessageFormat in the field initializers, and the
 * resulting strings are cached in final fields. The protected getters override base-class hooks
 * and only return these cached strings. This class binds no ? parameters and runs no query itself.
 * Every query ends with DB2's WITH UR, so it reads at uncommitted-read isolation: it does not wait
 * on row locks but may see uncommitted changes.
 */
package com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.text.MessageFormat;

import javax.sql.DataSource;

public class SearchDataPMImplDB2 extends AbstractSearchDataPM {
    public static final String COPYRIGHT = "Copyright Example Corporation 2012, 2016.";
    /**
     * The single ? is a task ID. The comma join with the BPD_INSTANCE_ID equality means a task
     * with no matching instance row yields no row at all. Instance dates are aliased
     * (INSTANCE_DUE_DATE, INSTANCE_ATRISK_DATE, INSTANCE_CLOSE_DATETIME) so they don't clash with
     * the task's own DUE_DATE, AT_RISK_DATE and CLOSE_DATETIME when columns are read by label.
     */
    private static final String GET_PATTERN = "SELECT T.TASK_ID, T.USER_ID, T.GROUP_ID, T.PARTICIPANT_ID, T.RCVD_FROM, T.SUBJECT, T.BPD_INSTANCE_ID, T.STATUS, T.PRIORITY_ID, T.ACTIVITY_NAME, T.CREATED_BY_BPD_FLOW_OBJECT_ID, T.DUE_DATE, T.AT_RISK_DATE, T.RCVD_DATETIME, T.CLOSE_DATETIME, T.SNAPSHOT_ID, T.CACHED_PROCESS_VERSION_ID, T.TIP, I.INSTANCE_NAME, I.EXECUTION_STATUS, I.DUE_DATE INSTANCE_DUE_DATE, I.AT_RISK_DATE INSTANCE_ATRISK_DATE, I.CREATE_DATETIME, I.CLOSE_DATETIME INSTANCE_CLOSE_DATETIME, I.LAST_MODIFIED_DATETIME, I.CACHED_BPD_VERSION_ID FROM {0}.LSW_TASK T, {0}.LSW_BPD_INSTANCE I WHERE T.BPD_INSTANCE_ID = I.BPD_INSTANCE_ID AND T.TASK_ID = ? " + " WITH UR";
    /**
     * Selects 23 columns against the 26 of GET_PATTERN: it drops T.PARTICIPANT_ID,
     * INSTANCE_ATRISK_DATE and INSTANCE_CLOSE_DATETIME. Reading those labels from its rows through
     * JDBC would fail.
     */
    private static final String GET_PATTERN_V801 = "SELECT T.TASK_ID, T.USER_ID, T.GROUP_ID, T.RCVD_FROM, T.SUBJECT, T.BPD_INSTANCE_ID, T.STATUS, T.PRIORITY_ID, T.ACTIVITY_NAME, T.CREATED_BY_BPD_FLOW_OBJECT_ID, T.DUE_DATE, T.AT_RISK_DATE, T.RCVD_DATETIME, T.CLOSE_DATETIME, T.SNAPSHOT_ID, T.CACHED_PROCESS_VERSION_ID, T.TIP, I.INSTANCE_NAME, I.EXECUTION_STATUS, I.DUE_DATE INSTANCE_DUE_DATE, I.CREATE_DATETIME, I.LAST_MODIFIED_DATETIME, I.CACHED_BPD_VERSION_ID FROM {0}.LSW_TASK T, {0}.LSW_BPD_INSTANCE I WHERE T.BPD_INSTANCE_ID = I.BPD_INSTANCE_ID AND T.TASK_ID = ? WITH UR";

    /**
     * MessageFormat treats text inside single quotes as literal and drops the quotes. So '{0}'
     * survives formatting as IN ({0}), while only the unquoted {0}s become the schema name. The IN
     * list is therefore still an open placeholder in the cached string, not the schema.
     */
    private static final String LIST_PATTERN = "SELECT T.TASK_ID, T.USER_ID, T.GROUP_ID, T.PARTICIPANT_ID, T.RCVD_FROM, T.SUBJECT, T.BPD_INSTANCE_ID, T.STATUS, T.PRIORITY_ID, T.ACTIVITY_NAME, T.CREATED_BY_BPD_FLOW_OBJECT_ID, T.DUE_DATE, T.AT_RISK_DATE, T.RCVD_DATETIME, T.CLOSE_DATETIME, T.SNAPSHOT_ID, T.CACHED_PROCESS_VERSION_ID, T.TIP, I.INSTANCE_NAME, I.EXECUTION_STATUS, I.DUE_DATE INSTANCE_DUE_DATE, I.AT_RISK_DATE INSTANCE_ATRISK_DATE, I.CREATE_DATETIME, I.CLOSE_DATETIME INSTANCE_CLOSE_DATETIME, I.LAST_MODIFIED_DATETIME, I.CACHED_BPD_VERSION_ID FROM {0}.LSW_TASK T, {0}.LSW_BPD_INSTANCE I WHERE T.BPD_INSTANCE_ID = I.BPD_INSTANCE_ID AND T.TASK_ID IN ('{0}') WITH UR";
    /**
     * Same quoting as LIST_PATTERN, so the IN clause keeps a literal {0}, with the reduced
     * 23-column list of GET_PATTERN_V801.
     */
    private static final String LIST_PATTERN_V801 = "SELECT T.TASK_ID, T.USER_ID, T.GROUP_ID, T.RCVD_FROM, T.SUBJECT, T.BPD_INSTANCE_ID, T.STATUS, T.PRIORITY_ID, T.ACTIVITY_NAME, T.CREATED_BY_BPD_FLOW_OBJECT_ID, T.DUE_DATE, T.AT_RISK_DATE, T.RCVD_DATETIME, T.CLOSE_DATETIME, T.SNAPSHOT_ID, T.CACHED_PROCESS_VERSION_ID, T.TIP, I.INSTANCE_NAME, I.EXECUTION_STATUS, I.DUE_DATE INSTANCE_DUE_DATE, I.CREATE_DATETIME, I.LAST_MODIFIED_DATETIME, I.CACHED_BPD_VERSION_ID FROM {0}.LSW_TASK T, {0}.LSW_BPD_INSTANCE I WHERE T.BPD_INSTANCE_ID = I.BPD_INSTANCE_ID AND T.TASK_ID IN ('{0}') WITH UR";

    /**
     * The ? is an instance ID. It reuses the task queries' instance aliases, so instance fields
     * read under the same labels from either result, and it adds SNAPSHOT_ID and OWNER_GROUP_ID.
     */
    private static final String GET_INSTANCE_PATTERN = "SELECT I.BPD_INSTANCE_ID, I.INSTANCE_NAME, I.EXECUTION_STATUS, I.SNAPSHOT_ID, I.DUE_DATE INSTANCE_DUE_DATE, I.AT_RISK_DATE INSTANCE_ATRISK_DATE, I.CREATE_DATETIME, I.CLOSE_DATETIME INSTANCE_CLOSE_DATETIME, I.LAST_MODIFIED_DATETIME, I.CACHED_BPD_VERSION_ID, I.OWNER_GROUP_ID FROM {0}.LSW_BPD_INSTANCE I WHERE I.BPD_INSTANCE_ID = ? " + " WITH UR";

    /**
     * MAX always returns exactly one row, whose value is NULL when the instance has no task with a
     * close time. The alias matches the instance close-time label used by the other queries.
     */
    private static final String GET_LAST_CLOSED_TASK_DATE_PATTERN = "SELECT MAX(T.CLOSE_DATETIME) INSTANCE_CLOSE_DATETIME FROM {0}.LSW_TASK T WHERE T.BPD_INSTANCE_ID = ? " + " WITH UR";

    /**
     * This and the next two lookup queries take no parameters and read their whole code table.
     */
    private static final String GET_TASK_STATUS_PATTERN = "SELECT LSW_TASK_STATUS_CODES.NAME, LSW_TASK_STATUS_CODES.STATUS_VALUE FROM {0}.LSW_TASK_STATUS_CODES WITH UR";
    private static final String GET_INSTANCE_STATUS_PATTERN = "SELECT LSW_BPD_STATUS_CODES.STATUS_ID, LSW_BPD_STATUS_CODES.NAME FROM {0}.LSW_BPD_STATUS_CODES WITH UR";
    private static final String GET_PRIORITY_CODE_PATTERN = "SELECT LSW_PRIORITY.PRIORITY_ID, LSW_PRIORITY.NAME FROM {0}.LSW_PRIORITY WITH UR";
    /**
     * The ? is a version ID; this selects PROCESS_TYPE and is what getSqlGetProcessId hands out.
     */
    private static final String GET_PROCESS_TYPE_PATTERN = "SELECT LSW_PROCESS.PROCESS_TYPE FROM {0}.LSW_PROCESS WHERE LSW_PROCESS.VERSION_ID = ? WITH UR";
    /**
     * Walks from the version row to its branch and then to the branch's project. If any link is
     * missing, no row comes back.
     */
    private static final String GET_PROJECT_PATTERN = "SELECT PROJ.PROJECT_ID, PROJ.NAME, PROJ.SHORT_NAME FROM {0}.LSW_PO_VERSIONS VER, {0}.LSW_BRANCH BRANCH, {0}.LSW_PROJECT PROJ WHERE PROJ.PROJECT_ID = BRANCH.PROJECT_ID AND BRANCH.BRANCH_ID = VER.BRANCH_ID AND VER.PO_VERSION_ID = ? WITH UR";
    private static final String GET_BPD_PATTERN = "SELECT LSW_BPD.VERSION_ID, LSW_BPD.BPD_ID, LSW_BPD.NAME FROM {0}.LSW_BPD WHERE LSW_BPD.VERSION_ID = ? WITH UR";
    private static final String GET_SNAPSHOT_PATTERN = "SELECT LSW_SNAPSHOT.NAME FROM {0}.LSW_SNAPSHOT WHERE LSW_SNAPSHOT.SNAPSHOT_ID = ? WITH UR";
    /**
     * The ? is a group ID; only the display name is returned.
     */
    private static final String GET_ASSIGNED_TO_PATTERN = "SELECT LSW_USR_GRP_XREF.DISPLAY_NAME FROM {0}.LSW_USR_GRP_XREF WHERE LSW_USR_GRP_XREF.GROUP_ID = ? WITH UR";

    /**
     * MessageFormat turns each doubled single quote into one, so the four quotes here reach the
     * SQL as two. The filter keeps only variable rows that carry at least one non-null typed
     * value.
     */
    private static final String GET_BUSINESS_DATA_PATTERN = "SELECT BPD_INSTANCE_ID, ALIAS, VARIABLE_TYPE, STRING_VALUE, BOOLEAN_VALUE, INT_VALUE, DEC_VALUE, DATE_VALUE FROM {0}.LSW_BPD_INSTANCE_VARIABLES WHERE BPD_INSTANCE_ID = ? "
            + " AND (BOOLEAN_VALUE IS NOT NULL OR (STRING_VALUE IS NOT NULL AND STRING_VALUE !=''''"
            + " ) OR INT_VALUE IS NOT NULL OR DEC_VALUE IS NOT NULL OR DATE_VALUE IS NOT NULL )" + " WITH UR";
    /**
     * As in LIST_PATTERN, the quoted '{0}' stays a literal {0} for the instance-ID list. The eight
     * quotes shrink to four here, still doubled, so one more MessageFormat pass over the result
     * would leave two, matching GET_BUSINESS_DATA_PATTERN. ORDER BY keeps each instance's
     * variables in consecutive rows.
     */
    private static final String GET_BUSINESS_DATA_LIST_PATTERN = "SELECT LSW_BPD_INSTANCE_VARIABLES.BPD_INSTANCE_ID, LSW_BPD_INSTANCE_VARIABLES.ALIAS, LSW_BPD_INSTANCE_VARIABLES.VARIABLE_TYPE, LSW_BPD_INSTANCE_VARIABLES.STRING_VALUE, LSW_BPD_INSTANCE_VARIABLES.BOOLEAN_VALUE, LSW_BPD_INSTANCE_VARIABLES.INT_VALUE, LSW_BPD_INSTANCE_VARIABLES.DEC_VALUE, LSW_BPD_INSTANCE_VARIABLES.DATE_VALUE FROM {0}.LSW_BPD_INSTANCE_VARIABLES WHERE LSW_BPD_INSTANCE_VARIABLES.BPD_INSTANCE_ID IN ('{0}') "
            + " AND ( BOOLEAN_VALUE IS NOT NULL OR (STRING_VALUE IS NOT NULL AND STRING_VALUE !=''''''''"
            + " ) OR INT_VALUE IS NOT NULL OR DEC_VALUE IS NOT NULL OR DATE_VALUE IS NOT NULL )"
            + " ORDER BY LSW_BPD_INSTANCE_VARIABLES.BPD_INSTANCE_ID" + " WITH UR";

    /**
     * Two parameters, in order: participant ID, then version ID. Compare
     * GET_PARTICIPANT_INFO_FALLBACK_PATTERN, which needs only the ID.
     */
    private static final String GET_PARTICIPANT_INFO_PATTERN = "SELECT P.PARTICIPANT_ID, P.NAME FROM {0}.LSW_PARTICIPANT P WHERE P.PARTICIPANT_ID = ? AND P.VERSION_ID = ? " + " WITH UR";

    /**
     * MessageFormat replaces every {0}, including those used to qualify column names, not just the
     * table reference.
     */
    private static final String GET_USER_INFO_PATTERN = "SELECT {0}.LSW_USR_XREF.USER_NAME, {0}.LSW_USR_XREF.FULL_NAME FROM {0}.LSW_USR_XREF WHERE {0}.LSW_USR_XREF.USER_ID = ? " + " WITH UR";
    private static final String GET_PARTICIPANT_FROM_GROUP_PATTERN = "SELECT {0}.LSW_PARTICIPANT_GROUP.PARTICIPANT_ID FROM {0}.LSW_PARTICIPANT_GROUP WHERE {0}.LSW_PARTICIPANT_GROUP.GROUP_ID = ? " + " WITH UR";

    // Resolves a group to the member with the lowest user ID
    private static final String GET_MIN_USER_FROM_GROUP_PATTERN = "SELECT {0}.LSW_USR_XREF.USER_ID, {0}.LSW_USR_XREF.USER_NAME, {0}.LSW_USR_XREF.FULL_NAME FROM {0}.LSW_USR_XREF WHERE {0}.LSW_USR_XREF.USER_ID = ( SELECT min({0}.LSW_USR_GRP_MEM_XREF.USER_ID) FROM {0}.LSW_USR_GRP_MEM_XREF, {0}.LSW_USR_GRP_XREF WHERE {0}.LSW_USR_GRP_MEM_XREF.GROUP_ID = {0}.LSW_USR_GRP_XREF.GROUP_ID "
            + " AND {0}.LSW_USR_GRP_XREF.GROUP_NAME = ? ) " + " WITH UR";
    /**
     * The ? is a property name; the query returns that property's PROPVALUE rows.
     */
    private static final String GET_BPM_SYSTEM_SCHEMA_PROP_VALUE = "SELECT {0}.LSW_SYSTEM_SCHEMA.PROPVALUE FROM {0}.LSW_SYSTEM_SCHEMA WHERE {0}.LSW_SYSTEM_SCHEMA.PROPNAME =  ? " + " WITH UR";
    /**
     * The ? is a task ID; narrative rows with a NULL NARRATIVE are left out.
     */
    private static final String GET_NARRATIVE_PATTERN = "SELECT LSW_TASK_NARR.NARRATIVE FROM {0}.LSW_TASK_NARR WHERE LSW_TASK_NARR.TASK_ID = ? AND LSW_TASK_NARR.NARRATIVE IS NOT NULL" + " WITH UR";
    /**
     * Three parameters, in order: participant ID, snapshot ID, TIP. The OR lets a group row match
     * either by the snapshot itself or by any branch of the snapshot's project, so more than one
     * row can come back.
     */
    private static final String GET_PARTICIPANT_ID_VERSION_PATTERN = "SELECT G.CACHED_PART_VERSION_ID PO_VERSION_ID FROM {0}.LSW_SNAPSHOT SNAP, {0}.LSW_BRANCH BRANCH, {0}.LSW_PARTICIPANT_GROUP G WHERE SNAP.PROJECT_ID = BRANCH.PROJECT_ID AND ( SNAP.SNAPSHOT_ID = G.SNAPSHOT_ID OR BRANCH.BRANCH_ID = G.BRANCH_ID )"
            + " AND G.PARTICIPANT_ID = ? AND SNAP.SNAPSHOT_ID = ? AND G.TIP = ?" + " WITH UR";
    /**
     * Two parameters, in order: PO_ID, then snapshot ID. Rows are limited to PO_TYPE 24 and to an
     * END_SEQ_NUM that is either that fixed value or NULL.
     */
    private static final String GET_PARTICIPANT_ID_VERSION_TIP_PATTERN = "SELECT VER.PO_VERSION_ID FROM {0}.LSW_SNAPSHOT SNAP, {0}.LSW_BRANCH BRANCH, {0}.LSW_PO_VERSIONS VER WHERE SNAP.PROJECT_ID = BRANCH.PROJECT_ID " + "AND BRANCH.BRANCH_ID = VER.BRANCH_ID AND SNAP.BRANCH_ID = VER.BRANCH_ID AND VER.PO_TYPE = 24 "
            + "AND VER.PO_ID = ? AND SNAP.SNAPSHOT_ID = ? AND ( VER.END_SEQ_NUM = 999999999999 OR VER.END_SEQ_NUM IS NULL ) WITH UR";
    /**
     * Ignores the version: among rows with this participant ID, the most recently modified one
     * wins, and FETCH FIRST 1 ROWS ONLY caps the result at one row.
     */
    private static final String GET_PARTICIPANT_INFO_FALLBACK_PATTERN = "SELECT P.PARTICIPANT_ID, P.NAME FROM {0}.LSW_PARTICIPANT P WHERE P.PARTICIPANT_ID = ? ORDER BY P.LAST_MODIFIED DESC FETCH FIRST 1 ROWS ONLY WITH UR";

    /**
     * Instance field initializers run only after the super constructor returns, so getSchemaName()
     * is evaluated then. Any of these getters called from inside the superclass constructor would
     * still return null.
     */
    private final String sqlGetTaskDataV801 = MessageFormat.format(SearchDataPMImplDB2.GET_PATTERN_V801, getSchemaName());
    private final String sqlGetTaskData = MessageFormat.format(SearchDataPMImplDB2.GET_PATTERN, getSchemaName());
    private final String sqlListTaskDataV801 = MessageFormat.format(SearchDataPMImplDB2.LIST_PATTERN_V801, getSchemaName());
    private final String sqlListTaskData = MessageFormat.format(SearchDataPMImplDB2.LIST_PATTERN, getSchemaName());
    private final String sqlGetInstanceData = MessageFormat.format(SearchDataPMImplDB2.GET_INSTANCE_PATTERN, getSchemaName());
    private final String sqlGetLastClosedTaskDate = MessageFormat.format(SearchDataPMImplDB2.GET_LAST_CLOSED_TASK_DATE_PATTERN, getSchemaName());
    private final String sqlGetTaskStatusCodes = MessageFormat.format(SearchDataPMImplDB2.GET_TASK_STATUS_PATTERN, getSchemaName());
    private final String sqlGetInstanceStatusCodes = MessageFormat.format(SearchDataPMImplDB2.GET_INSTANCE_STATUS_PATTERN, getSchemaName());
    private final String sqlGetPriorityCodes = MessageFormat.format(SearchDataPMImplDB2.GET_PRIORITY_CODE_PATTERN, getSchemaName());
    private final String sqlGetProjectInfoByVersionId = MessageFormat.format(SearchDataPMImplDB2.GET_PROJECT_PATTERN, getSchemaName());
    private final String sqlGetBPDNames = MessageFormat.format(SearchDataPMImplDB2.GET_BPD_PATTERN, getSchemaName());
    private final String sqlGetSnapshotNames = MessageFormat.format(SearchDataPMImplDB2.GET_SNAPSHOT_PATTERN, getSchemaName());
    private final String sqlGetBusinessData = MessageFormat.format(SearchDataPMImplDB2.GET_BUSINESS_DATA_PATTERN, getSchemaName());
    private final String sqlGetBusinessDataList = MessageFormat.format(SearchDataPMImplDB2.GET_BUSINESS_DATA_LIST_PATTERN, getSchemaName());
    private final String sqlGetParticipantInfo = MessageFormat.format(SearchDataPMImplDB2.GET_PARTICIPANT_INFO_PATTERN, getSchemaName());
    private final String sqlGetUserInfo = MessageFormat.format(SearchDataPMImplDB2.GET_USER_INFO_PATTERN, getSchemaName());
    private final String sqlGetAssignedToDisplayName = MessageFormat.format(SearchDataPMImplDB2.GET_ASSIGNED_TO_PATTERN, getSchemaName());
    private final String sqlGetProcessId = MessageFormat.format(SearchDataPMImplDB2.GET_PROCESS_TYPE_PATTERN, getSchemaName());
    private final String sqlGetParticipantFromGroup = MessageFormat.format(SearchDataPMImplDB2.GET_PARTICIPANT_FROM_GROUP_PATTERN, getSchemaName());
    private final String sqlMinUserFromGroup = MessageFormat.format(SearchDataPMImplDB2.GET_MIN_USER_FROM_GROUP_PATTERN, getSchemaName());
    private final String sqlBpmSystemSchemaPropValue = MessageFormat.format(SearchDataPMImplDB2.GET_BPM_SYSTEM_SCHEMA_PROP_VALUE, getSchemaName());
    private final String sqlGetNarrative = MessageFormat.format(SearchDataPMImplDB2.GET_NARRATIVE_PATTERN, getSchemaName());
    private final String sqlGetParticipantIdVersion = MessageFormat.format(SearchDataPMImplDB2.GET_PARTICIPANT_ID_VERSION_PATTERN, getSchemaName());
    private final String sqlGetParticipantIdVersionTip = MessageFormat.format(SearchDataPMImplDB2.GET_PARTICIPANT_ID_VERSION_TIP_PATTERN, getSchemaName());
    private final String sqlGetParticipantInfoFallback = MessageFormat.format(SearchDataPMImplDB2.GET_PARTICIPANT_INFO_FALLBACK_PATTERN, getSchemaName());

    /**
     * Only forwards to the base constructor; all SQL fields are formatted after this super call
     * completes.
     */
    public SearchDataPMImplDB2(final DataSource dataSource, String schemaName, String databaseTypeName) throws MonitorPersistenceException {
        super(dataSource, schemaName, databaseTypeName);
    }

    /**
     * @see com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl.AbstractSearchDataPM#getSqlGetTaskDataV801()
     */
    @Override
    protected String getSqlGetTaskDataV801() {
        return this.sqlGetTaskDataV801;
    }

    /**
     * @see com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl.AbstractSearchDataPM#getSqlGetTaskData()
     */
    @Override
    protected String getSqlGetTaskData() {
        return this.sqlGetTaskData;
    }

    /**
     * The returned text still holds the literal {0} of the IN clause.
     */
    @Override
    protected String getSqlListTaskDataV801() {
        return this.sqlListTaskDataV801;
    }

    @Override
    protected String getSqlListTaskData() {
        return this.sqlListTaskData;
    }

    /**
     * @see com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl.AbstractSearchDataPM#getSqlGetInstanceData()
     */
    @Override
    protected String getSqlGetInstanceData() {
        return this.sqlGetInstanceData;
    }

    /**
     * @see com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl.AbstractSearchDataPM#getSqlGetTaskStatusCodes()
     */
    @Override
    protected String getSqlGetTaskStatusCodes() {
        return this.sqlGetTaskStatusCodes;
    }

    /**
     * @see com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl.AbstractSearchDataPM#getSqlGetInsanceStatusCodes()
     */
    @Override
    protected String getSqlGetInsanceStatusCodes() {
        // The misspelt method name is the override's signature and has to stay as written to keep
        // overriding the base method.
        return this.sqlGetInstanceStatusCodes;
    }

    /**
     * @see com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl.AbstractSearchDataPM#getSqlGetProjectInfoByVersionId()
     */
    @Override
    protected String getSqlGetProjectInfoByVersionId() {
        return this.sqlGetProjectInfoByVersionId;
    }

    /**
     * @see com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl.AbstractSearchDataPM#getSqlGetBPDNames()
     */
    @Override
    protected String getSqlGetBPDNames() {
        return this.sqlGetBPDNames;
    }

    /**
     * @see com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl.AbstractSearchDataPM#getSqlGetBusinessData()
     */
    @Override
    protected String getSqlGetBusinessData() {
        return this.sqlGetBusinessData;
    }

    /**
     * @see com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl.AbstractSearchDataPM#getSqlGetBusinessDataList()
     */
    @Override
    protected String getSqlGetBusinessDataList() {
        // The returned text still holds the IN-list {0} and the quadrupled quotes described at
        // GET_BUSINESS_DATA_LIST_PATTERN.
        return this.sqlGetBusinessDataList;
    }

    /**
     * @see com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl.AbstractSearchDataPM#getSqlGetPriorityCodes()
     */
    @Override
    protected String getSqlGetPriorityCodes() {
        return this.sqlGetPriorityCodes;
    }

    /**
     * @see com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl.AbstractSearchDataPM#getSqlGetParticipantInfo()
     */
    @Override
    protected String getSqlGetParticipantInfo() {
        return this.sqlGetParticipantInfo;
    }

    /**
     * @see com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl.AbstractSearchDataPM#getSqlGetUserInfo()
     */
    @Override
    protected String getSqlGetUserInfo() {
        return this.sqlGetUserInfo;
    }

    /**
     * @see com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl.AbstractSearchDataPM#getSqlGetLastClosedTaskDate()
     */
    @Override
    protected String getSqlGetLastClosedTaskDate() {
        // Always yields one row per execution, because of the MAX aggregate.
        return this.sqlGetLastClosedTaskDate;
    }

    /**
     * @see com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl.AbstractSearchDataPM#getSqlGetProcessId()
     */
    @Override
    protected String getSqlGetProcessId() {
        return this.sqlGetProcessId;
    }

    /**
     * @see com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl.AbstractSearchDataPM#getSqlParticipantFromGroup()
     */
    @Override
    protected String getSqlParticipantFromGroup() {
        return this.sqlGetParticipantFromGroup;
    }

    public String getPersistenceManagerName() {
        return null;
    }

    /**
     * @see com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl.AbstractSearchDataPM#getSqlGetSnapshotNames()
     */
    @Override
    protected String getSqlGetSnapshotNames() {
        return this.sqlGetSnapshotNames;
    }

    /**
     * @see com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl.AbstractSearchDataPM#sqlGetAssignedToDisplayName()
     */
    @Override
    protected String sqlGetAssignedToDisplayName() {
        return this.sqlGetAssignedToDisplayName;
    }

    /**
     * @return the sqlMinUserFromGroup
     */
    @Override
    protected String getSqlMinUserFromGroup() {
        // The ? binds a group name, not an ID. When the name is unknown or the group has no
        // members, MIN gives NULL and the equality matches no user row.
        return this.sqlMinUserFromGroup;
    }

    /**
     * @return the sqlBpmSystemSchemaPropValue
     */
    @Override
    protected String getSqlBpmSystemSchemaPropValue() {
        return this.sqlBpmSystemSchemaPropValue;
    }

    /**
     * @return the sqlGetNarrative
     */
    @Override
    protected String getSqlGetNarrative() {
        return this.sqlGetNarrative;
    }

    /**
     * @return the sqlGetParticipantIdVersion
     */
    @Override
    protected String getSqlGetParticipantIdVersion() {
        return this.sqlGetParticipantIdVersion;
    }

    /**
     * @return the sqlGetParticipantIdVersionTip
     */
    @Override
    protected String getSqlGetParticipantIdVersionTip() {
        return this.sqlGetParticipantIdVersionTip;
    }

    /**
     * @return the sqlGetParticipantInfoFallback
     */
    @Override
    protected String getSqlGetParticipantInfoFallback() {
        // The query takes one parameter, not the two of getSqlGetParticipantInfo.
        return this.sqlGetParticipantInfoFallback;
    }

}
