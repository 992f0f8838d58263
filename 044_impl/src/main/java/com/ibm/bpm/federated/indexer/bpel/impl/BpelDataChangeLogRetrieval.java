package com.ibm.bpm.federated.indexer.bpel.impl;

import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.BpelChangeLogPersistenceException;
import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.BpelChangeLogPersistenceManager;
import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.BpelChangeLogPersistenceManagerFactory;
import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.BpelChangeValue;
import com.ibm.bpm.federated.indexer.changelog.persistence.spi.NlsHelper;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;
import com.ibm.ws.ffdc.FFDCFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.DataSource;

/**
 * BpelDataChangeLogRetrieval acquires the list of candidate instances that the
 * indexer can use
 * 
 */
public class BpelDataChangeLogRetrieval {
    public static final String COPYRIGHT = "Copyright IBM Corporation 2014.";

    private static final String sourceClass = BpelDataChangeLogRetrieval.class.getName();
    private static final Logger logger = Logger.getLogger(sourceClass);

    public BpelDataChangeLogRetrieval() {
    }

    /**
     * Get a list of the Bpel ChangeLog Values that can used when indexing
     * 
     * @param datasource
     *            the datasource to use
     * @param schemaName
     *            the schema name
     * @param consumerCol
     *            String containing the consumer column
     * @param partitionValueLow
     *            the partition value lower end of the range
     * @param partitionValueHigh
     *            the partition value higher end of the range
     * 
     * @return the list of instances
     * 
     * @throws MonitorPersistenceException
     */
    public List<BpelChangeValue> getIndexCandidates(DataSource datasource, String schemaName, String consumerCol,
            short partitionValueLow, short partitionValueHigh) throws MonitorPersistenceException {
        // Entry tracing calls datasource.toString(), so when FINER is on a null datasource fails
        // here, before any database work starts.
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(sourceClass,
                    "getIndexCandidates()",
                    NlsHelper.getNoneLocalizedMessage("CWMFS3250I", new Object[] { datasource.toString(), schemaName,
                            consumerCol, Short.valueOf(partitionValueLow), Short.valueOf(partitionValueHigh) }));
        }

        // Starts empty so that a failure before the read never leaves a null to return; on success
        // it is replaced by the list the persistence manager returns.
        List<BpelChangeValue> unobservedList = new ArrayList<BpelChangeValue>();

        try {
            BpelChangeLogPersistenceManager bpelChangeLogPersistenceObject = BpelChangeLogPersistenceManagerFactory
                    .getBpelChangeLogPersistenceManager(datasource, schemaName);

            // Marking must come before listing: the list below reads only rows this consumer has
            // just flagged as working in the given partition range, so swapping the two calls
            // would return nothing new.
            Long markedCount = bpelChangeLogPersistenceObject.markUnobservedBpelChangeLogAsWorking(consumerCol,
                    partitionValueLow, partitionValueHigh);

            if (logger.isLoggable(Level.FINER)) {
                logger.logp(Level.FINER, sourceClass, "getIndexCandidates()",
                        NlsHelper.getNoneLocalizedMessage("CWMFS3251I", new Object[] { markedCount }));
            }

            // Now read the rows marked as "WORK"ING by this consumer
            unobservedList = bpelChangeLogPersistenceObject.listUnobservedBpelChangeLog(consumerCol, partitionValueLow,
                    partitionValueHigh);

            if (logger.isLoggable(Level.FINER)) {
                logger.exiting(sourceClass, "getIndexCandidates()",
                        NlsHelper.getNoneLocalizedMessage("CWMFS3252I", new Object[] { unobservedList }));
            }
        } catch (BpelChangeLogPersistenceException exception) {

            // The persistence error is recorded for diagnostics and then rewrapped, so callers see
            // only MonitorPersistenceException from this method.
            FFDCFilter.processException(exception, this.getClass().getName(), "0001", this, new Object[] {});

            throw new MonitorPersistenceException(exception);
        }

        return unobservedList;

    }

    /**
     * Mark all of the CONSUMED records identified by the current consumerCol
     * 
     * @param datasource
     *            the datasource to use
     * @param schemaName
     *            the schema name
     * @param consumerCol
     *            String containing the consumer column
     * @param partitionValueLow
     *            the partition value lower end of the range
     * @param partitionValueHigh
     *            the partition value higher end of the range
     * 
     * @return the number of records updated as CONSUMED
     * 
     * @throws BpelChangeLogPersistenceException
     */
    public Long completeProcessing(DataSource datasource, String schemaName, String consumerCol,
            short partitionValueLow, short partitionValueHigh) throws BpelChangeLogPersistenceException {
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(sourceClass,
                    "completeProcessing()",
                    NlsHelper.getNoneLocalizedMessage("CWMFS3253I", new Object[] { datasource.toString(), schemaName,
                            consumerCol, Short.valueOf(partitionValueLow), Short.valueOf(partitionValueHigh) }));
        }

        // get the impl
        BpelChangeLogPersistenceManager bpelChangeLogPersistenceObject = BpelChangeLogPersistenceManagerFactory
                .getBpelChangeLogPersistenceManager(datasource, schemaName);

        // Flips this consumer's rows in the partition range to consumed, closing out the rows that
        // getIndexCandidates marked as working; the count is only logged and returned.
        Long consumedCount = bpelChangeLogPersistenceObject.markUnobservedBpelChangeLogAsConsumed(consumerCol,
                partitionValueLow, partitionValueHigh);

        if (logger.isLoggable(Level.FINER)) {
            logger.logp(Level.FINER, sourceClass, "completeProcessing()",
                    NlsHelper.getNoneLocalizedMessage("CWMFS3254I", new Object[] { consumedCount }));
        }

        // The exit trace reuses the same message and count as the line above, so at FINER the
        // consumed count is written twice.
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(sourceClass, "completeProcessing()",
                    NlsHelper.getNoneLocalizedMessage("CWMFS3254I", new Object[] { consumedCount }));
        }

        return consumedCount;
    }

}
