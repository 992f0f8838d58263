/*
 * Holds string constants only, with no methods, grouped as process instance values, process
 * template (bpd) values, task values, further task flags and case values. Most identifiers repeat
 * a TaskField constant name with a different value, e.g. PRIORITY here is "taskPriority" while
 * TaskField.PRIORITY is "PRIORITY". Several identifiers share one value, so lookups through
 * different names can land on the same string.
 */
package com.ibm.bpm.federated.config.spi;

/**
 * This class defines the fields that can be used to access federated system
 * data. A priori knowledge of the structure and organization of the various
 * federated systems used by the federated task search and indexing capability
 * is required for effective use of this class to build a query.
 *
 */
public class TaskColumn {
    public static final String COPYRIGHT = "" + '\n' + '\n'
                                                 +
                                                 "(C) Copyright Example Vendor 2015."
                                                 + '\n' + '\n';

    /**
     * Same value as PI_PIID, so the containment context and the process instance resolve to one
     * string.
     */
    public static final String CONTAINMENT_CTX_ID   = "instanceId";

    public static final String PI_PIID              = "instanceId";
    public static final String PI_DISPLAY_NAME      = "instanceDisplayName";
    public static final String PI_NAME              = "instanceName";
    public static final String PI_CREATE            = "instanceCreateDate";
    public static final String PI_DUE               = "instanceDueDate";
    public static final String PI_MODIFY            = "instanceModifyDate";
    /**
     * The only constant here set to null; any code that uses it as a key or calls a method on it
     * must handle null.
     */
    public static final String PI_STATE             = null;
    public static final String PI_STATUS            = "instanceStatus";
    public static final String SNAPSHOT_ID          = "instanceSnapshotId";
    public static final String SNAPSHOT_NAME        = "instanceSnapshot";
    public static final String PROCESS_APP_ACRONYM  = "instanceProcessApp";

    public static final String PT_PTID              = "bpdId";
    public static final String PT_NAME              = "bpdName";
    public static final String PT_DISPLAY_NAME      = "bpdDisplayName";

    public static final String ACTIVATED            = "taskReceivedDate";
    public static final String ASSIGNED_TO_USER     = "assignedToUser";
    public static final String ASSIGNED_TO_ROLE     = "assignedToRole";
    public static final String ASSIGNED_TO_ROLE_DISPLAY_NAME = "assignedToRoleDisplayName";
    public static final String AT_RISK_TIME         = "taskAtRiskTime";
    public static final String IS_AT_RISK           = "taskIsAtRisk";
    public static final String CLOSED_BY            = "taskClosedBy";
    public static final String COMPLETED            = "taskClosedDate";
    /**
     * TAD_DESCRIPTION and DESCRIPTION hold the same value; TaskField.DESCRIPTION is the string
     * "TAD_DESCRIPTION", so looking up either that string or the identifier DESCRIPTION gives
     * "taskNarrative".
     */
    public static final String TAD_DESCRIPTION      = "taskNarrative";
    public static final String DESCRIPTION          = "taskNarrative";
    /**
     * DISPLAY_NAME and TAD_DISPLAY_NAME both give "taskSubject", matching TaskField.DISPLAY_NAME
     * whose value is "TAD_DISPLAY_NAME".
     */
    public static final String DISPLAY_NAME         = "taskSubject";
    public static final String TAD_DISPLAY_NAME     = "taskSubject";
    public static final String DUE                  = "taskDueDate";
    /**
     * READ_TIME holds "taskReadTime" and SENT_TIME holds "taskSentTime". Anything that pairs names
     * from TaskField with these values gets that matching mapping.
     */
    public static final String READ_TIME            = "taskReadTime";
    public static final String SENT_TIME            = "taskSentTime";
    public static final String NAME                 = "taskActivityName";
    public static final String ORIGINATOR           = "taskReceivedFrom";
    /**
     * Same value as ASSIGNED_TO_USER, so owner and assigned user resolve to one string.
     */
    public static final String OWNER                = "assignedToUser";
    public static final String PRIORITY             = "taskPriority";
    public static final String STATE                = "taskState";
    public static final String STATUS               = "taskStatus";
    public static final String TKIID                = "taskId";
    public static final String KIND                 = "kind";
    public static final String EXPIRED              = "expirationTime";
    public static final String APPLICATION_NAME     = "applicationName";

    public static final String BC_BCID              = "businessCategoryId";
    public static final String INVOKED_INSTANCE_ID  = "invokedInstanceId";
    public static final String IS_ESCALATED         = "isEscalated";
    public static final String IS_READ              = "isRead";
    public static final String IS_TRANSFERRED_TO_WORK_BASK = "isTransferredToWorkBasket";
    public static final String IS_WAIT_FOR_SUB_TASK = "isWaitingForSubTask";
    public static final String RESUMES              = "resumptionTime";
    public static final String STARTER              = "starter";
    public static final String SUPPORT_CLAIM_SUSP   = "supportsClaimIfSuspended";
    public static final String SUSPENDED            = "isSuspended";
    public static final String TAT_TKTID            = "taskTemplateId";
    public static final String TYPE                 = "type";
    public static final String WORK_BASKET_ID       = "workBasketId";
    public static final String WORK_BASKET          = "workBasketName";

    /**
     * TaskField names these two PI_CASE_FOLDER_ID and PI_STARTING_DOC_ID, so matching by
     * identifier does not connect them to these constants.
     */
    public static final String CASE_FOLDER_ID       = "caseFolderId";
    public static final String STARTING_DOC_ID      = "startingDocId";

}
