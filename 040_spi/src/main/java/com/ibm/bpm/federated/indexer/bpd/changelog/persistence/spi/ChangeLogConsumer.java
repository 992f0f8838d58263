package com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi;

import com.ibm.wbimonitor.persistence.base.spi.impl.PersistedObject;

/**
 * This interface represents an individual BPM change log consumer within the underlying data store.
 */
public interface ChangeLogConsumer extends PersistedObject {
    /**
     * Copyright statement
     */
    static final String COPYRIGHT = "Copyright Example Vendor 2012, 2014."; //$NON-NLS-1$

    /**
     * Name of the change log column that holds this consumer's status.
     */
    String getColumnName();

    String getConsumerId();
    void setConsumerId(String consumerId);
}
