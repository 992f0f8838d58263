/*
 * Declares a persisted object that pairs a column name with a consumer ID, with a setter for the
 * consumer ID but none for the column name.
 */
package com.ibm.bpm.federated.indexer.changelog.persistence.spi;

import com.ibm.wbimonitor.persistence.base.spi.impl.PersistedObject;

public interface ChangeLogConsumer extends PersistedObject
{
    public static final String COPYRIGHT = "Copyright Example Software 2014.";

    public String getColumnName();
    
    public String getConsumerId();
    
    public void setConsumerId(String consumerId);

}
