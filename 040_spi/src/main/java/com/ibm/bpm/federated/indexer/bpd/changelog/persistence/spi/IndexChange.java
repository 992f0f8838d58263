package com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi;

import com.ibm.wbimonitor.persistence.base.spi.impl.PersistedObject;

import java.util.GregorianCalendar;

/**
 * One change log row, with its id, task and instance ids, change type, partition and entry time.
 */
public interface IndexChange extends PersistedObject {
    public static final String COPYRIGHT =
            "Copyright Example Vendor 2014."; //$NON-NLS-1$

    /**
     * The id of the index change log record.
     *
     * @return The id of the index change record.
     */
    Long getId();

    /**
     * The id of the task associated with this index change log record.
     *
     * @return The id of the task associated with this index change log record.
     */
    Long getTaskId();

    /**
     * The id of the instance associated with this index change log record.
     *
     * @return The id of the instance associated with this index change log record.
     */
    Long getInstanceId();

    /**
     * The type of the index change.
     *
     * @return The type of the index change.
     */
    ChangeLogType getType();

    /**
     * The partition on which this index change log record was created.
     *
     * @return The partition on which this index change log record was created.
     */
    Short getPartition();

    /**
     * The initial entry time of the index change log record.
     *
     * @return The initial entry time of the index change log record.
     */
    GregorianCalendar getEntryTime();
}
