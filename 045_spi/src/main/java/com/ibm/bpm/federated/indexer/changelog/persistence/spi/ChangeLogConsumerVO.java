/*
 * Implements ChangeLogConsumer with two persisted-value holders, one for the column name and one
 * for the consumer ID, plus an ordered set of holders changed since the last save. The
 * two-argument constructor rebuilds a stored row with nothing dirty. The one-argument constructor
 * starts a new row with only the column name dirty and no consumer ID. setConsumerId adds its
 * holder to the set, isDirty reports whether the set is non-empty, and markPersisted calls
 * markPersisted on each dirty holder, clears the set and flags the row as present.
 */
package com.ibm.bpm.federated.indexer.changelog.persistence.spi;

import static com.ibm.bpm.federated.indexer.changelog.persistence.spi.ChangeLogConsumerPersistenceManager.COL_COLUMN_NAME;
import static com.ibm.bpm.federated.indexer.changelog.persistence.spi.ChangeLogConsumerPersistenceManager.COL_CONSUMER_ID;

import com.ibm.wbimonitor.persistence.base.spi.impl.PersistedValue;
import com.ibm.wbimonitor.persistence.base.spi.impl.SimplePersistedValue;

import java.util.LinkedHashSet;

public class ChangeLogConsumerVO implements ChangeLogConsumer
{
    public static final String COPYRIGHT = "Copyright Example Software 2014.";
    private final SimplePersistedValue<String> columnName;
    private final SimplePersistedValue<String> consumerId;

    private final LinkedHashSet<PersistedValue<? extends Object>> dirtySet = new LinkedHashSet<PersistedValue<? extends Object>>();
    private boolean presentInDatabase;

    /*
     * Creates an instance that is already stored in the database; nothing is marked as dirty.
     */
    public ChangeLogConsumerVO(String columnName, String consumerId)
    {
        super();
        // Both constructors require a non-empty column name; consumerId is never checked and may
        // be null.
        if (columnName == null || columnName.isEmpty())
        {
            throw new IllegalArgumentException("columnName must have a non-empty value!");
        }
        this.columnName = new SimplePersistedValue<String>(COL_COLUMN_NAME, java.sql.Types.VARCHAR, columnName);
        this.consumerId = new SimplePersistedValue<String>(COL_CONSUMER_ID, java.sql.Types.VARCHAR, consumerId);

        setPresentInDatabase(true);
    }

    /*
     * This constructor sets as dirty only columnName. This is used for the creation of new
     * ChangeLogConsumers not yet stored in the database.
     */
    public ChangeLogConsumerVO(String columnName)
    {
        super();
        if (columnName == null || columnName.isEmpty())
        {
            throw new IllegalArgumentException("columnName must have a non-empty value!");
        }
        this.columnName = new SimplePersistedValue<String>(COL_COLUMN_NAME, java.sql.Types.VARCHAR, columnName);
        // The holder starts with no value and is not marked dirty, so a new consumer's ID becomes
        // dirty only through setConsumerId.
        this.consumerId = new SimplePersistedValue<String>(COL_CONSUMER_ID, java.sql.Types.VARCHAR);

        setPresentInDatabase(false);
        dirtySet.add(this.columnName);
    }

    public boolean isPresentInDatabase()
    {
        return presentInDatabase;
    }

    @Override
    public String getColumnName()
    {
        return columnName.getCurrentValue();
    }

    @Override
    public String getConsumerId()
    {
        return consumerId.getCurrentValue();
    }

    private void setPresentInDatabase(boolean presentInDatabase)
    {
        this.presentInDatabase = presentInDatabase;
    }

    /**
     * Returns the live set, not a copy; changes made through it affect isDirty and markPersisted.
     */
    public LinkedHashSet<PersistedValue<? extends Object>> getDirtyList()
    {
        return dirtySet;
    }

    public boolean isDirty()
    {
        return !getDirtyList().isEmpty();
    }

    public void markPersisted()
    {
        // Marks each dirty holder first, then clears the set; clearing first would skip every
        // holder.
        for (PersistedValue<? extends Object> persistedValue : getDirtyList())
        {
            persistedValue.markPersisted();
        }
        getDirtyList().clear();
        this.presentInDatabase = true;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("{columnName=").append(getColumnName()).append(", ");
        sb.append("consumerId=").append(getConsumerId()).append(", ");
        sb.append("presentInDatabase=").append(isPresentInDatabase()).append(", \n\t");
        sb.append("dirtySet=").append(getDirtyList()).append("}");
        return sb.toString();
    }

    @Override
    public void setConsumerId(String consumerId)
    {
        this.consumerId.setCurrentValue(consumerId);
        // Adds the holder even when the value is unchanged, so any call makes isDirty true.
        dirtySet.add(this.consumerId);
    }
}
