/*
 * Implements ChangeLogConsumerLog by wrapping each field in a persisted-value holder tagged with
 * its column name and SQL type, and by keeping an ordered set of holders changed since the last
 * save. The nine-argument constructor rebuilds an entry already in the database with nothing
 * dirty. The three-argument constructor starts a new entry, zeroes the four counts and marks the
 * identity fields, the start time and the two processed counts dirty. Each setter updates its
 * holder and adds it to the set, and markPersisted calls markPersisted on every dirty holder,
 * empties the set and records that the row exists.
 */
package com.ibm.bpm.federated.indexer.changelog.persistence.spi;

import static com.ibm.bpm.federated.indexer.changelog.persistence.spi.ChangeLogConsumerLogPersistenceManager.COL_CONSUMER_ID;
import static com.ibm.bpm.federated.indexer.changelog.persistence.spi.ChangeLogConsumerLogPersistenceManager.COL_INDEX_END_TIME;
import static com.ibm.bpm.federated.indexer.changelog.persistence.spi.ChangeLogConsumerLogPersistenceManager.COL_INDEX_START_TIME;
import static com.ibm.bpm.federated.indexer.changelog.persistence.spi.ChangeLogConsumerLogPersistenceManager.COL_INSTANCES_FAILED;
import static com.ibm.bpm.federated.indexer.changelog.persistence.spi.ChangeLogConsumerLogPersistenceManager.COL_INSTANCES_PROCESSED;
import static com.ibm.bpm.federated.indexer.changelog.persistence.spi.ChangeLogConsumerLogPersistenceManager.COL_MESSAGE;
import static com.ibm.bpm.federated.indexer.changelog.persistence.spi.ChangeLogConsumerLogPersistenceManager.COL_SOURCE_ID;
import static com.ibm.bpm.federated.indexer.changelog.persistence.spi.ChangeLogConsumerLogPersistenceManager.COL_TASKS_FAILED;
import static com.ibm.bpm.federated.indexer.changelog.persistence.spi.ChangeLogConsumerLogPersistenceManager.COL_TASKS_PROCESSED;

import com.ibm.wbimonitor.persistence.base.spi.AbstractPersistenceManager;
import com.ibm.wbimonitor.persistence.base.spi.impl.CalendarPersistedValue;
import com.ibm.wbimonitor.persistence.base.spi.impl.PersistedValue;
import com.ibm.wbimonitor.persistence.base.spi.impl.SimplePersistedValue;

import java.util.GregorianCalendar;
import java.util.LinkedHashSet;

public class ChangeLogConsumerLogVO implements ChangeLogConsumerLog
{
    public static final String COPYRIGHT = "Copyright Example Software 2014.";
    private final SimplePersistedValue<String> consumerId;
    private final CalendarPersistedValue indexStartTime;
    private final CalendarPersistedValue indexEndTime;
    private final SimplePersistedValue<String> sourceId;
    private final SimplePersistedValue<Long> tasksProcessed;
    private final SimplePersistedValue<Long> instancesProcessed;
    private final SimplePersistedValue<Long> tasksFailed;
    private final SimplePersistedValue<Long> instancesFailed;
    private final SimplePersistedValue<String> message;

    /**
     * Insertion-ordered, so getDirtyList yields holders in the order they were first marked;
     * setting a field that is already in the set neither moves it nor adds a second entry.
     */
    private final LinkedHashSet<PersistedValue<? extends Object>> dirtySet = new LinkedHashSet<PersistedValue<? extends Object>>();
    /**
     * True after the nine-argument constructor or after markPersisted; false for an entry from the
     * three-argument constructor until markPersisted runs.
     */
    private boolean presentInDatabase;

    /*
     * Creates an instance that is already stored in the database; nothing is marked as dirty.
     */
    public ChangeLogConsumerLogVO(String sourceId, String consumerId, GregorianCalendar indexStartTime,
            GregorianCalendar indexEndTime, Long tasksProcessed, Long instancesProcessed, Long tasksFailed,
            Long instancesFailed, String message)
    {
        super();
        // This constructor validates only consumerId; every other argument, including sourceId and
        // indexStartTime, is wrapped as given, null included.
        if (consumerId == null || consumerId.isEmpty())
        {
            throw new IllegalArgumentException("consumerId must have a non-empty value!");
        }
        this.consumerId = new SimplePersistedValue<String>(COL_CONSUMER_ID, java.sql.Types.VARCHAR, consumerId);
        this.indexStartTime = new CalendarPersistedValue(COL_INDEX_START_TIME, java.sql.Types.TIMESTAMP,
                indexStartTime);
        this.indexEndTime = new CalendarPersistedValue(COL_INDEX_END_TIME, java.sql.Types.TIMESTAMP, indexEndTime);
        this.sourceId = new SimplePersistedValue<String>(COL_SOURCE_ID, java.sql.Types.VARCHAR, sourceId);
        this.tasksProcessed = new SimplePersistedValue<Long>(COL_TASKS_PROCESSED, java.sql.Types.BIGINT,
                tasksProcessed);
        this.instancesProcessed = new SimplePersistedValue<Long>(COL_INSTANCES_PROCESSED, java.sql.Types.BIGINT,
                instancesProcessed);
        this.tasksFailed = new SimplePersistedValue<Long>(COL_TASKS_FAILED, java.sql.Types.BIGINT, tasksFailed);
        this.instancesFailed = new SimplePersistedValue<Long>(COL_INSTANCES_FAILED, java.sql.Types.BIGINT,
                instancesFailed);
        this.message = new SimplePersistedValue<String>(COL_MESSAGE, java.sql.Types.VARCHAR, message);

        // Nothing is added to dirtySet, so isDirty stays false until a setter runs.
        setPresentInDatabase(true);
    }

    /*
     * This constructor sets as dirty only consumerId, sourceId, indexStartTime, tasksProcessed and
     * instancesProcessed. This is used for the creation of new ChangeLogConsumerLog instances not yet stored in the
     * database.
     */
    public ChangeLogConsumerLogVO(String sourceId, String consumerId, GregorianCalendar indexStartTime)
    {
        super();
        // A new entry needs sourceId, consumerId and indexStartTime, because all three are marked
        // dirty below; an empty string is rejected the same way as null.
        if (sourceId == null || sourceId.isEmpty())
        {
            throw new IllegalArgumentException("sourceId must have a non-empty value!");
        }
        if (consumerId == null || consumerId.isEmpty())
        {
            throw new IllegalArgumentException("consumerId must have a non-empty value!");
        }
        if (indexStartTime == null)
        {
            throw new IllegalArgumentException("indexStartTime may not be null!");
        }
        this.consumerId = new SimplePersistedValue<String>(COL_CONSUMER_ID, java.sql.Types.VARCHAR, consumerId);
        this.indexStartTime = new CalendarPersistedValue(COL_INDEX_START_TIME, java.sql.Types.TIMESTAMP,
                indexStartTime);
        // The end time and message holders are created with no value and are not marked dirty, so
        // they become dirty only when setIndexEndTime or setMessage is called.
        this.indexEndTime = new CalendarPersistedValue(COL_INDEX_END_TIME, java.sql.Types.TIMESTAMP);
        this.sourceId = new SimplePersistedValue<String>(COL_SOURCE_ID, java.sql.Types.VARCHAR, sourceId);
        // All four counts start at 0L, but only the two processed counts are marked dirty below;
        // tasksFailed and instancesFailed stay out of the set until their setters run.
        this.tasksProcessed = new SimplePersistedValue<Long>(COL_TASKS_PROCESSED, java.sql.Types.BIGINT, 0L);
        this.instancesProcessed = new SimplePersistedValue<Long>(COL_INSTANCES_PROCESSED, java.sql.Types.BIGINT, 0L);
        this.tasksFailed = new SimplePersistedValue<Long>(COL_TASKS_FAILED, java.sql.Types.BIGINT, 0L);
        this.instancesFailed = new SimplePersistedValue<Long>(COL_INSTANCES_FAILED, java.sql.Types.BIGINT, 0L);
        this.message = new SimplePersistedValue<String>(COL_MESSAGE, java.sql.Types.VARCHAR);

        // The order of these adds fixes the order of getDirtyList: consumerId, sourceId,
        // indexStartTime, tasksProcessed, instancesProcessed.
        setPresentInDatabase(false);
        dirtySet.add(this.consumerId);
        dirtySet.add(this.sourceId);
        dirtySet.add(this.indexStartTime);
        dirtySet.add(this.tasksProcessed);
        dirtySet.add(this.instancesProcessed);
    }

    public boolean isPresentInDatabase()
    {
        return presentInDatabase;
    }

    @Override
    public String getConsumerId()
    {
        // Every getter reads the holder's current value, so a setter call shows up here before
        // markPersisted is called.
        return consumerId.getCurrentValue();
    }

    @Override
    public String getMessage()
    {
        return this.message.getCurrentValue();
    }

    @Override
    public Long getTasksProcessed()
    {
        return this.tasksProcessed.getCurrentValue();
    }
    
    @Override
    public Long getTasksFailed()
    {
        return this.tasksFailed.getCurrentValue();
    }

    @Override
    public Long getInstancesProcessed()
    {
        return this.instancesProcessed.getCurrentValue();
    }

    @Override
    public Long getInstancesFailed()
    {
        return this.instancesFailed.getCurrentValue();
    }

    @Override
    public GregorianCalendar getIndexStartTime()
    {
        return this.indexStartTime.getCurrentValue();
    }

    @Override
    public GregorianCalendar getIndexEndTime()
    {
        return this.indexEndTime.getCurrentValue();
    }

    @Override
    public void setTasksProcessed(Long processedTasks)
    {
        // The holder is marked dirty even when the new value equals the old one.
        this.tasksProcessed.setCurrentValue(processedTasks);
        dirtySet.add(this.tasksProcessed);

    }

    @Override
    public void setInstancesProcessed(Long processedInstances)
    {
        this.instancesProcessed.setCurrentValue(processedInstances);
        dirtySet.add(this.instancesProcessed);

    }

    @Override
    public void setTasksFailed(Long failedTasks)
    {
        this.tasksFailed.setCurrentValue(failedTasks);
        dirtySet.add(this.tasksFailed);

    }

    @Override
    public void setInstancesFailed(Long failedInstances)
    {
        this.instancesFailed.setCurrentValue(failedInstances);
        dirtySet.add(this.instancesFailed);

    }

    @Override
    public void setMessage(String message)
    {
        this.message.setCurrentValue(message);
        dirtySet.add(this.message);

    }

    @Override
    public void setIndexEndTime(GregorianCalendar indexEndTime)
    {
        this.indexEndTime.setCurrentValue(indexEndTime);
        dirtySet.add(this.indexEndTime);

    }

    private void setPresentInDatabase(boolean presentInDatabase)
    {
        this.presentInDatabase = presentInDatabase;
    }

    /**
     * Returns the live set, not a copy, so a caller that adds or removes entries changes what
     * isDirty and markPersisted see.
     */
    public LinkedHashSet<PersistedValue<? extends Object>> getDirtyList()
    {
        return dirtySet;
    }

    public boolean isDirty()
    {
        // True when at least one holder was marked since construction or since the last
        // markPersisted.
        return !getDirtyList().isEmpty();
    }

    public void markPersisted()
    {
        // Calls markPersisted on each dirty holder in set order, then clears the set and sets
        // presentInDatabase. For example, a new entry with its five initial holders plus one
        // setIndexEndTime call makes six calls, after which isDirty returns false.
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
        sb.append("{consumerId=").append(getConsumerId()).append(", ");
        // Both times are formatted with AbstractPersistenceManager.getDisplayString; sourceId and
        // the two failed counts are not part of this text.
        sb.append("indexStartTime=").append(AbstractPersistenceManager.getDisplayString(getIndexStartTime()))
                .append(", ");
        sb.append("indexEndTime=").append(AbstractPersistenceManager.getDisplayString(getIndexEndTime())).append(", ");
        sb.append("tasksProcessed=").append(getTasksProcessed()).append(", ");
        sb.append("instancesProcessed=").append(getInstancesProcessed()).append(", ");
        sb.append("message=").append(getMessage()).append(", ");
        sb.append("presentInDatabase=").append(isPresentInDatabase()).append(", \n\t");
        sb.append("dirtySet=").append(getDirtyList()).append("}");
        return sb.toString();
    }

    @Override
    public String getSourceId()
    {
        // Can return null for an entry from the nine-argument constructor, which does not check
        // sourceId.
        return sourceId.getCurrentValue();
    }


}
