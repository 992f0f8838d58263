package com.ibm.bpm.federated.indexer.bpd.persistence.spi;

import com.ibm.wbimonitor.persistence.base.spi.impl.PersistedObject;

import java.util.GregorianCalendar;

public interface InstanceIndex extends PersistedObject {
    public static final String COPYRIGHT = "Copyright IBM Corporation 2013, 2014.";

    /**
     * The id is a primitive long, unlike TaskIndex.getInstanceId, so it can never be null.
     */
    public long getInstanceId();
    public GregorianCalendar getMajorEventDateTime();
    public GregorianCalendar getMinorEventDateTime();
    public GregorianCalendar getDeletedDateTime();

    /**
     * The change flags have setters without arguments, so this type can mark a change but cannot
     * clear it.
     */
    public boolean isMajorChange();
    public boolean isMinorChange();

    public void setMajorChange();
    public void setMinorChange();
}
