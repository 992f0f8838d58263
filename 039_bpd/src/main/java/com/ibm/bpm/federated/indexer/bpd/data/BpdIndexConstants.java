/*
 * Holds the field names of index documents, the two document type values and a few fixed values
 * used when documents are built. Field names have the form document kind, field, value type, so
 * "task.duration.long" is a task's duration stored as a long.
 */
package com.ibm.bpm.federated.indexer.bpd.data;

public class BpdIndexConstants {

    public static final String COPYRIGHT = "Copyright Northwind Labs 2014.";

    // Document types and fields to be used for index documents
    public static final String INDEX_DOCUMENT_TYPE_TASK = "task";
    public static final String INDEX_DOCUMENT_TYPE_INSTANCE = "instance";
    // Document Type task
    public final static String KEY_SUBJECT = "task.displayname.string";
    public final static String KEY_BPM_FLOW_OBJECT_ID = "task.flowobjectid.key";
    public final static String KEY_PRIORITY_NAME = "task.priorityname.key";
    public final static String KEY_DURATION = "task.duration.long";
    public final static String KEY_USER_ID = "task.userid.key";
    public final static String KEY_IS_ASSIGNED_TO_USER = "task.isassignedtouser.boolean";
    public final static String KEY_USERNAME = "task.username.string";
    public final static String KEY_USER_FULL_NAME = "task.userfullname.string";
    public final static String KEY_PARTICIPANT_ID = "task.participantid.key";
    public final static String KEY_HAS_TEAM_ASSIGNMENT = "task.hasteamassignment.boolean";
    public final static String KEY_TEAM_NAME = "task.teamname.string";
    /**
     * Declared as Object, unlike most keys, so code that needs a String must cast it; the same
     * holds for KEY_GROUP_NAME.
     */
    public final static Object KEY_TEAM_ID = "task.teamid.key";
    public final static String KEY_GROUP_ID = "task.groupid.key";
    public final static String KEY_HAS_GROUP_ASSIGNMENT = "task.hasgroupassignment.boolean";
    public final static Object KEY_GROUP_NAME = "task.groupname.string";
    public final static String KEY_SAMPLE_ID = "task.sampleid.long";

    // Document Type process and instance
    public final static String KEY_BPM_ENV = "instance.systemid.key";
    public final static String KEY_BPD = "process.processtemplatename.string";
    public final static String KEY_PROCESS_APP_ID = "process.processappid.key";
    public final static String KEY_APPLICATION = "process.processappname.string";
    public final static String KEY_INSTANCE_STATUS = "instance.status.key";
    public final static String KEY_INST_DUE_DATE = "instance.duedate.date";
    public final static String KEY_INST_AT_RISK = "instance.instanceatriskdate.date";
    public final static String KEY_INST_CREATE_DATE = "instance.instancecreatedate.date";
    public final static String KEY_INST_CLOSE_DATE = "instance.instanceclosedate.date";
    public final static String KEY_INST_DURATION = "instance.instanceduration.long";
    public final static String KEY_SEARCH_DOC_TYPE = "instance.searchdoctype.key";
    /**
     * KEY_PROCESS_ACRONYM and KEY_SNAPSHOT_NAME are also declared with the same strings in
     * IndexInstanceData, so a change to one must be made to the other.
     */
    public final static String KEY_PROCESS_ACRONYM = "process.processappacronym.string";
    public final static String KEY_SNAPSHOT_NAME = "instance.snapshotname.string";

    // Miscellaneous fields
    public final static String KEY_ASSIGNED_ROLE_NAME = "task.assignedtoroledisplayname.string";
    
    public final static String KEY_TASK_OWNER = "task.owner.key";

    // BPD Kind, Snapshot Po Id Prefix, Process Template Po Id Prefix, Participant Po Id Prefix name
    public final static String BPD_KIND_VALUE = "KIND_PARTICIPATING";
    public final static String BPD_SNAPSHOT_PO_PREFIX_VALUE = "2064";
    public final static String BPD_PROCESS_TEMPLATE_PO_PREFIX_VALUE = "25";
    public final static String BPD_PARTICIPANT_PO_PREFIX_VALUE = "24";

}
