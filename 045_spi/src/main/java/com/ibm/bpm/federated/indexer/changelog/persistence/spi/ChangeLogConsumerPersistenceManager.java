package com.ibm.bpm.federated.indexer.changelog.persistence.spi;

/**
 * Column names used for persisting the ChangeLogConsumer data Object.
 */
public interface ChangeLogConsumerPersistenceManager
{

    public static final String COPYRIGHT = "Copyright Example Software 2014.";
    String COL_COLUMN_NAME = "COLUMN_NAME";
    String COL_CONSUMER_ID = "CONSUMER_ID";
}
