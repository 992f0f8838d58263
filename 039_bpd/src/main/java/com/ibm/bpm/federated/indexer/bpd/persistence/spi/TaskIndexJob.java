package com.ibm.bpm.federated.indexer.bpd.persistence.spi;

import com.ibm.wbimonitor.persistence.base.spi.impl.PersistedObject;

import java.util.GregorianCalendar;

/**
 * The persisted information about a search index job. An instance of this
 * class represents a single record for the search index.
 */
public interface TaskIndexJob extends PersistedObject {

    /**
     * Each job record is keyed by index id together with start time.
     */
    public static final String COPYRIGHT =
        "Copyright IBM Corporation 2012, 2014.";

    /**
     * The identifier of the index job that is associated with this record.
     * 
     * @return the identifier for the index job.
     */
    public String getIndexId();
    
    /**
     * The time at which the index job associated with this record started.
     * 
     * @return the start time of the index job.
     */
    public GregorianCalendar getIndexStartTime();
    
    /**
     * The end time of the index job associated with this record.
     * 
     * @return the end time of the index job.
     */
    public GregorianCalendar getIndexEndTime();
    
    /**
     * Gets the time of the last purge associated with this index job.
     * 
     * @return the last purge time of this index job.
     */
    public GregorianCalendar getIndexLastPurgeTime();
    
    /**
     * Gets the number of retention days used by the last purge.
     * 
     * @return the last retention days.
     */
    public Long getLastRetentionDays();

    
    /**
     * Gets the number of records indexed by this index job.
     * 
     * @return the record count.
     */
    public Long getRecordsIndexed();
    
    /**
     * Gets the result of this index job.
     * 
     * @return the job result.
     */
    public String getResult();
    
    /**
     * Sets the end time of this index job.
     * 
     * @param endTime the index end time.
     */
    public void setIndexEndTime(GregorianCalendar endTime);
    
    /**
     * Sets the time of the last purge of this index job.
     * 
     * @param lastPurge the last purge time.
     */
    public void setIndexLastPurgeTime(GregorianCalendar lastPurge);
   
    /**
     * Sets the number of retention days used by the last purge.
     * 
     * @param daysForRetention the retention days.
     */ 
    public void setLastRetentionDays(Long daysForRetention);

    /**
     * Sets the number of records indexed by this index job.
     * 
     * @param recordsIndexed the number of records indexed.
     */
    public void setRecordsIndexed(Long recordsIndexed);

    /**
     * Sets the result of this index job.
     *   
     * @param indexStatus the result text.
     */
    public void setResult(String indexStatus);
}
