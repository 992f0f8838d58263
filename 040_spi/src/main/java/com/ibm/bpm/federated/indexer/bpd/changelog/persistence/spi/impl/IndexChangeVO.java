/*
 * Holds one change-log row as six column values, each wrapped with its column name and SQL type,
 * and records in dirtySet the wrappers that still need writing. One constructor builds an unsaved
 * entry: its id is null, the other five values start dirty, and PARTITION is derived from the
 * instance id. The other constructor rebuilds a stored row; it requires an id and starts clean.
 * After a write, markPersisted marks each dirty wrapper as saved, empties the set and flags the
 * entry as present in the database.
 */
package com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.impl;

import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.ChangeLogType;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.IndexChange;
import com.ibm.wbimonitor.persistence.base.spi.AbstractPersistenceManager;
import com.ibm.wbimonitor.persistence.base.spi.impl.CalendarPersistedValue;
import com.ibm.wbimonitor.persistence.base.spi.impl.PersistedShortEnumValue;
import com.ibm.wbimonitor.persistence.base.spi.impl.PersistedValue;
import com.ibm.wbimonitor.persistence.base.spi.impl.SimplePersistedValue;

import java.sql.Types;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * Internal Value Object implementation of an index change.
 */
public class IndexChangeVO implements IndexChange {

    public static final String COPYRIGHT = "Copyright Example Vendor 2014."; //$NON-NLS-1$

    private final SimplePersistedValue<Long> id;
    private final SimplePersistedValue<Long> taskId;
    private final SimplePersistedValue<Long> instanceId;
    private final PersistedShortEnumValue<ChangeLogType> type;
    private final SimplePersistedValue<Short> partition;
    private final CalendarPersistedValue entryTime;
    /**
     * The set keeps insertion order, so for a new entry the dirty values come back as TASK_ID,
     * INSTANCE_ID, TYPE, PARTITION, ENTRY_TIME; adding the same wrapper twice keeps one copy.
     */
    private final LinkedHashSet<PersistedValue<? extends Object>> dirtySet = new LinkedHashSet<PersistedValue<? extends Object>>();

    private boolean presentInDatabase;

    protected IndexChangeVO(Long taskId, Long instanceId, ChangeLogType type, GregorianCalendar entryTime) {
        // New change log entry, not yet persisted; all values except the id are dirty
        super();
        // The id starts null and is never added to the dirty set, so within this class getId()
        // stays null for an entry built this way, even after markPersisted.
        this.id = new SimplePersistedValue<Long>("ID", Types.BIGINT, null); //$NON-NLS-1$
        this.taskId = new SimplePersistedValue<Long>("TASK_ID", Types.BIGINT, taskId); //$NON-NLS-1$
        this.instanceId =new SimplePersistedValue<Long>("INSTANCE_ID", Types.BIGINT, instanceId); //$NON-NLS-1$
        this.type = new PersistedShortEnumValue<ChangeLogType>("TYPE", Types.SMALLINT, type); //$NON-NLS-1$
        // The partition is not a parameter here; it comes from the instance id, whereas the
        // stored-row constructor takes the partition as read.
        this.partition = new SimplePersistedValue<Short>("PARTITION", Types.SMALLINT, AbstractIndexChangePM.getPartition(instanceId)); //$NON-NLS-1$
        this.entryTime =new CalendarPersistedValue("ENTRY_TIME", Types.TIMESTAMP, entryTime); //$NON-NLS-1$
        setPresentInDatabase(false);

        dirtySet.add(this.taskId);
        dirtySet.add(this.instanceId);
        dirtySet.add(this.type);
        dirtySet.add(this.partition);
        dirtySet.add(this.entryTime);
    }

    protected IndexChangeVO(Long id, Long taskId, Long instanceId, ChangeLogType type, Short partition, GregorianCalendar entryTime) {
        // Change log entry already persisted in the database
        super();
        // A stored row must carry its id; unsaved entries go through the other constructor.
        if (id == null) {
            throw new IllegalArgumentException("id must have a non-empty value!"); //$NON-NLS-1$
        }
        this.id = new SimplePersistedValue<Long>("ID", Types.BIGINT, id); //$NON-NLS-1$
        this.taskId = new SimplePersistedValue<Long>("TASK_ID", Types.BIGINT, taskId); //$NON-NLS-1$
        this.instanceId = new SimplePersistedValue<Long>("TASK_ID", Types.BIGINT, instanceId); //$NON-NLS-1$
        this.type = new PersistedShortEnumValue<ChangeLogType>("TYPE", Types.SMALLINT, type); //$NON-NLS-1$
        this.partition = new SimplePersistedValue<Short>("PARTITION", Types.SMALLINT, partition); //$NON-NLS-1$
        this.entryTime =new CalendarPersistedValue("ENTRY_TIME", Types.TIMESTAMP, entryTime); //$NON-NLS-1$
        
        // Nothing is added to dirtySet, so isDirty() stays false until a caller adds to the set
        // returned by getDirtyList().
        setPresentInDatabase(true);
    }

    private void setPresentInDatabase(boolean presentInDatabase) {
        this.presentInDatabase = presentInDatabase;
    }

    @Override
    public boolean isPresentInDatabase() {
        return presentInDatabase;
    }

    @Override
    public LinkedHashSet<PersistedValue<? extends Object>> getDirtyList() {
        // Returns the live set rather than a copy, so a caller that adds or removes wrappers
        // changes this entry's dirty state directly.
        return dirtySet;
    }

    public boolean isDirty() {
        return !getDirtyList().isEmpty();
    }

    @Override
    public void markPersisted() {
        // Each dirty wrapper is marked as saved before the set is cleared; clearing first would
        // leave the wrappers unmarked. Afterwards isDirty() is false and isPresentInDatabase() is
        // true, including for an entry built as new.
        Iterator<PersistedValue<? extends Object>> dirtySetIter = getDirtyList().iterator();
        while (dirtySetIter.hasNext()) {
            PersistedValue<? extends Object> dirtCand = dirtySetIter.next();
            dirtCand.markPersisted();
        }
        getDirtyList().clear();
        presentInDatabase = true;
    }

    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();
        str.append("{id=").append(getId()).append(", "); //$NON-NLS-1$ //$NON-NLS-2$
        str.append("taskid=").append(getTaskId()).append(", "); //$NON-NLS-1$ //$NON-NLS-2$
        str.append("instanceid=").append(getInstanceId()).append(", "); //$NON-NLS-1$ //$NON-NLS-2$
        str.append("type=").append(getType()).append(", "); //$NON-NLS-1$ //$NON-NLS-2$
        str.append("partition=").append(getPartition()).append(", "); //$NON-NLS-1$ //$NON-NLS-2$
        str.append("entryTIme=").append(AbstractPersistenceManager.getDisplayString(getEntryTime())).append(", "); //$NON-NLS-1$ //$NON-NLS-2$
        // The newline and tab put the potentially long dirty set on its own indented line.
        str.append("presentInDatabase=").append(isPresentInDatabase()).append(", \n\t"); //$NON-NLS-1$ //$NON-NLS-2$
        str.append("dirtySet=").append(getDirtyList()).append("}"); //$NON-NLS-1$ //$NON-NLS-2$
        return str.toString();
    }

    @Override
    public Long getId() {
        return id.getCurrentValue();
    }

    @Override
    public Long getTaskId() {
        return taskId.getCurrentValue();
    }

    @Override
    public Long getInstanceId() {
        return instanceId.getCurrentValue();
    }

    @Override
    public ChangeLogType getType() {
        return type.getCurrentValue();
    }

    @Override
    public Short getPartition() {
        return partition.getCurrentValue();
    }

    @Override
    public GregorianCalendar getEntryTime() {
        return entryTime.getCurrentValue();
    }
}
