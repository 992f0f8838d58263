/*
 * Lists three change-log states, each with a short key used for persistence, and maps a stored key
 * back to its constant.
 */
package com.ibm.bpm.federated.indexer.changelog.persistence.spi;

import com.ibm.wbimonitor.persistence.base.spi.impl.PersistedShortEnum;

import java.util.Arrays;

/**
 * 
 * Enumerator with possible states for the ChangeLog. This enum must provide a way to get the corresponding enum value
 * for a unique persistence key.
 */
public enum ChangeLogStatus implements PersistedShortEnum
{

    /**
     * Keys are 0, 10 and 20; the lookup matches these exact values, so changing one stops rows
     * stored under the old key from being read back.
     */
    UNOBSERVED((short) 0), WORKING((short) 10), CONSUMED((short) 20);

    public static final String COPYRIGHT = "Copyright Example Software 2014.";

    private final short persistenceKey;

    private ChangeLogStatus(short persistenceKey)
    {
        this.persistenceKey = persistenceKey;
    }

    public short getShortPersistenceKey()
    {
        return persistenceKey;
    }

    public String toString()
    {
        // Example: WORKING prints as WORKING("10"), since super.toString gives the constant name.
        return super.toString() + "(\"" + getShortPersistenceKey() + "\")" ;
    }
    
    public static ChangeLogStatus getChangeLogStatusFromPersistenceKey(final Short persistenceKey)
    {
        // A null key returns null instead of throwing; a key such as 15 matches no constant and
        // throws IllegalArgumentException that lists all values.
        if (persistenceKey == null)
        {
            return null;
        }
        ChangeLogStatus retVal = null;
        for (ChangeLogStatus current : ChangeLogStatus.values())
        {
            // The Short is unboxed for this comparison, so values are compared, not references.
            if (current.getShortPersistenceKey() == persistenceKey)
            {
                retVal = current;
                break;
            }
        }
        if (retVal == null)
        {
            throw new IllegalArgumentException("persistenceKey \"" + persistenceKey
                    + "\" does not have a corresponding value in \"" + Arrays.toString(ChangeLogStatus.values())
                    + "\"!");
        }

        return retVal;
    }

}
