/*
 * Implements ChangeLogOperation with an enum holder for the OperationType and calendar holders for
 * the start and completion times, plus an ordered set of holders changed since the last save. The
 * three-argument constructor rebuilds a stored row and marks nothing dirty. The one-argument
 * constructor starts a new row with only the operation dirty and both times unset. setStartTime
 * and setCompletionTime each add their holder to the set, and markPersisted calls markPersisted on
 * every dirty holder, empties the set and flags the row as present.
 */
package com.ibm.bpm.federated.indexer.changelog.persistence.spi;

import com.ibm.wbimonitor.persistence.base.spi.AbstractPersistenceManager;
import com.ibm.wbimonitor.persistence.base.spi.impl.CalendarPersistedValue;
import com.ibm.wbimonitor.persistence.base.spi.impl.PersistedEnumValue;
import com.ibm.wbimonitor.persistence.base.spi.impl.PersistedValue;

import java.util.GregorianCalendar;
import java.util.LinkedHashSet;

/**
 * This class is the implementation of the ChangeLogOperation interface that holds the operation and its start and
 * completion time.
 */
public class ChangeLogOperationVO implements ChangeLogOperation
{

    public static final String COPYRIGHT = "Copyright Example Software 2014.";
    private final PersistedEnumValue<OperationType> operationName;
    private final CalendarPersistedValue startTime;
    private final CalendarPersistedValue completionTime;

    private final LinkedHashSet<PersistedValue<? extends Object>> dirtySet = new LinkedHashSet<PersistedValue<? extends Object>>();
    private boolean presentInDatabase;

    /*
     * Creates an instance that is already stored in the database; nothing is marked as dirty.
     */
    public ChangeLogOperationVO(String operation, GregorianCalendar startTime, GregorianCalendar completionTime)
    {
        super();
        // The operation string is turned into an OperationType by
        // getOperationTypeFromPersistenceKey, so it has to be one of that enum's persistence keys.
        if (operation == null || operation.isEmpty())
        {
            throw new IllegalArgumentException("operation must have a non-empty value!");
        }
        this.operationName = new PersistedEnumValue<OperationType>(COL_OPERATION, java.sql.Types.VARCHAR,
                OperationType.getOperationTypeFromPersistenceKey(operation));
        this.startTime = new CalendarPersistedValue(COL_START_TIME, java.sql.Types.TIMESTAMP, startTime);
        this.completionTime = new CalendarPersistedValue(COL_COMPLETION_TIME, java.sql.Types.TIMESTAMP, completionTime);

        setPresentInDatabase(true);
    }

    /*
     * This constructor sets as dirty only the operation name. This is used for the creation of new
     * ChangeLogOperations not yet stored in the database.
     */
    public ChangeLogOperationVO(String operation)
    {
        super();
        // This constructor checks only for null, so an empty string is passed on to
        // getOperationTypeFromPersistenceKey; the stored-row constructor rejects an empty string
        // as well.
        if (operation == null)
        {
            throw new IllegalArgumentException("operation must have a non-empty value!");
        }
        this.operationName = new PersistedEnumValue<OperationType>(COL_OPERATION, java.sql.Types.VARCHAR,
                OperationType.getOperationTypeFromPersistenceKey(operation));
        // Both time holders start with no value and are not marked dirty, so a new operation
        // carries no times until its setters run.
        this.startTime = new CalendarPersistedValue(COL_START_TIME, java.sql.Types.TIMESTAMP);
        this.completionTime = new CalendarPersistedValue(COL_COMPLETION_TIME, java.sql.Types.TIMESTAMP);

        setPresentInDatabase(false);
        // Only the operation holder is dirty, so isDirty is true right after construction.
        dirtySet.add(this.operationName);
    }

    public boolean isPresentInDatabase()
    {
        return presentInDatabase;
    }

    private void setPresentInDatabase(boolean presentInDatabase)
    {
        this.presentInDatabase = presentInDatabase;
    }

    /**
     * Returns the live set, not a copy.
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
        for (PersistedValue<? extends Object> persistedValue : getDirtyList())
        {
            persistedValue.markPersisted();
        }
        getDirtyList().clear();
        this.presentInDatabase = true;
    }

    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("{operation=").append(getOpearation()).append(", ");
        // Times are formatted with AbstractPersistenceManager.getDisplayString, and the operation
        // is printed through its own toString.
        sb.append("startTime=").append(AbstractPersistenceManager.getDisplayString(getStartTime())).append(", ");
        sb.append("completionTime=").append(AbstractPersistenceManager.getDisplayString(getCompletionTime())).append(", ");
        sb.append("presentInDatabase=").append(isPresentInDatabase()).append(", \n\t");
        sb.append("dirtySet=").append(getDirtyList()).append("}");
        return sb.toString();
    }

    @Override
    public GregorianCalendar getCompletionTime()
    {
        return this.completionTime.getCurrentValue();
    }

    @Override
    public void setCompletionTime(GregorianCalendar completionTime)
    {
        this.completionTime.setCurrentValue(completionTime);
        // Adds the holder even when the value is unchanged; repeated calls still leave a single
        // entry for it.
        dirtySet.add(this.completionTime);

    }

    @Override
    public OperationType getOpearation()
    {
        return operationName.getCurrentValue();
    }

    @Override
    public GregorianCalendar getStartTime()
    {
        return this.startTime.getCurrentValue();
    }

    @Override
    public void setStartTime(GregorianCalendar startTime)
    {
        this.startTime.setCurrentValue(startTime);
        // Same pattern as setCompletionTime: the value is updated first, then the holder is marked
        // dirty.
        dirtySet.add(this.startTime);

    }


}
