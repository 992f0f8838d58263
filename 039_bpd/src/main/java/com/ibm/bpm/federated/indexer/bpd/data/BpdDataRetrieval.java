/*
 * Computes a time window for reading unobserved task index changes from the last recorded index
 * job, then records a new job so the next run continues from there. getIndexCandidates looks up
 * the last job under a fixed job id, reads the current database time and lists the unobserved
 * changes in the window. It also stores the job manager, that database time and the purge settings
 * in fields. completeProcessing must be called after it on the same instance, because it writes
 * the new job record from those fields.
 */
package com.ibm.bpm.federated.indexer.bpd.data;

import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.TaskIndexPersistenceException;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.TaskIndex;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.TaskIndexJob;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.TaskIndexJobPersistenceManager;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.TaskIndexJobPersistenceManagerFactory;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.TaskIndexPersistenceManager;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.TaskIndexPersistenceManagerFactory;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;
import com.ibm.ws.ffdc.FFDCFilter;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BpdDataRetrieval {
	
	public static final String COPYRIGHT = "Copyright Northwind Labs 2014."; 
	private static final String CLASS_NAME = BpdDataRetrieval.class.getName();
	/**
	 * Fixed job identifier used both to look up the last job and to create each new job record, so
	 * all of them belong to one job series.
	 */
	private static final String UUID_VALUE_TEN = "00000000-0000-0000-0000-000000000010";
	private final String loggerName;
    private final Logger logger;

	private TaskIndexJobPersistenceManager jobPersistManager = null;
	/**
	 * Database time read by getIndexCandidates; minus the margin it ends the current window, and
	 * unshifted it becomes the start of the record written by completeProcessing.
	 */
	private GregorianCalendar currentIndexJobMajorTime = null;
	/**
	 * Kept when there is no earlier job or it has no purge time; it is copied unchanged into the
	 * new record.
	 */
	private GregorianCalendar indexLastPurgeTime = new GregorianCalendar(1900, Calendar.JANUARY, 1);
	private Long lastRetentionDays = null;
	
	
	public BpdDataRetrieval() {

		this.loggerName = this.getClass().getName();
		this.logger = Logger.getLogger(this.loggerName);
		

	}

	/**
	 * Lists the index changes {@link TaskIndex list} that correspond to some requested parameters.
	 * 
	 * @param dataSource
	 * @param schema
	 * 
 	 * 
	 * @return The {@link TaskIndex list} of unobserved index changes that exist in the database as defined by the dataSource and schema arguments
	 * 
	 * @exception TaskIndexPersistenceException
	 *                Throws where there is a persistence error.
	 */
	public List<TaskIndex> getIndexCandidates(String dataSource, String schema) throws TaskIndexPersistenceException {
		if (logger.isLoggable(Level.FINE))
			logger.logp(Level.FINE, this.getClass().getName(),
			"getIndexCandidates()","Start looking for index retrieval candidates.");
		
		List<TaskIndex> indexCandidates = null;


		try {

			TaskIndexPersistenceManager taskIndexPersistenceManager = TaskIndexPersistenceManagerFactory.getTaskIndexPersistenceManager(dataSource, schema);
			this.jobPersistManager = TaskIndexJobPersistenceManagerFactory.getTaskIndexJobPersistenceManager(dataSource, schema);
			
			TaskIndexJob tsIndexJob = this.jobPersistManager.getLastTaskIndexJob(UUID_VALUE_TEN);
						
			GregorianCalendar indexJobMinorTime = new GregorianCalendar(1900, Calendar.JANUARY, 1);
			GregorianCalendar indexJobMajorTime = new GregorianCalendar(1900, Calendar.JANUARY, 1);
			this.currentIndexJobMajorTime = this.jobPersistManager.getCurrentDatabaseTime();
			GregorianCalendar currentIndexJobMinorTime = new GregorianCalendar(1900, Calendar.JANUARY, 1);
			Long indexJobCount = 0L;
			// Both window ends are moved back by this many milliseconds. Example: a last job start
			// of 10,000 and a database time of 50,000 give the window 9,900 to 49,900. The new
			// record is created with the unshifted 50,000, so if a later run reads that as its
			// start time, its window begins at 49,900, where this one ended.
			Long twoPhaseCommitSafetyMargin = 100L;

			// With no earlier job, a first record is created at once with the default start, and
			// the window runs from that default to the database time less the margin.
			if (tsIndexJob == null) {
				currentIndexJobMinorTime.setTimeInMillis(this.currentIndexJobMajorTime.getTimeInMillis() - twoPhaseCommitSafetyMargin);
				tsIndexJob = this.jobPersistManager.createNewTaskIndexJob(UUID_VALUE_TEN, indexJobMinorTime);
			} else  {
				indexJobMinorTime.setTimeInMillis(tsIndexJob.getIndexStartTime().getTimeInMillis() - twoPhaseCommitSafetyMargin);
				currentIndexJobMinorTime.setTimeInMillis(this.currentIndexJobMajorTime.getTimeInMillis() - twoPhaseCommitSafetyMargin);
				// The purge time and retention days are kept so completeProcessing can carry them
				// into the next record.
				if (tsIndexJob.getIndexLastPurgeTime() != null) this.indexLastPurgeTime = tsIndexJob.getIndexLastPurgeTime();
				this.lastRetentionDays = tsIndexJob.getLastRetentionDays();
			}
			
			indexCandidates = taskIndexPersistenceManager.listUnobservedTaskIndexes(indexJobMinorTime, currentIndexJobMinorTime, indexJobCount);			

			if (indexCandidates != null && indexCandidates.size() > 0 && logger.isLoggable(Level.FINE))
				logger.logp(Level.FINE, CLASS_NAME, "getIndexCandidates()","" + indexCandidates.size()+" unobserved task indexes were found.");
			
		}  catch (MonitorPersistenceException e) {
			FFDCFilter.processException(
					e,
					this.getClass().getName(),
					"0001",
					this,
					new Object[]{});

			// Callers see persistence errors only as TaskIndexPersistenceException, after FFDC has
			// recorded them.
			throw new TaskIndexPersistenceException(e);
		}
		

		
		return indexCandidates;
	}

	/**
	 *  Persist a new task index job record for the current run with the number of indexed records.  
	 */

	public void completeProcessing(long recordsIndexed) 
	{
		TaskIndexJob taskIndexJob;

		try {
			// The new record starts at the database time read by getIndexCandidates, not at the
			// time of this call, so changes made while indexing fall into the next window.
			taskIndexJob = this.jobPersistManager.createNewTaskIndexJob(UUID_VALUE_TEN, this.currentIndexJobMajorTime);
			taskIndexJob.setIndexEndTime(this.jobPersistManager.getCurrentDatabaseTime());
			taskIndexJob.setIndexLastPurgeTime(this.indexLastPurgeTime);
			if (this.lastRetentionDays != null) taskIndexJob.setLastRetentionDays(this.lastRetentionDays);
			taskIndexJob.setRecordsIndexed(recordsIndexed);
			taskIndexJob.setResult("SUCCESS");	
			if (logger.isLoggable(Level.FINER))
				logger.logp(Level.FINER, CLASS_NAME, "completeProcessing()", "Add a new Task Index Job record  taskIndexJob = "+taskIndexJob);
			this.jobPersistManager.persist(taskIndexJob);			
		} catch (TaskIndexPersistenceException e) {
			FFDCFilter.processException(
					e,
					this.getClass().getName(),
					"0006",
					this,
					new Object[]{});
		}
		if (logger.isLoggable(Level.FINER)) {
	          logger.logp(Level.FINER, CLASS_NAME,
	                    "completeProcessing()", "Completed processing Index Updates");
	    }
		if (logger.isLoggable(Level.FINER)) logger.exiting(CLASS_NAME, "completeProcessing()");
	}

}
