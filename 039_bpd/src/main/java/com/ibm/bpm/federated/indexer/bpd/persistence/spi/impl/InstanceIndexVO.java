/*
 * Holds one instance index record, made of an instance id and major, minor and deleted event
 * timestamps, each bound to its column name and SQL type. It also keeps flags for pending major
 * and minor changes, whether the record exists in the database, and which values still need
 * writing. The id-only constructor starts a new record that is not yet in the database, with just
 * its id marked dirty. The other constructors load a record that is already present, with nothing
 * dirty. After a successful write, callers call markPersisted, which settles every dirty value,
 * empties the set and marks the record present.
 */
package com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl;

import com.ibm.bpm.federated.indexer.bpd.persistence.spi.InstanceIndex;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.InstanceIndexPersistenceManager;
import com.ibm.wbimonitor.persistence.base.spi.AbstractPersistenceManager;
import com.ibm.wbimonitor.persistence.base.spi.impl.CalendarPersistedValue;
import com.ibm.wbimonitor.persistence.base.spi.impl.PersistedValue;
import com.ibm.wbimonitor.persistence.base.spi.impl.SimplePersistedValue;

import java.io.Serializable;
import java.sql.Types;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * Value object holding one record of the instance index.
 */
public class InstanceIndexVO implements InstanceIndex {
    public static final String COPYRIGHT = "Copyright Example Vendor 2013, 2014."; //$NON-NLS-1$

    /**
     * Bound to the INSTANCE_ID column as BIGINT; every constructor gives it a value.
     */
    private final SimplePersistedValue<Long> instanceId;

    /**
     * Timestamp column; the id-only constructor creates it without an initial calendar.
     */
    private final CalendarPersistedValue majorEventDateTime;

    private final CalendarPersistedValue minorEventDateTime;

    private final CalendarPersistedValue deletedDateTime;

    /**
     * Set to true if there is a major change, false otherwise.
     */
    private boolean majorChange = false;

    /**
     * Set to true if there is a minor change, false otherwise.
     */
    private boolean minorChange = false;

    /**
     * Only the five-argument constructor sets this, and it rejects null there; the other two
     * constructors leave it null.
     */
    private final InstanceIndexPersistenceManager pm;

    /**
     * Values awaiting a write; the linked set keeps them in insertion order and holds each value
     * once, even if it is added twice.
     */
    private final LinkedHashSet<PersistedValue<? extends Object>> dirtySet = new LinkedHashSet<PersistedValue<? extends Object>>();

    private boolean presentInDatabase;

    /**
     * New-record constructor: the three timestamps start with no value, and the record is flagged
     * absent from the database.
     */
    protected InstanceIndexVO(long instanceId) {
        this.pm = null;
        this.instanceId = new SimplePersistedValue<Long>("INSTANCE_ID", Types.BIGINT, instanceId); //$NON-NLS-1$
        this.majorEventDateTime = new CalendarPersistedValue("MAJOR_EVENT_DATETIME", Types.TIMESTAMP); //$NON-NLS-1$
        this.minorEventDateTime = new CalendarPersistedValue("MINOR_EVENT_DATETIME", Types.TIMESTAMP); //$NON-NLS-1$
        this.deletedDateTime = new CalendarPersistedValue("DELETED_DATETIME", Types.TIMESTAMP); //$NON-NLS-1$
        setPresentInDatabase(false);
        // Only the key is listed as dirty, so the first write of a new record carries INSTANCE_ID
        // until other values are added.
        dirtySet.add(this.instanceId);
    }

    /**
     * Instances of this class will be returned from methods in the InstanceIndexPersistenceManagerImpl class.
     */
    protected InstanceIndexVO(InstanceIndexPersistenceManager pm, long instanceId, GregorianCalendar majorEventDateTime,
            GregorianCalendar minorEventDateTime, GregorianCalendar deletedDateTime) {
        super();

        // Checked before any field is built, so a null manager fails fast with no partly built
        // object.
        if (pm == null) {
            throw new IllegalArgumentException("PersistenceManager may not be null!"); //$NON-NLS-1$
        }

        this.instanceId = new SimplePersistedValue<Long>("INSTANCE_ID", Types.BIGINT, instanceId); //$NON-NLS-1$
        this.majorEventDateTime = new CalendarPersistedValue("MAJOR_EVENT_DATETIME", Types.TIMESTAMP, majorEventDateTime); //$NON-NLS-1$
        this.minorEventDateTime = new CalendarPersistedValue("MINOR_EVENT_DATETIME", Types.TIMESTAMP, minorEventDateTime); //$NON-NLS-1$
        this.deletedDateTime =  new CalendarPersistedValue("DELETED_DATETIME", Types.TIMESTAMP, deletedDateTime); //$NON-NLS-1$
        this.pm = pm;
        // A loaded record starts with an empty dirty set, because its values came from the
        // database.
        setPresentInDatabase(true);
    }

    /**
     * Same loading path as the five-argument constructor, but with no manager check and a null
     * manager.
     */
    protected InstanceIndexVO(InstanceIndexPersistenceManager pm, long instanceId,
                              GregorianCalendar majorEventDateTime, GregorianCalendar minorEventDateTime,
                              GregorianCalendar deletedDateTime, Serializable getDB2TimestampUTC) {
        this.instanceId = new SimplePersistedValue<Long>("INSTANCE_ID", Types.BIGINT, instanceId); //$NON-NLS-1$
        this.majorEventDateTime = new CalendarPersistedValue("MAJOR_EVENT_DATETIME", Types.TIMESTAMP, majorEventDateTime); //$NON-NLS-1$
        this.minorEventDateTime = new CalendarPersistedValue("MINOR_EVENT_DATETIME", Types.TIMESTAMP, minorEventDateTime); //$NON-NLS-1$
        this.deletedDateTime =  new CalendarPersistedValue("DELETED_DATETIME", Types.TIMESTAMP, deletedDateTime); //$NON-NLS-1$

        this.pm = null;
        setPresentInDatabase(true);

    }

    /**
     * @see com.ibm.bpm.federated.indexer.bpd.persistence.spi.InstanceIndex#getInstanceId()
     */
    @Override
    public long getInstanceId() {
        // Unboxes the stored Long into the primitive long the interface declares.
        return instanceId.getCurrentValue();
    }

    /**
     * @see com.ibm.bpm.federated.indexer.bpd.persistence.spi.InstanceIndex#getMajorEventDateTime()
     */
    @Override
    public GregorianCalendar getMajorEventDateTime() {
        return majorEventDateTime.getCurrentValue();
    }

    /**
     * @see com.ibm.bpm.federated.indexer.bpd.persistence.spi.InstanceIndex#getDeletedDateTime()
     */
    @Override
    public GregorianCalendar getDeletedDateTime() {
    	return deletedDateTime.getCurrentValue();
    }

    /**
     * @see com.ibm.bpm.federated.indexer.bpd.persistence.spi.InstanceIndex#setMajorChange()
     */
    @Override
    public void setMajorChange() {
        // Nothing in this class resets this flag, markPersisted included, so once set it stays
        // true for the object's life.
        majorChange = true;
    }

    /**
     * Sets whether or not this instance index object is represented by a record in the database.
     *
     * @param presentInDatabase set to true if it is represented by a record in the database, false otherwise.
     *
     * @see #isPresentInDatabase()
     */
    private void setPresentInDatabase(boolean presentInDatabase) {
        this.presentInDatabase = presentInDatabase;
    }

    @Override
    public boolean isPresentInDatabase() {
        return this.presentInDatabase;
    }

    @Override
    public LinkedHashSet<PersistedValue<? extends Object>> getDirtyList() {
        return this.dirtySet;
    }

    /**
     * True while at least one value awaits writing; false straight after markPersisted until
     * something new is added.
     */
    public boolean isDirty() {
        return !this.getDirtyList().isEmpty();
    }

    /**
     * @see com.ibm.bpm.federated.indexer.bpd.persistence.spi.InstanceIndex#markPersisted()
     */
    @Override
    public void markPersisted() {
        // Runs after the row is written: each dirty value is told it is persisted, then the set is
        // emptied.
        LinkedHashSet<PersistedValue<? extends Object>> dirtyList = this.getDirtyList();

        Iterator<PersistedValue<? extends Object>> it = dirtyList.iterator();
        while (it.hasNext()) {
            PersistedValue<? extends Object> pobj = it.next();
            pobj.markPersisted();
        }

        // Cleared only after the loop, so every value has been marked before the set loses its
        // references.
        this.getDirtyList().clear();

        // A record built by the id-only constructor becomes present here, after its first
        // successful write.
        this.presentInDatabase = true;
    }

    @Override
    public String toString() {
        // Debug text built from the getters; the dates go through the shared display formatter,
        // and a tab-indented newline puts the dirty set on its own line.
        StringBuilder result = new StringBuilder();

        result.append("{"); //$NON-NLS-1$
        result.append("instanceId").append("=").append(getInstanceId()); //$NON-NLS-1$ //$NON-NLS-2$
        result.append(", ").append("majorChange").append("=").append(isMajorChange()); //$NON-NLS-1$ //$NON-NLS-2$
        result.append(", ").append("majorEventDateTime").append("=") //$NON-NLS-1$ //$NON-NLS-2$
              .append(AbstractPersistenceManager.getDisplayString(getMajorEventDateTime()));
        result.append(", ").append("deletedDateTime").append("=").append(AbstractPersistenceManager.getDisplayString(getDeletedDateTime())); //$NON-NLS-1$ //$NON-NLS-2$
        result.append(", ").append("presentInDatabase").append("=").append(isPresentInDatabase()); //$NON-NLS-1$ //$NON-NLS-2$
        result.append(", \n\t").append("dirtySet").append("=").append(getDirtyList()); //$NON-NLS-1$ //$NON-NLS-2$
        result.append("}"); //$NON-NLS-1$

        return result.toString();
    }

    /**
     * @see com.ibm.bpm.federated.indexer.bpd.persistence.spi.InstanceIndex#isMajorChange()
     */
    @Override
    public boolean isMajorChange() {
        return majorChange;
    }

    /**
     * @see com.ibm.bpm.federated.indexer.bpd.persistence.spi.InstanceIndex#getMinorEventDateTime()
     */
    @Override
    public GregorianCalendar getMinorEventDateTime() {
        return minorEventDateTime.getCurrentValue();
    }

	@Override
	public boolean isMinorChange() {
		return minorChange;
	}

	/* (non-Javadoc)
	 * @see com.ibm.bpm.federated.indexer.bpd.persistence.spi.InstanceIndex#setMinorChange()
	 */
	@Override
	public void setMinorChange() {
		// Like the major flag, only ever set to true here.
		minorChange = true;
	}

}
