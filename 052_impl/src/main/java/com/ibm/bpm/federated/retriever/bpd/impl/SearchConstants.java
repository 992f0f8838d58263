/*
 * Holds the shared string constants of the search layer: object type names, property keys,
 * interaction filter names, the default doc type and query, lookup names and system type names.
 * Each property key follows an object.name.type pattern, for example task.duetime.date, and many
 * of the same strings appear as originalName values in the TaskFields list.
 */
package com.ibm.bpm.federated.retriever.bpd.impl;

/**
 * Fields of an interface are implicitly public, static and final, so any class can read these as
 * compile-time constants by implementing the interface or by qualifying the name.
 */
public interface SearchConstants {

	String ID_PLACEHOLDER = "-1";
	String UUID_PLACEHOLDER = "00000000-0000-0000-0000-000000000000";

	String OBJECT_TYPE_TASK = "Task";
	String OBJECT_TYPE_INSTANCE_AND_TASK = "InstanceAndTask";
	String OBJECT_TYPE_INSTANCE_ONLY = "InstanceOnly";

	// Instance search object type properties
	String PROP_INSTANCE_NAME = "instance.processinstancename.string";
	/**
	 * Holds the same string as PROP_TASK_SUBJECT, so its key carries the task prefix, not the
	 * instance prefix.
	 */
	String PROP_INSTANCE_DISPLAY_NAME = "task.displayname.string";
	String PROP_INSTANCE_ID = "instance.piid.key";
	String PROP_INSTANCE_STATUS = "instance.status.key";
	String PROP_INSTANCE_DUE_DATE = "instance.duedate.date";
	String PROP_INSTANCE_CREATE_DATE = "instance.instancecreatedate.date";
	String PROP_INSTANCE_SNAPSHOT_ID = "instance.snapshotid.key";
	String PROP_INSTANCE_SNAPSHOT = "instance.snapshotname.string";

	/**
	 * PROP_INSTANCE_PROCESS_APP and PROP_TASK_BPD hold the same string as PROP_INSTANCE_NAME, so
	 * any code that compares by value cannot tell these three apart.
	 */
	String PROP_INSTANCE_PROCESS_APP = "instance.processinstancename.string";
	String PROP_TASK_BPD = "instance.processinstancename.string";

	// Task search object type properties
	String PROP_TASK_ID = "task.tkiid.key";
	String PROP_TASK_STATUS = "task.status.key";
	String PROP_TASK_DUE_DATE = "task.duetime.date";
	String PROP_TASK_PRIORITY = "task.priority.long";
	String PROP_TASK_PRIORITY_NAME = "task.priorityname.key";
	String PROP_TASK_SUBJECT = "task.displayname.string";
	String PROP_TASK_ACTIVITYNAME = "task.name.string";
	String PROP_TASK_RECEIVED_DATE = "task.activationtime.date";
	String PROP_TASK_CLOSED_DATE = "task.completiontime.date";
	/**
	 * Equal to PROP_INSTANCE_SNAPSHOT_ID, so task searches also read the snapshot key under the
	 * instance prefix.
	 */
	String PROP_TASK_SNAPSHOT_ID = "instance.snapshotid.key";
	String PROP_TASK_IS_ASSIGNED_TO_USER = "task.isassignedtouser.boolean";

	String PROP_ASSIGNED_TO_USER = "task.username.string";
	String PROP_ASSIGNED_TO_USER_ID = "task.userid.key";
	String PROP_ASSIGNED_TO_ROLE = "task.assignedtoroledisplayname.string";
	/**
	 * Same value as PROP_ASSIGNED_TO_ROLE, just as PROP_TASK_ACTIVITY_NAME repeats
	 * PROP_TASK_ACTIVITYNAME and PROP_TASK_PRIORITY_RANKING repeats PROP_TASK_PRIORITY.
	 */
	String PROP_ASSIGNED_TO_ROLE_DISPLAY_NAME = "task.assignedtoroledisplayname.string";
	String PROP_ASSIGNED_TO_PARTICIPANT = "task.participantid.key";

	String PROP_TASK_ACTIVITY_NAME = "task.name.string";

	String PROP_TASK_AT_RISK_TIME = "task.atrisktime.date";
	String PROP_TASK_IS_AT_RISK = "task.isatrisk.boolean";

	String PROP_TASK_DISPLAY_NAME_LOCALE = "task.displayname_locale.string";
	String PROP_TASK_DESCRIPTIOIN_LOCALE = "task.description_locale.string";
	String PROP_TASK_PRIORITY_RANKING = "task.priority.long";

	// Interaction filters
	String INTERACTION_FILTER_WORK_ON = "WORK_ON";
	String INTERACTION_FILTER_WORK_ON_ACTIVE = "WORK_ON_ACTIVE";
	String INTERACTION_FILTER_ASSESS_AVAILABLE = "ASSESS_AVAILABLE";
	String INTERACTION_FILTER_ASSESS_AND_WORK_ON = "ASSESS_AND_WORK_ON";
	String INTERACTION_FILTER_CREATE = "CREATE";
	String INTERACTION_FILTER_CHECK_COMPLETED = "CHECK_COMPLETED";
	String INTERACTION_FILTER_BROWSE_ALL = "BROWSE_ALL";
	String INTERACTION_FILTER_ADMINISTER = "ADMINISTER";

	// Default docType and query name
	String DEFAULT_DOCTYPE = "task";
	String DEFAULT_QUERY = "IBM.DEFAULTALLTASKSLIST_75";

	// Lookup search
	String LOOKUP_INDEX = "groups";
	/**
	 * The lookup index, doc type and field name all share one value.
	 */
	String LOOKUP_DOCTYPE = "groups";
	String LOOKUP_FIELDNAME = "groups";

	// System types
	String SYSTEM_TYPE_WLE = "SYSTEM_TYPE_WLE";
	String SYSTEM_TYPE_WPS = "SYSTEM_TYPE_WPS";

}
