package com.ibm.bpm.search.diagnostic.persistence.spi.impl;

import com.ibm.bpm.federated.indexer.bpd.persistence.spi.TaskIndexJob;
import com.ibm.wbimonitor.persistence.base.spi.impl.CalendarPersistedValue;
import com.ibm.wbimonitor.persistence.base.spi.impl.SimplePersistedValue;

import java.sql.Types;
import java.util.GregorianCalendar;
import java.util.LinkedHashSet;

/**
 * This class is used to store information about a Task Index job.
 * The basic information stored is the index Id, index start time and end times.
 *
 *
 * This class makes use of a 'dirtySet' where it stores any value that needs to be added/updated as a result of calling one of this instances 'setters'
 * When marked as 'persisted', all values in this 'dirtySet' are marked persisted and the 'dirtySet' is cleared.
 */
public class TaskIndexJobVO implements TaskIndexJob {
    public static final String COPYRIGHT = "Copyright IBM Corporation 2015.";

    /**
	 * the indexId (which is merely a 'non-empty string')
	 *
	 * this corresponds to the 'INDEX_ID' column
	 */
	private final SimplePersistedValue<String> indexId;

	/**
     * The time when the index started.
     *
     * this corresponds to the 'INDEX_START_TIME' column
     */
    private final CalendarPersistedValue indexStartTime;

    /**
     * The time when the index ended.
     *
     * this corresponds to the 'INDEX_END_TIME' column
     */
    private final CalendarPersistedValue indexEndTime;

    /**
     * The time of the last purge
     *
     * this corresponds to the 'INDEX_LAST_PURGE_TIME' column
     */
    private final CalendarPersistedValue indexLastPurgeTime;

    /**
     * the last retention period that was used for this job
     *
     * this corresponds to the 'LAST_RETENTION_DAYS' column
     */
    private final SimplePersistedValue<Long> lastRetentionDays;

    /**
     * the number of records indexed
     *
     * this corresponds to the 'RECORDS_INDEXED' column
     */
    private final SimplePersistedValue<Long> recordsIndexed;

    /**
     * the result of the indexing job
     *
     * this corresponds to the 'RESULT_VALUE' column
     */
    private final SimplePersistedValue<String> result;

	/**
	 * this is where all the 'PersistedValue' objects that have changed get registered
	 */
    private final LinkedHashSet<com.ibm.wbimonitor.persistence.base.spi.impl.PersistedValue<? extends Object>> dirtySet;

    /**
     * flag which is used to determine whether or not this is present in the database
     */
    private boolean presentInDatabase;

    /**
     * For a new job not yet in the database: only the id and start time are queued, so the first
     * save writes just those two columns plus any set later.
     */
    protected TaskIndexJobVO(String indexId, GregorianCalendar indexStartTimeCal) {
    	this.dirtySet = new LinkedHashSet<com.ibm.wbimonitor.persistence.base.spi.impl.PersistedValue<? extends Object>>();

    	// An empty id is refused as well as null, since the id names the row.
    	if (indexId == null || indexId.isEmpty())
    		throw new IllegalArgumentException("indexId must have a non-empty value!");

    	if (indexStartTimeCal == null)
    		throw new IllegalArgumentException("indexStartTime may not be null!");

        this.indexId = new SimplePersistedValue<String>("INDEX_ID", Types.VARCHAR, indexId);
        this.indexStartTime = new CalendarPersistedValue("INDEX_START_TIME", Types.TIMESTAMP, indexStartTimeCal);
        this.indexEndTime = new CalendarPersistedValue("INDEX_END_TIME", Types.TIMESTAMP);
        this.indexLastPurgeTime = new CalendarPersistedValue("INDEX_LAST_PURGE_TIME", Types.TIMESTAMP);
        this.lastRetentionDays = new SimplePersistedValue<Long>("LAST_RETENTION_DAYS", Types.BIGINT);
        this.recordsIndexed = new SimplePersistedValue<Long>("RECORDS_INDEXED", Types.BIGINT);
        this.result = new SimplePersistedValue<String>("RESULT_VALUE", Types.VARCHAR);
        setPresentInDatabase(false);
        // The order of the LinkedHashSet is the order the columns are given when saved, so the id
        // comes first here.
        dirtySet.add(this.indexId);
        dirtySet.add(this.indexStartTime);
    }

    /**
     * For a job read from the database: every value is its loaded baseline, nothing is queued, and
     * a save updates only the columns changed afterwards. Unlike the other constructor, a null
     * start time is accepted.
     */
    protected TaskIndexJobVO(String indexId,
    		GregorianCalendar indexStartTimeCal,
    		GregorianCalendar indexEndTimeCal,
    		GregorianCalendar indexLastPurgeTimeCal,
    		Long lastRetentionDays,
    		Long recordsIndexed,
    		String result) {
    	this.dirtySet = new LinkedHashSet<com.ibm.wbimonitor.persistence.base.spi.impl.PersistedValue<? extends Object>>();

    	if (indexId == null || indexId.isEmpty())
    		throw new IllegalArgumentException("indexId must have a non-empty value!");

        this.indexId = new SimplePersistedValue<String>("INDEX_ID", Types.VARCHAR, indexId);
        this.indexStartTime = new CalendarPersistedValue("INDEX_START_TIME", Types.TIMESTAMP, indexStartTimeCal);
        this.indexEndTime = new CalendarPersistedValue("INDEX_END_TIME", Types.TIMESTAMP, indexEndTimeCal);
        this.indexLastPurgeTime = new CalendarPersistedValue("INDEX_LAST_PURGE_TIME", Types.TIMESTAMP, indexLastPurgeTimeCal);
        this.lastRetentionDays = new SimplePersistedValue<Long>("LAST_RETENTION_DAYS", Types.BIGINT, lastRetentionDays);
        this.recordsIndexed = new SimplePersistedValue<Long>("RECORDS_INDEXED", Types.BIGINT, recordsIndexed);
        this.result = new SimplePersistedValue<String>("RESULT_VALUE", Types.VARCHAR, result);
        setPresentInDatabase(true);
    }

    @Override
	public String getIndexId() {
        return indexId.getCurrentValue();
    }

    public String getResult() {
        return result.getCurrentValue();
    }

    @Override
	public Long getRecordsIndexed() {
        return recordsIndexed.getCurrentValue();
    }

    @Override
	public GregorianCalendar getIndexStartTime() {
        return indexStartTime.getCurrentValue();
    }

    @Override
	public GregorianCalendar getIndexEndTime() {
        return indexEndTime.getCurrentValue();
    }

    /**
     * Each setter queues its column; adding one already queued keeps its first position, so each
     * column is saved once whatever the number of writes.
     */
    public void setRecordsIndexed(Long recordsIndexed) {
        this.recordsIndexed.setCurrentValue(recordsIndexed);
        this.dirtySet.add(this.recordsIndexed);
    }

    public void setResult(String result) {
        this.result.setCurrentValue(result);
        this.dirtySet.add(this.result);
    }

    public void setIndexEndTime(GregorianCalendar indexEndTime) {
        this.indexEndTime.setCurrentValue(indexEndTime);
        this.dirtySet.add(this.indexEndTime);
    }

    @Override
	public GregorianCalendar getIndexLastPurgeTime() {
        return indexLastPurgeTime.getCurrentValue();
    }

    public void setIndexLastPurgeTime(GregorianCalendar indexLastPurgeTime) {
        this.indexLastPurgeTime.setCurrentValue(indexLastPurgeTime);
        this.dirtySet.add(this.indexLastPurgeTime);
    }

    private void setPresentInDatabase(boolean prsInDb) {
        this.presentInDatabase = prsInDb;
    }

    public boolean isPresentInDatabase() {
        return presentInDatabase;
    }

	public LinkedHashSet<com.ibm.wbimonitor.persistence.base.spi.impl.PersistedValue<? extends Object>> getDirtyList() {
		return this.dirtySet;
	}

	public boolean isDirty() {
		return !getDirtyList().isEmpty();
	}

	/**
	 * Call only after the save succeeded: values are rebaselined, the queue is emptied and later
	 * saves update the row in place.
	 */
	public void markPersisted() {
		for (com.ibm.wbimonitor.persistence.base.spi.impl.PersistedValue<? extends Object> curr : getDirtyList())
			curr.markPersisted();

		getDirtyList().clear();
		this.presentInDatabase = true;
	}

	@Override
	public String toString() {
		return "{indexId=" + getIndexId()
			+ ", indexStartTime=" + com.ibm.wbimonitor.persistence.base.spi.AbstractPersistenceManager.getDisplayString(getIndexStartTime())
			+ ", indexEndTime=" + com.ibm.wbimonitor.persistence.base.spi.AbstractPersistenceManager.getDisplayString(getIndexEndTime())
			+ ", lastRetentionDays=" + getLastRetentionDays()
			+ ", recordsIndexed=" + getRecordsIndexed()
			+ ", result=" + getResult()
			+ ", presentInDatabase=" + isPresentInDatabase()
			+ ", \n\tdirtySet=" + getDirtyList()
			+ "}";
	}

	public Long getLastRetentionDays() {
		return lastRetentionDays.getCurrentValue();
	}

	public void setLastRetentionDays(Long newLastRetentionDays) {
		lastRetentionDays.setCurrentValue(newLastRetentionDays);
		dirtySet.add(lastRetentionDays);
	}
}
