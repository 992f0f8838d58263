/*
 * Holds the string constants the BPEL task retriever uses when it searches: object types that
 * select tasks, instances or both, property keys for instance and task results, interaction filter
 * names, and default and lookup names. It declares no methods, so there is no state or call order
 * to respect, and any class that implements the interface can use these names unqualified.
 * Property keys follow an entity.name.type pattern, where the last part (string, key, date, long,
 * boolean) names the value kind. Several of these literals appear again as plain strings in
 * TaskFields, so changing a value here does not change that list.
 */
package com.ibm.bpm.federated.retriever.bpel.impl;

/**
 * Constants used by the BPEL Task Retriever when searching.
 */
public interface SearchConstants {

    public static final String ID_PLACEHOLDER = "-1";

    public static final String UUID_PLACEHOLDER = "00000000-0000-0000-0000-000000000000";

    /**
     * The object type for searching only tasks
     */
    public static final String OBJECT_TYPE_TASK = "Task";

    /**
     * The object type for searching tasks and their corresponding process instances
     */
    public static final String OBJECT_TYPE_INSTANCE_AND_TASK = "InstanceAndTask";

    /**
     * The object type for searching only process instances.
     */
    public static final String OBJECT_TYPE_INSTANCE_ONLY = "InstanceOnly";

    // ------------------------------------------------------------
    // property names for PIAssembly (instances)
    // ------------------------------------------------------------

    /** LSW PI public properties */
    public static final String PROP_INSTANCE_NAME = "instance.processinstancename.string";

    /**
     * Although it is grouped with the instance keys, this value has the task prefix and is the
     * same string as PROP_TASK_SUBJECT, so both constants address one property.
     */
    public static final String PROP_INSTANCE_DISPLAY_NAME = "task.displayname.string";

    /**
     * Same string as the service type name of the PI_PIID field and of the hidden
     * PROCESS_INSTANCE.PIID key field in TaskFields.
     */
    public static final String PROP_INSTANCE_ID = "instance.piid.key";

    public static final String PROP_INSTANCE_STATUS = "instance.status.key";

    public static final String PROP_INSTANCE_DUE_DATE = "instance.duedate.date";

    public static final String PROP_INSTANCE_CREATE_DATE = "instance.instancecreatedate.date";

    public static final String PROP_INSTANCE_SNAPSHOT_ID = "instance.snapshotid.key";

    public static final String PROP_INSTANCE_SNAPSHOT = "instance.snapshotname.string";

    public static final String PROP_INSTANCE_PROCESS_APP = "instance.processinstancename.string";

    // ------------------------------------------------------------
    // property names for task assembly (tasks)
    // ------------------------------------------------------------

    /** LSW Task public properties */
    public static final String PROP_TASK_BPD = "instance.processinstancename.string";

    /**
     * Same string as the TKIID and hidden TASK.TKIID entries in TaskFields, and that hidden entry
     * is the one marked as a key field.
     */
    public static final String PROP_TASK_ID = "task.tkiid.key";

    public static final String PROP_TASK_STATUS = "task.status.key";

    public static final String PROP_TASK_DUE_DATE = "task.duetime.date";

    /**
     * PROP_TASK_PRIORITY_RANKING holds this same string, so either name selects the one priority
     * property; TaskFields types this key as a priority field, not as a plain long.
     */
    public static final String PROP_TASK_PRIORITY = "task.priority.long";

    public static final String PROP_TASK_PRIORITY_NAME = "task.priorityname.key";

    public static final String PROP_TASK_SUBJECT = "task.displayname.string";

    /**
     * PROP_TASK_ACTIVITY_NAME repeats this value, so both names refer to the same task name
     * property.
     */
    public static final String PROP_TASK_ACTIVITYNAME = "task.name.string";

    public static final String PROP_TASK_RECEIVED_DATE = "task.activationtime.date";

    public static final String PROP_TASK_CLOSED_DATE = "task.completiontime.date";

    /**
     * Task searches read the snapshot id from the instance namespace, so this shares its value
     * with PROP_INSTANCE_SNAPSHOT_ID.
     */
    public static final String PROP_TASK_SNAPSHOT_ID = "instance.snapshotid.key";

    public static final String PROP_TASK_IS_ASSIGNED_TO_USER = "task.isassignedtouser.boolean";

    public static final String PROP_ASSIGNED_TO_USER = "task.username.string";

    public static final String PROP_ASSIGNED_TO_USER_ID = "task.userid.key";

    /**
     * Same string as PROP_ASSIGNED_TO_ROLE_DISPLAY_NAME, so both names resolve to the role display
     * name property.
     */
    public static final String PROP_ASSIGNED_TO_ROLE = "task.assignedtoroledisplayname.string";

    public static final String PROP_ASSIGNED_TO_ROLE_DISPLAY_NAME = "task.assignedtoroledisplayname.string";

    public static final String PROP_ASSIGNED_TO_PARTICIPANT = "task.participantid.key";

    public static final String PROP_TASK_ACTIVITY_NAME = "task.name.string";

    public static final String PROP_TASK_AT_RISK_TIME = "task.atrisktime.date";

    public static final String PROP_TASK_IS_AT_RISK = "task.isatrisk.boolean";

    public static final String PROP_TASK_DISPLAY_NAME_LOCALE = "task.displayname_locale.string";

    public static final String PROP_TASK_DESCRIPTIOIN_LOCALE = "task.description_locale.string";

    public static final String PROP_TASK_PRIORITY_RANKING = "task.priority.long";

    // ------------------------------------------------------------
    // Interaction filter constants
    // ------------------------------------------------------------

    public static final String INTERACTION_FILTER_WORK_ON = "WORK_ON";

    /**
     * Each interaction filter value equals its constant name with the INTERACTION_FILTER_ prefix
     * removed, so the string can be compared or logged as is.
     */
    public static final String INTERACTION_FILTER_WORK_ON_ACTIVE = "WORK_ON_ACTIVE";

    public static final String INTERACTION_FILTER_ASSESS_AVAILABLE = "ASSESS_AVAILABLE";

    public static final String INTERACTION_FILTER_ASSESS_AND_WORK_ON = "ASSESS_AND_WORK_ON";

    public static final String INTERACTION_FILTER_CREATE = "CREATE";

    public static final String INTERACTION_FILTER_CHECK_COMPLETED = "CHECK_COMPLETED";

    public static final String INTERACTION_FILTER_BROWSE_ALL = "BROWSE_ALL";

    public static final String INTERACTION_FILTER_ADMINISTER = "ADMINISTER";

    // ------------------------------------------------------------
    // misc. constants
    // ------------------------------------------------------------

    public static final String DEFAULT_DOCTYPE = "task";

    /* predefined query used by default */
    public static final String DEFAULT_QUERY = "IBM.DEFAULTALLTASKSLIST_75";

    /**
     * The three lookup constants share one value but stay separate names, so one can change later
     * without touching the others.
     */
    public static final String LOOKUP_INDEX = "groups";

    public static final String LOOKUP_DOCTYPE = "groups";

    public static final String LOOKUP_FIELDNAME = "groups";

    /**
     * Each system type value equals its own constant name.
     */
    public static final String SYSTEM_TYPE_WLE = "SYSTEM_TYPE_WLE";

    public static final String SYSTEM_TYPE_WPS = "SYSTEM_TYPE_WPS";
}
