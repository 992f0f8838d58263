package com.ibm.bpm.federated.indexer.bpel.impl;

import com.ibm.bpm.elasticsearch.receiver.spi.BpmElasticSearchIndexer;
import com.ibm.bpm.elasticsearch.receiver.spi.IndexerResponse;
import com.ibm.bpm.elasticsearch.receiver.spi.IndexingException;
import com.ibm.bpm.federated.config.FederatedSystem;
import com.ibm.bpm.federated.config.spi.TaskKind;
import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.BpelChangeLogConstants;
import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.BpelChangeLogPersistenceException;
import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.BpelChangeLogPersistenceManager;
import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.BpelChangeLogPersistenceManagerFactory;
import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.BpelChangeValue;
import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.BpelConsumerLogPersistenceManager;
import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.BpelConsumerLogPersistenceManagerFactory;
import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.ChangeLogUtil;
import com.ibm.bpm.federated.indexer.bpel.data.BpelDataCollector;
import com.ibm.bpm.federated.indexer.bpel.data.BpelDataCollectorFactory;
import com.ibm.bpm.federated.indexer.changelog.persistence.spi.ChangeLogConsumerLog;
import com.ibm.bpm.federated.indexer.changelog.persistence.spi.ChangeLogOperation;
import com.ibm.bpm.federated.indexer.changelog.persistence.spi.NlsHelper;
import com.ibm.bpm.federated.indexer.changelog.persistence.spi.OperationType;
import com.ibm.wbimonitor.partitioning.spi.AgentIdentifier;
import com.ibm.wbimonitor.partitioning.spi.Daemon;
import com.ibm.wbimonitor.partitioning.spi.OperationalRange;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;
import com.ibm.ws.ffdc.FFDCFilter;
import com.ibm.wsspi.uow.UOWAction;
import com.ibm.wsspi.uow.UOWManagerFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Dictionary;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.DataSource;
import javax.transaction.UserTransaction;

/**
 * Besides release, the loop in run also ends when consecutive failures exceed numberRetries, when
 * the thread is interrupted, or when initialization or the first sampling fails.
 */
public class BpelIndexerDaemon implements Daemon {

    /**
     * The copyright statement.
     */
    public static final String COPYRIGHT = "Copyright IBM Corporation 2014.";

    private static final String CLASS_NAME = BpelIndexerDaemon.class.getName();
    private static final Logger logger = Logger.getLogger(CLASS_NAME);
    /**
     * Most routine trace messages use this level and are built only when it is enabled.
     */
    private static final Level logLevel = Level.FINER;
    /**
     * Shared placeholder response returned when no documents are sent to the indexer, so callers
     * never receive null.
     */
    private static final IndexerResponse NULL_INDEXER_RESPONSE = new IndexerResponse(0L, false, 0L,
            Collections.emptyMap(), null);
    // Set when the daemon is released; stops the indexing loop
    private volatile boolean stopping = false;
    private final DataSource dataSource;
    private final String schemaName;
    /**
     * Partition bounds come from the operational range; prePartitionInclusive and
     * curPartitionInclusive bound the window passed to every claim, list, consumed-mark and delete
     * call, so they must stay unchanged between those calls within one pass.
     */
    private short minPartitionInclusive;
    /**the beginning of "previous" partition id,inclusive,*/
    private short prePartitionInclusive;
    private short maxPartitionInclusive;
    /**the end of "previous" partition id,exclusive,*/
    private short curPartitionInclusive;
    private final BpmElasticSearchIndexer indexer;
    private final FederatedSystem federatedSystem;
    private final String environmentName;
    // local config variables
    private Long indexingInterval;
    private Integer numberRetries;
    /**
     * The SYNC_TASKS and INDEX_LOG_TRIM intervals are in milliseconds; runScheduledOperations
     * narrows them to int before adding them to a start time, so they must fit in an int.
     */
    private Long synchronizeTasksInterval;
    private Long indexLogTrimInterval;
    private Dictionary<String, ?> properties;
    private final AgentIdentifier agentIdentifier;
    /**
     * Both managers are created by intialize; every indexing step dereferences them, so run must
     * call intialize before anything else.
     */
    private BpelChangeLogPersistenceManager changeLogPersistenceManager;
    private BpelConsumerLogPersistenceManager changeLogConsumerLogPersistenceManager;
    /**
     * Column that records this environment's consumption state in the change-log table, obtained
     * or registered by intialize.
     */
    private String consumerColumnName;

    /**
     * Static, so every daemon instance in the JVM shares one cached start time per operation type,
     * whatever its environment; a missing key makes runChangeLogOperation consult the database
     * instead.
     */
    private final static HashMap<OperationType, GregorianCalendar> operationStartTimeMap = new HashMap<OperationType, GregorianCalendar>();

    /**
     * Derived in the constructor from the upper partition bound; for example,
     * maxPartitionInclusive 1000 gives 100 here and 10 for minorDeltaIncrement. The window width
     * in run comes from the batch size instead.
     */
    private short majorDeltaIncrement = 0;

    private short minorDeltaIncrement = 0;

    /**
     * Overwritten by modified from indexProcessingBatchSize; run sleeps between passes only while
     * the last listed entry count is below this value.
     */
    private int processBatchSize = 1000;
    /**
     * Limit handed to each SYNC_TASKS pass; a task or process-instance pass that returns this many
     * or more leaves the operation incomplete.
     */
    private int processUtilityBatchSize = BpelChangeLogConstants.PROCESS_UTILS_BATCH_SIZE;

    // when this flag is true: syncTasks will be executed every time running ScheduledOperations regardless synchronizeTasksInterval value
    private boolean forceSynchronizeTasksOperation = true;

    /**
     * Insertion-ordered record of environments that finished a full SYNC_TASKS pass;
     * removeEldestEntry drops the oldest entry once a put makes the size exceed 250. Writes are
     * guarded by runSyncTaskForSystemStartUpLock.
     */
    private static final LinkedHashMap<String, Object> runSyncTaskForSystemStartUp = new LinkedHashMap<String, Object>() {
        private static final int MAX_ENTRIES = 250;

        protected boolean removeEldestEntry(Map.Entry<String, Object> eldest) {
            if (this.size() > MAX_ENTRIES) {
                return true;
            }
            return false;
        }
    };
    /**
     * Value stored for each environment key; only the presence of the key matters.
     */
    private static final Object PRESENT = new Object();
    private static final Lock runSyncTaskForSystemStartUpLock = new ReentrantLock();

    /**
     * Used through its intrinsic monitor (synchronized, wait and notify) and not through its Lock
     * methods; that monitor is what lets modified and release wake the timed wait in run.
     */
    private Lock indexingIntervalLock = new ReentrantLock();

    /**
     * Takes the partition bounds from the operational range, narrowed to short, and applies the
     * configuration through modified before the daemon runs. The userTransaction argument is not
     * kept. curPartitionInclusive is set to minorDeltaIncrement here, but run resets it to
     * minPartitionInclusive before its first pass.
     */
    public BpelIndexerDaemon(DataSource dataSource, Dictionary<String, ?> properties,
            AgentIdentifier agentIdentifier, OperationalRange operationalRange,
            BpmElasticSearchIndexer indexer, FederatedSystem federatedSystem,
            UserTransaction userTransaction, String environmentName) {

        this.dataSource = dataSource;
        this.schemaName = (String) properties.get("schemaName");
        this.minPartitionInclusive = (short) (int) operationalRange.getMinRoutingPartitionInclusive();
        this.prePartitionInclusive = minPartitionInclusive;
        this.maxPartitionInclusive = (short) (int) operationalRange.getMaxRoutingPartitionInclusive();
        this.indexer = indexer;
        this.federatedSystem = federatedSystem;
        this.environmentName = environmentName;
        this.properties = properties;
        // modified reads every interval and batch setting, so properties must contain them with
        // the expected Long or Integer types; a missing Integer batch size fails when it is
        // unboxed.
        modified(properties);
        this.agentIdentifier = agentIdentifier;

        this.majorDeltaIncrement = (short) Math.ceil(maxPartitionInclusive / 10d);
        this.minorDeltaIncrement = (short) Math.ceil(majorDeltaIncrement / 10d);

        this.curPartitionInclusive = this.minorDeltaIncrement;
    }

    /**
     * Reapplies configuration and may run while run is looping. indexingInterval is therefore
     * replaced inside the monitor, and notify wakes a pending wait, after which the loop rechecks
     * its deadline against the new interval.
     */
    void modified(Dictionary<String, ?> properties) {
        logger.entering(CLASS_NAME, "modified", properties);
        // time between job restarts
        synchronized (indexingIntervalLock) {
            indexingInterval = (Long) properties.get("indexingInterval");
            indexingIntervalLock.notify();
        }
        // numberRetries must be present, because run unboxes it after every pass when it checks
        // the retry limit.
        numberRetries = (Integer) properties.get("numberOfRetries");
        synchronizeTasksInterval = (Long) properties
                .get("synchronizeTasksInterval");
        indexLogTrimInterval = (Long) properties
                .get("indexLogTrimInterval");
        processUtilityBatchSize = (Integer) properties
                .get("maintenanceProcessingBatchSize");

        processBatchSize = (Integer) properties
                .get("indexProcessingBatchSize");

        logger.exiting(CLASS_NAME, "modified");
    }

    /**
     * Each pass handles one window from prePartitionInclusive to curPartitionInclusive. After
     * batchSize windows, or once the window reaches maxPartitionInclusive, the loop rescales the
     * window count from the average number of entries per window and restarts the sweep at the
     * minimum.
     */
    @Override
    public void run() {
        if (logger.isLoggable(logLevel)) {
            logger.entering(CLASS_NAME, "run");
        }
        long startTime = 0;
        int failureCount = 0;
        int processedTasks = 0;

        // batchSize here counts windows per sweep, not entries.
        short batchSize = 0; // actual number of batches to process in this iteration.
        // set to a non-zero value after the initial calculation
        short batchesProcessed = 0;
        short batchesThisIteration = 0;
        short deltaIncrement = 0;

        try {
            this.intialize();

            // The estimate is zero when the samples hold fewer than 50 entries in total. It is
            // then forced to 1, so the division below never divides by zero and the sweep uses one
            // full-width window.
            batchSize = this.calculateIntialBatchSize();
            if (batchSize == 0) {
                batchSize = 1;
            }

            // Window width in partitions; for example, range 0..1000 with batchSize 4 gives
            // ceil(1000/4) = 250, so the windows are 0-250, 250-500, 500-750 and 750-1000.
            deltaIncrement = (short) Math.ceil((maxPartitionInclusive - minPartitionInclusive)
                    / (double) batchSize);

            // Reset the start of the partition range, and perform a loop around the subranges
            this.curPartitionInclusive = this.minPartitionInclusive;
            // Entry count of the most recently listed window, read by the sleep decision in
            // finally; a pass that lists no window keeps the earlier value.
            int batchSizeResults = 0;
            startTime = System.currentTimeMillis();
            // stopping is volatile, so release from another thread ends the loop at the next
            // check.
            while (!stopping) {
                try {
                    // Taken again for every pass, so the sleep in finally measures only this pass.
                    startTime = System.currentTimeMillis();
                    // Index checks and scheduled maintenance run before every window; a pass
                    // continues only after INDEX_CREATE is recorded as complete.
                    checkForMissingIndex();
                    runScheduledOperations();

                    // continue processing
                    // set range for the next window of batches. Check for the roll over.
                    this.prePartitionInclusive = this.curPartitionInclusive;
                    // Advances one window and clamps it to the maximum; for example, with max 1000
                    // and batchSize 3 the width is 334, so the third window is 668-1000 and not
                    // 668-1002.
                    this.curPartitionInclusive = (short) (this.prePartitionInclusive + deltaIncrement);
                    if (this.curPartitionInclusive > this.maxPartitionInclusive) {
                        this.curPartitionInclusive = this.maxPartitionInclusive;
                    }

                    // only go thru batch processing if it has a non-zero size
                    if (this.prePartitionInclusive < this.curPartitionInclusive) {

                        // Start timestamp for the consumer-log row; unlike startTime, it excludes
                        // the maintenance work done earlier in the pass.
                        final long jobStartTime = System.currentTimeMillis();
                        // Claim all new records at indexing time.
                        claimChangeLogEntries();
                        // if interrupted, bailing out after marking all records that this node
                        // claimed as working
                        checkIfInterrupted();
                        // Reads the window with the same consumer column and bounds as the claim
                        // before it and the consumed-mark after it, so all three address the same
                        // partition slice.
                        final List<BpelChangeValue> changeLogEntries = getChangeLogEntries();
                        batchSizeResults = changeLogEntries.size();
                        // Only perform indexing tasks if there are changelog entries
                        if (batchSizeResults > 0) {
                            // bailing out after marking all records that this node claimed as
                            // working did not get any entry...
                            checkIfInterrupted();
                            // An InterruptedException from this call or the checks around it is
                            // not caught by the inner handler. It leaves through the finally block
                            // to the outer catch, which ends run.
                            final IndexerResponse indexResponse = processChangeLogEntries(changeLogEntries);
                            checkIfInterrupted();
                            // mark all claimed records as consumed only if no index failure
                            // occurred
                            if (!indexResponse.hasFailures()
                                    && indexResponse.getDocumentsIndexed() > 0) {
                                // Only a response with no failures and at least one indexed
                                // document marks the window consumed; otherwise the claimed rows
                                // are not marked consumed in this pass.
                                markChangeLogEntriesComplete();
                            }
                            // The consumer-log row is written whether or not the window was marked
                            // consumed.
                            logIndexerResult(indexResponse, jobStartTime);
                            // Deleted-task handling gets every listed entry, including those that
                            // createIndexDocuments left out of the indexing request.
                            processDeletedTask(changeLogEntries);
                        }
                        // Each successful window resets the count, so numberRetries limits
                        // consecutive failures, not total ones.
                        failureCount = 0;
                        // batchesThisIteration counts the windows actually processed and feeds the
                        // average; batchesProcessed may be forced up to batchSize to end a sweep
                        // early.
                        batchesThisIteration++;
                        processedTasks += changeLogEntries.size();
                        batchesProcessed++;
                    } else { // we have reached one max partition, the current batch size is the
                             // batch Size we need.
                        batchesProcessed = batchSize;
                    }

                    // Rescaling divides the entries by the windows processed and multiplies
                    // batchSize by that average over 1000, which aims at about 1000 entries per
                    // window. For example, batchSize 4 with 8000 entries over 4 windows gives an
                    // average of 2000 and a new batchSize of round(4*2.0) = 8, which halves the
                    // width; an average of 200 gives round(0.8) = 1.
                    if (batchesProcessed >= batchSize) {
                        //
                        // Scaling logic
                        if (batchesThisIteration == 0) { // should never happen
                            batchSize = 1;
                        } else {
                            processedTasks = (short) Math.round(processedTasks
                                    / (float) batchesThisIteration);
                            // An average or a product that rounds to zero falls back to one window
                            // per sweep, which keeps deltaIncrement finite.
                            if (processedTasks == 0) {
                                batchSize = 1;
                            } else {
                                batchSize = (short) Math
                                        .round(batchSize
                                                * (processedTasks / 1000.0));
                            }
                            if (batchSize == 0) {
                                batchSize = 1;
                            }
                        }
                        // reset for the next iteration
                        batchesProcessed = 0;
                        batchesThisIteration = 0;
                        // Width for the next sweep; for example, range 1000 and batchSize 8 give
                        // 125.
                        deltaIncrement = (short) Math.ceil((maxPartitionInclusive - minPartitionInclusive)
                                / (double) batchSize);
                        // Reset the start of the partition range, and perform a loop around the
                        // subranges
                        this.curPartitionInclusive = this.minPartitionInclusive;
                        if (logger.isLoggable(Level.FINE)) {
                            logger.logp(
                                    Level.FINE,
                                    CLASS_NAME,
                                    "run",
                                    NlsHelper.getNoneLocalizedMessage("CWMFS3315I", new Object[] {
                                            batchSize, processedTasks, deltaIncrement }));
                        }
                        // Cleared after logging so the next sweep averages only its own windows.
                        processedTasks = 0;
                    }

                } catch (BpelChangeLogPersistenceException | MonitorPersistenceException
                        | ExecutionException | IndexingException e) {
                    // Counts consecutive failed passes; the error is recorded and the loop
                    // continues after the usual wait in finally.
                    ++failureCount;
                    FFDCFilter.processException(e, CLASS_NAME, "run", "0001",
                            new Object[] {
                                    "federatedSystem: " + environmentName, e.getLocalizedMessage() });
                    if (logger.isLoggable(Level.SEVERE)) {
                        logger.logp(Level.SEVERE, CLASS_NAME, "run", NlsHelper.getLocalizedMessage(
                                "CWMFS3007E", new Object[] { "federatedSystem: " + environmentName,
                                        e.getLocalizedMessage() }));
                    }
                } finally {
                    // stop processing current environment
                    if (numberRetries > 0 && failureCount > numberRetries) {
                        // With numberRetries 3 the loop ends on the fourth consecutive failure; a
                        // value of zero or below never ends it this way.
                        if (logger.isLoggable(Level.SEVERE)) {
                            logger.logp(Level.SEVERE, CLASS_NAME, "run", NlsHelper.getLocalizedMessage(
                                    "CWMFS3008E", new Object[] { "federatedSystem: " + environmentName }));
                        }
                        return;
                    }
                    // Sleeps only when the pass finished within the interval and listed fewer
                    // entries than processBatchSize; a pass that listed at least processBatchSize
                    // entries is followed at once by the next one.
                    long jobElapsedTime = System.currentTimeMillis() - startTime;
                    if (batchSizeResults < processBatchSize && jobElapsedTime < indexingInterval) {
                        synchronized (indexingIntervalLock) {
                            try {
                                // The condition rechecks stopping and the deadline after every
                                // wake-up, so release ends the wait and a shorter interval set by
                                // modified can shorten it.
                                while (!stopping
                                        && startTime + indexingInterval > System.currentTimeMillis()) {
                                    indexingIntervalLock.wait(indexingInterval - jobElapsedTime);
                                }
                            } catch (InterruptedException ie) {
                                if (logger.isLoggable(logLevel)) {
                                    logger.logp(logLevel, CLASS_NAME, "run",
                                            "BPEL Indexing Manager processing has been interrupted");
                                }
                                // An interrupt during the wait ends run directly and does not
                                // reach the outer catch.
                                return;
                            }
                        }
                    }
                }
            }
        } catch (BpelChangeLogPersistenceException | MonitorPersistenceException
                | InterruptedException ieOrOtherE) {
            // Reached for failures in intialize or the initial sampling and for interrupts raised
            // by checkIfInterrupted; each of these cases sets the thread's interrupt flag before
            // run returns.
            logger.logp(Level.SEVERE, CLASS_NAME, "run", NlsHelper.getLocalizedMessage(
                    "CWMFS3007E",
                    new Object[] { "federatedSystem: " + environmentName,
                            ieOrOtherE.getLocalizedMessage() }));
            // restore the interrupt status
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Must complete before any other step in run. It binds both persistence managers to the data
     * source and schema, obtains this environment's consumer column (registering one when none
     * exists) and initializes the change-log operation entries that the scheduled operations later
     * lock and update.
     */
    private void intialize() throws BpelChangeLogPersistenceException, MonitorPersistenceException {
        logger.entering(CLASS_NAME, "intialize");

        // obtain the change log persistence mgr
        changeLogPersistenceManager = BpelChangeLogPersistenceManagerFactory
                .getBpelChangeLogPersistenceManager(dataSource, schemaName);

        // create the index log persistence mgr
        changeLogConsumerLogPersistenceManager = BpelConsumerLogPersistenceManagerFactory
                .getBpmIndexLogPersistenceManager(dataSource, schemaName);

        // register and obtain the consumer column name to be use
        consumerColumnName = changeLogPersistenceManager
                .getExistingOrRegisterNewConsumerColumn(environmentName);

        if (logger.isLoggable(logLevel)) {
            logger.logp(logLevel, CLASS_NAME, "intialize", "Consumer column name: {0}",
                    consumerColumnName);
        }
        // perform an initialization of all change log operation entries
        changeLogPersistenceManager.initializeChangeLogOperation();

        logger.exiting(CLASS_NAME, "intialize");
    }

    /**
     * Builds one summary line from the response and the elapsed time, logs it, and stores it as a
     * consumer-log row spanning jobStartTime to now; instance counters are always written as zero.
     * The row is skipped when agentIdentifier or environmentName is null. For example, 120 indexed
     * and 2 failed in 450 ms for window 0-250 gives "Indexed 120 tasks and 2 failures in 450
     * milliseconds within partition ( 0,250)".
     */
    private void logIndexerResult(IndexerResponse indexResponse, long jobStartTime)
            throws MonitorPersistenceException {
        logger.entering(CLASS_NAME, "insertChangeLogConsumerLogEntry");
        long jobEndTime = System.currentTimeMillis();
        final String msg = new StringBuilder("Indexed ")
                .append(indexResponse.getDocumentsIndexed()).append(" tasks and ")
                .append(indexResponse.getNumberFailed()).append(" failures in ")
                .append(jobEndTime - jobStartTime).append(" milliseconds within partition ( ")
                .append(this.prePartitionInclusive).append(",").append(this.curPartitionInclusive)
                .append(")").toString();
        if (logger.isLoggable(logLevel)) {
            logger.logp(logLevel, CLASS_NAME, "insertChangeLogConsumerLogEntry", msg);
        }

        if (agentIdentifier != null && environmentName != null) {
            GregorianCalendar startTime = new GregorianCalendar();
            startTime.setTimeInMillis(jobStartTime);
            GregorianCalendar endTime = new GregorianCalendar();
            endTime.setTimeInMillis(jobEndTime);
            ChangeLogConsumerLog changeLogConsumerLog = changeLogConsumerLogPersistenceManager
                    .createNewBpelConsumerLog(agentIdentifier.toString(), environmentName, startTime);
            changeLogConsumerLog.setIndexEndTime(endTime);
            changeLogConsumerLog.setTasksProcessed(indexResponse.getDocumentsIndexed());
            changeLogConsumerLog.setTasksFailed(indexResponse.getNumberFailed());
            changeLogConsumerLog.setMessage(msg);
            changeLogConsumerLog.setInstancesProcessed(0L);
            changeLogConsumerLog.setInstancesFailed(0L);
            changeLogConsumerLogPersistenceManager.persist(changeLogConsumerLog);
        }
        logger.exiting(CLASS_NAME, "insertChangeLogConsumerLogEntry");
    }

    private void claimChangeLogEntries() throws BpelChangeLogPersistenceException {
        logger.entering(CLASS_NAME, "claimChangeLogEntries");
        // Marks the unobserved entries of the window as working under this consumer column; the
        // returned count is only logged.
        final long changeLogEntryCount = changeLogPersistenceManager.markUnobservedBpelChangeLogAsWorking(
                consumerColumnName, this.prePartitionInclusive, this.curPartitionInclusive);
        if (logger.isLoggable(logLevel)) {
            logger.logp(logLevel, CLASS_NAME, "claimChangeLogEntries", NlsHelper.getNoneLocalizedMessage(
                    "CWMFS3109I", new Object[] { changeLogEntryCount }));
        }
        logger.exiting(CLASS_NAME, "claimChangeLogEntries");
    }

    /**
     * @return a list BpelChangeValue
     * @throws BpelChangeLogPersistenceException
     */
    private List<BpelChangeValue> getChangeLogEntries() throws BpelChangeLogPersistenceException {
        logger.entering(CLASS_NAME, "getChangeLogEntries");
        // Queries the same consumer column and window bounds that the claim used.
        final List<BpelChangeValue> changeLogEntries = changeLogPersistenceManager
                .listUnobservedBpelChangeLog(consumerColumnName, this.prePartitionInclusive,
                        this.curPartitionInclusive);
        if (logger.isLoggable(logLevel)) {
            logger.logp(logLevel, CLASS_NAME, "getChangeLogEntries", NlsHelper.getNoneLocalizedMessage(
                    "CWMFS3108I", new Object[] { changeLogEntries.size() }));
        }
        logger.exiting(CLASS_NAME, "getChangeLogEntries");
        return changeLogEntries;
    }

    /**
     * Processes the given change log entries as 'upsert' documents.
     * 
     * @return The indexer response, or {@link #NULL_INDEXER_RESPONSE} if nothing was indexed.
     *         Never returns null.
     * @throws IndexingException
     * @throws InterruptedException
     */
    private IndexerResponse processChangeLogEntries(final List<BpelChangeValue> changeLogEntries)
            throws IndexingException, InterruptedException {
        logger.entering(CLASS_NAME, "processChangeLogEntries", changeLogEntries);
        try {
            if (changeLogEntries.size() == 0) {
                return NULL_INDEXER_RESPONSE;
            }

            // Building the documents reads source data for every entry, so an interrupt check sits
            // between that work and the indexer call.
            final List<BpelDataCollector> indexDocuments = createIndexDocuments(changeLogEntries);
            checkIfInterrupted();
            return indexDocuments(indexDocuments);
        } finally {
            logger.exiting(CLASS_NAME, "processChangeLogEntries");
        }
    }

    /**
     * Sends all collectors in one call tagged with the environment name. Any exception, checked or
     * not, is recorded through FFDC and rethrown as IndexingException, which run counts as a
     * failed pass.
     */
    private IndexerResponse indexDocuments(final List<BpelDataCollector> indexDocuments)
            throws IndexingException {
        logger.entering(CLASS_NAME, "indexTaskIndexDocuments", indexDocuments);
        IndexerResponse indexResponse = NULL_INDEXER_RESPONSE;
        // If any 'upsert' documents exist, process them
        if (indexDocuments.size() > 0) {
            try {
                indexResponse = this.indexer.indexDocument(indexDocuments, environmentName, false);
            } catch (Exception e) {
                FFDCFilter.processException(e, CLASS_NAME, "0002", this, new Object[] { indexDocuments,
                        "federatedSystem: " + environmentName });
                if (logger.isLoggable(Level.SEVERE)) {
                    logger.logp(Level.SEVERE, CLASS_NAME, "indexTaskIndexDocuments",
                            new StringBuilder("Error indexing task records").append(
                                    e.getLocalizedMessage()).toString());
                }
                throw new IndexingException(e);
            }
        }
        logger.exiting(CLASS_NAME, "indexTaskIndexDocuments", indexResponse);
        return indexResponse;
    }

    /**
     * Builds one parent collector for the whole list plus one child per entry, then a single
     * retrieveData on the parent fills the children together. Children that cannot be indexed are
     * left out of the returned list and only their keys are logged. For example, 10 entries with 3
     * unindexable ones give 7 documents, and 7 and 3 go to the CWMFS3213I message.
     */
    private List<BpelDataCollector> createIndexDocuments(List<BpelChangeValue> changeLogEntries)
            throws IndexingException {
        logger.entering(CLASS_NAME, "createIndexDocuments", changeLogEntries.size());
        List<BpelDataCollector> indexDocuments = new ArrayList<BpelDataCollector>();

        if (changeLogEntries.size() > 0) {
            BpelDataCollector parentDataCollector = BpelDataCollectorFactory
                    .getBpelDataCollector(changeLogEntries);
            // The parent gets the same properties and data source as each child.
            parentDataCollector.setIndexProps(properties, dataSource);

            for (BpelChangeValue changeValue : changeLogEntries) {
                parentDataCollector.getChildrenCollectors().add(createIndexDocument(changeValue));
            }
            // Called once, after every child is attached, so the data for the whole list is
            // retrieved through the parent.
            parentDataCollector.retrieveData();

            StringBuffer toBeProcessDeletedRecords = new StringBuffer();

            // The raw List cast treats the parent's children as BpelDataCollector; it holds while
            // only createIndexDocument adds children.
            for (BpelDataCollector childDataCollector : (List<BpelDataCollector>) (List) parentDataCollector
                    .getChildrenCollectors()) {
                if (childDataCollector.canDataBeIndexed()) {
                    indexDocuments.add(childDataCollector);
                } else {
                    // Keys are separated by spaces and are only written at Level.ALL.
                    toBeProcessDeletedRecords.append(childDataCollector.getIndexKey());
                    toBeProcessDeletedRecords.append(" ");
                }
            }

            if (logger.isLoggable(Level.FINER)) {
                logger.info(NlsHelper.getNoneLocalizedMessage("CWMFS3213I", new Object[] {
                        indexDocuments.size(), changeLogEntries.size() - indexDocuments.size() }));
            }

            if (logger.isLoggable(Level.ALL)) {
                logger.logp(Level.ALL, CLASS_NAME, "createIndexDocuments",
                        toBeProcessDeletedRecords.toString());
            }

        }
        logger.exiting(CLASS_NAME, "createIndexDocuments");
        return indexDocuments;

    }

    /**
     * Maps the entry's numeric object type to a document type and key field through ChangeLogUtil,
     * and passes the object id and the deleted flag to the collector. getObjectType must not be
     * null because it is unboxed three times.
     */
    private BpelDataCollector createIndexDocument(BpelChangeValue changeValue)
            throws IndexingException {
        logger.entering(CLASS_NAME, "createIndexDocument", changeValue);

        BpelDataCollector dataCollector = BpelDataCollectorFactory.getBpelDataCollector(
                ChangeLogUtil
                        .getIndexDocumentTypeByObjectType(changeValue.getObjectType().intValue()),
                ChangeLogUtil.getKeyFieldByObjectType(changeValue.getObjectType().intValue()),
                changeValue.getObjectType().intValue(), changeValue.getObejctId(),
                changeValue.isDeletedRecord());

        dataCollector.setIndexProps(properties, dataSource);

        logger.exiting(CLASS_NAME, "createIndexDocument", dataCollector);
        return dataCollector;
    }

    /**
     * Marks all claimed change log entries as complete.
     * 
     * @throws BpelChangeLogPersistenceException
     */
    private void markChangeLogEntriesComplete() throws BpelChangeLogPersistenceException {
        logger.entering(CLASS_NAME, "markChangeLogEntriesComplete");
        // Closes the claim for the same window and column that claimChangeLogEntries used; run
        // calls this only after an indexing response with no failures.
        final long claimedChangeLogEntryCount = changeLogPersistenceManager.markUnobservedBpelChangeLogAsConsumed(
                consumerColumnName, this.prePartitionInclusive, this.curPartitionInclusive);
        if (logger.isLoggable(logLevel)) {
            logger.logp(logLevel, CLASS_NAME, "markChangeLogEntriesComplete",
                    NlsHelper.getNoneLocalizedMessage("CWMFS3107I",
                            new Object[] { claimedChangeLogEntryCount }));
        }
        logger.exiting(CLASS_NAME, "markChangeLogEntriesComplete");
    }

    /**
     * Runs INDEX_CREATE until the database records its completion, either because the index is
     * missing or because an earlier INDEX_CREATE was left incomplete. Each round resets one batch
     * of consumer-column entries, so a large table takes several rounds. When another node holds
     * the operation lock, the rounds change nothing and the loop keeps polling until that node
     * finishes.
     */
    public void checkForMissingIndex() throws BpelChangeLogPersistenceException, ExecutionException {
        logger.entering(CLASS_NAME, "checkForMissingIndex");
        ChangeLogOperation indexCreateOperation = changeLogPersistenceManager
                .getChangeLogOperation(OperationType.INDEX_CREATE, false);
        // if the index doesn't exist or is still being created, run the create logic
        if (!federatedSystem.indexExists() || indexCreateOperation.getCompletionTime() == null) {
            do {
                // Interval 1 makes the operation due as soon as at least 1 ms has passed since its
                // cached or stored start.
                runChangeLogOperation(OperationType.INDEX_CREATE, 1);
                // Needs to keep processing INDEX_CREATE until this operation completes
            } while (changeLogPersistenceManager.getChangeLogOperation(OperationType.INDEX_CREATE,
                    false).getCompletionTime() == null);
        }
        logger.exiting(CLASS_NAME, "checkForMissingIndex");
    }

    /**
     * Offers SYNC_TASKS and then INDEX_LOG_TRIM to runChangeLogOperation on each pass, and each
     * runs only when its interval has elapsed. While forceSynchronizeTasksOperation is true,
     * SYNC_TASKS uses a 1 ms interval, so it runs on nearly every pass until one pass completes
     * it.
     */
    public void runScheduledOperations() throws ExecutionException,
            BpelChangeLogPersistenceException {
        logger.entering(CLASS_NAME, "runScheduledOperations");

        runChangeLogOperation(OperationType.SYNC_TASKS,
                this.forceSynchronizeTasksOperation ? 1 : (int) synchronizeTasksInterval.longValue());
        runChangeLogOperation(OperationType.INDEX_LOG_TRIM, (int) indexLogTrimInterval.longValue());

        if (logger.isLoggable(logLevel)) {
            logger.logp(logLevel, CLASS_NAME, "runScheduledOperations", "Exit");
        }
        logger.exiting(CLASS_NAME, "runScheduledOperations");
    }

    /**
     * Runs the given change log operation in a new unit of work once its interval has elapsed.
     * 
     * @throws BpelChangeLogPersistenceException
     */
    public void runChangeLogOperation(final OperationType operation, final int interval)
            throws ExecutionException, BpelChangeLogPersistenceException {
        if (logger.isLoggable(logLevel)) {
            logger.entering(
                    CLASS_NAME,
                    "runChangeLogOperation",
                    NlsHelper.getNoneLocalizedMessage("CWMFS3104I", new Object[] {operation,interval}));
        }
        // All scheduling compares against the database clock, so every node measures due times
        // from the same time source.
        long currentTime = changeLogPersistenceManager.getCurrentDatabaseTime().getTimeInMillis();
        long nextOperationStartTime = currentTime;

        // The cached branch makes the next run due interval ms after the cached start. Once that
        // time has strictly passed, the start is reread from the database, and a non-null value
        // replaces the cache and moves the due time. For example, with cached start S and interval
        // 3600000, at S+3600001 the database may show a start at S+1800000; the next run then
        // moves to S+5400000 and nothing runs now.
        if (operationStartTimeMap.containsKey(operation)) {
            // change log operation allready processed
            GregorianCalendar operationStartTime = operationStartTimeMap.get(operation);
            // calculate the next change log operation time
            nextOperationStartTime = operationStartTime.getTimeInMillis() + interval;

            if (logger.isLoggable(logLevel)) {
                logger.logp(
                        logLevel,
                        CLASS_NAME,
                        "runChangeLogOperation",
                        NlsHelper.getNoneLocalizedMessage("CWMFS3113I", new Object[] { operation,
                                ChangeLogUtil.getDisplayString(nextOperationStartTime),
                                ChangeLogUtil.getDisplayString(currentTime) }));
            }
            // if its currently time to process
            if (currentTime > nextOperationStartTime) {
                // get a new start time if another indexer manager instance has processed this
                // operation
                ChangeLogOperation changeLogOperation = changeLogPersistenceManager
                        .getChangeLogOperation(operation, false);
                // A null start from the database leaves the cached start and the due time
                // unchanged.
                operationStartTime = changeLogOperation.getStartTime();
                if (logger.isLoggable(logLevel)) {
                    logger.logp(
                            logLevel,
                            CLASS_NAME,
                            "runChangeLogOperation",
                            NlsHelper.getNoneLocalizedMessage("CWMFS3114I", new Object[] { operation,
                                    ChangeLogUtil.getDisplayString(operationStartTime) }));
                }
                if (operationStartTime != null) {
                    operationStartTimeMap.put(operation, operationStartTime);
                    // reset the next operation start time if this lastOperationTime  exist
                    nextOperationStartTime = operationStartTime.getTimeInMillis() + interval;
                }
            }
        } else {
            // we need to check to see if this change log operation has been performed
            // before we run any changeLog operation to make sure that if this is the
            // 1st run after restore that sync task doesn't end up running too soon
            //
            ChangeLogOperation changeLogOperation = changeLogPersistenceManager
                    .getChangeLogOperation(operation, false);
            // In the uncached branch, a stored start counts only when a completion time is stored
            // too. Otherwise nextOperationStartTime stays at the current time and the operation
            // runs at once, as for an operation that never completed.
            GregorianCalendar opStartTime = changeLogOperation.getStartTime();
            GregorianCalendar opCompletionTime = changeLogOperation.getCompletionTime();

            if (opStartTime != null && opCompletionTime != null) {
                if (logger.isLoggable(logLevel)) {
                    logger.logp(
                            logLevel,
                            CLASS_NAME,
                            "runChangeLogOperation",
                            NlsHelper.getNoneLocalizedMessage("CWMFS3114I", new Object[] { operation,
                                    ChangeLogUtil.getDisplayString(opStartTime) }));
                }
                nextOperationStartTime = opStartTime.getTimeInMillis() + interval;
            }
        }

        if (logger.isLoggable(logLevel)) {
            logger.logp(
                    logLevel,
                    CLASS_NAME,
                    "runChangeLogOperation",
                    NlsHelper.getNoneLocalizedMessage("CWMFS3105I", new Object[] {operation.getPersistenceKey(),
                        ChangeLogUtil.getDisplayString(nextOperationStartTime),
                            ChangeLogUtil.getDisplayString(currentTime)}));
        }

        // Equality counts as due here, unlike the strict comparison that triggers the database
        // reread above.
        if (currentTime >= nextOperationStartTime) {
            if (logger.isLoggable(logLevel)) {
                logger.logp(logLevel, CLASS_NAME, "runChangeLogOperation",
                        NlsHelper.getNoneLocalizedMessage("CWMFS3106I", new Object[] { operation.getPersistenceKey() }));
            }
            try {
                // The worker runs inside its own unit of work from the UOW manager; a Throwable
                // inside marks that unit rollback-only before it is wrapped, so a failed worker's
                // changes in that unit are not committed.
                UOWManagerFactory.getUOWManager().runUnderUOW(1, false,
                        new UOWAction() {
                            @Override
                            public void run() throws Exception {
                                try {
                                    final ChangelogOperationWorker operationWorker = new ChangelogOperationWorker(
                                            operation, environmentName, consumerColumnName);
                                    operationWorker.run();
                                    final ChangeLogOperation changeLogOperation =
                                            operationWorker.getChangeLogOperation();
                                    // Caches the start time only when the worker obtained the
                                    // operation lock.
                                    if (changeLogOperation != null) {
                                        operationStartTimeMap.put(operation,
                                                changeLogOperation.getStartTime());
                                    }
                                } catch (Throwable th) {
                                    FFDCFilter.processException(th, "runChangeLogOperation", "0002",
                                            this, new Object[] { operation });
                                    UOWManagerFactory.getUOWManager().setRollbackOnly();
                                    throw new ExecutionException(th);
                                }
                            }
                        });
            } catch (Exception ue) {
                // Any failure, including the ExecutionException thrown inside the action, leaves
                // this method as an ExecutionException, which run treats as a failed pass.
                FFDCFilter.processException(ue, "runChangeLogOperation", "0002", this, new Object[] {
                        operation, ue.getLocalizedMessage(), ue.getCause() });
                throw new ExecutionException(ue);
            } catch (Throwable t) {
                FFDCFilter.processException(t, "runChangeLogOperation", "0002", this, new Object[] {
                        operation, t.getLocalizedMessage(), t.getCause() });
                throw new ExecutionException(t);
            }
        }
        if (logger.isLoggable(logLevel)) {
            logger.exiting(CLASS_NAME, "runChangeLogOperation", new Object[] { operation });
        }
    }

    /**
     * Carries out one maintenance operation for one environment. Each operation first calls
     * lockChangeLogForOperation; a null result means the lock was not obtained, and the worker
     * only logs. changeLogOperation keeps the locked record so runChangeLogOperation can cache its
     * start time, and it stays null when the lock failed. As an inner class it reads the daemon's
     * data source, schema and batch size and writes its forceSynchronizeTasksOperation flag.
     */
    private class ChangelogOperationWorker {
        private OperationType operation;
        private ChangeLogOperation changeLogOperation;
        private String environmentName;
        private String consumerColumnName;

        public ChangelogOperationWorker(final OperationType operation, final String environmentName,
                final String consumerColumnName) {
            this.operation = operation;
            this.environmentName = environmentName;
            this.consumerColumnName = consumerColumnName;
        }

        public ChangeLogOperation getChangeLogOperation() {
            return changeLogOperation;
        }

        /**
         * Uses a new persistence manager, not the daemon's field; persistence and monitor
         * exceptions are recorded and rethrown as BpelChangeLogPersistenceException.
         */
        public void run() throws BpelChangeLogPersistenceException {
            if (logger.isLoggable(logLevel)) {
                logger.logp(
                        logLevel,
                        CLASS_NAME,
                        CLASS_NAME,
                        new StringBuilder().append("Entry   operation=").append(operation)
                                .toString());
            }
            try {
                // create a new change log persistence manager
                BpelChangeLogPersistenceManager bpelChangeLogPersistenceManager = BpelChangeLogPersistenceManagerFactory
                        .getBpelChangeLogPersistenceManager(dataSource, schemaName);
                // number of consumer column entries reset by INDEX_CREATE
                long resetCount = 0;

                switch (operation) {
                  case INDEX_CREATE:
                      if (logger.isLoggable(logLevel)) {
                          logger.logp(logLevel, CLASS_NAME,
                                  CLASS_NAME, NlsHelper
                                  .getNoneLocalizedMessage("CWMFS3103I", new Object[] { operation }));
                      }
                      this.changeLogOperation = bpelChangeLogPersistenceManager
                              .lockChangeLogForOperation(operation);
                      if (this.changeLogOperation != null) {
                          // When the index is absent it is created and the completion time is
                          // cleared and stored, so checkForMissingIndex keeps looping until the
                          // consumer-column reset below finishes.
                          if (!federatedSystem.indexExists()) {
                              if (logger.isLoggable(logLevel)) {
                                  logger.logp(logLevel, CLASS_NAME,
                                          CLASS_NAME, NlsHelper.getLocalizedMessage("CWMFS3016W", new Object[] {
                                                  "federatedSystem: " + environmentName }));
                              }
                              federatedSystem.createIndex();
                              if (logger.isLoggable(logLevel)) {
                                  logger.logp(logLevel, CLASS_NAME,
                                          CLASS_NAME, NlsHelper.getNoneLocalizedMessage("CWMFS3110I", new Object[] {
                                                  "federatedSystem: " + environmentName }));
                              }
                              changeLogOperation.setCompletionTime(null);
                              bpelChangeLogPersistenceManager.update(changeLogOperation);
                          }

                          // reset the next batch of consumer column entries
                          resetCount = bpelChangeLogPersistenceManager.resetConsumerColumn(
                                  consumerColumnName, BpelChangeLogConstants.CREATE_INDEX_COL_RESET_SIZE);
                          // Each resetConsumerColumn call handles at most
                          // CREATE_INDEX_COL_RESET_SIZE rows, and completion is stored only when
                          // fewer than that were reset. For example, with batch size N and 2.5N
                          // rows, the third round resets 0.5N rows and completes the operation.
                          if (logger.isLoggable(logLevel)) {
                              logger.logp(logLevel, CLASS_NAME, CLASS_NAME, NlsHelper
                                      .getNoneLocalizedMessage("CWMFS3111I", new Object[] {
                                          resetCount, consumerColumnName }));
                          }
                          // If resetCount is less than the batch size, the reset is finished
                          if (resetCount < BpelChangeLogConstants.CREATE_INDEX_COL_RESET_SIZE) {
                              // DB table has been reset successfully; set complete
                              changeLogOperation.setCompletionTime(bpelChangeLogPersistenceManager.getCurrentDatabaseTime());
                              bpelChangeLogPersistenceManager.update(changeLogOperation);
                              if (logger.isLoggable(logLevel)) {
                                  logger.logp(logLevel, CLASS_NAME, CLASS_NAME, NlsHelper
                                          .getNoneLocalizedMessage("CWMFS3112I", new Object[] {
                                              consumerColumnName }));
                              }
                          }
                      } else {
                          if (logger.isLoggable(logLevel)) {
                              logger.logp(
                                      logLevel,
                                      CLASS_NAME,
                                      CLASS_NAME,
                                      NlsHelper.getLocalizedMessage("CWMFS3015I",
                                              new Object[] { operation }));
                          }
                      }
                      break;
                  case SYNC_TASKS:
                      if (logger.isLoggable(logLevel)) {
                          logger.logp(logLevel, CLASS_NAME,
                                  CLASS_NAME, NlsHelper
                                          .getNoneLocalizedMessage("CWMFS3103I", new Object[] { operation }));
                      }
                      // The configured task kinds filter the task-template and task passes. The
                      // process-template, process-instance and task-template passes each run only
                      // when configuration enables them, while the task pass always runs. Every
                      // pass is limited to processUtilityBatchSize, and its count and its duration
                      // in whole seconds are logged.
                      this.changeLogOperation = bpelChangeLogPersistenceManager
                              .lockChangeLogForOperation(operation);
                      if (this.changeLogOperation != null) {

                          final Set<TaskKind> filteredSupportedTaskKindsTaskIds = BpelIndexerConfig.INSTANCE
                                  .getSupportedTaskKindsByName(environmentName);
                          
                          //Process missing process templates
                          if ( BpelIndexerConfig.INSTANCE.isIndexingProcessTemplate(environmentName) ) {
                        
                              // Durations are measured with the database clock and truncated to
                              // whole seconds.
                              GregorianCalendar startSpTime = bpelChangeLogPersistenceManager.getCurrentDatabaseTime();
                              long spRetrieved = bpelChangeLogPersistenceManager.processTopMissingProcessTemplateBpelChangeLog(
                                  processUtilityBatchSize);
                              GregorianCalendar finishSpTime = bpelChangeLogPersistenceManager.getCurrentDatabaseTime();
                              long spDuration = TimeUnit.MILLISECONDS.toSeconds(finishSpTime.getTimeInMillis() - startSpTime.getTimeInMillis());                         
                              if (logger.isLoggable(logLevel)) {
                                  logger.logp(logLevel, CLASS_NAME, CLASS_NAME, 
                                  NlsHelper.getNoneLocalizedMessage("CWMFS3115I", 
                                      new Object[] { "federatedSystem: " + environmentName,
                                      operation, spRetrieved, "process template",   spDuration}));
                              } 
                          }
                          
                          //Process missing process instance
                          long piRetrieved = 0;
                          if ( BpelIndexerConfig.INSTANCE.isIndexingProcessInstance(environmentName) ) {
                        
                              GregorianCalendar startPiTime = bpelChangeLogPersistenceManager.getCurrentDatabaseTime();
                              piRetrieved = bpelChangeLogPersistenceManager.processTopMissingProcessInstanceBpelChangeLog(
                                  processUtilityBatchSize);
                              GregorianCalendar finishPiTime = bpelChangeLogPersistenceManager.getCurrentDatabaseTime();
                              long piDuration = TimeUnit.MILLISECONDS.toSeconds(finishPiTime.getTimeInMillis() - startPiTime.getTimeInMillis());                         
                              if (logger.isLoggable(logLevel)) {
                                  logger.logp(logLevel, CLASS_NAME, CLASS_NAME, 
                                  NlsHelper.getNoneLocalizedMessage("CWMFS3115I", 
                                      new Object[] { "federatedSystem: " + environmentName,
                                      operation, piRetrieved, "process instance",   piDuration}));
                              } 
                          }
                        
                        //Process missing task templates
                        if ( BpelIndexerConfig.INSTANCE.isIndexingTaskTemplate(environmentName) ) {                          
                          GregorianCalendar startTtTime = bpelChangeLogPersistenceManager.getCurrentDatabaseTime();
                          long ttRetrieved = bpelChangeLogPersistenceManager.processTopMissingTaskTemplateBpelChangeLog(
                              processUtilityBatchSize, filteredSupportedTaskKindsTaskIds);
                          GregorianCalendar finishTtTime = bpelChangeLogPersistenceManager.getCurrentDatabaseTime();
                          long ttDuration = TimeUnit.MILLISECONDS.toSeconds(finishTtTime.getTimeInMillis() - startTtTime.getTimeInMillis());                        
                          if (logger.isLoggable(logLevel)) {
                              logger.logp(logLevel, CLASS_NAME, CLASS_NAME, 
                              NlsHelper.getNoneLocalizedMessage("CWMFS3115I", 
                                  new Object[] { environmentName,
                                  operation, ttRetrieved, "task template",   ttDuration}));
                          }
                        }
                        
 
                        // process tasks
                        GregorianCalendar startTaskTime = bpelChangeLogPersistenceManager.getCurrentDatabaseTime();
                        long count = bpelChangeLogPersistenceManager
                            .processTopMissingTaskBpelChangeLog(processUtilityBatchSize,
                                filteredSupportedTaskKindsTaskIds, consumerColumnName);
                        GregorianCalendar finishTaskTime = bpelChangeLogPersistenceManager.getCurrentDatabaseTime();
                        long taskDuration = TimeUnit.MILLISECONDS.toSeconds(finishTaskTime.getTimeInMillis() - startTaskTime.getTimeInMillis());                         
                        if (logger.isLoggable(logLevel)) {
                            logger.logp(logLevel, CLASS_NAME, CLASS_NAME, 
                            NlsHelper.getNoneLocalizedMessage("CWMFS3115I", 
                                new Object[] { "federatedSystem: " + environmentName,
                                operation, count, "task",   taskDuration}));
                        } 
                        
                        // we do not set completion time if any of the following conditions where met:
                        // 1. the latest process instance run returned >= processUtilityBatchSize
                        // 2. the latest task  run returned >= processUtilityBatchSize
                        if (count < processUtilityBatchSize  && piRetrieved < processUtilityBatchSize) {
                            // Completion requires both the task pass and the process-instance pass
                            // to return fewer than processUtilityBatchSize; template counts do not
                            // matter, and piRetrieved stays 0 when process instances are not
                            // indexed. For example, with batch size 500 a task pass that returns
                            // 500 leaves the operation open and sets the force flag.
                            changeLogOperation
                                    .setCompletionTime(finishTaskTime);
                            bpelChangeLogPersistenceManager.update(changeLogOperation);
                            // set the start time in our static operation map when the completion
                            // time is set
                            operationStartTimeMap.put(operation,
                                    changeLogOperation.getStartTime());
                            // since this has just run and completion has been set, we do not need
                            // to set forceSynchronizeTasksOperation to true
                            forceSynchronizeTasksOperation = false;
                            // remember that a full set of SYNC_TASKS completed for this environment
                            if ( !runSyncTaskForSystemStartUp.containsKey(environmentName) ) {
                                // Double-checked: the unlocked containsKey skips the lock once the
                                // environment is recorded, and the check inside the lock stops a
                                // second put.
                                runSyncTaskForSystemStartUpLock.lock();
                                try {
                                   if ( !runSyncTaskForSystemStartUp.containsKey(environmentName) ) {
                                       runSyncTaskForSystemStartUp.put(environmentName, PRESENT);
                                   } 
                                } finally {
                                   runSyncTaskForSystemStartUpLock.unlock();
                                }
                            }
                        } else {
                            // count or piRetrieved >= processUtilityBatchSize
                            // we didn't perform a full set of SYNC_TASKS,
                            // so we want to run SYNC_TASKS again as soon as possible
                            forceSynchronizeTasksOperation = true;
                        }
                    } else {
                        if (logger.isLoggable(logLevel)) {
                            logger.logp(
                                    logLevel,
                                    CLASS_NAME,
                                    CLASS_NAME,
                                    NlsHelper.getLocalizedMessage("CWMFS3015I",
                                            new Object[] { operation }));
                        }
                    }
                    break;
                case INDEX_LOG_TRIM:
                    if (logger.isLoggable(logLevel)) {
                        logger.logp(logLevel, CLASS_NAME,
                                CLASS_NAME, NlsHelper
                                        .getNoneLocalizedMessage("CWMFS3103I", new Object[] { operation }));
                    }
                    // create consumer log manager
                    BpelConsumerLogPersistenceManager bpmPersistenceManager = BpelConsumerLogPersistenceManagerFactory
                            .getBpmIndexLogPersistenceManager(dataSource, schemaName);
                    // Only the node holding the INDEX_LOG_TRIM lock trims; the consumer-log
                    // manager is created before that attempt.
                    this.changeLogOperation = bpelChangeLogPersistenceManager
                            .lockChangeLogForOperation(operation);
                    if (this.changeLogOperation != null) {
                        // The cutoff is the locked operation's start time minus 168 hours; the
                        // database-time calendar is fetched only to be overwritten with that
                        // start. Consumer-log rows for this environment that started at or before
                        // the cutoff are deleted, so an operation starting at T removes rows
                        // started at T minus seven days or earlier.
                        final GregorianCalendar trimDate = bpmPersistenceManager.getCurrentDatabaseTime();
                        trimDate.setTimeInMillis(changeLogOperation.getStartTime()
                                .getTimeInMillis());
                        trimDate.add(Calendar.HOUR, -1 * 24 * 7);

                        GregorianCalendar startTime = bpelChangeLogPersistenceManager.getCurrentDatabaseTime();
                        long logDeleted = bpmPersistenceManager.deleteAllConsumerLogStartedAtOrBefore(environmentName,
                                trimDate);
                        GregorianCalendar finishTime = bpelChangeLogPersistenceManager.getCurrentDatabaseTime();
                        long logDeleteDuration = TimeUnit.MILLISECONDS.toSeconds(finishTime.getTimeInMillis() - startTime.getTimeInMillis());                         
                        if (logger.isLoggable(logLevel)) {
                            logger.logp(logLevel, CLASS_NAME, CLASS_NAME, 
                            NlsHelper.getNoneLocalizedMessage("CWMFS3115I", 
                                new Object[] { "federatedSystem: " + environmentName,
                                operation, logDeleted, "consume log",   logDeleteDuration}));
                        } 
                        
                        // set in our static start time map
                        changeLogOperation.setCompletionTime(bpelChangeLogPersistenceManager.getCurrentDatabaseTime());
                        bpelChangeLogPersistenceManager.update(changeLogOperation);
                        // Unlike SYNC_TASKS, a trim pass completes in one run, so whenever the
                        // lock is held the completion time is stored and the start time is cached.
                        operationStartTimeMap.put(operation, changeLogOperation.getStartTime());
                    } else {
                        if (logger.isLoggable(logLevel)) {
                            logger.logp(logLevel, CLASS_NAME,
                                    CLASS_NAME, NlsHelper.getLocalizedMessage("CWMFS3015I",
                                            new Object[] { operation }));
                        }
                    }
                    break;
                // Only INDEX_CREATE, SYNC_TASKS and INDEX_LOG_TRIM do work; any other type does
                // nothing and leaves changeLogOperation null.
                default:

                    break;
                }
            } catch (BpelChangeLogPersistenceException | MonitorPersistenceException ep) {
                // Both exception kinds are wrapped, so callers of the worker see only
                // BpelChangeLogPersistenceException.
                FFDCFilter.processException(ep, "ChangelogOperationWorker::run", "1",
                        this, new Object[] {ep.toString(),ep.getCause()});
                throw new BpelChangeLogPersistenceException(ep);
            }

            if (logger.isLoggable(logLevel)) {
                logger.exiting(CLASS_NAME, "run");
            }
        }
    }

    /**
     * Checks if interrupted and throws an {@link InterruptedException} if it is.
     * 
     * @throws InterruptedException
     */
    private void checkIfInterrupted() throws InterruptedException {
        // Reads the interrupt flag without clearing it and also treats stopping as an interrupt,
        // so release ends a pass at its next check even when the thread is not interrupted.
        if (Thread.currentThread().isInterrupted() || stopping) {
            throw new InterruptedException();
        }
    }

    /**
     * Estimates pending work from ten sample windows, each 1/100 of the range wide and spaced 1/10
     * apart, and returns the number of windows that would hold about 1000 entries each. The
     * formula total/10/1000*100 equals total/100, rounded. For range 0..1000 the samples are 0-10,
     * 100-110, ..., 900-910, and 5000 sampled entries give 50 windows, which run turns into a
     * width of 20.
     */
    private short calculateIntialBatchSize() throws BpelChangeLogPersistenceException {

        if ( logger.isLoggable(Level.FINER) ) {
            logger.entering(CLASS_NAME,"calculateIntialBatchSize");
        } 
        int numberOfTries = 10;
        int total = 0;
        
        // ceil keeps each sample window at least 1 partition wide whenever the range is non-zero;
        // for example, a range of 50 still gives width 1.
        short deltaIncrement = (short) Math.ceil((maxPartitionInclusive - minPartitionInclusive)/100.0);
        short rangeIncrement = (short) Math.ceil((maxPartitionInclusive - minPartitionInclusive)/10.0);
        short startNumber, endNumber;
    
        for (int i=0; i<numberOfTries; i++) {
            startNumber = (short) (minPartitionInclusive + rangeIncrement * i);
            endNumber = (short) (startNumber + deltaIncrement);
            total += changeLogPersistenceManager.countUnobservedBpelChangeLog(consumerColumnName, startNumber, endNumber);
        }    
        short batchSize = (short) Math.round((float)total / (float)numberOfTries / (float) 1000 * 100);
       
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(CLASS_NAME, "calculateIntialBatchSize", batchSize);
        }
        
        return batchSize;
    }

    /**
     * Passes the entries to processDeletedTasks in chunks of at most 1000 and adds up the counts;
     * for example, 2500 entries become 0-1000, 1000-2000 and 2000-2500. The total and the elapsed
     * database time are logged and stored as a consumer-log row under the same null checks as
     * logIndexerResult.
     */
    private long processDeletedTask(List<BpelChangeValue> changeLogEntries)
            throws BpelChangeLogPersistenceException, MonitorPersistenceException {
        long processedDeletedTaskRecords = 0;
        try {
            GregorianCalendar startTime = changeLogPersistenceManager.getCurrentDatabaseTime();
            final int deleteBatchSize = 1000;
            int startIndex = 0;
            int endIndex = 0;
            int finalSize = changeLogEntries.size();
            // End of the first chunk, capped at the list size; an empty list yields one call with
            // an empty sublist before the loop exits.
            endIndex = finalSize <= deleteBatchSize ? finalSize : deleteBatchSize;                        
            while(true) {                               
                processedDeletedTaskRecords += changeLogPersistenceManager
                          .processDeletedTasks(consumerColumnName, 
                              changeLogEntries.subList(startIndex, endIndex));
                
                startIndex = endIndex;
                // Exits after the chunk that reaches the end, so the final partial chunk is
                // processed exactly once.
                if (startIndex == finalSize) break;
                
                endIndex += deleteBatchSize;   // check to see if the next batch of records can be retrieved intact.
                endIndex = endIndex > finalSize ? finalSize : endIndex;  // this case means the records left is less than deleteBatchSize.
 
            }
            
            // Elapsed time uses the database clock, matching the consumer-log timestamps.
            GregorianCalendar endTime = changeLogPersistenceManager.getCurrentDatabaseTime();
            long elapsedTime = endTime.getTimeInMillis() - startTime.getTimeInMillis();
        
            final String msg = new StringBuilder("FederatedSystem: ")
                    .append(environmentName)
                    .append(" SyncTasksDeletes operation processed ")
                    .append(processedDeletedTaskRecords)
                    .append(" tasks in ")
                    .append(elapsedTime)
                    .append(" milliseconds within partition ( ")
                    .append(this.prePartitionInclusive).append(",")
                    .append(this.curPartitionInclusive)
                    .append(")").toString();
            if (logger.isLoggable(logLevel)) {
                logger.logp(logLevel, CLASS_NAME, "processDeletedTask", msg);
            } 
            
            if (agentIdentifier != null && environmentName != null) {
                ChangeLogConsumerLog changeLogConsumerLog = changeLogConsumerLogPersistenceManager
                        .createNewBpelConsumerLog(agentIdentifier.toString(), environmentName, startTime);
                changeLogConsumerLog.setIndexEndTime(endTime);
                changeLogConsumerLog.setTasksProcessed(processedDeletedTaskRecords);
                changeLogConsumerLog.setTasksFailed(0L);
                changeLogConsumerLog.setMessage(msg);
                changeLogConsumerLog.setInstancesProcessed(0L);
                changeLogConsumerLog.setInstancesFailed(0L);
                changeLogConsumerLogPersistenceManager.persist(changeLogConsumerLog);
            }
        } catch (BpelChangeLogPersistenceException ep) {
            // Both handlers record the exception and rethrow it unchanged.
            FFDCFilter.processException(ep, "runChangeLogOperation", "0002", this,
                                new Object[] {ep.getLocalizedMessage(),ep.getCause()});
                        throw ep;
        } catch (MonitorPersistenceException ep) {
            FFDCFilter.processException(ep, "runChangeLogOperation", "0002", this,
                                new Object[] {ep.getLocalizedMessage(),ep.getCause()});
                        throw ep;
        }  
        
        return processedDeletedTaskRecords;
    }
    
    /**
     * Sets stopping and then notifies under the monitor, so a loop blocked in its timed wait sees
     * the flag when it wakes; a pass in progress stops at its next checkIfInterrupted call or loop
     * check.
     */
    public void release() {
        stopping = true;
        synchronized (indexingIntervalLock) {
            indexingIntervalLock.notify();
        }
    }
}
