package com.ibm.bpm.elasticsearch.receiver.spi;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Abstract class allowing generic access to task data.
 * 
 */
public abstract class TaskData<T extends ProcessData> {
   
    /**
     * Name of the document type to index in elasticsearch.
     */
    @Deprecated
    public static final String INDEX_DOCUMENT_TYPE = "task";

    // Process/ PI related information, elastic search key
    @Deprecated
    public static final String KEY_TASK_ID = "task.tkiid.key";
    @Deprecated
    public static final String KEY_SUBJECT = "task.displayname.string";
    @Deprecated
    public static final String KEY_ACTIVITY_NAME = "task.name.string";
    @Deprecated
    public static final String KEY_BPM_FLOW_OBJECT_ID = "task.flowobjectid.key";
    @Deprecated
    public static final String KEY_STATUS = "task.status.key";
    @Deprecated
    public static final String KEY_PRIORITY = "task.priority.key";

    @Deprecated
    public static final String KEY_PRIORITY_NAME = "task.priorityname.key";
    @Deprecated
    public static final String KEY_DUE_DATE = "task.duetime.date";

    @Deprecated
    public static final String KEY_AT_RISK = "task.atrisktime.date";
    @Deprecated
    public static final String KEY_CREATE_DATE = "task.activationtime.date";
    @Deprecated
    public static final String KEY_CLOSE_DATE = "task.completiontime.date";
    @Deprecated
    public static final String KEY_DURATION = "task.duration.long";   //closedTime - createTime
    // Participant related information
    @Deprecated
    public static final String KEY_USER_ID = "task.userid.key";
    @Deprecated
    public static final String KEY_IS_ASSIGNED_TO_USER = "task.isassignedtouser.boolean";
    @Deprecated
    public static final String KEY_USERNAME = "task.username.string";
    @Deprecated
    public static final String KEY_USER_FULL_NAME = "task.userfullname.string";
    @Deprecated
    public static final String KEY_PARTICIPANT_ID = "task.participantid.key";
    @Deprecated
    public static final String KEY_HAS_TEAM_ASSIGNMENT = "task.hasteamassignment.boolean";
    @Deprecated
    public static final String KEY_TEAM_NAME = "task.teamname.string";
    @Deprecated
    public static final Object KEY_TEAM_ID = "task.teamid.key";
    
    @Deprecated
    public static final String KEY_GROUP_ID = "task.groupid.key";
    @Deprecated
    public static final String KEY_HAS_GROUP_ASSIGNMENT = "task.hasgroupassignment.boolean";
    @Deprecated
    public static final Object KEY_GROUP_NAME = "task.groupname.string";

    @Deprecated
    public static final String KEY_SAMPLE_ID = "task.sampleid.long";

     /**
     * For compatibility of Task Object Mapping
     */
    @Deprecated
    public static final String KEY_ASSIGNED_TO_ROLE_DISPLAY_NAME = "task.assignedtodisplayname.string";
    @Deprecated
    public static final String KEY_DESCRIPTION = "task.description.string";
    @Deprecated
    public static final String KEY_DISPLAY_NAME = "task.displayname.string";
    @Deprecated
    public static final String KEY_KIND = "task.kind.key";
    @Deprecated
    public static final String KEY_ORIGINATOR = "task.originator.key";
    @Deprecated
    public static final String KEY_OWNER = "task.owner.key";
    /**
     * The parent of the TaskData
     */
    private final T parent;

    /**
     * References to the task itself
     */
    private final Task task;

    /**
     * The id of the task
     */
    private final int taskId;

    /**
     * The subject of the task
     */
    private final String subject;

    /**
     * The status of the task
     */
    private final TaskStatus status;

    /**
     * The priority of the task
     */
    private final TaskPriority priority;

    /**
     * The creation date of the task
     */
    private final Date creationDate;

    /**
     * The due date of the task
     */
    private final Date dueDate;

    /**
     * The at Risk date of the task
     */
    private final Date atRiskDate;

    /**
     * The closed date of the task
     */
    private final Date closedDate;

    /**
     * The user assigned to the task
     */
    private final UserData user;

    /**
     * The group assigned to the task
     */
    private final GroupData group;

    /**
     * The sample id
     */
    private final long sampleId;

    @Deprecated
    public abstract Map<String, Object> getExtendedElasticSearchDataFields(Map<String, Object> existDataField);
    
    @Deprecated
    public final Map<String, Object> getElasticSearchData() {
        // Build a fresh map on every call; a later extension override sees the base fields but
        // cannot remove them, it can only overwrite keys through putAll.
        Map<String, Object> documentData= new HashMap<String, Object>();

        // Process, PI related information
        documentData.put(KEY_TASK_ID, getTaskId());
        // The process instance fields are read from the parent, so one parent shared by several
        // tasks yields the same instance values in each task document.
        documentData.put("instance.piid.key", parent.getInstanceId());
        documentData.put(KEY_DISPLAY_NAME, getSubject());
        // The description key holds the subject as well, so display name and description always
        // carry the same text.
        documentData.put(KEY_DESCRIPTION, getSubject());
        documentData.put("instance.processinstancename.string", parent.getInstanceName());
 
        documentData.put(KEY_ACTIVITY_NAME, getTask().getActivityName());
        documentData.put(KEY_BPM_FLOW_OBJECT_ID, getTask().getFlowObjectId());
        // The status is stored as the lower-case enum name, e.g. RECEIVED becomes "received", not
        // its numeric code "12".
        documentData.put(KEY_STATUS, getStatus().name().toLowerCase() + "");
        // The priority is stored as its inverted numeric value as text, e.g. highest becomes "10"
        // and lowest "50".
        documentData.put(KEY_PRIORITY, getPriority().getValue().toString() + "");
        // The due date is formatted without a null check, so every task must carry a due date; the
        // creation date below has the same precondition.
        documentData.put(KEY_DUE_DATE, ProcessData.ISO_DATE_FORMATTER.get().format(getDueDate()));
        // The at-risk time is optional, and the key is left out rather than stored as null.
        if (getAtRiskDate() != null) {
            documentData.put(KEY_AT_RISK, ProcessData.ISO_DATE_FORMATTER.get().format(getAtRiskDate()));
        }
        documentData.put(KEY_CREATE_DATE, ProcessData.ISO_DATE_FORMATTER.get().format(getCreationInstant()));
        // Close time and duration exist only for closed tasks, so an open task document has
        // neither key.
        if(getClosedDate() != null){
            documentData.put(KEY_CLOSE_DATE, ProcessData.ISO_DATE_FORMATTER.get().format(getClosedDate()));
            // The duration is in milliseconds, closed minus created, e.g. created at 1000 and
            // closed at 61000 gives 60000; it goes negative if the close date precedes creation.
            documentData.put(KEY_DURATION, getClosedDate().getTime()-getCreationInstant().getTime());            
        }


        // Status and template related information
        documentData.put("instance.status.key", parent.getInstanceStatus().name());
        documentData.put("instance.snapshotid.key", parent.getSnapshotId());
        documentData.put("process.processtemplatename.string", parent.getBpd());
        documentData.put("process.processtemplateid.key", parent.getBpdId());
        documentData.put("process.processappid.key", parent.getProcessAppId());
        documentData.put("process.processappname.string", parent.getApplication());

        // Participant related information
        documentData.put(KEY_IS_ASSIGNED_TO_USER, getUser().getUserId() != UserData.NO_USER.getUserId());
        if(getUser().getUserId()>0){
            documentData.put(KEY_USER_ID, getUser().getUserId());
            documentData.put(KEY_USERNAME, getUser().getUsername());
            documentData.put(KEY_USER_FULL_NAME, getUser().getFullName());
        }
        // A null group means no team or group assignment, and then all team and group keys are
        // omitted, not set to false.
        if (getGroup() != null) {
            documentData.put(KEY_PARTICIPANT_ID, getGroup().getParent().getTeamId());
            documentData.put(KEY_HAS_TEAM_ASSIGNMENT, true);
            documentData.put(KEY_TEAM_NAME, getGroup().getParent().getTeamName());

            documentData.put(KEY_GROUP_ID, getGroup().getGroupId());
            documentData.put(KEY_HAS_GROUP_ASSIGNMENT, true);
        }        
        
        // Parent data
        documentData.put("instance.searchdoctype.key", INDEX_DOCUMENT_TYPE);

        // The sample id is drawn once at construction, so repeated calls on one task give the same
        // value.
        documentData.put(KEY_SAMPLE_ID, getSampleId());
        
        // The extended fields are merged last so they can replace any base key of the same name.
        documentData.putAll(getExtendedElasticSearchDataFields(documentData));
        return documentData;
    }

    /**
     * Create a data container and add it to the process data object
     * 
     * @param parent
     *            The parent of the task data
     * @param task
     *            The referenced BPM task object
     * @param taskId
     *            The ID of the task
     * @param subject
     *            The subject of the task
     * @param status
     *            The status of the task
     * @param priority
     *            The priority of the task
     * @param creationDate
     *            The creation date of the task
     * @param dueDate
     *            The due date of the task
     * @param atRiskDate
     *            The at Risk date of the task
     * @param closedDate
     *            The close date of the task
     * @param user
     *            The user assigned to the task
     * @param group
     *            The group assigned to the task
     */
    @Deprecated
    public TaskData(T parent, Task task, int taskId, String subject, TaskStatus status, TaskPriority priority, Date creationDate,
                    Date dueDate, Date atRiskDate,  Date closedDate, UserData user, GroupData group) {
        this.parent = parent;
        this.task=task;
        this.taskId = taskId;
        this.subject = subject;
        this.status = status;
        this.priority = priority;
        this.creationDate = creationDate;
        this.dueDate = dueDate;
        this.atRiskDate = atRiskDate;
        this.closedDate = closedDate;
        this.user = user;
        this.group = group;

        // The value lies in the range 0 to 999999998 and is random per task, not unique; two tasks
        // can draw the same id.
        this.sampleId = ThreadLocalRandom.current().nextInt(999999999);

        // Registering with the parent is the last step so the parent only ever receives a fully
        // assigned task; it leaks "this" before a subclass constructor has run, so subclass fields
        // are still unset during addTask.
        this.parent.addTask(this);
    }
    
    /**
     * Getter for the parent of the TaskData
     * 
     * @return parent
     */
    public T getParent() {
        return parent;
    }

    /**
     * Getter for the referenced BPM task object
     * 
     * @return task The referenced BPM task object
     */
    public Task getTask() {
        return task;
    }
    
    /**
     * Getter for the task ID
     * 
     * @return taskId The task ID
     */
    public int getTaskId() {
        return taskId;
    }

    /**
     * Getter for the subject of the task
     * 
     * @return subject The subject of the task
     */
    public String getSubject() {
        return subject;
    }

    /**
     * Getter for the status of the task
     * 
     * @return status The status of the task
     */
    public TaskStatus getStatus() {
        return status;
    }

    /**
     * Getter for the priority of the task
     * 
     * @return priority The priority of the task
     */
    public TaskPriority getPriority() {
        return priority;
    }

    /**
     * Getter for the creation date
     * 
     * @return creationDate The creation date
     */
    public Date getCreationInstant() {
        return creationDate;
    }

    /**
     * Getter for the due date
     * 
     * @return dueDate The due date
     */
    public Date getDueDate() {
        return dueDate;
    }

    /**
     * Getter for the at Risk date
     * 
     * @return atRiskDate The at Risk date
     */
    public Date getAtRiskDate() {
        return atRiskDate;
    }
    
    /**
     * Getter for the Closed date
     * 
     * @return closedDate The Closed date
     */
    public Date getClosedDate() {
        return closedDate;
    }    

    /**
     * Getter for the assigned user, UserData.NO_USER if none
     * 
     * @return user The assigned user
     */
    public UserData getUser() {
        return user;
    }

    /**
     * Getter for the assigned group, null if no one
     * 
     * @return group The assigned group
     */
    public GroupData getGroup() {
        return group;
    }

    /**
     * Getter for the sample id
     * 
     * @return sampleId The sample id
     */
    public long getSampleId() {
        return sampleId;
    }
}
