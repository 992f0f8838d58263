/*
 * Field-name strings for task, process instance and process data in indexed documents. Each name
 * has three dot-separated parts: the entity (task, instance or process), a lowercase field name,
 * and the kind of value (key, string, long, date or boolean). Writing and querying through these
 * constants keeps both sides on the same field names.
 */
package com.ibm.bpm.elasticsearch.receiver.spi;

/**
 * Core index field names for task documents, along with the process instance fields associated with a task.
 *
 */
public class FedDataDocumentDefs {

	public static final String COPYRIGHT = 
			"Copyright Sample Vendor 2014.";

	/**
	 * Names ending in key hold coded values such as ids, state and owner; names ending in string
	 * hold readable text such as names and descriptions.
	 */
	public static final String KEY_TASK_ID = "task.tkiid.key";
	public static final String KEY_ACTIVITY_NAME = "task.name.string";
	public static final String KEY_STATE = "task.state.key";
	public static final String KEY_STATUS = "task.status.key";
	/**
	 * Priority is the only task field here with a long suffix.
	 */
	public static final String KEY_PRIORITY = "task.priority.long";
	/**
	 * For the date fields, the field part can differ from the constant name: KEY_CREATE_DATE is
	 * task.activationtime.date and KEY_CLOSE_DATE is task.completiontime.date.
	 */
	public static final String KEY_DUE_DATE = "task.duetime.date";
	public static final String KEY_SENT_DATE = "task.senttime.date";
	public static final String KEY_READ_DATE = "task.readtime.date";
	public static final String KEY_AT_RISK = "task.atrisktime.date";
	public static final String KEY_CREATE_DATE = "task.activationtime.date";
	public static final String KEY_CLOSE_DATE = "task.completiontime.date";
	public static final String KEY_ASSIGNED_TO_ROLE_DISPLAY_NAME = "task.assignedtoroledisplayname.string";
	public static final String KEY_ASSIGNED_TO_ROLE = "task.assignedtorole.key";
	public static final String KEY_DESCRIPTION = "task.description.string";
	public static final String KEY_DISPLAY_NAME = "task.displayname.string";
	public static final String KEY_KIND = "task.kind.key";
	public static final String KEY_ORIGINATOR = "task.originator.key";
	public static final String KEY_OWNER = "task.owner.key";
	public static final String KEY_STARTER = "task.starter.key";
	public static final String KEY_TYPE = "task.type.string";
	public static final String KEY_BC_BCID = "task.bcid.key";
	public static final String KEY_IS_WAIT_FOR_SUB_TASK = "task.iswaitforsubtask.boolean";
	public static final String KEY_APPLICATION_NAME = "task.applicationname.string";
	public static final String KEY_INVOKED_INSTANCE_ID = "task.invokedinstanceid.key";
	public static final String KEY_TKTID = "task.tktid.key";
	public static final String KEY_IS_ESCALATED = "task.isescalated.boolean";
	/**
	 * The field part is suspended, not issuspended, unlike flags such as task.isescalated.boolean
	 * and task.isread.boolean.
	 */
	public static final String KEY_IS_SUSPENDED = "task.suspended.boolean";
	public static final String KEY_RESUME_DATE = "task.resumedtime.date";
	public static final String KEY_SUPPORT_CLAIM_SUSP = "task.supportclaimsusp.boolean";
	public static final String KEY_WORK_BASKET = "task.workbasket.string";
	public static final String KEY_WORK_BASKET_ID = "task.workbasketid.key";
	public static final String KEY_IS_READ = "task.isread.boolean";
	public static final String KEY_IS_TRANSFERRED_TO_WORK_BASKET = "task.istransferredtoworkbasket.boolean";
	public static final String KEY_TASK_CONTAINMENT_CONTEXT_ID = "task.containmentcontextid.key";
	public static final String KEY_TASK_CASE_FOLDER_ID = "task.casefolderid.key";
	public static final String KEY_TASK_STARTING_DOC_ID = "task.startingdocid.key";

	/* 
	 * Process instance and process level fields.
	 */
	public static final String KEY_INSTANCE_ID = "instance.piid.key";
	/**
	 * KEY_INSTANCE_ID and KEY_INSTANCE_NAME are the same strings as the matching deprecated keys
	 * in ProcessData, so documents written either way share these fields.
	 */
	public static final String KEY_INSTANCE_NAME = "instance.processinstancename.string";
	public static final String KEY_SNAPSHOT_ID = "instance.snapshotid.key";
	/**
	 * This differs from ProcessData's deprecated KEY_SNAPSHOT_NAME, which is
	 * instance.snapshotid.string, so the two write different fields.
	 */
	public static final String KEY_SNAPSHOT_NAME = "instance.snapshotname.string";
	/**
	 * Process-level fields use the process prefix rather than instance.
	 */
	public static final String KEY_PROCESS_APP_ACRONYM = "process.processappacronym.string";
	public static final String KEY_PROCESS_APP_NAME = "process.processappname.string";
	public static final String KEY_BPD_ID = "process.processtemplateid.key";
	public static final String KEY_BPD_NAME = "process.processtemplatename.string";
	public static final String KEY_INSTANCE_DISPLAY_NAME = "instance.processinstancedisplayname.string";
	/**
	 * These date names differ from ProcessData's deprecated ones: for example,
	 * instance.create.date here and instance.instancecreatedate.date there.
	 */
	public static final String KEY_INSTANCE_CREATE = "instance.create.date";
	public static final String KEY_INSTANCE_DUE = "instance.due.date";
	public static final String KEY_INSTANCE_MODIFY = "instance.modify.date";
	/**
	 * This is the same string as ProcessData.KEY_INSTANCE_STATUS, where the deprecated path stores
	 * the InstanceStatus constant name, such as completed.
	 */
	public static final String KEY_INSTANCE_STATUS = "instance.status.key";
}
