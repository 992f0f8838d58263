/*
 * Maps each ChangeLogConsumerLog field to the column name that ChangeLogConsumerLogVO gives its
 * persisted value. The interface declares no methods, only these constants.
 */
package com.ibm.bpm.federated.indexer.changelog.persistence.spi;

/**
 * Column names used for persisting the ChangeLogConsumerLog data Object.
 */
public interface ChangeLogConsumerLogPersistenceManager
{

    public static final String COPYRIGHT = "Copyright Example Software 2014.";

    String COL_CONSUMER_ID = "CONSUMER_ID";
    String COL_SOURCE_ID = "SOURCE_ID";
    String COL_INDEX_START_TIME = "START_TIME";
    String COL_INDEX_END_TIME = "END_TIME";
    /**
     * Column names put the outcome first, as in PROCESSED_TASKS, while the constant names put the
     * entity first.
     */
    String COL_TASKS_PROCESSED = "PROCESSED_TASKS";
    String COL_INSTANCES_PROCESSED = "PROCESSED_INSTANCES";
    String COL_TASKS_FAILED = "FAILED_TASKS";
    String COL_INSTANCES_FAILED = "FAILED_INSTANCES";
    String COL_MESSAGE = "MESSAGE";

}
