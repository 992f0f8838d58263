/*
 * Kinds of change log operation, each stored as a string key and mapped back from it.
 */
package com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi;

import com.ibm.wbimonitor.persistence.base.spi.impl.PersistedEnum;

import java.util.Arrays;

public enum OperationType implements PersistedEnum {
	/**
	 * The keys, not the constant names, are persisted; SYNC_TASK_DELETES uses SyncTasksDeletes.
	 */
	INDEX_CREATE ("IndexCreate"),
	SYNC_TASKS ("SyncTasks"),
	SYNC_TASK_DELETES ("SyncTasksDeletes"),
	COMPACTION ("Compaction"),
	INDEX_LOG_TRIM ("IndexLogTrim");

	public static final String COPYRIGHT =
			"Copyright Example Vendor 2014."; //$NON-NLS-1$

	private final String persistenceKey;

	private OperationType (String pk){
		this.persistenceKey = pk;
	}

	@Override
	public String getPersistenceKey() {
		return persistenceKey;
	}

	@Override
	public String toString()	{
		// Example: COMPACTION prints as COMPACTION("Compaction").
		return super.toString() + "(\"" + getPersistenceKey() + "\")"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Null gives null; matching uses case-sensitive equals, so SyncTasks gives SYNC_TASKS but
	 * synctasks throws IllegalArgumentException.
	 */
	public static OperationType getOperationTypeFromPersistenceKey(String pk)	{
		if (pk == null){
			return null;
		}
		OperationType result = null;
		for (OperationType o : OperationType.values())
			if (o.getPersistenceKey().equals(pk)) {
				result = o;
				break;
			}
		if (result == null)
			throw new IllegalArgumentException(
					"persistenceKey \"" + pk + "\" does not have a corresponding value in \"" + Arrays.toString(OperationType.values()) + "\"!"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return result;
	}
}
