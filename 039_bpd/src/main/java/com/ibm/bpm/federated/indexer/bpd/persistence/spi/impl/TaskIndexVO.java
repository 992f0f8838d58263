/*
 * Holds one task's index row as a value object, with each column (task id, instance id and three
 * timestamps) wrapped in a persisted value that carries its column name and SQL type. Columns
 * changed since the last write are collected in an insertion-ordered dirty set. A caller reads
 * that set through getDirtyList, writes those columns, then calls markPersisted to reset each
 * wrapper and empty the set. The constructors differ in starting state: a new row not yet in the
 * database with only TASK_ID dirty, or a row marked as already present with nothing dirty. The
 * major and minor change flags are only set and read back here; markPersisted does not clear them.
 */
package com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl;

import com.ibm.bpm.federated.indexer.bpd.persistence.spi.TaskIndex;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.TaskIndexPersistenceManager;
import com.ibm.wbimonitor.persistence.base.spi.AbstractPersistenceManager;
import com.ibm.wbimonitor.persistence.base.spi.impl.CalendarPersistedValue;
import com.ibm.wbimonitor.persistence.base.spi.impl.PersistedValue;
import com.ibm.wbimonitor.persistence.base.spi.impl.SimplePersistedValue;

import java.io.Serializable;
import java.sql.Types;
import java.util.GregorianCalendar;
import java.util.LinkedHashSet;

public class TaskIndexVO implements TaskIndex {
    public static final String COPYRIGHT =
            "Copyright IBM Corporation 2012, 2014.";

 
    private final SimplePersistedValue<Long> taskId;
    private final SimplePersistedValue<Long> instanceId;

    private final CalendarPersistedValue majorEventDateTime;
    private final CalendarPersistedValue minorEventDateTime;
    private final CalendarPersistedValue deletedDateTime;

    private boolean majorChange = false;
    private boolean minorChange = false;

    private final TaskIndexPersistenceManager pm;
    /**
     * Builds a row not yet in the database, with pm null and instance id and timestamps created
     * without an initial value. TASK_ID goes into the dirty set so the first write includes the
     * key.
     */
    protected TaskIndexVO(long taskId) {
        super();
        this.taskId = new SimplePersistedValue<Long>("TASK_ID", Types.BIGINT, taskId);
        this.instanceId = new SimplePersistedValue<Long>("INSTANCE_ID", Types.BIGINT);
        this.majorEventDateTime = new CalendarPersistedValue("MAJOR_EVENT_DATETIME", Types.TIMESTAMP);
        this.minorEventDateTime = new CalendarPersistedValue("MINOR_EVENT_DATETIME", Types.TIMESTAMP);
        this.deletedDateTime = new CalendarPersistedValue("DELETED_DATETIME", Types.TIMESTAMP);
        this.pm = null;
        setPresentInDatabase(false);

        dirtySet.add(this.taskId);
    }

    /**
     * Field initializers run before any constructor body, so this set exists when the first
     * constructor adds to it even though it is declared later. LinkedHashSet keeps columns in
     * first-change order and ignores repeats, so setting the instance id twice lists it once.
     */
    private final LinkedHashSet<PersistedValue<? extends Object>> dirtySet =
            new LinkedHashSet<PersistedValue<? extends Object>>();

    /**
     * Rejects a null pm with IllegalArgumentException, marks the row present and leaves the dirty
     * set empty, so nothing is written until a setter runs.
     */
    protected TaskIndexVO(final TaskIndexPersistenceManager pm, final long taskId, long instanceId, 
            GregorianCalendar majorEventDateTime, GregorianCalendar minorEventDateTime, GregorianCalendar deletedDateTime) {
        super();
        if (pm == null) throw new IllegalArgumentException("PersistenceManager may not be null!");
        this.taskId = new SimplePersistedValue<Long>("TASK_ID",Types.BIGINT, taskId);
        this.instanceId = new SimplePersistedValue<Long>("INSTANCE_ID",Types.BIGINT, instanceId);
        this.majorEventDateTime = new CalendarPersistedValue("MAJOR_EVENT_DATETIME",Types.TIMESTAMP, majorEventDateTime);
        this.minorEventDateTime = new CalendarPersistedValue("MINOR_EVENT_DATETIME",Types.TIMESTAMP, minorEventDateTime);
        this.deletedDateTime = new CalendarPersistedValue("DELETED_DATETIME",Types.TIMESTAMP, deletedDateTime);
        this.pm = pm;

        setPresentInDatabase(true);
    }

    /**
     * Takes instanceId before taskId, the reverse of the other constructor's order, so callers
     * must pass the arguments in this order. The row starts present with no manager and an empty
     * dirty set.
     */
    protected TaskIndexVO(long instanceId, long taskId, GregorianCalendar majorEventDateTime,
            GregorianCalendar minorEventDateTime, GregorianCalendar deletedDateTime, Serializable sequenceId) {
        super();
        
        this.taskId = new SimplePersistedValue<Long>("TASK_ID", Types.BIGINT, taskId);
        this.instanceId = new SimplePersistedValue<Long>("INSTANCE_ID", Types.BIGINT, instanceId);
        this.majorEventDateTime = new CalendarPersistedValue("MAJOR_EVENT_DATETIME", Types.TIMESTAMP, majorEventDateTime);
        this.minorEventDateTime = new CalendarPersistedValue("MINOR_EVENT_DATETIME", Types.TIMESTAMP, minorEventDateTime);
        this.deletedDateTime = new CalendarPersistedValue("DELETED_DATETIME", Types.TIMESTAMP, deletedDateTime);
        pm = null;
        setPresentInDatabase(true);
        
    }

    @Override
    public long getTaskId() {
        // Unboxes the stored Long; every constructor supplies a task id.
        return taskId.getCurrentValue();
    }

    @Override
    public Long getInstanceId() {
        return instanceId.getCurrentValue();
    }

    
    @Override
    public GregorianCalendar getMajorEventDateTime() {
        return majorEventDateTime.getCurrentValue();
    }

    @Override
    public GregorianCalendar getMinorEventDateTime() {
        return minorEventDateTime.getCurrentValue();
    }

    @Override
    public GregorianCalendar getDeletedDateTime() {
        return deletedDateTime.getCurrentValue();
    }

    @Override
    public void setMajorChange() {
        // Once set, this flag stays true for the object's lifetime, since nothing in this class
        // resets it.
        majorChange  = true;
    }
    
    @Override
    public void setMinorChange() {
        minorChange  = true;
    }

    /**
     * Becomes true after markPersisted, so a row built as new is treated as existing from then on.
     */
    private boolean presentInDatabase;

    private void setPresentInDatabase(boolean presentInDatabase) {
        this.presentInDatabase = presentInDatabase;
    }

    @Override
    public boolean isPresentInDatabase() {
        return presentInDatabase;
    }

    @Override
    public LinkedHashSet<PersistedValue<? extends Object>> getDirtyList() {
        return dirtySet;
    }

    public boolean isDirty() {
        // True while at least one column awaits writing.
        return !getDirtyList().isEmpty();
    }

    @Override
    public void markPersisted() {
        // Each wrapper is marked before the set is cleared; clearing first would leave the
        // wrappers unmarked.
        for (final PersistedValue<? extends Object> val : getDirtyList()) {
            val.markPersisted();
        }
        getDirtyList().clear();
        presentInDatabase = true;
    }

    @Override
    public String toString() {
        // Dates are formatted through getDisplayString, and the dirty set is printed on its own
        // tab-indented line.
        final StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("taskId=").append(getTaskId()).append(", ");
        sb.append("instanceId=").append(getInstanceId()).append(", ");
        sb.append("majorChange=").append(isMajorChange()).append(", ");
        sb.append("minorChange=").append(isMinorChange()).append(", ");
        sb.append("majorEventDateTime=").append(
                AbstractPersistenceManager.getDisplayString(getMajorEventDateTime())).append(", ");
        sb.append("minorEventDateTime=").append(
                AbstractPersistenceManager.getDisplayString(getMinorEventDateTime())).append(", ");
        sb.append("deletedDateTime=").append(
                AbstractPersistenceManager.getDisplayString(getDeletedDateTime())).append(", ");
        sb.append("presentInDatabase=").append(isPresentInDatabase()).append(", \n\t");
        sb.append("dirtySet=").append(getDirtyList()).append("}");
        return sb.toString();
    }

    @Override
    public boolean isMinorChange() {
        return minorChange;
    }

    @Override
    public boolean isMajorChange() {
        return majorChange ;
    }

    @Override
    public void setInstanceId(Long instanceId) {
        // Adds the column to the dirty set on every call, even when the new value equals the old
        // one.
        this.instanceId.setCurrentValue(instanceId);
        dirtySet.add(this.instanceId);
    }

}
