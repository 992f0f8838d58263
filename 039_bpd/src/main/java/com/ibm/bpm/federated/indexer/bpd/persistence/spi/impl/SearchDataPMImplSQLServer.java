/*
 * Holds the SQL Server text of the lookup queries for tasks, process instances, code tables,
 * projects, participants, users, narratives and instance variables, and hands each one to the
 * abstract superclass through an overridden getter. Each statement starts as a MessageFormat
 * pattern whose {0} is replaced by the schema name once per instance, in field initializers. The
 * getters only return these prepared strings, and their ? markers stay as JDBC parameters. The two
 * IN-list patterns keep a quoted '{0}' that survives the schema pass as a literal {0}. Most reads
 * carry WITH (NOLOCK), so they take no shared locks and may see uncommitted rows.
 */
package com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.text.MessageFormat;

import javax.sql.DataSource;

/**
 * Search data persistence manager for the SQLServer database.  This class extends the
 * AbstractSearchDataPM abstract class and contains the SQL select statements for the 
 * SQLServer database.
 */
public class SearchDataPMImplSQLServer extends AbstractSearchDataPM {
	public static final java.lang.String COPYRIGHT = "Copyright IBM Corporation 2012, 2016."; 
	
	/**
	 * Reads one task joined to its process instance by BPD_INSTANCE_ID, with a single ? for
	 * TASK_ID. Instance columns that share names with task columns are aliased, for example
	 * I.DUE_DATE as INSTANCE_DUE_DATE, so the result set has distinct labels.
	 */
	private static final String GET_PATTERN =
		"SELECT T.TASK_ID, T.USER_ID, T.GROUP_ID, T.PARTICIPANT_ID, T.RCVD_FROM, T.SUBJECT, T.BPD_INSTANCE_ID, T.STATUS, " +
		"T.PRIORITY_ID, T.ACTIVITY_NAME, T.CREATED_BY_BPD_FLOW_OBJECT_ID, T.DUE_DATE, T.AT_RISK_DATE, T.RCVD_DATETIME, T.CLOSE_DATETIME, " +
		"T.SNAPSHOT_ID, T.CACHED_PROCESS_VERSION_ID, T.TIP, I.INSTANCE_NAME, I.EXECUTION_STATUS, " +
		"I.DUE_DATE INSTANCE_DUE_DATE, I.AT_RISK_DATE INSTANCE_ATRISK_DATE, I.CREATE_DATETIME, I.CLOSE_DATETIME INSTANCE_CLOSE_DATETIME, I.LAST_MODIFIED_DATETIME, I.CACHED_BPD_VERSION_ID " +
		"FROM {0}.LSW_TASK T WITH (NOLOCK), {0}.LSW_BPD_INSTANCE I WITH (NOLOCK) " +
		"WHERE T.BPD_INSTANCE_ID = I.BPD_INSTANCE_ID " +
		"AND T.TASK_ID = ?";


	/**
	 * Differs from LIST_PATTERN only in its column list: it leaves out T.PARTICIPANT_ID,
	 * INSTANCE_ATRISK_DATE and INSTANCE_CLOSE_DATETIME. MessageFormat treats '{0}' in single
	 * quotes as literal text, so after the schema pass the clause reads IN ({0}), ready for a
	 * second substitution.
	 */
	private static final String LIST_PATTERN_V801 =
			"SELECT T.TASK_ID, T.USER_ID, T.GROUP_ID, T.RCVD_FROM, T.SUBJECT, T.BPD_INSTANCE_ID, T.STATUS, " +
			"T.PRIORITY_ID, T.ACTIVITY_NAME, T.CREATED_BY_BPD_FLOW_OBJECT_ID, T.DUE_DATE, T.AT_RISK_DATE, T.RCVD_DATETIME, T.CLOSE_DATETIME, " +
			"T.SNAPSHOT_ID, T.CACHED_PROCESS_VERSION_ID, T.TIP, I.INSTANCE_NAME, I.EXECUTION_STATUS, " +
			"I.DUE_DATE INSTANCE_DUE_DATE, I.CREATE_DATETIME, I.LAST_MODIFIED_DATETIME, I.CACHED_BPD_VERSION_ID " +
			"FROM {0}.LSW_TASK T WITH (NOLOCK), {0}.LSW_BPD_INSTANCE I WITH (NOLOCK) " +
			"WHERE T.BPD_INSTANCE_ID = I.BPD_INSTANCE_ID " +
			"AND T.TASK_ID IN ('{0}') ";

	/**
	 * Multi-task form of GET_PATTERN with the same columns. Given schema S, the FROM clause
	 * becomes S.LSW_TASK and S.LSW_BPD_INSTANCE, while the quoted '{0}' is left as a bare {0}
	 * inside IN ( ).
	 */
	private static final String LIST_PATTERN =
			"SELECT T.TASK_ID, T.USER_ID, T.GROUP_ID, T.PARTICIPANT_ID, T.RCVD_FROM, T.SUBJECT, T.BPD_INSTANCE_ID, T.STATUS, " +
			"T.PRIORITY_ID, T.ACTIVITY_NAME, T.CREATED_BY_BPD_FLOW_OBJECT_ID, T.DUE_DATE, T.AT_RISK_DATE, T.RCVD_DATETIME, T.CLOSE_DATETIME, " +
			"T.SNAPSHOT_ID, T.CACHED_PROCESS_VERSION_ID, T.TIP, I.INSTANCE_NAME, I.EXECUTION_STATUS, " +
			"I.DUE_DATE INSTANCE_DUE_DATE, I.AT_RISK_DATE INSTANCE_ATRISK_DATE, I.CREATE_DATETIME, I.CLOSE_DATETIME INSTANCE_CLOSE_DATETIME, I.LAST_MODIFIED_DATETIME, I.CACHED_BPD_VERSION_ID " +
			"FROM {0}.LSW_TASK T WITH (NOLOCK), {0}.LSW_BPD_INSTANCE I WITH (NOLOCK) " +
			"WHERE T.BPD_INSTANCE_ID = I.BPD_INSTANCE_ID " +
			"AND T.TASK_ID IN ('{0}') ";

	/**
	 * Single-task form with the narrower V801 column set and the same ? on TASK_ID.
	 */
	private static final String GET_PATTERN_V801 =
				"SELECT T.TASK_ID, T.USER_ID, T.GROUP_ID, T.RCVD_FROM, T.SUBJECT, T.BPD_INSTANCE_ID, T.STATUS, " +
				"T.PRIORITY_ID, T.ACTIVITY_NAME, T.CREATED_BY_BPD_FLOW_OBJECT_ID, T.DUE_DATE, T.AT_RISK_DATE, T.RCVD_DATETIME, T.CLOSE_DATETIME, " +
				"T.SNAPSHOT_ID, T.CACHED_PROCESS_VERSION_ID, T.TIP, I.INSTANCE_NAME, I.EXECUTION_STATUS, " +
				"I.DUE_DATE INSTANCE_DUE_DATE, I.CREATE_DATETIME, I.LAST_MODIFIED_DATETIME, I.CACHED_BPD_VERSION_ID " +
				"FROM {0}.LSW_TASK T WITH (NOLOCK), {0}.LSW_BPD_INSTANCE I WITH (NOLOCK) " +
				"WHERE T.BPD_INSTANCE_ID = I.BPD_INSTANCE_ID " +
				"AND T.TASK_ID = ?";


	/**
	 * Reads one process instance by ? on BPD_INSTANCE_ID, with the same column aliases the task
	 * queries use plus OWNER_GROUP_ID.
	 */
	private static final String GET_INSTANCE_PATTERN =
		"SELECT I.BPD_INSTANCE_ID, I.INSTANCE_NAME, I.EXECUTION_STATUS, "+
		"I.SNAPSHOT_ID, I.DUE_DATE INSTANCE_DUE_DATE, I.AT_RISK_DATE INSTANCE_ATRISK_DATE, I.CREATE_DATETIME, I.CLOSE_DATETIME INSTANCE_CLOSE_DATETIME, I.LAST_MODIFIED_DATETIME, I.CACHED_BPD_VERSION_ID, I.OWNER_GROUP_ID "+
		"FROM {0}.LSW_BPD_INSTANCE I WITH (NOLOCK) "+
		"WHERE I.BPD_INSTANCE_ID = ? ";
	
	/**
	 * MAX always returns exactly one row, and its value is NULL when the instance has no task with
	 * a close time.
	 */
	private static final String GET_LAST_CLOSED_TASK_DATE_PATTERN =
		"SELECT MAX(T.CLOSE_DATETIME) INSTANCE_CLOSE_DATETIME FROM {0}.LSW_TASK T WITH (NOLOCK) WHERE T.BPD_INSTANCE_ID = ?";

	/**
	 * Loads the full task status table with no filter and no parameters. The instance-status and
	 * priority queries below follow the same pattern.
	 */
	private static final String GET_TASK_STATUS_PATTERN =
				"SELECT LSW_TASK_STATUS_CODES.NAME, LSW_TASK_STATUS_CODES.STATUS_VALUE FROM {0}.LSW_TASK_STATUS_CODES WITH (NOLOCK)";

	private static final String GET_INSTANCE_STATUS_PATTERN =
		"SELECT LSW_BPD_STATUS_CODES.STATUS_ID, LSW_BPD_STATUS_CODES.NAME FROM {0}.LSW_BPD_STATUS_CODES WITH (NOLOCK)";

	private static final String GET_PRIORITY_CODE_PATTERN =
		"SELECT LSW_PRIORITY.PRIORITY_ID, LSW_PRIORITY.NAME FROM {0}.LSW_PRIORITY WITH (NOLOCK)";

	/**
	 * Takes one ? on the process VERSION_ID and returns only PROCESS_TYPE.
	 */
	private static final String GET_PROCESS_TYPE_PATTERN =
				"SELECT LSW_PROCESS.PROCESS_TYPE FROM {0}.LSW_PROCESS WITH (NOLOCK) WHERE LSW_PROCESS.VERSION_ID = ? ";


	/**
	 * Walks from an object version through its branch to the owning project. The single ? is
	 * PO_VERSION_ID.
	 */
	private static final String GET_PROJECT_PATTERN =
		"SELECT PROJ.PROJECT_ID, PROJ.NAME, PROJ.SHORT_NAME "+
		"FROM {0}.LSW_PO_VERSIONS VER WITH (NOLOCK), {0}.LSW_BRANCH BRANCH WITH (NOLOCK), {0}.LSW_PROJECT PROJ WITH (NOLOCK) "+
		"WHERE PROJ.PROJECT_ID = BRANCH.PROJECT_ID AND BRANCH.BRANCH_ID = VER.BRANCH_ID AND VER.PO_VERSION_ID = ?";

	private static final String GET_BPD_PATTERN =
		"SELECT LSW_BPD.VERSION_ID, LSW_BPD.BPD_ID, LSW_BPD.NAME FROM {0}.LSW_BPD WITH (NOLOCK) WHERE LSW_BPD.VERSION_ID = ?";

	private static final String GET_SNAPSHOT_PATTERN =
		"SELECT LSW_SNAPSHOT.NAME FROM {0}.LSW_SNAPSHOT WITH (NOLOCK) WHERE LSW_SNAPSHOT.SNAPSHOT_ID = ? ";

	
	/**
	 * Returns the display name of the group whose GROUP_ID is bound to the ?.
	 */
	private static final String GET_ASSIGNED_TO_PATTERN =
		"SELECT LSW_USR_GRP_XREF.DISPLAY_NAME FROM {0}.LSW_USR_GRP_XREF WITH (NOLOCK) WHERE LSW_USR_GRP_XREF.GROUP_ID = ? ";

	/**
	 * Loads the variables of one instance and skips rows that hold no value. In MessageFormat, ''
	 * stands for one quote, so '''' becomes two quotes in SQL, a string literal that STRING_VALUE
	 * is compared against.
	 */
	private static final String GET_BUSINESS_DATA_PATTERN =
			"SELECT LSW_BPD_INSTANCE_VARIABLES.BPD_INSTANCE_ID, LSW_BPD_INSTANCE_VARIABLES.ALIAS, LSW_BPD_INSTANCE_VARIABLES.VARIABLE_TYPE, LSW_BPD_INSTANCE_VARIABLES.STRING_VALUE, LSW_BPD_INSTANCE_VARIABLES.BOOLEAN_VALUE, LSW_BPD_INSTANCE_VARIABLES.INT_VALUE, LSW_BPD_INSTANCE_VARIABLES.DEC_VALUE, LSW_BPD_INSTANCE_VARIABLES.DATE_VALUE "+
			"FROM {0}.LSW_BPD_INSTANCE_VARIABLES WITH (NOLOCK) WHERE LSW_BPD_INSTANCE_VARIABLES.BPD_INSTANCE_ID = ? " +
			" AND ( BOOLEAN_VALUE IS NOT NULL OR (STRING_VALUE IS NOT NULL AND STRING_VALUE !='''' ) OR INT_VALUE IS NOT NULL OR DEC_VALUE IS NOT NULL OR DATE_VALUE IS NOT NULL )";

	/**
	 * Formatted twice, so its quoting is doubled. The eight quotes become four after the schema
	 * pass and two after the second pass, the same literal as in GET_BUSINESS_DATA_PATTERN. Rows
	 * are ordered by BPD_INSTANCE_ID so each instance's variables arrive together.
	 */
	private static final String GET_BUSINESS_DATA_LIST_PATTERN =
		"SELECT LSW_BPD_INSTANCE_VARIABLES.BPD_INSTANCE_ID, LSW_BPD_INSTANCE_VARIABLES.ALIAS, LSW_BPD_INSTANCE_VARIABLES.VARIABLE_TYPE, LSW_BPD_INSTANCE_VARIABLES.STRING_VALUE, LSW_BPD_INSTANCE_VARIABLES.BOOLEAN_VALUE, LSW_BPD_INSTANCE_VARIABLES.INT_VALUE, LSW_BPD_INSTANCE_VARIABLES.DEC_VALUE, LSW_BPD_INSTANCE_VARIABLES.DATE_VALUE "+
		"FROM {0}.LSW_BPD_INSTANCE_VARIABLES WITH (NOLOCK) WHERE LSW_BPD_INSTANCE_VARIABLES.BPD_INSTANCE_ID IN ('{0}') "+
		" AND ( BOOLEAN_VALUE IS NOT NULL OR (STRING_VALUE IS NOT NULL AND STRING_VALUE !='''''''' ) OR INT_VALUE IS NOT NULL OR DEC_VALUE IS NOT NULL OR DATE_VALUE IS NOT NULL ) " +
		"ORDER BY LSW_BPD_INSTANCE_VARIABLES.BPD_INSTANCE_ID";
	
	/**
	 * Needs two parameters in this order: PARTICIPANT_ID, then VERSION_ID.
	 */
	private static final String GET_PARTICIPANT_INFO_PATTERN =
		"SELECT P.PARTICIPANT_ID, P.NAME FROM {0}.LSW_PARTICIPANT P WITH (NOLOCK) WHERE P.PARTICIPANT_ID = ? AND P.VERSION_ID = ? ";

	private static final String GET_USER_INFO_PATTERN =
		"SELECT LSW_USR_XREF.USER_NAME, LSW_USR_XREF.FULL_NAME FROM {0}.LSW_USR_XREF WITH (NOLOCK) WHERE LSW_USR_XREF.USER_ID = ? ";

	/**
	 * Unlike most queries here, this one and the next two carry no NOLOCK hint.
	 */
	private static final String GET_PARTICIPANT_FROM_GROUP_PATTERN =
		"SELECT LSW_PARTICIPANT_GROUP.PARTICIPANT_ID FROM {0}.LSW_PARTICIPANT_GROUP WHERE LSW_PARTICIPANT_GROUP.GROUP_ID = ? ";
	
	/**
	 * Every {0} here becomes the schema name, including the qualified column names. The subquery
	 * takes the lowest USER_ID among members of the group named by the ?, and the outer query
	 * returns that one user. If the group has no members, MIN yields NULL and no row matches.
	 */
	private static final String GET_MIN_USER_FROM_GROUP_PATTERN =
		"SELECT {0}.LSW_USR_XREF.USER_ID, {0}.LSW_USR_XREF.USER_NAME, {0}.LSW_USR_XREF.FULL_NAME FROM {0}.LSW_USR_XREF " +
		"WHERE {0}.LSW_USR_XREF.USER_ID = " +
		"( SELECT min({0}.LSW_USR_GRP_MEM_XREF.USER_ID) FROM {0}.LSW_USR_GRP_MEM_XREF, {0}.LSW_USR_GRP_XREF " +
		"WHERE {0}.LSW_USR_GRP_MEM_XREF.GROUP_ID = {0}.LSW_USR_GRP_XREF.GROUP_ID  " +
		"AND {0}.LSW_USR_GRP_XREF.GROUP_NAME = ? ) ";
	
	/**
	 * Looks up a single property value by PROPNAME.
	 */
	private static final String GET_BPM_SYSTEM_SCHEMA_PROP_VALUE =
		"SELECT {0}.LSW_SYSTEM_SCHEMA.PROPVALUE FROM {0}.LSW_SYSTEM_SCHEMA WHERE {0}.LSW_SYSTEM_SCHEMA.PROPNAME =  ? " ;
	
	/**
	 * Rows with a NULL narrative are filtered out, so a task with none yields an empty result.
	 */
	private static final String GET_NARRATIVE_PATTERN =
		"SELECT LSW_TASK_NARR.NARRATIVE FROM {0}.LSW_TASK_NARR WITH (NOLOCK) WHERE LSW_TASK_NARR.TASK_ID = ? AND LSW_TASK_NARR.NARRATIVE IS NOT NULL";

	/**
	 * Parameters in order are participant id, snapshot id and the TIP value. A group row matches
	 * either through the snapshot itself or through any branch of the snapshot's project.
	 */
	private static final String GET_PARTICIPANT_ID_VERSION_PATTERN =
		"SELECT G.CACHED_PART_VERSION_ID PO_VERSION_ID FROM {0}.LSW_SNAPSHOT SNAP WITH (NOLOCK), " +
		"{0}.LSW_BRANCH BRANCH WITH (NOLOCK), {0}.LSW_PARTICIPANT_GROUP G WITH (NOLOCK) " +
		"WHERE SNAP.PROJECT_ID = BRANCH.PROJECT_ID AND " +
		"( SNAP.SNAPSHOT_ID = G.SNAPSHOT_ID OR BRANCH.BRANCH_ID = G.BRANCH_ID ) " +
		"AND G.PARTICIPANT_ID = ? AND SNAP.SNAPSHOT_ID = ? AND G.TIP = ?";

	/**
	 * Parameters in order are PO_ID, then SNAPSHOT_ID. Only versions on the snapshot's own branch
	 * qualify, and only those whose END_SEQ_NUM is NULL or equal to the literal shown.
	 */
	private static final String GET_PARTICIPANT_ID_VERSION_TIP_PATTERN =
		"SELECT VER.PO_VERSION_ID FROM {0}.LSW_SNAPSHOT SNAP WITH (NOLOCK), " +
		"{0}.LSW_BRANCH BRANCH WITH (NOLOCK), {0}.LSW_PO_VERSIONS VER WITH (NOLOCK) " +
		"WHERE SNAP.PROJECT_ID = BRANCH.PROJECT_ID AND BRANCH.BRANCH_ID = VER.BRANCH_ID AND " +
		"SNAP.BRANCH_ID = VER.BRANCH_ID AND VER.PO_TYPE = 24 AND VER.PO_ID = ? AND SNAP.SNAPSHOT_ID = ? " +
		"AND ( VER.END_SEQ_NUM = 999999999999 OR VER.END_SEQ_NUM IS NULL ) ";
	
	/**
	 * Unlike GET_PARTICIPANT_INFO_PATTERN, this ignores the version and returns at most one row:
	 * the most recently modified one for the participant.
	 */
	private static final String GET_PARTICIPANT_INFO_FALLBACK_PATTERN =
		"SELECT TOP(1) P.PARTICIPANT_ID, P.NAME FROM {0}.LSW_PARTICIPANT P WITH (NOLOCK) WHERE P.PARTICIPANT_ID = ? ORDER BY P.LAST_MODIFIED DESC";
		
	
	
	// SQL statements created from patterns to include the schema name.  
	// These are returned by the getSqlXXX() methods. 

	private final String sqlGetTaskDataV801 = MessageFormat.format(GET_PATTERN_V801, getSchemaName());

	/**
	 * Instance field initializers run after the superclass constructor returns, so getSchemaName()
	 * is read only once that constructor has finished. Each string is built once per instance.
	 */
	private final String sqlGetTaskData = MessageFormat.format(GET_PATTERN, getSchemaName());

	private final String sqlListTaskDataV801 = MessageFormat.format(LIST_PATTERN_V801, getSchemaName());

	/**
	 * Still holds a literal {0} in its IN clause after this format call.
	 */
	private final String sqlListTaskData = MessageFormat.format(LIST_PATTERN, getSchemaName());

	private final String sqlGetInstanceData = MessageFormat.format(GET_INSTANCE_PATTERN, getSchemaName());

	private final String sqlGetLastClosedTaskDate = MessageFormat.format(GET_LAST_CLOSED_TASK_DATE_PATTERN, getSchemaName());

	private final String sqlGetTaskStatusCodes = MessageFormat.format(GET_TASK_STATUS_PATTERN, getSchemaName());

	private final String sqlGetInstanceStatusCodes = MessageFormat.format(GET_INSTANCE_STATUS_PATTERN, getSchemaName());

	private final String sqlGetPriorityCodes = MessageFormat.format(GET_PRIORITY_CODE_PATTERN, getSchemaName());

	private final String sqlGetProjectInfoByVersionId = MessageFormat.format(GET_PROJECT_PATTERN, getSchemaName());

	private final String sqlGetBPDNames = MessageFormat.format(GET_BPD_PATTERN, getSchemaName());

	private final String sqlGetSnapshotNames = MessageFormat.format(GET_SNAPSHOT_PATTERN, getSchemaName());

	private final String sqlGetBusinessData = MessageFormat.format(GET_BUSINESS_DATA_PATTERN, getSchemaName());
	
	/**
	 * Still holds a literal {0} and four quotes, so it needs one more MessageFormat pass before it
	 * is valid SQL.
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

	private final String sqlGetParticipantIdVersion = MessageFormat.format(GET_PARTICIPANT_ID_VERSION_PATTERN, getSchemaName());
	
	private final String sqlGetParticipantIdVersionTip = MessageFormat.format(GET_PARTICIPANT_ID_VERSION_TIP_PATTERN, getSchemaName());
	
	private final String sqlGetParticipantInfoFallback = MessageFormat.format(GET_PARTICIPANT_INFO_FALLBACK_PATTERN, getSchemaName());
	
	/**
	 * @param datasource
	 * @throws MonitorPersistenceException
	 */
	public SearchDataPMImplSQLServer(DataSource datasource, String schemaName, String containingIdentifier) throws MonitorPersistenceException {
		// Must come first. All the sql* fields above are built only after this call returns.
		super(datasource, schemaName, containingIdentifier);
	}
	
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
		// The returned text still has {0} in place of the ID list.
		return sqlListTaskData;
	}

	/**
	 * @return the sqlGetInstanceData
	 */
	@Override
	protected String getSqlGetInstanceData() {
		return sqlGetInstanceData;
	}

	@Override
	protected String getSqlGetTaskStatusCodes() {
		return sqlGetTaskStatusCodes;
	}

	@Override
	protected String getSqlGetInsanceStatusCodes() {
		// Built from GET_INSTANCE_STATUS_PATTERN, which returns STATUS_ID and NAME pairs.
		return sqlGetInstanceStatusCodes;
	}

	/**
	 * @return the sqlGetProjectInfoByVersionId
	 */
	@Override
	protected String getSqlGetProjectInfoByVersionId() {
		return sqlGetProjectInfoByVersionId;
	}

	/**
	 * @return the sqlGetBPDNames
	 */
	@Override
	protected String getSqlGetBPDNames() {
		return sqlGetBPDNames;
	}

	/**
	 * @return the sqlGetBusinessData
	 */
	@Override
	protected String getSqlGetBusinessData() {
		return sqlGetBusinessData;
	}

	@Override
	protected String getSqlGetBusinessDataList() {
		// Needs a further format pass before execution, as noted at the pattern.
		return sqlGetBusinessDataList;
	}
	
	/**
	 * @return the sqlGetPriorityCodes
	 */
	@Override
	protected String getSqlGetPriorityCodes() {
		return sqlGetPriorityCodes;
	}

	/**
	 * @return the sqlGetParticipantInfo
	 */
	@Override
	protected String getSqlGetParticipantInfo() {
		return sqlGetParticipantInfo;
	}

	/**
	 * @return the sqlGetUserInfo
	 */
	@Override
	protected String getSqlGetUserInfo() {
		return sqlGetUserInfo;
	}

	/**
	 * @return the sqlGetLastClosedTaskDate
	 */
	@Override
	protected String getSqlGetLastClosedTaskDate() {
		// The query always yields one row, which may hold NULL.
		return sqlGetLastClosedTaskDate;
	}

	/**
	 * @return the sqlGetProcessId
	 */
	@Override
	protected String getSqlGetProcessId() {
		return sqlGetProcessId;
	}

	/**
	 * @return the sqlGetParticipantFromGroup
	 */
	@Override
	protected String getSqlParticipantFromGroup() {
		return sqlGetParticipantFromGroup;
	}

	public String getPersistenceManagerName() {
		// Returns null. No name is supplied for this manager.
		return null;
	}

	/**
	 * @return the sqlGetSnapshotNames
	 */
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
		// Binds the group name, not a group id, to the single parameter.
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
		// Expects three bound values: participant id, snapshot id and the TIP value.
		return sqlGetParticipantIdVersion;
	}

	/**
	 * @return the sqlGetParticipantIdVersionTip
	 */
	@Override
	protected String getSqlGetParticipantIdVersionTip() {
		// Expects PO_ID, then SNAPSHOT_ID.
		return sqlGetParticipantIdVersionTip;
	}
	
	/**
	 * @return the sqlGetParticipantInfoFallback
	 */
	@Override
	protected String getSqlGetParticipantInfoFallback() {
		// Needs only the participant id, and returns at most one row.
		return sqlGetParticipantInfoFallback;
	}
	
}
