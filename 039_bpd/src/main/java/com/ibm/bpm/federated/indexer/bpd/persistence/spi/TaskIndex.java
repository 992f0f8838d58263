/*
 * Tracks one task for indexing with the same event dates, deletion date and change flags as
 * InstanceIndex, plus the id of its owning instance.
 */
package com.ibm.bpm.federated.indexer.bpd.persistence.spi;

import com.ibm.wbimonitor.persistence.base.spi.impl.PersistedObject;

import java.util.GregorianCalendar;

public interface TaskIndex extends PersistedObject {

    public static final String COPYRIGHT =
        "Copyright IBM Corporation 2012, 2014.";

    public long getTaskId();
    /**
     * Unlike the primitive task id, this is a Long with a setter, so it can be null or filled in
     * after creation.
     */
    public Long getInstanceId();
    public GregorianCalendar getMajorEventDateTime();
    public GregorianCalendar getMinorEventDateTime();
    public GregorianCalendar getDeletedDateTime();
    public boolean isMajorChange();
    public boolean isMinorChange();

    public void setInstanceId(Long instanceId);
    public void setMajorChange();
    public void setMinorChange();
}
