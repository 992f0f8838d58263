/*
 * Gathers the constants shared by task and instance searches: an enum and string forms of the
 * interaction filters, index property keys, object and system type names, default query keys and
 * group lookup names. Nothing here holds state, and implementers and callers read these values as
 * compile-time constants.
 */
package com.ibm.bpm.federated.query.rest.filter;

public interface SearchConstants {
	
	/**
	 * Lists six filters; the INTERACTION_FILTER_ strings below spell the same names, plus CREATE
	 * and ADMINISTER, which have no enum constant. SavedSearch.getInteractionFilter returns five
	 * of these strings and never WORK_ON_ACTIVE.
	 */
	public static enum InteractionFilter {
		WORK_ON,
		WORK_ON_ACTIVE,
		ASSESS_AVAILABLE,
		ASSESS_AND_WORK_ON,
		CHECK_COMPLETED,
		BROWSE_ALL
	}
	
	public static final String ID_PLACEHOLDER = "-1";
	
	public static final String UUID_PLACEHOLDER = "00000000-0000-0000-0000-000000000000";
	
	public static final String OBJECT_TYPE_TASK = "Task";
	
	public static final String OBJECT_TYPE_INSTANCE_AND_TASK = "InstanceAndTask";
	
	public static final String OBJECT_TYPE_INSTANCE_ONLY = "InstanceOnly";
	
	/**
	 * Each property key is an entity prefix, a property name and a value type, separated by dots,
	 * and the last part is always string, key, date, long or boolean. The key's prefix, not the
	 * constant's name, gives the entity, so PROP_TASK_SNAPSHOT_ID reads instance.snapshotid.key.
	 * Some constants hold the same string, for example PROP_TASK_PRIORITY and
	 * PROP_TASK_PRIORITY_RANKING.
	 */
	public static final String PROP_INSTANCE_NAME = "instance.processinstancename.string";
	
	public static final String PROP_INSTANCE_DISPLAY_NAME = "task.displayname.string";
	
	public static final String PROP_INSTANCE_ID = "instance.piid.key";
	
	public static final String PROP_INSTANCE_STATUS = "instance.status.key";
	
	public static final String PROP_INSTANCE_DUE_DATE = "instance.duedate.date";
	
	public static final String PROP_INSTANCE_CREATE_DATE = "instance.instancecreatedate.date";
	
	public static final String PROP_INSTANCE_SNAPSHOT_ID = "instance.snapshotid.key";
	
	public static final String PROP_INSTANCE_SNAPSHOT = "instance.snapshotname.string";
	
	public static final String PROP_INSTANCE_PROCESS_APP = "instance.processinstancename.string";
	
	public static final String PROP_TASK_BPD = "instance.processinstancename.string";
	
	public static final String PROP_TASK_ID = "task.tkiid.key";
	
	public static final String PROP_TASK_STATUS = "task.status.key";
	
	public static final String PROP_TASK_DUE_DATE = "task.duetime.date";

	public static final String PROP_TASK_PRIORITY = "task.priority.long";
	
	public static final String PROP_TASK_PRIORITY_NAME = "task.priorityname.key";

	public static final String PROP_TASK_SUBJECT = "task.displayname.string";
	
	public static final String PROP_TASK_ACTIVITYNAME = "task.name.string";
	
	public static final String PROP_TASK_RECEIVED_DATE = "task.activationtime.date";
	
	public static final String PROP_TASK_CLOSED_DATE = "task.completiontime.date";
	
	public static final String PROP_TASK_SNAPSHOT_ID = "instance.snapshotid.key";

	public static final String PROP_TASK_IS_ASSIGNED_TO_USER = "task.isassignedtouser.boolean";
	
	public static final String PROP_ASSIGNED_TO_USER = "task.username.string";
	
	public static final String PROP_ASSIGNED_TO_USER_ID = "task.userid.key";
	
	public static final String PROP_ASSIGNED_TO_ROLE = "task.assignedtoroledisplayname.string";
	
	public static final String PROP_ASSIGNED_TO_ROLE_DISPLAY_NAME = "task.assignedtoroledisplayname.string";
	
	public static final String PROP_ASSIGNED_TO_PARTICIPANT = "task.participantid.key";
	
	public static final String PROP_TASK_ACTIVITY_NAME = "task.name.string";
	
	public static final String PROP_TASK_AT_RISK_TIME = "task.atrisktime.date";
	
	public static final String PROP_TASK_IS_AT_RISK = "task.isatrisk.boolean";
	
	/**
	 * These locale variants are separate keys from the plain task.displayname.string key.
	 */
	public static final String PROP_TASK_DISPLAY_NAME_LOCALE = "task.displayname_locale.string";
	
	public static final String PROP_TASK_DESCRIPTIOIN_LOCALE = "task.description_locale.string";
	
	public static final String PROP_TASK_PRIORITY_RANKING = "task.priority.long";
	
	/**
	 * Each value equals the constant's suffix, so these strings compare directly with
	 * InteractionFilter names, for example InteractionFilter.BROWSE_ALL.name().
	 */
	public static final String INTERACTION_FILTER_WORK_ON = "WORK_ON";
	
	public static final String INTERACTION_FILTER_WORK_ON_ACTIVE = "WORK_ON_ACTIVE";
	
	public static final String INTERACTION_FILTER_ASSESS_AVAILABLE = "ASSESS_AVAILABLE";
	
	public static final String INTERACTION_FILTER_ASSESS_AND_WORK_ON = "ASSESS_AND_WORK_ON";
	
	public static final String INTERACTION_FILTER_CREATE = "CREATE";
	
	public static final String INTERACTION_FILTER_CHECK_COMPLETED = "CHECK_COMPLETED";
	
	public static final String INTERACTION_FILTER_BROWSE_ALL = "BROWSE_ALL";
	
	public static final String INTERACTION_FILTER_ADMINISTER = "ADMINISTER";
	
	/**
	 * Holds the default document type and query identifier, followed by the key names for query
	 * attributes, system IDs and the query name.
	 */
	public static final String DEFAULT_DOCTYPE = "task";
	
	public static final String DEFAULT_QUERY = "IBM.DEFAULTALLTASKSLIST_75";
	
	public static final String DEFAULT_QUERYATTRIBUTES = "QueryAttributes";
	
	public static final String DEFAULT_QUERYSYSTEMS = "SystemID";
	
	public static final String DEFAULT_QUERYNAME = "QueryName";
	
	/**
	 * The index, document type and field name for group lookups all use the same string.
	 */
	public static final String LOOKUP_INDEX = "groups";

	public static final String LOOKUP_DOCTYPE = "groups";
	
	public static final String LOOKUP_FIELDNAME = "groups";
	
	/**
	 * Each system type value equals its constant's name.
	 */
	public static final String SYSTEM_TYPE_WLE = "SYSTEM_TYPE_WLE";
	
	public static final String SYSTEM_TYPE_WPS = "SYSTEM_TYPE_WPS";

	/**
	 * Holds the name of the cookie that carries the allowed CORS origin.
	 */
	public static final String CORS_COOKIE="processFederationServer_allowedOrigin";
	
}
