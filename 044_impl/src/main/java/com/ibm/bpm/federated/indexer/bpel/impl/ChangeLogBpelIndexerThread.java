/*
 * Runs one indexing pass for a consumer over a partition range. call marks and reads the pending
 * change log rows through BpelDataChangeLogRetrieval, turns each row into one or more data
 * collectors, and sends all collectors to the search indexer in one batch. It marks the rows
 * consumed only when that batch fully succeeds, then hands the candidates to processDeletedTasks.
 * cancel sets a flag that is checked before each candidate and before the batch is sent, so a
 * cancelled pass indexes nothing and consumes no rows.
 */
package com.ibm.bpm.federated.indexer.bpel.impl;

import com.ibm.bpm.elasticsearch.receiver.spi.BpmElasticSearchIndexer;
import com.ibm.bpm.elasticsearch.receiver.spi.IndexerResponse;
import com.ibm.bpm.elasticsearch.receiver.spi.IndexingException;
import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.BpelChangeLogConstants;
import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.BpelChangeLogPersistenceException;
import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.BpelChangeLogPersistenceManager;
import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.BpelChangeLogPersistenceManagerFactory;
import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.BpelChangeValue;
import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.ChangeLogUtil;
import com.ibm.bpm.federated.indexer.bpel.data.BpelDataCollector;
import com.ibm.bpm.federated.indexer.bpel.data.BpelDataCollectorFactory;
import com.ibm.bpm.federated.indexer.changelog.persistence.spi.NlsHelper;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;
import com.ibm.ws.ffdc.FFDCFilter;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.DataSource;

/**
 * 
 * A ChangeLogBpelIndexerThread represents a thread that can be used by the Bpel indexer.
 *
 * 
 */
public class ChangeLogBpelIndexerThread implements BpelIndexer, Callable<IndexerResponse> {

    public static final String COPYRIGHT = "Copyright IBM Corporation 2014.";

    private static final String sourceClass = ChangeLogBpelIndexerThread.class.getName();

    private static final Logger logger = Logger.getLogger(sourceClass);
    private static final Level logLevel = Level.FINER;

    /**
     * Identifies this consumer's rows in the change log; it is used for marking, reading,
     * consuming and deleted-task handling.
     */
    private final String consumerCol;
    private final BpmElasticSearchIndexer indexer;
    /**
     * Must contain name, the indexing target passed to indexDocument, and schemaName; every data
     * collector receives these properties too.
     */
    private Dictionary<String, ?> props;
    private DataSource datasource;
    private boolean cancelled = false;
    private final short partitionValueLow;
    private final short partitionValueHigh;
    private int processUtilityBatchSize = BpelChangeLogConstants.PROCESS_UTILS_BATCH_SIZE;

    public ChangeLogBpelIndexerThread(BpmElasticSearchIndexer indexer, DataSource datasource, Dictionary<String, ?> props,
            String consumerCol, short partitionValueLow, short partitionValueHigh, int processUtilityBatchSize) {
        super();
        this.indexer = indexer;
        this.props = props;
        this.datasource = datasource;
        this.consumerCol = consumerCol;
        this.partitionValueLow = partitionValueLow;
        this.partitionValueHigh = partitionValueHigh;
        this.processUtilityBatchSize = processUtilityBatchSize;
    }

    @Override
    public IndexerResponse call() throws MonitorPersistenceException, BpelChangeLogPersistenceException {
        final String name = (String) props.get("name");
        final String schemaName = (String) props.get("schemaName");

        if (logger.isLoggable(logLevel)) {
            logger.entering(sourceClass, "call", NlsHelper.getNoneLocalizedMessage("CWMFS3262I", new Object[] { name,
                    Short.valueOf(partitionValueLow), Short.valueOf(partitionValueHigh) }));
        }

        IndexerResponse response = null;
        try {

            BpelDataChangeLogRetrieval dcLogRetrieval = new BpelDataChangeLogRetrieval();
            // Rows are marked consumed only near the end of call, so an exception anywhere before
            // that leaves them as this call marked them.
            List<BpelChangeValue> bpelCandidateList = dcLogRetrieval.getIndexCandidates(datasource, schemaName,
                    consumerCol, partitionValueLow, partitionValueHigh);

            if (logger.isLoggable(logLevel)) {
                logger.logp(logLevel, sourceClass, "call",
                        NlsHelper.getLocalizedMessage("CWMFS3011I", new Object[] { bpelCandidateList }));
            }

            List<BpelDataCollector> bpelDataCollectorList = new ArrayList<BpelDataCollector>();

            boolean complete = false;
            for (BpelChangeValue bpelCandidate : bpelCandidateList) {
                // Set before the cancel check, so complete only means the candidate list was not
                // empty; it stays true even if the loop breaks early.
                complete = true;

                if (cancelled) {
                    break;
                }

                try {
                    // A candidate whose object id ChangeLogUtil.isEmpty reports as empty is
                    // skipped without error and contributes no collector.
                    if (!ChangeLogUtil.isEmpty(bpelCandidate.getObejctId())) {
                        String docType = ChangeLogUtil.getIndexDocumentTypeByObjectType(bpelCandidate.getObjectType());

                        if (logger.isLoggable(Level.ALL)) {
                            logger.logp(Level.ALL, sourceClass, "call", NlsHelper.getLocalizedMessage("CWMFS3012I",
                                    new Object[] { docType, bpelCandidate.getObjectType(),
                                            bpelCandidate.getObejctId(), bpelCandidate.isDeletedRecord() }));
                        }

                        if (docType == null) {
                            // One candidate whose object type maps to no document type fails the
                            // whole pass: nothing from this batch is sent, and the exception is
                            // wrapped below.
                            throw new IndexingException("Object " + bpelCandidate + " can't be indexed because document type is null");
                        }

                        // Get the data collector
                        BpelDataCollector bpelDataCollector = BpelDataCollectorFactory.getBpelDataCollector(docType,
                                ChangeLogUtil.getKeyFieldByObjectType(bpelCandidate.getObjectType()),
                                bpelCandidate.getObjectType(), bpelCandidate.getObejctId(), bpelCandidate.isDeletedRecord());

                        bpelDataCollector.setIndexProps(props, datasource);
                        boolean canIndex = bpelDataCollector.canDataBeIndexed();

                        // If the data can be indexed
                        if (canIndex) {
                            // A multiple entry contributes its child collectors to the bpelDataCollectorList,
                            // a single entry is added to the bpelDataCollectorList itself.
                            if (bpelDataCollector.isMultiple()) {
                                bpelDataCollectorList.addAll(bpelDataCollector.getChildrenCollectors());
                            } else {
                                bpelDataCollectorList.add(bpelDataCollector);
                            }
                        }
                    }
                } catch (IndexingException indexingException) {

                    // Reported here under probe 0002, and again under 0003 by the outer handler,
                    // because the wrapped exception is caught there as well.
                    FFDCFilter.processException(indexingException, sourceClass, "0002", this, new Object[] {});

                    if (logger.isLoggable(Level.SEVERE)) {
                        logger.logp(Level.SEVERE, sourceClass, "call",
                                NlsHelper.getLocalizedMessage("CWMFS3013E",
                                        new Object[] { bpelCandidate, indexingException.getLocalizedMessage() }));
                    }

                    throw new MonitorPersistenceException(indexingException);
                }
            }
            // Nothing is sent when the pass is cancelled or no candidate produced a collector;
            // response then stays null.
            if (!cancelled && (bpelDataCollectorList.size() > 0)) {
                try {
                    // All collectors of the pass go in a single request; the response's
                    // hasFailures later decides whether the rows are consumed.
                    response = indexer.indexDocument(bpelDataCollectorList, name);
                } catch (IndexingException indexingException) {

                    if (logger.isLoggable(Level.SEVERE)) {
                        logger.logp(Level.SEVERE, sourceClass, "call", NlsHelper.getLocalizedMessage("CWMFS3013E",
                                new Object[] { name, indexingException.getLocalizedMessage() }));
                    }

                    throw new MonitorPersistenceException(indexingException);
                }
            }

            // Example: two indexable candidates and a response without failures mean the rows are
            // consumed. If cancel arrives before the second candidate, the loop breaks, no batch
            // is sent, response stays null and nothing is consumed. An empty candidate list leaves
            // complete false.
            if ((complete) && (response != null) && !response.hasFailures()) {
                // Consumption is selected by consumer and partition range, the same key that was
                // used when the rows were marked as working.
                dcLogRetrieval.completeProcessing(datasource, schemaName, consumerCol, partitionValueLow,
                        partitionValueHigh);
            }

            BpelChangeLogPersistenceManager changelog = BpelChangeLogPersistenceManagerFactory
                    .getBpelChangeLogPersistenceManager(datasource, schemaName);

            // Runs on every pass that gets this far, with the full candidate list, whether or not
            // rows were consumed and even after a cancel.
            changelog.processDeletedTasks(consumerCol, bpelCandidateList);

        } catch (MonitorPersistenceException mpe) {

            // Both persistence exception types are reported to FFDC and logged at SEVERE, then
            // rethrown unchanged to the caller of call.
            FFDCFilter.processException(mpe, sourceClass, "0003", this, new Object[] {});

            if (logger.isLoggable(Level.SEVERE)) {
                logger.logp(Level.SEVERE, sourceClass, "call", NlsHelper.getLocalizedMessage("CWMFS3013E",
                        new Object[] { name, mpe.getLocalizedMessage() }));
            }

            throw mpe;
        } catch (BpelChangeLogPersistenceException dex) {

            FFDCFilter.processException(dex, sourceClass, "0004", this, new Object[] {});

            if (logger.isLoggable(Level.SEVERE)) {
                logger.logp(Level.SEVERE, sourceClass, "call", NlsHelper.getLocalizedMessage("CWMFS3013E",
                        new Object[] { name, dex.getLocalizedMessage() }));
            }

            throw dex;
        } finally {
            if (logger.isLoggable(logLevel)) {
                logger.exiting(sourceClass, "call");
            }
        }

        // Null when nothing was sent to the indexer.
        return response;
    }

    @Override
    public void cancel() {
        if (logger.isLoggable(logLevel)) {
            logger.entering(sourceClass, "cancel");
        }
        // Takes effect only at the next check in call; a batch that is already being sent is not
        // interrupted.
        cancelled = true;
    }
}
