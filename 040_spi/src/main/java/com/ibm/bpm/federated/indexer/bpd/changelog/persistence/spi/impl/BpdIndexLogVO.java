package com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.impl;

import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.BpdIndexLog;
import com.ibm.wbimonitor.persistence.base.spi.AbstractPersistenceManager;
import com.ibm.wbimonitor.persistence.base.spi.impl.CalendarPersistedValue;
import com.ibm.wbimonitor.persistence.base.spi.impl.PersistedValue;
import com.ibm.wbimonitor.persistence.base.spi.impl.SimplePersistedValue;

import java.sql.Types;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * Represents a row in the PFS_BPD_CHANGE_LOG_CONSMR_LOG table in the Monitor database.
 */
public class BpdIndexLogVO implements BpdIndexLog {

	/**
	 * Indexer Source Id. This is part of the composite key for this object.<br>
	 * Java type: java.lang.String<br>
	 * Database type: VARCHAR
	 */
	private final SimplePersistedValue<String> sourceId;

	/**
	 * Indexer Consumer Id. This is part of the composite key for this object.<br>
	 * Java type: java.lang.String<br>
	 * Database type: VARCHAR
	 */
	private final SimplePersistedValue<String> consumerId;

	/**
	 * Change Log Consumer Log Start Time. This is part of the composite key for this object.<br>
	 * Java type: java.util.GregorianCalendar<br>
	 * Database type: TIMESTAMP
	 */
	private final CalendarPersistedValue indexStartTime;

	/**
	 * Change Log Consumer Log End Time.<br>
	 * Java type: java.util.GregorianCalendar<br>
	 * Database type: TIMESTAMP
	 */
	private final CalendarPersistedValue indexEndTime;

	/**
	 * Processed Tasks.<br>
	 * Java type: java.lang.Long<br>
	 * Database type: BIGINT
	 */
	private final SimplePersistedValue<Long> tasksProcessed;

	/**
	 * Processed Instances.<br>
	 * Java type: java.lang.Long<br>
	 * Database type: BIGINT
	 */
	private final SimplePersistedValue<Long> instancesProcessed;

	/**
	 * Failed Tasks.<br>
	 * Java type: java.lang.Long<br>
	 * Database type: BIGINT
	 */
	private final SimplePersistedValue<Long> tasksFailed;

	/**
	 * Failed Instances.<br>
	 * Java type: java.lang.Long<br>
	 * Database type: BIGINT
	 */
	private final SimplePersistedValue<Long> instancesFailed;

	/**
	 * Index results message.<br>
	 * Java type: java.lang.String<br>
	 * Database type: VARCHAR
	 */
	private final SimplePersistedValue<String> message;

	/*
	 * Internal management state.
	 */
	private final LinkedHashSet<PersistedValue<? extends Object>> dirtySet = new LinkedHashSet<PersistedValue<? extends Object>>();
	/**
	 * This flag is true when the row exists in the table. It is set by the loading constructor and
	 * by markPersisted().
	 */
	private boolean presentInDatabase;

	public static final String COPYRIGHT = "Copyright Example Corporation 2012, 2014.";

	/**
	 * Constructor for <b>creating</b> a new entity.
	 * 
	 * @param sourceIdValue   the new entity's source ID.
	 * @param consumerIdValue the new entity's consumer ID.
	 * @param startTime the task's start time.
	 * @throws IllegalArgumentException
	 *             Thrown if either sourceId or consumerId are either null or have zero length, or if indexStartTime is null.
	 */
	protected BpdIndexLogVO(final String sourceIdValue, final String consumerIdValue, final GregorianCalendar startTime) {
		super();

		// All three key columns are required here, because they form the composite key that the
		// update and get statements match on.
		if ((sourceIdValue == null) || (sourceIdValue.isEmpty())) {
			throw new IllegalArgumentException("sourceId must have a non-empty value!");
		}

		if ((consumerIdValue == null) || (consumerIdValue.isEmpty())) {
			throw new IllegalArgumentException("consumerId must have a non-empty value!");
		}
		
		if (startTime == null) {
			throw new IllegalArgumentException("indexStartTime may not be null!");
		}

		// Field initialization for new entity creation.
		this.consumerId = new SimplePersistedValue<String>("CONSUMER_ID", Types.VARCHAR, consumerIdValue);		
		this.indexStartTime = new CalendarPersistedValue("START_TIME", Types.TIMESTAMP, startTime);
		this.indexEndTime = new CalendarPersistedValue("END_TIME", Types.TIMESTAMP);
		this.sourceId = new SimplePersistedValue<String>("SOURCE_ID", Types.VARCHAR, sourceIdValue);
		this.tasksProcessed = new SimplePersistedValue<Long>("PROCESSED_TASKS", Types.BIGINT, Long.valueOf(0));
		this.instancesProcessed = new SimplePersistedValue<Long>("PROCESSED_INSTANCES", Types.BIGINT, Long.valueOf(0));
		this.tasksFailed = new SimplePersistedValue<Long>("FAILED_TASKS", Types.BIGINT, Long.valueOf(0));		
		this.instancesFailed = new SimplePersistedValue<Long>("FAILED_INSTANCES", Types.BIGINT, Long.valueOf(0));		
		this.message = new SimplePersistedValue<String>("MESSAGE", Types.VARCHAR);
		
		// A fresh entity is not in the database yet, so it is treated as an insert until
		// markPersisted() flips this flag.
		setPresentInDatabase(false);
		// LinkedHashSet keeps the insertion order and ignores duplicate adds, so setting the same
		// field twice lists it only once.
		this.dirtySet.add(this.sourceId);
		this.dirtySet.add(this.consumerId);
		this.dirtySet.add(this.indexStartTime);
		this.dirtySet.add(this.tasksProcessed);
		this.dirtySet.add(this.instancesProcessed);
	}

	/**
	 * Constructor for <b>loading</b> an existing entity (from a result row data).
	 *
	 */
	protected BpdIndexLogVO(final String consumerIdValue, final GregorianCalendar startTime, final GregorianCalendar endTime,
							final String sourceIdValue, final Long tasksProcessedValue, final Long instancesProcessedValue,
							final Long tasksFailedValue, final Long instancesFailedValue, final String messageValue) {
		super();

		if ((consumerIdValue == null) || (consumerIdValue.isEmpty())) {
			throw new IllegalArgumentException("consumerId must have a non-empty value!");
		}

		// Field initialization for entity loading.
		this.consumerId = new SimplePersistedValue<String>("CONSUMER_ID", java.sql.Types.VARCHAR, consumerIdValue);		
		this.indexStartTime = new CalendarPersistedValue("START_TIME", java.sql.Types.TIMESTAMP, startTime);
		this.indexEndTime = new CalendarPersistedValue("END_TIME", java.sql.Types.TIMESTAMP, endTime);
		this.sourceId = new SimplePersistedValue<String>("SOURCE_ID", java.sql.Types.VARCHAR, sourceIdValue);
		this.tasksProcessed = new SimplePersistedValue<Long>("PROCESSED_TASKS", java.sql.Types.BIGINT, tasksProcessedValue);
		this.instancesProcessed = new SimplePersistedValue<Long>("PROCESSED_INSTANCES", java.sql.Types.BIGINT, instancesProcessedValue);
		this.tasksFailed = new SimplePersistedValue<Long>("FAILED_TASKS", java.sql.Types.BIGINT, tasksFailedValue);
		this.instancesFailed = new SimplePersistedValue<Long>("FAILED_INSTANCES", java.sql.Types.BIGINT, instancesFailedValue);
		this.message = new SimplePersistedValue<String>("MESSAGE", java.sql.Types.VARCHAR, messageValue);

		// A loaded entity starts with an empty dirty set, so isDirty() is false until a setter is
		// called.
		setPresentInDatabase(true);
	}

	/**
	 * Getter. Returns the Consumer ID value.
	 * 
	 */
	@Override
	public String getConsumerId() {
		return this.consumerId.getCurrentValue();
	}

	/**
	 * Getter. Returns the Message value.
	 * 
	 */
	@Override
	public String getMessage() {
		return this.message.getCurrentValue();
	}

	/**
	 * Getter. Returns the Tasks Processed value.
	 * 
	 */
	@Override
	public Long getTasksProcessed() {
		return this.tasksProcessed.getCurrentValue();
	}

	/**
	 * Getter. Returns the Instances Processed value.
	 * 
	 */
	@Override
	public Long getInstancesProcessed() {
		return this.instancesProcessed.getCurrentValue();
	}

	/**
	 * Getter. Returns the Tasks Failed value.
	 * 
	 */
	@Override
	public Long getTasksFailed() {
		return this.tasksFailed.getCurrentValue();
	}

	/**
	 * Getter. Returns the Instances Failed value.
	 * 
	 */
	@Override
	public Long getInstancesFailed() {
		return this.instancesFailed.getCurrentValue();
	}

	/**
	 * Getter. Returns the start time value.
	 * 
	 */
	@Override
	public GregorianCalendar getIndexStartTime() {
		return this.indexStartTime.getCurrentValue();
	}

	/**
	 * Getter. Returns the End Time value.
	 * 
	 */
	@Override
	public GregorianCalendar getIndexEndTime() {
		return this.indexEndTime.getCurrentValue();
	}

	/**
	 * Getter. Returns the Source ID value.
	 * 
	 */
	@Override
	public String getSourceId() {
		return this.sourceId.getCurrentValue();
	}

	/**
	 * Setter
	 * 
	 * @param value
	 *            the value to set this field to.
	 */
	@Override
	public void setTasksProcessed(final Long value) {
		// Each setter marks its field dirty even when the new value equals the old one.
		this.tasksProcessed.setCurrentValue(value);
		this.dirtySet.add(this.tasksProcessed);
	}

	/**
	 * Setter
	 * 
	 * @param value
	 *            the value to set this field to.
	 */
	@Override
	public void setTasksFailed(final Long value) {
		this.tasksFailed.setCurrentValue(value);
		this.dirtySet.add(this.tasksFailed);
	}

	/**
	 * Setter
	 * 
	 * @param value
	 *            the value to set this field to.
	 */
	@Override
	public void setInstancesFailed(final Long value) {
		this.instancesFailed.setCurrentValue(value);
		this.dirtySet.add(this.instancesFailed);
	}

	/**
	 * Setter
	 * 
	 * @param value
	 *            the value to set this field to.
	 */
	@Override
	public void setInstancesProcessed(final Long value) {
		this.instancesProcessed.setCurrentValue(value);
		this.dirtySet.add(this.instancesProcessed);
	}

	/**
	 * Setter
	 * 
	 * @param value
	 *            the value to set this field to.
	 */
	@Override
	public void setMessage(final String value) {
		this.message.setCurrentValue(value);
		this.dirtySet.add(this.message);
	}

	/**
	 * Setter
	 * 
	 * @param value
	 *            the value to set this field to.
	 */
	@Override
	public void setIndexEndTime(final GregorianCalendar value) {
		this.indexEndTime.setCurrentValue(value);
		this.dirtySet.add(this.indexEndTime);
	}
	
	/**
	 * Internal use only. Sets the 'present in database' flag.
	 * 
	 * @param value
	 *            the new 'present in database' value.
	 */
	private void setPresentInDatabase(final boolean value) {
		this.presentInDatabase = value;
	}

	/** Internal use only. Query the 'present in database' flag. */
	@Override
	public boolean isPresentInDatabase() {
		return this.presentInDatabase;
	}

	/** Internal use only. Get the list of all the dirty values in this object. */
	@Override
	public LinkedHashSet<PersistedValue<? extends Object>> getDirtyList() {
		// This returns the live internal set rather than a copy, so callers who modify it change
		// this object's dirty state.
		return this.dirtySet;
	}

	/**
	 * Internal use only. Determines whether any fields have been modified since the last time data was either loaded or saved to the database.
	 */
	public boolean isDirty() {
		return !this.getDirtyList().isEmpty();
	}

	/** Internal use only. Mark this object as 'persisted' to the Monitor database. */
	@Override
	public void markPersisted() {
		// This marks each dirty value as persisted before clearing the set. Clearing the set first
		// would leave those values unmarked.
		for (Iterator<PersistedValue<? extends Object>> iter = getDirtyList().iterator(); iter.hasNext();) {
			final PersistedValue<? extends Object> pv = iter.next();
			pv.markPersisted();
		}
		getDirtyList().clear();
		this.setPresentInDatabase(true);
	}

	/** Display the contents of this object as a string. */
	@Override
	public String toString() {
		// The fields sourceId, tasksFailed and instancesFailed are not included in this output.
		return new StringBuilder().append("{").append("consumerId=").append(this.getConsumerId()).append(
				", ").append("indexStartTime=").append(AbstractPersistenceManager.getDisplayString(this.getIndexStartTime())).append(
				", ").append("indexEndTime=").append(AbstractPersistenceManager.getDisplayString(this.getIndexEndTime())).append(
				", ").append("tasksProcessed=").append(this.getTasksProcessed()).append(
				", ").append("instancesProcessed=").append(this.getInstancesProcessed()).append(
				", ").append("message=").append(this.getMessage()).append(
				", ").append("presentInDatabase=").append(this.isPresentInDatabase()).append(
				", ").append("\n\t").append("dirtySet=").append(this.getDirtyList()).append("}").toString();
	}
}
