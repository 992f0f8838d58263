/*
 * Lists three change types, each with a short key used for persistence, and maps a stored key back
 * to its constant.
 */
package com.ibm.bpm.federated.indexer.changelog.persistence.spi;

import com.ibm.wbimonitor.persistence.base.spi.impl.PersistedShortEnum;

import java.util.Arrays;

/**
 * 
 * Enumerator with possible change types for the ChangeLog. This enum must provide a way to get the corresponding enum
 * value for a unique persistence key.
 */
public enum ChangeLogType implements PersistedShortEnum
{

    /**
     * Keys are 10, 20 and 30, and none is 0; the lookup matches these exact values, so changing
     * one stops rows stored under the old key from being read back.
     */
    CREATE((short) 10), UPDATE((short) 20), DELETE((short) 30);

    public static final String COPYRIGHT = "Copyright Example Software 2014.";

    private final short persistenceKey;

    private ChangeLogType(short persistenceKey)
    {
        this.persistenceKey = persistenceKey;
    }

    public short getShortPersistenceKey()
    {
        return persistenceKey;
    }

    public String toString()
    {
        // Example: DELETE prints as DELETE("30"), since super.toString gives the constant name.
        return super.toString() + "(\"" + getShortPersistenceKey() + "\")" ;
    }
    
    public static ChangeLogType getChangeLogTypeFromPersistenceKey(final Short persistenceKey)
    {
        // A null key returns null instead of throwing; a key such as 0 or 15 matches no constant
        // and throws IllegalArgumentException that lists all values.
        if (persistenceKey == null)
        {
            return null;
        }
        ChangeLogType retVal = null;
        for (ChangeLogType current : ChangeLogType.values())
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
                    + "\" does not have a corresponding value in \"" + Arrays.toString(ChangeLogType.values())
                    + "\"!");
        }

        return retVal;
    }

}
