package com.ibm.bpm.federated.indexer.bpd.data;

import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.BpdChangeLogConstants;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.ChangeValue;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.IndexChangePersistenceManager;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.IndexChangePersistenceManagerFactory;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.TaskIndexPersistenceException;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;
import com.ibm.ws.ffdc.FFDCFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BpdDataChangeLogRetrieval {
	
	public static final String COPYRIGHT = "Copyright Northwind Labs 2014."; 
	private static final String CLASS_NAME = BpdDataChangeLogRetrieval.class.getName();

	private final String loggerName;
    private final Logger logger;
	
	
	public BpdDataChangeLogRetrieval() {
		this.loggerName = this.getClass().getName();
        this.logger = Logger.getLogger(this.loggerName);
	}

	/**
	 * Marks up to 1000 unobserved index changes as working and lists the
	 * {@link ChangeValue index changes} that correspond to the requested parameters.
	 * 
	 * @param dataSource
	 * @param schema
	 * 
	 * @param processAppId
	 *            Process Application identifier.
	 * 
	 * @param fromState
	 *            The old status of {@link ChangeValue entity}.
	 * 
	 * @param toState
	 *            The new status of {@link ChangeValue entity}.
	 *            
	 * @return The {@link ChangeValue list} of index changes requested through the supplied parameters.
	 * 
	 * @exception MonitorPersistenceException
	 *                Throws where there is a persistence error.
	 */
	public List<ChangeValue> getIndexCandidates(String dataSource, String schema, String processAppId, short fromState, short toState) throws MonitorPersistenceException {
		if (logger.isLoggable(Level.FINE))
			logger.logp(Level.FINE, this.getClass().getName(),
			"getIndexCandidates()","Start looking for index retrieval candidates.");
		
		// This list is never returned. The method returns the persistence manager's list directly.
		List<ChangeValue> indexCandidates = new ArrayList<ChangeValue>();

		try {

			IndexChangePersistenceManager indexChangePersistenceManager = IndexChangePersistenceManagerFactory.getIndexChangePersistenceManager(dataSource, schema);		 	
			// Marks up to 1000 rows as working before listing them. The list call that follows
			// uses the same state pair and limit, so it covers the rows just claimed.
			Long startedRows = indexChangePersistenceManager.markUnobservedIndexChangesAsWorking(processAppId, fromState, toState, BpdChangeLogConstants.CANDIDATES_BATCH_SIZE);
			if (logger.isLoggable(Level.FINE))
				logger.logp(Level.FINE, CLASS_NAME, "getIndexCandidates()", "Number of working index changes "+startedRows);
			return indexChangePersistenceManager.listUnobservedIndexChanges(processAppId, fromState, toState, BpdChangeLogConstants.CANDIDATES_BATCH_SIZE);
			
		}  catch (TaskIndexPersistenceException e) {
			FFDCFilter.processException(
					e,
					this.getClass().getName(),
					"0001",
					this,
					new Object[]{});

			// Persistence failures are recorded through FFDC first, then rethrown as the
			// caller-facing exception type.
			throw new MonitorPersistenceException(e);
		}
	}

	/**
	 *  Mark entries in database as consumed.  
	 */

	public Long completeProcessing(String dataSource, String schema, String processAppId, short fromState, short toState) throws TaskIndexPersistenceException {

		// Marks consumed rows in the range 0 to 1000000. Unlike getIndexCandidates, a persistence
		// exception here propagates unchanged.
		Long startedRows = IndexChangePersistenceManagerFactory.getIndexChangePersistenceManager(dataSource, schema).markUnobservedIndexChangesAsConsumed(processAppId, fromState, toState, 0L, 1000000L);
		if (logger.isLoggable(Level.FINER)) {
	          logger.logp(Level.FINER, CLASS_NAME,
	                    "completeProcessing()", "Completed processing Index Updates");
	    }
		if (logger.isLoggable(Level.FINER)) logger.exiting(CLASS_NAME, "completeProcessing()");
		return startedRows;
	}

}
