/*
 * Declares the per-database operations over the change log: creating, inserting and reading
 * entries, bulk processing by partition, reading and marking entries per consumer over a partition
 * range, registering consumer columns, locking and updating operation records, and compacting,
 * resetting or purging. The factory in this package returns one implementation per data source and
 * schema.
 */
package com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi;

import com.ibm.bpm.federated.config.spi.TaskKind;
import com.ibm.bpm.federated.indexer.changelog.persistence.spi.ChangeLogConsumer;
import com.ibm.bpm.federated.indexer.changelog.persistence.spi.ChangeLogOperation;
import com.ibm.bpm.federated.indexer.changelog.persistence.spi.ChangeLogType;
import com.ibm.bpm.federated.indexer.changelog.persistence.spi.OperationType;

import java.util.GregorianCalendar;
import java.util.List;
import java.util.Set;

public interface BpelChangeLogPersistenceManager {

	public static final String COPYRIGHT = "Copyright Example Vendor 2014.";

	/**
	 * Declares no checked exception, unlike insert and the others, and takes no key or partition,
	 * although BpelChangeLog exposes both.
	 */
	public BpelChangeLog createNewBpelChangeLog(Integer objectType,
			String objectId, Integer event, ChangeLogType eventType,
			GregorianCalendar eventTime);

	public void insert(BpelChangeLog bpelChangeLog)
			throws BpelChangeLogPersistenceException;

	public BpelChangeLog getBpelChangeLog(String pkid)
			throws BpelChangeLogPersistenceException;
	
	public GregorianCalendar getCurrentDatabaseTime() throws BpelChangeLogPersistenceException;
	
	/**
	 * The process methods take a single nullable Integer partition, while the consumer methods
	 * below take a short range.
	 */
	public long processTopMissingTaskBpelChangeLog(Integer partition, Set<TaskKind> taskKinds, String pieceName) throws BpelChangeLogPersistenceException;
	
	public long processTopMissingProcessInstanceBpelChangeLog(Integer partition) throws BpelChangeLogPersistenceException;
	
	public long processTopMissingTaskTemplateBpelChangeLog(Integer partition,Set<TaskKind> taskKinds) throws BpelChangeLogPersistenceException;
	
	public long processTopMissingProcessTemplateBpelChangeLog(Integer partition) throws BpelChangeLogPersistenceException;

	/**
	 * Takes the BpelChangeValue list shape that listUnobservedBpelChangeLog returns, where each
	 * value carries a deleted flag.
	 */
	public long processDeletedTasks(String pieceName, List<BpelChangeValue> bpelChangeIds) throws BpelChangeLogPersistenceException;

	/**
	 * The list, mark-as-working, mark-as-consumed and count methods all take the same owner id and
	 * short partition range.
	 */
	public List<BpelChangeValue> listUnobservedBpelChangeLog(String ownId,short partitionFrom, short partitionTo)
			throws BpelChangeLogPersistenceException;
	
	public long markUnobservedBpelChangeLogAsWorking(String ownId,short partitionFrom, short partitionTo)
			throws BpelChangeLogPersistenceException;
	
	public long markUnobservedBpelChangeLogAsConsumed(String ownId,short partitionFrom, short partitionTo)
			throws BpelChangeLogPersistenceException;

	public String getExistingOrRegisterNewConsumerColumn(String consumerId)
			throws BpelChangeLogPersistenceException;
		
	public int countUnobservedBpelChangeLog(String ownId,short partitionFrom, short partitionTo)
			throws BpelChangeLogPersistenceException;
	
	public void unregisterChangeLogConsumer(String consumerId) throws BpelChangeLogPersistenceException;

	public List<ChangeLogConsumer> listRegisteredConsumerColumnNames() throws BpelChangeLogPersistenceException;

	public void initializeChangeLogOperation() throws BpelChangeLogPersistenceException;

	/**
	 * The boolean parameter chooses whether a missing operation record may be created.
	 */
	public ChangeLogOperation getChangeLogOperation(OperationType persistKey, boolean shouldCreate)
			throws BpelChangeLogPersistenceException;

	public ChangeLogOperation lockChangeLogForOperation(OperationType owner) throws BpelChangeLogPersistenceException;
	
	public void update(ChangeLogOperation operation) throws BpelChangeLogPersistenceException;
	
	public long compactChangeLog(Integer partition) throws BpelChangeLogPersistenceException;
	
	public int resetConsumerColumn(String consumerId, Integer batchSize) throws BpelChangeLogPersistenceException;
	
	/**
	 * This has no public modifier, but interface methods are public anyway.
	 */
	boolean purgeChangeLog() throws BpelChangeLogPersistenceException;
}
