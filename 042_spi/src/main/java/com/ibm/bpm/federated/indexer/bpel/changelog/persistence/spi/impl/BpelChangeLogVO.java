/*
 * Holds one BPEL change-log row as a set of persisted column values and tracks which of them still
 * have to be written. The new-entry constructor builds all columns, derives PARTITION from the
 * object ID, puts every column (plus an optional consumer status column) into the dirty set, and
 * marks the row absent from the database. The database constructor builds the same columns from
 * stored partition and version values, leaves the dirty set empty and marks the row present. After
 * a write, markPersisted lets each dirty value record itself as persisted, empties the set and
 * flags the row present, so isDirty turns false.
 */
package com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.impl;

import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.BpelChangeLog;
import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.ChangeLogUtil;
import com.ibm.bpm.federated.indexer.changelog.persistence.spi.ChangeLogType;
import com.ibm.wbimonitor.persistence.base.spi.AbstractPersistenceManager;
import com.ibm.wbimonitor.persistence.base.spi.impl.CalendarPersistedValue;
import com.ibm.wbimonitor.persistence.base.spi.impl.PersistedShortEnumValue;
import com.ibm.wbimonitor.persistence.base.spi.impl.PersistedValue;
import com.ibm.wbimonitor.persistence.base.spi.impl.SimplePersistedValue;

import java.sql.Types;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.logging.Logger;

/**
 * <p>
 * Value object for a change log entry. This is a generic class that can be used for BPEL objects of any object type.
 * </p>
 * 
 */
public class BpelChangeLogVO implements BpelChangeLog {
	public final static String COPYRIGHT = "Copyright IBM Corporation 2014."; //$NON-NLS-1$

	private static final String sourceClass = BpelChangeLogVO.class.getName();
	private final static Logger logger = Logger.getLogger(sourceClass);

	private final SimplePersistedValue<String> pkId;
	private final SimplePersistedValue<Integer> objectType;
	private final SimplePersistedValue<String> obejctId;
	private final SimplePersistedValue<Integer> event;
	private final CalendarPersistedValue eventTime;
	private final PersistedShortEnumValue<ChangeLogType> eventType;
	private final SimplePersistedValue<Short> partition;
	private final SimplePersistedValue<Short> versionId;

	/**
	 * Set only by the new-entry constructor when a consumer ID is given, with the consumer ID as
	 * its column name; it stays null for rows read from the database.
	 */
	private SimplePersistedValue<Short> status;
	
	// LinkedHashSet is used to keep dirty values in insertion order
	private final LinkedHashSet<PersistedValue<? extends Object>> dirtySet = new LinkedHashSet<PersistedValue<? extends Object>>();

	/**
	 * False for a new entry until markPersisted runs; true from the start for rows built from the
	 * database.
	 */
	private boolean presentInDatabase;

	/**
	 * With null and (short)0 as the last two arguments, Java picks the consumer-ID constructor
	 * over the database one, because it matches short without boxing. consumerId is then null, so
	 * no status column is created or marked dirty.
	 */
	public BpelChangeLogVO(String id, Integer objectType, String objectId,
			int event, GregorianCalendar eventTime, ChangeLogType eventType) {
		this (id, objectType, objectId, event, eventTime, eventType, null, (short)0);
	}
	
	// create a new entry that is not yet in the database
	public BpelChangeLogVO(String id, Integer objectType, String objectId,
			int event, GregorianCalendar eventTime, ChangeLogType eventType, String consumerId, short consumerStatus) {
		super();

		logger.entering(sourceClass, "BpelChangeLogVO",
				new Object[] { objectType, objectId, event, eventTime,
						eventType, consumerId, consumerStatus });

		this.pkId = new SimplePersistedValue<String>("PKID", Types.VARCHAR, id); //$NON-NLS-1$
		this.objectType = new SimplePersistedValue<Integer>("OBJECT_TYPE", Types.BIGINT, objectType); //$NON-NLS-1$
		this.obejctId = new SimplePersistedValue<String>("OBJECT_ID", Types.VARCHAR, objectId); //$NON-NLS-1$
		this.event = new SimplePersistedValue<Integer>("EVENT", Types.BIGINT, event); //$NON-NLS-1$
		this.eventTime = new CalendarPersistedValue("EVENT_TIME", Types.TIMESTAMP, eventTime); //$NON-NLS-1$
		this.eventType = new PersistedShortEnumValue<ChangeLogType>("EVENT_KIND", Types.SMALLINT, eventType); //$NON-NLS-1$
		// PARTITION is computed from the object ID through ChangeLogUtil here, whereas the
		// database constructor takes the stored value.
		this.partition = new SimplePersistedValue<Short>("PARTITION", Types.SMALLINT, ChangeLogUtil.getPartition(objectId)); //$NON-NLS-1$
		// A new row always starts at version 0.
		this.versionId = new SimplePersistedValue<Short>("VERSION_ID", Types.SMALLINT, (short)0); //$NON-NLS-1$

		this.setPresentInDatabase(false);

		// getDirtyList yields the columns in this order, with any status column last.
		dirtySet.add(this.pkId);
		dirtySet.add(this.objectType);
		dirtySet.add(this.obejctId);
		dirtySet.add(this.event);
		dirtySet.add(this.eventTime);
		dirtySet.add(this.eventType);
		dirtySet.add(this.partition);
		dirtySet.add(this.versionId);
		
		// The consumer ID doubles as the status column name, and that column is tracked only when
		// an ID is given.
		if (consumerId!=null) {
			status = new SimplePersistedValue<Short>(consumerId, Types.SMALLINT, consumerStatus);
			dirtySet.add(status);
		}
	}

	// create the instance from DB
	public BpelChangeLogVO(String id, Integer objectType, String objectId,
			int event, GregorianCalendar eventTime, ChangeLogType eventType,
			Short partition, Short versionId) {
		super();

		// Only a null id is rejected here; the new-entry constructors accept any id.
		if (id == null) {
			throw new IllegalArgumentException(
					"id must have a non-empty value!"); //$NON-NLS-1$
		}

		logger.entering(sourceClass, "BpelChangeLogVO", new Object[] { //$NON-NLS-1$
				id, objectType, objectId, event, eventTime, eventType, partition });

		this.pkId = new SimplePersistedValue<String>("PKID", Types.VARCHAR, id); //$NON-NLS-1$
		this.objectType = new SimplePersistedValue<Integer>("OBJECT_TYPE", Types.BIGINT, objectType); //$NON-NLS-1$
		this.obejctId = new SimplePersistedValue<String>("OBJECT_ID", Types.VARCHAR, objectId); //$NON-NLS-1$
		this.event = new SimplePersistedValue<Integer>("EVENT", Types.BIGINT, event); //$NON-NLS-1$
		this.eventTime = new CalendarPersistedValue("EVENT_TIME", Types.TIMESTAMP, eventTime); //$NON-NLS-1$
		this.eventType = new PersistedShortEnumValue<ChangeLogType>("EVENT_KIND", Types.SMALLINT, eventType); //$NON-NLS-1$
		this.partition = new SimplePersistedValue<Short>("PARTITION", Types.SMALLINT, partition); //$NON-NLS-1$
		this.versionId = new SimplePersistedValue<Short>("VERSION_ID", Types.SMALLINT, versionId); //$NON-NLS-1$

		// Nothing is added to the dirty set, so a freshly loaded row reports isDirty() as false.
		this.setPresentInDatabase(true);
	}

	@Override
	public String getPKId() {
		return pkId.getCurrentValue();
	}

	@Override
	public Integer getObjectType() {
		return objectType.getCurrentValue();
	}

	@Override
	public String getObjectId() {
		return obejctId.getCurrentValue();
	}

	@Override
	public Integer getEvent() {
		return event.getCurrentValue();
	}

	@Override
	public GregorianCalendar getEventTime() {
		return eventTime.getCurrentValue();
	}

	@Override
	public ChangeLogType getEventType() {
		return eventType.getCurrentValue();
	}
	
	@Override
	public Short getPartition() {
		return partition.getCurrentValue();
	} 
	
	public boolean isDirty() {
		return !getDirtyList().isEmpty();
	}

	/*
	 * Returns a list of dirty values in insertion order.
	 */
	public LinkedHashSet<PersistedValue<? extends Object>> getDirtyList() {
		// Returns the object's own set, not a copy, so the clear() that markPersisted calls
		// through this getter empties the row's actual dirty state.
		return dirtySet;
	}

	@SuppressWarnings("unchecked")
	public void markPersisted() {

		Iterator<PersistedValue<? extends Object>> iter = getDirtyList()
				.iterator();
		// Each value is told it is persisted before the set is emptied and the row flagged
		// present; on an empty set only the flag changes.
		while (iter.hasNext()) {
			PersistedValue<? extends Object> value = iter.next();
			value.markPersisted();
		}
		getDirtyList().clear();

		this.presentInDatabase = true;
	}

	/**
	 * @return the presentInDatabase
	 */
	@Override
	public boolean isPresentInDatabase() {
		return presentInDatabase;
	}

	/**
	 * @param presentInDatabase
	 *            the presentInDatabase to set
	 */
	private void setPresentInDatabase(boolean presentInDatabase) {
		this.presentInDatabase = presentInDatabase;
	}

	@Override
	public String toString() {
		// The event time is rendered through AbstractPersistenceManager.getDisplayString, and the
		// dirty set is printed on a new tab-indented line.
		return new StringBuilder().append("{PKID=").append(getPKId())//$NON-NLS-1$
				.append(", ").append("ObjectType=").append(getObjectType()) //$NON-NLS-1$ //$NON-NLS-2$
				.append(", ").append("ObjectID=").append(getObjectId()) //$NON-NLS-1$ //$NON-NLS-2$
				.append(", ").append("Event=").append(getEvent()) //$NON-NLS-1$ //$NON-NLS-2$
				.append(", ").append("EventKind=").append(getEventType()) //$NON-NLS-1$ //$NON-NLS-2$
				.append(", ").append("EventTime=").append(AbstractPersistenceManager.getDisplayString(getEventTime())) //$NON-NLS-1$ //$NON-NLS-2$
				.append(", ").append("partition=").append(getPartition()).append(", ") //$NON-NLS-1$ //$NON-NLS-2$
				.append("presentInDatabase=").append(isPresentInDatabase()) //$NON-NLS-1$
				.append(", \n\t").append("dirtySet=").append(getDirtyList()) //$NON-NLS-1$ //$NON-NLS-2$
				.append("}").toString(); //$NON-NLS-1$
	}

}
