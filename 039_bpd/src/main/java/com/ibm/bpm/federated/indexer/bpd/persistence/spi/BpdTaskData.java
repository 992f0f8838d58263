/*
 * Declares a read-only view of one task together with fields of the process instance it belongs
 * to, such as instance dates and the execution status. It extends PersistedObject so the
 * persistence layer can handle it. Most values are wrappers or GregorianCalendar, so a missing
 * value can come back as null rather than zero.
 */
package com.ibm.bpm.federated.indexer.bpd.persistence.spi;

import com.ibm.wbimonitor.persistence.base.spi.impl.PersistedObject;

import java.util.GregorianCalendar;

public interface BpdTaskData extends PersistedObject {
    public static final String COPYRIGHT = "Copyright IBM Corporation 2012, 2016.";

    public Long getTaskId();

    public Long getInstanceId();

    public String getSubject();

    public String getInstancename();

    /**
     * The status is a String, the same type as the keys of
     * SearchDataPersistenceManager.getTaskStatusCodes.
     */
    public String getTaskStatus();

    /**
     * The priority is a Double, the same type as the keys of
     * SearchDataPersistenceManager.getPriorityCodes.
     */
    public Double getPriorityId();

    public String getActivityName();

    public String getBpdFlowObjectId();

    public java.util.GregorianCalendar getTaskDueDate();

    public java.util.GregorianCalendar getTaskAtRiskDate();

    public java.util.GregorianCalendar getCreateDate();

    public java.util.GregorianCalendar getCloseDate();

    public String getSnapshotId();

    public String getCachedBPDVersionIdString();

    public Double getExecutionStatus();

    public java.util.GregorianCalendar getInstanceDueDate();

    public java.util.GregorianCalendar getInstanceAtRiskDate();

    public java.util.GregorianCalendar getInstanceCreateDate();

    public java.util.GregorianCalendar getInstanceCloseDate();

    /*
     * @return the instance last modified date.
     */
    public java.util.GregorianCalendar getInstanceLastModifiedDate();

    public Long getGroupId();

    public Long getUserId();

    public String getParticipantId();

    public String getCachedProcessVersionId();

    public Long getRcvdFromUserId();

    public String getTipFlag();
}
