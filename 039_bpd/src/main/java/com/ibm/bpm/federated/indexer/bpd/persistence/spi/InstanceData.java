/*
 * Declares getters for one process instance: its id, name, snapshot, execution status, lifecycle
 * dates and owning group. It repeats the instance part of BpdTaskData and adds getOwnerGroupId.
 */
package com.ibm.bpm.federated.indexer.bpd.persistence.spi;

import com.ibm.wbimonitor.persistence.base.spi.impl.PersistedObject;

import java.util.GregorianCalendar;

/**
 * Represents data associated with a single Process Instance.
 */
public interface InstanceData extends PersistedObject {
    public static final String COPYRIGHT = "Copyright IBM Corporation 2013, 2014.";

    public Long getInstanceId();

    public String getInstancename();

    public String getSnapshotId();

    public String getCachedBPDVersionIdString();

    public Double getExecutionStatus();

    public java.util.GregorianCalendar getInstanceDueDate();

    public java.util.GregorianCalendar getInstanceAtRiskDate();

    public java.util.GregorianCalendar getInstanceCreateDate();

    public java.util.GregorianCalendar getInstanceCloseDate();

    public java.util.GregorianCalendar getInstanceLastModifiedDate();

    public Long getOwnerGroupId();

}
