package com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi;

import java.util.GregorianCalendar;
import java.util.List;

/**
 * Change log access for index consumers; limit arguments cap how many rows a single call touches.
 */
public interface IndexChangePersistenceManager {
    public static final String COPYRIGHT =
            "Copyright Example Vendor 2014, 2016."; //$NON-NLS-1$

    /**
     * Builds the object only; insert must be called to store it.
     */
    public IndexChange createNewIndexChange(Long taskId, Long instanceId, ChangeLogType type,
                                            GregorianCalendar entryTime);

    /**
     * Persists the supplied index change log record to the underlying data store.
     *
     * @param indexChange The index change log record to be persisted.
     * @throws TaskIndexPersistenceException
     */
    void insert(IndexChange indexChange)
            throws TaskIndexPersistenceException;

    /**
     * Select and get the task index change log record from the database based on the incoming id.
     *
     * @param id The id of the index change log record.
     * @throws TaskIndexPersistenceException
     */

    IndexChange getIndexChange(Long id)
            throws TaskIndexPersistenceException;

    /**
     * Gets the current database time.
     *
     * @return the current database time as a <code>GregorianCalendar</code>
     * @throws TaskIndexPersistenceException
     */
    GregorianCalendar getCurrentDatabaseTime()
            throws TaskIndexPersistenceException;

    /**
     * Records the top task index change log record for which the corresponding task is missing.
     *
     * @param limitToAppend The maximum number of missing top task records that can be added.
     * @return The number of processed missing top tasks.
     * @throws TaskIndexPersistenceException
     */
    long processTopMissingTaskIndexChanges(Integer limitToAppend)
            throws TaskIndexPersistenceException;

    /**
     * Processes the top tasks that are deleted by re-writing them to the change log as delete tasks.
     *
     * @param limitToReplace The maximum number of task records that can be replaced.
     * @return The number of processed deleted tasks.
     * @throws TaskIndexPersistenceException
     */
    long processDeletedTasks(Integer limitToReplace)
            throws TaskIndexPersistenceException;

    /**
     * Resets all working or consumed Change Log Entries to unobserved for the supplied consumer id Column.
     *
     *
     * @param columnName the supplied Change Log consumer id Column.
     * @param limit The maximum number of entries that can be updated.
     * @return The number of Change Log Entries that were reset.
     *
     * @throws TaskIndexPersistenceException
     */
    int resetConsumerColumn(String columnName, Integer limit)
            throws TaskIndexPersistenceException;


    /**
     * A method that provides a list of batch pertaining to this instance of the index-engine
     *
     * @param consumerId The id identifying the consumer of the change log.
     * @param partitionCount The number of partitions
     * @param partitionAffinity The partition affinity of this instance of the index-engine
     * @param limit The number of records to attempt to batch.
     *
     * @throws TaskIndexPersistenceException
     */
    List<ChangeValue> listUnobservedIndexChanges(String consumerId , short partitionCount,
                                                 short partitionAffinity, Integer limit)
                                                          throws TaskIndexPersistenceException;

    /**
     * A method that marks the batch that the index-engine is working on.
     *
     * @param consumerId The id identifying the consumer of the change log.
     * @param partitionCount The number of partitions
     * @param partitionAffinity The partition affinity of this instance of the index-engine
     * @param limit The number of records to mark.
     * @throws TaskIndexPersistenceException
     */

    long markUnobservedIndexChangesAsWorking(String consumerId,
                                             short partitionCount,
                                             short partitionAffinity,
                                             Integer limit)
            throws TaskIndexPersistenceException;

    /**
     * Updates the supplied consumer column on all unobserved or working entries belonging to the supplied partition to
     * consumed.
     *
     * @param consumerId The id identifying the consumer of the change log.
     * @param partitionCount The number of partitions
     * @param partitionAffinity The partition affinity of this instance of the index-engine
     * @throws TaskIndexPersistenceException
     */
    long markUnobservedIndexInstancesChangesAsConsumed(
                                                             String consumerId,
                                                             short partitionCount,
                                                             short partitionAffinity)
            throws TaskIndexPersistenceException;

    /**
     * Updates the supplied consumer column on all unobserved or working entries to consumed.
     *
     * @param columnName the supplied consumer column.
     * @param partitionCount The number of partitions
     * @param partitionAffinity The partition affinity of this instance of the index-engine
     * @param startEntryId the supplied starting entry ID from which to update.
     * @param endEntryId the supplied ending entry ID from which to update.
     *
     * @throws TaskIndexPersistenceException
     */
    long markUnobservedIndexChangesAsConsumed(String columnName,
                                                     short partitionCount,
                                                     short partitionAffinity,
                                                     long startEntryId,
                                                     long endEntryId)
            throws TaskIndexPersistenceException;

    /**
     * Gets the existing consumer column id and, if one does not exist, registers a new one for the supplied
     * consumer.
     *
     * @param consumerId The id identifying the unique consumer of the change log.
     *
     * @throws TaskIndexPersistenceException
     */
    String getExistingOrRegisterNewConsumerColumn(String consumerId)
            throws TaskIndexPersistenceException;

    /** 
     * Unregisters the supplied consumerId column and removes the supplied column from all unobserved or 
     * working entries.
     *   
     * @param consumerId The id identifying the unique consumer of the change log. 
     *  
     * @throws TaskIndexPersistenceException 
     */ 
     void unregisterChangeLogConsumer(String consumerId)
            throws TaskIndexPersistenceException;

     /** 
      * Lists all registered ChangeLog consumer 
      *   
      * @return a list of ChangeLogConsumer
      * 
      * @throws TaskIndexPersistenceException 
      */ 
      List<ChangeLogConsumer> listRegisteredConsumerColumnNames()
             throws TaskIndexPersistenceException;


     /**
      * Prepares the operation rows that getChangeLogOperation and lockChangeLogForOperation read.
      */
     void initializeChangeLogOperation()
            throws TaskIndexPersistenceException;


    /**
     * Gets change log Operation details.
     *
     * @param operationType the type of operation
     * @param createIfMissing whether to create the operation row if it does not exist
     *
     * @return the existing or newly created ChangeLogOperation
     * @throws TaskIndexPersistenceException
     */

    ChangeLogOperation getChangeLogOperation(OperationType operationType, boolean createIfMissing)
            throws TaskIndexPersistenceException;

    /**
     * Locks changeLogOperation row
     *
     * @param operationType the type of operation whose row is locked.
     *
     * @return the locked change Log operation bean
     * @throws TaskIndexPersistenceException
     */

    ChangeLogOperation lockChangeLogForOperation (OperationType operationType)
            throws TaskIndexPersistenceException;

    /**
     * Updates the corresponding change operation related data in the
     * underlying persistence.
     *
     * The method should be used against row locked with lockChangeLogForOperation method.
     *
     * @param changeLogOperation the change log operation to be persisted with update to existing data.
     *
     * @throws TaskIndexPersistenceException
     */

    void update(ChangeLogOperation changeLogOperation)
            throws TaskIndexPersistenceException;

    /**
     * Reduces the number of delete records in the change log.
     *
     * @param limitToReplace The maximum number of records to process.
     * @param taskInstanceTable The qualified taskinstance table name
     * @return The number of deleted change log entries.
     * @throws TaskIndexPersistenceException
     */
    long compactChangeLog(Integer limitToReplace, String taskInstanceTable)
            throws TaskIndexPersistenceException;
}
