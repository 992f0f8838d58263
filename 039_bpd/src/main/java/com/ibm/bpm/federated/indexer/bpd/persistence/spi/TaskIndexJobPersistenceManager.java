/*
 * Declares storage for TaskIndexJob records, which are looked up by index id together with start
 * time. It covers creating and saving jobs, reading one job or the latest, listing jobs, deleting
 * older ones and reading the database clock. A lock and release pair guards purges.
 */
package com.ibm.bpm.federated.indexer.bpd.persistence.spi;

import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.TaskIndexPersistenceException;

import java.util.GregorianCalendar;
import java.util.List;

/**
 * TaskIndexJob Persistence Manager
 */
public interface TaskIndexJobPersistenceManager {
    
    public static final String COPYRIGHT = "Copyright IBM Corporation 2012, 2014.";

    public TaskIndexJob createNewTaskIndexJob(String indexId, GregorianCalendar startTime);
    
    /**
     * Returns an int for the jobs of that index id started at or before startTime.
     */
    public int deleteAllTaskIndexJobsStartedAtOrBefore( String indexId, GregorianCalendar startTime )
            throws TaskIndexPersistenceException;
    
    public void persist(TaskIndexJob entity) throws TaskIndexPersistenceException;
    
    public TaskIndexJob getTaskIndexJob(String indexId, GregorianCalendar indexStartTime) throws TaskIndexPersistenceException;

    public TaskIndexJob getLastTaskIndexJob(String indexId) throws TaskIndexPersistenceException;

    public List<TaskIndexJob> listTaskIndexJobs() throws TaskIndexPersistenceException;

    public List<TaskIndexJob> listTaskIndexJobsById(String indexId) throws TaskIndexPersistenceException;

    public GregorianCalendar getCurrentDatabaseTime() throws TaskIndexPersistenceException;

    public GregorianCalendar getSearchIndexLastStartTime(String indexId) throws TaskIndexPersistenceException;

    public GregorianCalendar getSearchIndexLastCompletionTime(String indexId) throws TaskIndexPersistenceException;
    
    /**
     * Returns a boolean, and unlike the other methods, neither lock method declares
     * TaskIndexPersistenceException.
     */
    public boolean lockTaskIndexForPurge();

    public void releaseTaskIndexLockForPurge();
}
