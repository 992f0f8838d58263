/*
 * Maps each tracked operation to the fixed string stored for it, and turns a stored string back
 * into its constant. getOperationTypeFromPersistenceKey scans all constants for an exact,
 * case-sensitive match. It returns null for a null key and throws for an unknown one.
 */
package com.ibm.bpm.federated.indexer.changelog.persistence.spi;

import com.ibm.wbimonitor.persistence.base.spi.impl.PersistedEnum;

import java.util.Arrays;

/**
 * One of the operation being tracked by the ChangeLog table
 */
public enum OperationType implements PersistedEnum {
	INDEX_CREATE("IndexCreate"),
	SYNC_TASKS("SyncTasks"),
	INDEX_LOG_TRIM("IndexLogTrim");

	public static final String COPYRIGHT = "Copyright Sample Vendor 2014.";

    private OperationType(final String persistenceKey) {
		this.persistenceKey = persistenceKey;
	}

	private final String persistenceKey;

	public String getPersistenceKey() {
		return this.persistenceKey;
	}

	@Override
	public String toString() {
		// For SYNC_TASKS this yields SYNC_TASKS("SyncTasks").
		return super.toString() + "(\"" + getPersistenceKey() + "\")";
	}

	public static OperationType getOperationTypeFromPersistenceKey(final String persistenceKey) {
		OperationType retval = null;
		if (persistenceKey == null) {
			retval = null;
		} else {
			for (final OperationType key : OperationType.values()) {
				if (key.getPersistenceKey().equals(persistenceKey)) {
					retval = key;
					break;
				}
			}

            // No match, such as "synctasks" since equals is case-sensitive, throws with the list
            // of all constants in the message.
            if (retval == null)
                throw new IllegalArgumentException("persistenceKey \"" + persistenceKey
                        + "\" does not have a corresponding value in \""
                        + Arrays.toString(OperationType.values()) + "\"!");
        }
        return retval;
    }
}
