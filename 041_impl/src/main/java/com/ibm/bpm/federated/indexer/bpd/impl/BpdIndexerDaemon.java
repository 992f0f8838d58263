package com.ibm.bpm.federated.indexer.bpd.impl;

import com.ibm.bpm.elasticsearch.receiver.spi.BpmElasticSearchIndexer;
import com.ibm.bpm.elasticsearch.receiver.spi.IndexerResponse;
import com.ibm.bpm.elasticsearch.receiver.spi.IndexingException;
import com.ibm.bpm.federated.config.FederatedSystem;
import com.ibm.bpm.federated.config.spi.IndexingServiceException;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.BpdChangeLogConstants;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.BpdIndexLog;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.BpdIndexLogPersistenceManager;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.BpdIndexLogPersistenceManagerFactory;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.ChangeLogOperation;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.ChangeValue;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.IndexChangePersistenceManager;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.IndexChangePersistenceManagerFactory;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.OperationType;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.TaskIndexPersistenceException;
import com.ibm.bpm.federated.indexer.bpd.data.BpdDataCacheManager;
import com.ibm.bpm.federated.indexer.bpd.data.IndexKeyNotFoundException;
import com.ibm.bpm.federated.indexer.bpd.data.IndexTaskData;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.BpdTaskData;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.BpmSystemVersion;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.SearchDataPersistenceManager;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.SearchDataPersistenceManagerFactory;
import com.ibm.wbimonitor.partitioning.spi.AgentIdentifier;
import com.ibm.wbimonitor.partitioning.spi.Daemon;
import com.ibm.wbimonitor.partitioning.spi.OperationalRange;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;
import com.ibm.ws.ffdc.FFDCFilter;
import com.ibm.wsspi.uow.UOWManagerFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.DataSource;
import javax.transaction.UserTransaction;

/**
 * This class is the main indexing manager daemon for a federated BPM or BPD system.
 * 
 */
public class BpdIndexerDaemon implements Daemon {

    /**
     * Hosts the BPD indexing loop for one federated system and one range of routing partitions.
     * Each cycle first ensures the index exists, then runs any due maintenance operations, then
     * claims, indexes and consumes up to 1000 change log entries.
     */
    public static final String COPYRIGHT = "Copyright Example Vendor 2014, 2016."; //$NON-NLS-1$

    /** Class name for logging purposes. */
    private static final String CLASS_NAME = BpdIndexerDaemon.class.getName();
    /** Logger. */
    private final Logger logger;

    /** 
     * Attribute name for the indexing interval in milliseconds.
     */
    private static final String ATTRIBUTE_INDEXING_INTERVAL_NAME = "indexingInterval"; //$NON-NLS-1$

    /** 
     * Attribute name for the number of retries in the event of indexing failures.
     */
    private static final String ATTRIBUTE_NUMBER_RETRIES_NAME = "numberOfRetries"; //$NON-NLS-1$

    /** 
     * Attribute name for the synchronize tasks interval in milliseconds.
     */
    private static final String ATTRIBUTE_SYNCHRONIZE_TASKS_INTERVAL_NAME = "synchronizeTasksInterval"; //$NON-NLS-1$

    /** 
     * Attribute name for the synchronize task deletions interval in milliseconds.
     */
    private static final String ATTRIBUTE_SYNCHRONIZE_TASKS_DELETE_INTERVAL_NAME = "synchronizeTasksDeleteInterval"; //$NON-NLS-1$

    /** 
     * Attribute name for the index log trim interval in milliseconds.
     */
    private static final String ATTRIBUTE_INDEX_LOG_TRIM_INTERVAL_NAME = "indexLogTrimInterval"; //$NON-NLS-1$

    /** 
     * Attribute name for the change log compaction interval in milliseconds.
     */
    private static final String ATTRIBUTE_CHANGE_LOG_COMPACT_INTERVAL_NAME = "changeLogCompactionInterval"; //$NON-NLS-1$

    /** 
     * Attribute name for the maintenance process batch size.
     */
    private static final String ATTRIBUTE_MAINTENANCE_PROCESSING_BATCH_SIZE = "maintenanceProcessingBatchSize"; //$NON-NLS-1$

    /** 
     * Attribute name for the compaction process batch size.
     */
    private static final String ATTRIBUTE_COMPACTION_PROCESSING_BATCH_SIZE = "compactionProcessingBatchSize"; //$NON-NLS-1$

    /** 
     * Attribute name for the compaction threshold.
     */
    private static final String ATTRIBUTE_COMPACTION_PROCESSING_THRESHOLD = "compactionProcessingThreshold"; //$NON-NLS-1$

    /** 
     * Attribute name to indicate if task narrative data is included in the index.
     */
    private static final String ATTRIBUTE_INCLUDE_TASK_NARRATIVE = "includeTaskNarrative"; //$NON-NLS-1$

    /**
     * Attribute name for the warning threshold in milliseconds for the time
     * the indexing processing of a batch takes.
     */
    private static final String ATTRIBUTE_INDEX_PROCESSING_WARNING_THRESHOLD = "indexProcessingWarningThreshold"; //$NON-NLS-1$

    /**
     * Attribute name for the warning threshold for the time period in milliseconds that the indexing
     * service will wait for the completion of BPD and Changelog maintenance processing.
     */
    private static final String ATTRIBUTE_MAINTENANCE_PROCESSING_WARNING_THRESHOLD = "maintenanceProcessingWarningThreshold"; //$NON-NLS-1$

    /** Empty indexer response. */
    private static final IndexerResponse NULL_INDEXER_RESPONSE = new IndexerResponse(0L, false, 0L,
                                                                                    Collections.emptyMap(),
                                                                                    null);

    /** Indicates that the Bpd Indexer is stopping. */
    private volatile boolean stopping = false;

    /** Agent Identifier. */
    private final AgentIdentifier agentIdentifier;

    /** Minimum partition assigned to this process. */
    private final short minPartitionInclusive;

    /** Maximum partition assigned to this process. */
    private final short maxPartitionInclusive;

    /** Federated system instance that this task is indexing. */
    private final FederatedSystem federatedSystem;

    /** Bpm database connection data source. */
    private final DataSource dataSource;

    /** Bpm schema name.*/
    private final String schemaName;

    /** ElasticSearch indexer. */
    private final BpmElasticSearchIndexer indexer;

    /** User transaction used around the change log operations. */
    private final UserTransaction userTransaction;

    /** Bpd Index change log manager for reading and updating the change log. */
    private final IndexChangePersistenceManager changeLogPersistenceManager;

    /** Bpd Index change log consumer manager for creating and updating database entries. */
    private final BpdIndexLogPersistenceManager changeLogConsumerLogPersistenceManager;

    /** Search data persistence manager for reading bpm database. */
    private final SearchDataPersistenceManager searchDataPersistenceManager;

    /** BPD server timezone. */
    private final String bpdServerTimezone;

    /** 
     * The time period in milliseconds that the indexing service will wait 
     * between processing a batch of work and processing the next batch of work.
     */
    private long indexingInterval = TimeUnit.SECONDS.toMillis(1);
    /**
     * This lock also serves as the plain object monitor for the wait/notify calls in run, modified
     * and release, through synchronized blocks. The ReentrantLock API itself is never used.
     * indexingInterval is written and read under that monitor.
     */
    private Lock indexingIntervalLock = new ReentrantLock();

    /**
     * The time period in milliseconds that the indexing service will wait
     * between operations.
     */
    private volatile long synchronizeTasksInterval =  TimeUnit.HOURS.toMillis(1);
    private volatile long synchronizeTasksDeleteInterval = TimeUnit.HOURS.toMillis(1);
    private volatile long indexLogTrimInterval = TimeUnit.HOURS.toMillis(1);
    private volatile long changeLogCompactionInterval = TimeUnit.HOURS.toMillis(1);

    /** Number of consecutive failures the Bpd Indexer can tolerate before the indexing service is stopped.*/
    private volatile Integer numberRetries = null;
    
    /** Flag to determine if task narrative data is indexed or not. */
    private volatile boolean includeTaskNarrative = false; 
    
    /** Flag to determine if the Synchronize Tasks operation must be run on a restart. */
    private boolean forceSynchronizeTasksOperation = true;

    /**
     * Warning threshold in milliseconds for the time it takes to index.
     */
    private long indexProcessingWarningThreshold = TimeUnit.SECONDS.toMillis(1); 
    
    /**
     * Warning threshold in milliseconds for the time it takes to complete a
     * maintenance operation before a warning is logged.
     */
    private long maintenanceProcessingWarningThreshold = TimeUnit.SECONDS.toMillis(1); 

    /** Number of records processed by last indexing cycle */
    private Integer lastIndexingCycleNumberProcessed = 0;

    /** Maintenance Utilities batch size for common utilites (Synchronize Tasks, Synchronize Task Deletes) */
    private int processUtilityBatchSize;

    /** Compaction Utility batch size */
    private int compactionUtilityBatchSize;

    /** Compaction Utility threshold */
    private int compactionProcessingThreshold;
    
    /** BPD/BPM System Version */
    private BpmSystemVersion bpmSystemVersion;

    /** BpdDataCacheManager */
    private final BpdDataCacheManager bpdDataCacheManager = new BpdDataCacheManager();
    
    /** Consumer column name */
    private String consumerColumnName;
    
    /** The minimum taskId in a processing batch */
    private long beginTaskId;
    
    /** The maximum taskId in a processing batch */
    private long endTaskId;
    
    /** Cache of operation start times by operation type */
    private final HashMap<OperationType, Long> operationStartTimeMap = new HashMap<OperationType, Long>();

    /**
     * Constructs a new runnable instance for processing changes to BPD task instances.
     * @param agentIdentifier agent identifier
     * @param operationalRange range of allowed routing partitions
     * @param federatedSystem federated system instance to be indexed
     * @param dataSource datasource for BPM database.
     * @param schemaName schema name for the BPM system.
     * @param bpdServerTimezone database timezone.
     * @param indexer indexer delegate
     * @param userTransaction UserTransaction
     * @param configProperties properties for configuration of the scheduler.
     */
    public BpdIndexerDaemon(final AgentIdentifier agentIdentifier,
                            final OperationalRange operationalRange,
                            final FederatedSystem federatedSystem,
                            final DataSource dataSource,
                            final String schemaName,
                            final String bpdServerTimezone,
                            final BpmElasticSearchIndexer indexer,
                            final UserTransaction userTransaction,
                            final Map<String, Object> configProperties) {
        // The logger name carries the index name, so each federated system can be traced
        // separately. Messages come from the named resource bundle.
        logger = Logger.getLogger(CLASS_NAME + "." + federatedSystem.getIndexName(), "com.ibm.bpm.federated.indexer.bpd.impl.resources.BpdIndexerMessages"); //$NON-NLS-1$ //$NON-NLS-2$
        this.agentIdentifier = agentIdentifier;
        // The partition bounds are narrowed to short. A range outside the short range would wrap.
        this.minPartitionInclusive = (short) (int) operationalRange.getMinRoutingPartitionInclusive();
        this.maxPartitionInclusive = (short) (int) operationalRange.getMaxRoutingPartitionInclusive();
        this.federatedSystem = federatedSystem;
        this.dataSource = dataSource;
        this.schemaName = schemaName;
        this.bpdServerTimezone = bpdServerTimezone;
        this.indexer = indexer;
        this.userTransaction = userTransaction;
        // The configuration is applied before the persistence managers are created, so every
        // tuning field holds its configured value before run starts.
        modified(configProperties);

        // A failure here is wrapped in RuntimeException, so construction fails and no daemon
        // instance exists without its three persistence managers.
        try {
            this.changeLogPersistenceManager = IndexChangePersistenceManagerFactory
                .getIndexChangePersistenceManager(this.dataSource, this.schemaName);
            this.changeLogConsumerLogPersistenceManager = BpdIndexLogPersistenceManagerFactory
                .getBpmIndexLogPersistenceManager(this.dataSource,
                                                  this.schemaName);
            this.searchDataPersistenceManager = SearchDataPersistenceManagerFactory.getSearchDataPersistenceManager(this.dataSource,
																					this.schemaName,
																					this.bpdServerTimezone);
        } catch (final TaskIndexPersistenceException | MonitorPersistenceException e) {
            FFDCFilter
                .processException(e,
                                  CLASS_NAME,
                                  "<init>",  "0123", new Object[] { dataSource,
                                                                    schemaName });
            logger.logp(Level.SEVERE, CLASS_NAME, "<init>", "CWMFS2504E", new Object[] { federatedSystem.getIndexName(),
                                                                                        e.getLocalizedMessage() }); //$NON-NLS-1$
            throw new RuntimeException(e);
        }

    }

    /**
     * Updates the autonomic configuration properties for this Bpd Indexer. A configuration property change will cause this method to be called.
     * 
     * @param configProperties the autonomic configuration properties
     */
    void modified(final Map<String, Object> configProperties) {
        // Every attribute must be present with the boxed type it is cast to. A missing value makes
        // unboxing throw NullPointerException, and a wrong type throws ClassCastException.
        // numberRetries stays boxed here, but it is unboxed later in run.
        logger.entering(CLASS_NAME, "modified", configProperties); //$NON-NLS-1$

        // notify wakes the indexing loop if it is waiting, so it re-checks the wait using the new
        // interval at once. For example, shortening the interval from 60000 to 1000 ms takes
        // effect without waiting out the old interval.
        synchronized (this.indexingIntervalLock) {
            this.indexingInterval = (Long) configProperties.get(ATTRIBUTE_INDEXING_INTERVAL_NAME);
            this.indexingIntervalLock.notify();
        }
        this.numberRetries = (Integer) configProperties.get(ATTRIBUTE_NUMBER_RETRIES_NAME);
        this.synchronizeTasksInterval =(Long)configProperties.get(ATTRIBUTE_SYNCHRONIZE_TASKS_INTERVAL_NAME);
		this.synchronizeTasksDeleteInterval = (Long)configProperties.get(ATTRIBUTE_SYNCHRONIZE_TASKS_DELETE_INTERVAL_NAME);
		this.indexLogTrimInterval = (Long)configProperties.get(ATTRIBUTE_INDEX_LOG_TRIM_INTERVAL_NAME);
		this.changeLogCompactionInterval = (Long)configProperties.get(ATTRIBUTE_CHANGE_LOG_COMPACT_INTERVAL_NAME);

		this.processUtilityBatchSize = (Integer)configProperties.get(ATTRIBUTE_MAINTENANCE_PROCESSING_BATCH_SIZE);
		this.compactionUtilityBatchSize = (Integer)configProperties.get(ATTRIBUTE_COMPACTION_PROCESSING_BATCH_SIZE);
		this.compactionProcessingThreshold = (Integer)configProperties.get(ATTRIBUTE_COMPACTION_PROCESSING_THRESHOLD);

        this.includeTaskNarrative = (Boolean) configProperties.get(ATTRIBUTE_INCLUDE_TASK_NARRATIVE);

        this.indexProcessingWarningThreshold = (Long) configProperties.get(ATTRIBUTE_INDEX_PROCESSING_WARNING_THRESHOLD);
        this.maintenanceProcessingWarningThreshold = (Long) configProperties.get(ATTRIBUTE_MAINTENANCE_PROCESSING_WARNING_THRESHOLD);

        logger.exiting(CLASS_NAME, "modified"); //$NON-NLS-1$
    }

    /**
     * This is the main loop. It runs until release sets stopping, the thread is interrupted, or
     * the consecutive failure limit is exceeded. A RuntimeException from initialize or the
     * constructor path ends the thread without entering the loop.
     */
    @Override
    public void run() {
        logger.entering(CLASS_NAME, "run");  //$NON-NLS-1$
        initialize();
        boolean indexedRecently;
        int indexedInLastCycleCount = 0;
        long startTime = System.currentTimeMillis();
        try {
            int failureCount = 0;
            // Persistence, execution and indexing-service failures are counted and logged, and the
            // loop continues. Any successful cycle resets the count to 0.
            while (!stopping) {
                try {
                    startTime = System.currentTimeMillis();
                    checkIfInterrupted();
                    checkForMissingIndex();

                    checkIfInterrupted();
                    runScheduledOperations();

                    // The database time is taken before claiming, so the duration logged in
                    // logIndexerResult covers the claim, the read, document creation and indexing.
                    GregorianCalendar indexTime = changeLogConsumerLogPersistenceManager.getCurrentDatabaseTime();

                    checkIfInterrupted();
                    // Entries are marked as working before they are listed, so the list holds only
                    // this consumer's claimed entries within the partition range. At most 1000 are
                    // claimed per cycle.
                    claimChangeLogEntries();

                    checkIfInterrupted();
                    final List<ChangeValue> changeLogEntries = getChangeLogEntries();
                    indexedInLastCycleCount = changeLogEntries.size();

                    checkIfInterrupted();
                    final IndexerResponse indexerResponse = processChangeLogEntries(changeLogEntries);

                    checkIfInterrupted();
                    // When the indexer reports failures, nothing is marked as consumed. The
                    // claimed entries stay unconsumed for a later cycle, but the result is still
                    // logged.
                    if (!indexerResponse.hasFailures()) {
                        markChangeLogEntriesComplete();
                    }
                    logIndexerResult(indexerResponse, indexTime);
                    failureCount = 0;

                } catch (final TaskIndexPersistenceException | MonitorPersistenceException | ExecutionException | IndexingServiceException e) {
                	failureCount++;
                    FFDCFilter.processException(e, CLASS_NAME, "run",  "0001"); 
                    if (logger.isLoggable(Level.SEVERE)) {
                    	logger.logp(Level.SEVERE, CLASS_NAME, "run", "CWMFS2504E", new Object[] { this.federatedSystem.getIndexName(),
                    			                                                                  e.getLocalizedMessage() }); //$NON-NLS-1$
                    }
                } finally {
                    // A limit of 0 or less never stops the loop. With numberRetries = 3, the loop
                    // breaks on the 4th consecutive failure. Because this check sits in finally, a
                    // null numberRetries would throw here on every cycle.
                    if (numberRetries > 0 && failureCount > numberRetries) {
                        if (logger.isLoggable(Level.SEVERE)) {
                            logger.logp(Level.SEVERE, CLASS_NAME, "run", "CWMFS2505E", federatedSystem.getIndexName()); //$NON-NLS-1$
                        }
                        break;
                    }
                    final long endTime = System.currentTimeMillis();
                    final long indexingTimeElapsed = endTime - startTime;
                    // A cycle that handled 1000 entries, the full claim size, probably left more
                    // work behind, so the next cycle starts without waiting.
                    indexedRecently = indexedInLastCycleCount >= BpdChangeLogConstants.CANDIDATES_BATCH_SIZE;
                    if (!indexedRecently && indexingTimeElapsed < this.indexingInterval) {
                        synchronized (this.indexingIntervalLock) {
                            // endTime - indexingTimeElapsed equals the cycle start time, so the
                            // loop waits until start + interval. For example, with an interval of
                            // 1000 ms and 300 ms spent, it waits up to 700 ms. The condition is
                            // re-checked after every wake-up, because notify from modified or
                            // release can end the wait early and stopping must exit it.
                            while (!stopping && ((endTime - indexingTimeElapsed) + indexingInterval) > System.currentTimeMillis()) {
                                indexingIntervalLock.wait(indexingInterval - indexingTimeElapsed);
                            }
                        }
                    }

                }
            }
        } catch (final InterruptedException e) {
            // Stopping is reported through checkIfInterrupted as an InterruptedException, so this
            // path is also the normal shutdown. The interrupt flag is restored for the caller.
            if (logger.isLoggable(Level.FINE)) {
            	logger.logp(Level.FINE, CLASS_NAME, "run", " BPD Indexing Manager processing has been interrupted");  //$NON-NLS-1$
            }
            Thread.currentThread().interrupt();
        }
	    if (logger.isLoggable(Level.FINE)) {
	    	logger.logp(Level.FINE, CLASS_NAME, "run", "Exit: Indexing completed");  //$NON-NLS-1$
	    }
        logger.exiting(CLASS_NAME, "run");  //$NON-NLS-1$

    }

    /**
     * Initializes index change log operations and gets the consumer column name
     * used to process the change log.
     * 
     * @throws RuntimeException throws a runtime exception if the BpdIndexerDaemon
     *         is unable to initialize the change log or get the BPM system version.
     */
    private void initialize() {
    	logger.entering(CLASS_NAME, "initialize"); //$NON-NLS-1$
    	
        try {
        	this.changeLogPersistenceManager.initializeChangeLogOperation();

        	this.consumerColumnName = changeLogPersistenceManager.getExistingOrRegisterNewConsumerColumn(federatedSystem.getIndexName());

        	if (logger.isLoggable(Level.FINER)) {
				logger.logp(Level.FINER, CLASS_NAME, "initialize", "Consumer column name: {0}", consumerColumnName); //$NON-NLS-1$ //$NON-NLS-2$
        	}
					
        	if (this.consumerColumnName == null) {
				logger.logp(Level.SEVERE, CLASS_NAME, "initialize", "CWMFS2508E",federatedSystem.getIndexName()); //$NON-NLS-1$ //$NON-NLS-2$
				throw new IllegalStateException(Messages.getString("CWMFS2508E",federatedSystem.getIndexName())); //$NON-NLS-1$
        	}

        	// The BPM version is kept and passed to every task data query and document in later
        	// cycles.
        	this.bpmSystemVersion = this.searchDataPersistenceManager.getBpmVersionInfo();
        	
        	if (logger.isLoggable(Level.FINER)) {
        		logger.logp(Level.FINER, CLASS_NAME, "initialize", "BPM system version: {0}", bpmSystemVersion); //$NON-NLS-1$ //$NON-NLS-2$
        	}
		} catch (TaskIndexPersistenceException | MonitorPersistenceException e) {
			FFDCFilter.processException(e,
					CLASS_NAME,
					"initialize",
					"0175",
					new Object[] { this.changeLogPersistenceManager,
							this.consumerColumnName });

			// Critical error, processing can't continue.
			logger.logp(Level.SEVERE, CLASS_NAME, "initialize", "CWMFS2504E", new Object[] { federatedSystem.getIndexName(),
					e.getLocalizedMessage() }); //$NON-NLS-1$
			throw new RuntimeException(e);
		}
        logger.exiting(CLASS_NAME, "initialize"); //$NON-NLS-1$
    }

    /**
     * Updates the agent log table for this operation and the IndexerResponse results.  
     * 
     * @param indexerResponse The results of the indexing operation.
     * @param indexTime the time that the indexing started.
     * @throws MonitorPersistenceException
     */
    private void logIndexerResult(final IndexerResponse indexerResponse,
                                  final GregorianCalendar indexTime) throws MonitorPersistenceException {
        logger.entering(CLASS_NAME, "insertChangeLogConsumerLogEntry"); //$NON-NLS-1$

        final GregorianCalendar endTime = changeLogConsumerLogPersistenceManager.getCurrentDatabaseTime();
        final long duration = endTime.getTimeInMillis() - indexTime.getTimeInMillis();
        final StringBuilder msg = new StringBuilder("Summary: "); //$NON-NLS-1$
        msg.append(" Indexed "); //$NON-NLS-1$
        msg.append(indexerResponse.getDocumentsIndexed());
        msg.append(" tasks and "); //$NON-NLS-1$
        msg.append(indexerResponse.getNumberFailed());
        msg.append(" failures in "); //$NON-NLS-1$
        msg.append(duration);
        msg.append(" milliseconds. "); //$NON-NLS-1$

        final String message = msg.toString();
        if (logger.isLoggable(Level.FINE)) {
            logger.logp(Level.FINE, CLASS_NAME, "insertChangeLogConsumerLogEntry", message); //$NON-NLS-1$
        }

        // The warning compares the whole cycle duration against indexProcessingWarningThreshold.
        // For example, with a threshold of 1000 ms, a 1500 ms cycle logs CWMFS2510W.
        if (duration > this.indexProcessingWarningThreshold) {
            if (logger.isLoggable(Level.WARNING)) {
                logger.logp(Level.WARNING, CLASS_NAME, "insertChangeLogConsumerLogEntry", "CWMFS2510W", new Object[] { this.indexProcessingWarningThreshold, //$NON-NLS-1$
                                                                                                                     duration });
            }
        }

        // One log row is written for every cycle, including cycles that indexed nothing. Instance
        // counts are always recorded as 0.
        final BpdIndexLog log = changeLogConsumerLogPersistenceManager.createNewBpdIndexLog(this.agentIdentifier.toString(),
                                                                                            this.federatedSystem.getIndexName(),
                                                                                            indexTime);
        log.setIndexEndTime(endTime);
        log.setTasksProcessed(indexerResponse.getDocumentsIndexed());
        log.setTasksFailed(indexerResponse.getNumberFailed());
        log.setMessage(message);

        log.setInstancesProcessed(0L);
        log.setInstancesFailed(0L);         
        
        changeLogConsumerLogPersistenceManager.persist(log);

        logger.exiting(CLASS_NAME, "insertChangeLogConsumerLogEntry"); //$NON-NLS-1$
    }

    /**
     * Marks a limited number of change log entries as being worked on
     * for the current consumer.  Caller is expected to deal with concurrency.
     * 
     * @throws TaskIndexPersistenceException
     *             when the consumer column is not found
     */
    private void claimChangeLogEntries() throws TaskIndexPersistenceException {
        logger.entering(CLASS_NAME, "claimChangeLogEntries"); //$NON-NLS-1$

        final long beginTime = System.currentTimeMillis();
        final long numberMarked = changeLogPersistenceManager.markUnobservedIndexChangesAsWorking(this.consumerColumnName,
                                                                                                  this.minPartitionInclusive,
                                                                                                  this.maxPartitionInclusive,
                                                                                                  BpdChangeLogConstants.CANDIDATES_BATCH_SIZE);

        final long endTime = System.currentTimeMillis();
        final long duration = endTime - beginTime;
        if (logger.isLoggable(Level.FINE)) {
            logger.logp(Level.FINE,
                        CLASS_NAME,
                        "claimChangeLogEntries",  " {0,choice,0#No new change log entries|1#1 new change log entry|1<{0} new change log entries} claimed.  Completed in "  //$NON-NLS-1$
                        + duration + " milliseconds.",  //$NON-NLS-1$
                        numberMarked);
        }

        logger.exiting(CLASS_NAME, "claimChangeLogEntries"); //$NON-NLS-1$

    }

    /**
     * Gets a list of task entries from the change log for the current consumer.   Caller is expected to deal with concurrency.
     * 
     * @return A list of entries from the change log table.
     * @throws TaskIndexPersistenceException
     *             when the consumer column is not found
     */
    private List<ChangeValue> getChangeLogEntries() throws TaskIndexPersistenceException {
        logger.entering(CLASS_NAME, "getChangeLogEntries"); //$NON-NLS-1$

        final List<ChangeValue> changeLogEntries = changeLogPersistenceManager.listUnobservedIndexChanges(this.consumerColumnName,
                                                                                                                      this.minPartitionInclusive,
                                                                                                                      this.maxPartitionInclusive,
                                                                                                                      BpdChangeLogConstants.CANDIDATES_BATCH_SIZE);

        logger.exiting(CLASS_NAME, "getChangeLogEntries"); //$NON-NLS-1$

        return changeLogEntries;
    }

    /**
     * Creates a list of document objects and saves them into elastic search
     * 
     * @param _changeLogEntries the change log entries to index
     * @return the response of the indexer
     * @throws InterruptedException
     *             when checkIfInterrupted() has detected an interruption.
     * @throws MonitorPersistenceException
     */
    private IndexerResponse processChangeLogEntries(final List<ChangeValue> _changeLogEntries) throws InterruptedException,
                                                                                                MonitorPersistenceException {
        logger.entering(CLASS_NAME, "processChangeLogEntries", _changeLogEntries); //$NON-NLS-1$

        final List<IndexTaskData> documents = createTaskIndexDocumentsBatch(_changeLogEntries);
		
        checkIfInterrupted();
        final long startTime = System.currentTimeMillis();
        final IndexerResponse response = indexTaskIndexDocuments(documents);
        final long endTime = System.currentTimeMillis();
        final long duration = endTime - startTime;

        if (logger.isLoggable(Level.FINE)) {
            logger.logp(Level.FINE,
                        CLASS_NAME,
                        "processChangeLogEntries", " {0,choice,0#No task documents were|1#1 task documents was|1<{0} task documents were} indexed to ElasticSearch.  Completed in " //$NON-NLS-1$
                        + (duration) + " milliseconds.", //$NON-NLS-1$
                        documents.size());
        }
        //Store the number of records processed in the last cycle.  Used for defering the compaction operation.
        this.lastIndexingCycleNumberProcessed = documents.size();
        logger.exiting(CLASS_NAME, "processChangeLogEntries", response); //$NON-NLS-1$

        return response;
    }

    /**
     * Indexes this list of task data documents
     * 
     * @param taskIndexDocuments
     * @return the response of the indexer
     */
    private IndexerResponse indexTaskIndexDocuments(final List<IndexTaskData> taskIndexDocuments) {

        logger.entering(CLASS_NAME, "indexTaskIndexDocuments"); //$NON-NLS-1$

        if (logger.isLoggable(Level.FINEST)) {
            logger.logp(Level.FINER, CLASS_NAME, "indexTaskIndexDocuments", "taskIndexDocuments=" + taskIndexDocuments); //$NON-NLS-1$ //$NON-NLS-2$
        }

        // The same shared empty response is returned when the batch is empty. When the indexer
        // throws IndexingException, a response reporting failures is returned instead.
        IndexerResponse response = NULL_INDEXER_RESPONSE;
        if (taskIndexDocuments.size() > 0) {
            try {
                // The final argument is passed as false to indexDocument.
                response = indexer.indexDocument(taskIndexDocuments, this.federatedSystem.getIndexName(), false);

            } catch (final IndexingException e) {

                FFDCFilter.processException(e, CLASS_NAME, "0002", this, //$NON-NLS-1$
                                            new Object[] { taskIndexDocuments });
                if (logger.isLoggable(Level.SEVERE)) {
                    logger.logp(Level.SEVERE, CLASS_NAME, "indexTaskIndexDocuments", " Error indexing task records" //$NON-NLS-1$ //$NON-NLS-2$
                                                                                     + e.getLocalizedMessage());
                }
                response = new IndexerResponse(0L, true, taskIndexDocuments.size(), Collections.<String, String> emptyMap(), e.getLocalizedMessage());

            }
        }

        logger.exiting(CLASS_NAME, "indexTaskIndexDocuments", response); //$NON-NLS-1$
        return response;

    }

    /**
     * Creates a list of documents from the change log entries.
     * 
     * @param _changeLogEntries list of change log entries
     * @return list of IndexTaskData documents
     * @throws MonitorPersistenceException 
     * @throws InterruptedException 
     */
    private List<IndexTaskData> createTaskIndexDocumentsBatch(final List<ChangeValue> _changeLogEntries) throws MonitorPersistenceException, InterruptedException {

        logger.entering(CLASS_NAME, "createTaskIndexDocumentsBatch", _changeLogEntries); //$NON-NLS-1$

        final long startTime = System.currentTimeMillis();
        final List<IndexTaskData> results = new ArrayList<IndexTaskData>();

        // Create a list of the taskIDs as a cache for retrieving the data
        final ArrayList<Long> taskIDs = new ArrayList<Long>();
        final ArrayList<Long>instanceIDs = new ArrayList<Long>();
        for (final ChangeValue changeLogEntry : _changeLogEntries) {
            if (changeLogEntry.getTaskId() != null && !changeLogEntry.isDeletedRecord()) {
                    taskIDs.add(changeLogEntry.getTaskId());
                    if ((changeLogEntry.getInstanceId() != null)
                            && (!instanceIDs.contains(changeLogEntry.getInstanceId()))) {
                        instanceIDs.add(changeLogEntry.getInstanceId());
                    }
                }
        }

        ConcurrentHashMap<Long, BpdTaskData> tasks = new ConcurrentHashMap<Long, BpdTaskData>();
        ConcurrentHashMap<Long, HashMap<String, Object>> businessData = new ConcurrentHashMap<Long, HashMap<String, Object>>();
        
        // Each bulk fetch is skipped when its id list is empty, and the empty maps created above
        // are kept instead.
        if (taskIDs.size() > 0) {
        	tasks = searchDataPersistenceManager.getTaskData(taskIDs, bpmSystemVersion);
        }
        if (instanceIDs.size() > 0) {
        	businessData = searchDataPersistenceManager.getBusinessData(instanceIDs);
        }
        
        boolean first = true;
        long failedTaskId = Long.MAX_VALUE;
        for (final ChangeValue changeLogEntry : _changeLogEntries) {
            if (changeLogEntry.getTaskId() != null) {
            	final Long taskId = changeLogEntry.getTaskId();
            	final Long instanceId = changeLogEntry.getInstanceId();
            	
            	// The lowest and highest task ids of the batch bound the range that
            	// markChangeLogEntriesComplete consumes. With ids 40, 12 and 77, the range is
            	// 12..77. If no entry has a task id, both fields keep the previous batch's values.
            	// The range ends below the lowest task id whose document failed, see after the loop.
            	if (first) {
            		this.beginTaskId = taskId;
            		this.endTaskId = taskId;
            		first = false;
            	} else {
            		if (taskId < this.beginTaskId) {
            			this.beginTaskId = taskId;
            		}
            		if (taskId > this.endTaskId) {
            			this.endTaskId = taskId;
            		}
            	}
                try {
                	// An entry without an instance id yields no document, but its task id still
                	// widens the consumed range.
                	if (instanceId != null) {
                        results.add(createTaskIndexDocument(changeLogEntry,
                                tasks.get(taskId),
                                businessData.get(changeLogEntry.getInstanceId()),
                                startTime));
                    } else {
                        if (logger.isLoggable(Level.FINE)) {
                        	logger.logp(Level.FINE, CLASS_NAME, "createTaskIndexDocumentsBatch",
                        				"Task document for taskId=" + taskId + " was not created.  No associated instance id.");//$NON-NLS-1$ //$NON-NLS-2$ 
                        }
                    }
                } catch (final IndexingException e) {
                    // A failure to build one document is logged and skipped, and the rest of the
                    // batch continues. The consumed range stops below the skipped entry, so it
                    // stays claimed and is retried in the next cycle.
                    failedTaskId = Math.min(failedTaskId, taskId);
                    FFDCFilter.processException(e, this.getClass().getName(),
                                                "0002", this, new Object[] { changeLogEntry });//$NON-NLS-1$
                    if (logger.isLoggable(Level.SEVERE)) {
                    	logger.logp(Level.SEVERE, this.getClass().getName(),
                    				"createTaskIndexDocumentsBatch", "Error creating a task index document. "//$NON-NLS-1$ //$NON-NLS-2$
                                                                     + e.getLocalizedMessage());
                    }

                }
            }

            // The interrupt check runs once per entry, so a stop request ends a large batch
            // promptly.
            checkIfInterrupted();
        }
        this.endTaskId = Math.min(this.endTaskId, failedTaskId - 1);

        final long endTime = System.currentTimeMillis();
        final long duration = endTime - startTime;

        if (logger.isLoggable(Level.FINEST)) {
            logger.logp(Level.FINEST, CLASS_NAME, "createTaskIndexDocumentsBatch", "results=" + results); //$NON-NLS-1$ //$NON-NLS-2$
        }

        if (logger.isLoggable(Level.FINE)) {
            logger.logp(Level.FINE,
                        CLASS_NAME,
                        "createTaskIndexDocumentsBatch",  " {0,choice,0#No task documents were|1#1 task documents was|1<{0} task documents were} retrived from BPM.  Completed in "  //$NON-NLS-1$
                        + (duration) + " milliseconds.", //$NON-NLS-1$
                        _changeLogEntries.size());
        }

        logger.exiting(CLASS_NAME, "createTaskIndexDocumentsBatch"); //$NON-NLS-1$

        return results;
        
    }

    /**
     * Creates the index document for a change log entry.
     * 
     * @param changeLogEntry Index information to be updated in the indexing engine.
     * @param currentTime Time that the processing of the batch started.
     * @return this index document
     * @throws IndexingException
     */
    private IndexTaskData createTaskIndexDocument(final ChangeValue changeLogEntry,
                                                  final BpdTaskData taskData,
                                                  final HashMap<String, Object> businessData,
                                                  final long currentTime) throws IndexingException {
        if (logger.isLoggable(Level.FINEST)) {
            logger.logp(Level.FINEST, CLASS_NAME, "createTaskIndexDocument", "Entry:  changeLogEntry=" + changeLogEntry); //$NON-NLS-1$ //$NON-NLS-2$
        }

        IndexTaskData taskIndexDocument = new IndexTaskData(
                "task", //$NON-NLS-1$
                "task.tkiid.key", //$NON-NLS-1$
                String.valueOf(changeLogEntry.getTaskId()), 
                changeLogEntry.isDeletedRecord(), 
                includeTaskNarrative, 
                currentTime);        

        try {
            taskIndexDocument.setBpmSystemVersion(bpmSystemVersion);
        	
        	// A deleted record needs no BPM data. Its document carries only the key and the
        	// deleted flag.
        	if (!changeLogEntry.isDeletedRecord()) {
        		taskIndexDocument.retrieveIndexData(dataSource, schemaName, 
        									bpdDataCacheManager, taskData, businessData, bpdServerTimezone);
        	}
        	
    	} catch (final IndexKeyNotFoundException e) {
        	// When the task is no longer found, the document is turned into a delete, so the stale
        	// entry is removed from the index instead of failing the batch.
        	taskIndexDocument.setDeletedRecord(true);
        	if (logger.isLoggable(Level.WARNING)) {
        		logger.logp(Level.WARNING, CLASS_NAME, "createTaskIndexDocument", "CWMFS2509W", String.valueOf(changeLogEntry.getTaskId())); //$NON-NLS-1$ //$NON-NLS-2$
        	}      	
    	} catch (final IndexingException e) {
            throw new IndexingException(e);
        }
    	
        if (logger.isLoggable(Level.FINEST)) {
            logger.logp(Level.FINEST, CLASS_NAME, "createTaskIndexDocument", "Exit: taskIndexDocument=" + taskIndexDocument); //$NON-NLS-1$ //$NON-NLS-2$
        }
        
        return taskIndexDocument;

    }

    /**
     * Marks the change log entries as consumed once elastic search has been updated.
     * 
     * @throws TaskIndexPersistenceException
     *             when the consumer column is not found.
     */
    private void markChangeLogEntriesComplete() throws TaskIndexPersistenceException {
        logger.entering(CLASS_NAME, "markChangeLogEntriesComplete"); //$NON-NLS-1$

        final long beginTime = System.currentTimeMillis();
        final long tasksChangeLogUnobservedRecords =
        		changeLogPersistenceManager.markUnobservedIndexChangesAsConsumed(this.consumerColumnName,
                                                                                          this.minPartitionInclusive,
                                                                                          this.maxPartitionInclusive,
                                                                                          this.beginTaskId,
                                                                                          this.endTaskId);  

        final long endTime = System.currentTimeMillis();
        final long duration = endTime - beginTime;

        if (logger.isLoggable(Level.FINE)) {
            logger.logp(Level.FINE,
                        CLASS_NAME,
                        "markChangeLogEntriesComplete",  " {0,choice,0#No change log entries|1#1 change log entry|1<{0} change log entries} marked as consumed in "  //$NON-NLS-1$
                        + duration + " milliseconds.",  //$NON-NLS-1$
                        tasksChangeLogUnobservedRecords);
        }

		final long beginTimeInstances = System.currentTimeMillis();
		final long instancesChangeLogUnobservedRecords = changeLogPersistenceManager.markUnobservedIndexInstancesChangesAsConsumed(this.consumerColumnName,
				this.minPartitionInclusive, this.maxPartitionInclusive);

		final long endTimeInstances = System.currentTimeMillis();
		final long durationInstances = endTimeInstances - beginTimeInstances;

		if (logger.isLoggable(Level.FINE)) {
			logger.logp(
					Level.FINE,
					CLASS_NAME,
					"markChangeLogEntriesComplete",
					" {0,choice,0#No instances change log entries|1#1 instances change log entry|1<{0} instances change log entries}  marked as consumed."
							+ "  Completed in " + durationInstances + " milliseconds.",
					instancesChangeLogUnobservedRecords);
		}

		logger.exiting(CLASS_NAME, "markChangeLogEntriesComplete"); //$NON-NLS-1$

	}

    /**
     * Runs the scheduled maintenance operations.  From the last start time of an operation and its
     * interval we can calculate when it needs to be executed again. 
     */
    private void runScheduledOperations() throws ExecutionException, TaskIndexPersistenceException {
    	logger.entering(CLASS_NAME, "runScheduledOperations"); //$NON-NLS-1$
		//Synchronize Tasks should always run immediately on restart - we use 1 as the interval
    	runChangeLogOperation(OperationType.SYNC_TASKS, this.forceSynchronizeTasksOperation ? 1L : this.synchronizeTasksInterval);
    	this.forceSynchronizeTasksOperation = false;    	
    	// The operations are evaluated in this fixed order once per cycle. An exception from one
    	// skips the rest until the next cycle.
    	runChangeLogOperation(OperationType.SYNC_TASK_DELETES, this.synchronizeTasksDeleteInterval);     	
    	runChangeLogOperation(OperationType.INDEX_LOG_TRIM, this.indexLogTrimInterval);            	
    	runChangeLogOperation(OperationType.COMPACTION, this.changeLogCompactionInterval);        	
    	logger.exiting(CLASS_NAME, "runScheduledOperations"); //$NON-NLS-1$
    }

    /**
     * Checks if the index exists and the Index Create operation has completed.  If not, the
     * Index Create operation is run until it has completed.
     * 
     * @throws TaskIndexPersistenceException
     * @throws ExecutionException
     * @throws IndexingServiceException 
     */
    private void checkForMissingIndex() throws TaskIndexPersistenceException, ExecutionException, IndexingServiceException {
        logger.entering(CLASS_NAME, "checkForMissingIndex"); //$NON-NLS-1$
        final long interval = 1;
        ChangeLogOperation op = this.changeLogPersistenceManager.getChangeLogOperation(OperationType.INDEX_CREATE, false);
        if(!this.federatedSystem.indexExists(5) || op.getCompletionTime() == null) {
            do {
                runChangeLogOperation(OperationType.INDEX_CREATE, interval);
            } while (this.changeLogPersistenceManager.getChangeLogOperation(OperationType.INDEX_CREATE, false).getCompletionTime() == null);
        } 
        logger.exiting(CLASS_NAME, "checkForMissingIndex"); //$NON-NLS-1$
    }

    /**
     * Runs the given change log operation if it is due.
     * 
     * @param operationType
     * @param interval
     * @throws TaskIndexPersistenceException
     * @throws ExecutionException
     */
    private void runChangeLogOperation(final OperationType operationType, final long interval) throws ExecutionException, TaskIndexPersistenceException {
        logger.entering(CLASS_NAME, "runChangeLogOperation", new Object[] {operationType, interval}); //$NON-NLS-1$

        long currentDBTime = this.changeLogPersistenceManager.getCurrentDatabaseTime().getTimeInMillis();
        Integer compactionThresholdSize = 0;
        
        if (operationType.equals(OperationType.COMPACTION)) {
        	// The threshold is a percentage. Values outside 0..100 are replaced with 5, and the
        	// replacement persists for later cycles.
        	if (compactionProcessingThreshold < 0 || compactionProcessingThreshold > 100) {
                if (logger.isLoggable(Level.FINER)) {
                	logger.logp(Level.FINER, CLASS_NAME, "runChangeLogOperation", 
                			"Compaction Operation detected.  Compaction threshold is set to " + compactionProcessingThreshold +
                			"%.    This is not valid percentage.  Resetting the compaction threshold to 5%.");
                }
            	compactionProcessingThreshold = 5;
        	}
            
            // The threshold size is the percentage of the 1000-entry indexing batch. For example,
            // 5% gives 50 entries and 100% gives 1000.
            compactionThresholdSize = compactionProcessingThreshold * 10;

            if (logger.isLoggable(Level.FINER)) {
            	logger.logp(Level.FINER, CLASS_NAME, "runChangeLogOperation", 
            			"Compaction Operation detected.  Compaction threshold is set to " + 
            					compactionProcessingThreshold + "% of the indexing batch size." + 
            					"   Compaction threshold size is " + compactionThresholdSize ); //$NON-NLS-2$  //$NON-NLS-3$
            }
        }
        
        // The database is only re-read for the start time when nothing is cached or the cached
        // interval has passed. This picks up runs by other processes without a query on every
        // cycle.
        if(!operationStartTimeMap.containsKey(operationType) || currentDBTime > (operationStartTimeMap.get(operationType) + interval)) {
        	refreshOperationStartTimeCache(operationType, currentDBTime);
    	}
                    
        long startTime = operationStartTimeMap.get(operationType);
        long operationDueTime;

        // An operation that has not completed yet is due immediately.
        if(this.changeLogPersistenceManager.getChangeLogOperation(operationType, false).getCompletionTime() == null) {
        	operationDueTime = currentDBTime;         
        } else {
        	operationDueTime = startTime + interval;
        }
                
        if (logger.isLoggable(Level.FINER)) {
        	logger.logp(Level.FINER, CLASS_NAME, "runChangeLogOperation", 
        				" Operation {0}  will be due for execution at {1,date,yyyy-MM-dd'T'HH:mm:ss.SSSZ}",  //$NON-NLS-1$
        				new Object[] {operationType.getPersistenceKey(), operationDueTime});  //$NON-NLS-1$
        }


        if (currentDBTime >= operationDueTime) { 
        	try {
        		boolean defer = false;
        		if (operationType.equals(OperationType.COMPACTION) && 
        							this.lastIndexingCycleNumberProcessed >= compactionThresholdSize) {
        			defer = true;
        			Long nextCompationInterval = interval;
        			// The deferral is capped at one hour, so a long compaction interval does not
        			// push compaction out by a whole interval.
        			if (nextCompationInterval > TimeUnit.HOURS.toMillis(1)) {
						nextCompationInterval = TimeUnit.HOURS.toMillis(1);
						if (logger.isLoggable(Level.FINER)) {
							logger.logp(Level.FINER, CLASS_NAME, "runChangeLogOperation",
									"Operation interval for compaction is "
											+ interval
											+ "ms.    Setting the compaction extention to 1 hour (3600000ms). ");
						}
					} else {
						if (logger.isLoggable(Level.FINER)) {
							logger.logp(Level.FINER, CLASS_NAME, "runChangeLogOperation",
									"Setting the compaction extention to "
											+ nextCompationInterval
											+ "ms.");
						}
					}
					
        			// The cached start time is shifted so that start + interval = now + deferral.
        			// With a 2 h interval, the start becomes now - 1 h and compaction is due again
        			// in 1 h. With a 10 min interval, the start becomes now and it is due in 10
        			// min.
        			operationStartTimeMap.put(operationType, currentDBTime + nextCompationInterval - interval);
        			
        			if (compactionProcessingThreshold == 0) {
                    	if (logger.isLoggable(Level.FINER)) {
                    		logger.logp(Level.FINER, CLASS_NAME, "runChangeLogOperation", 
                    				" Operation {0} will be deferred by " + nextCompationInterval +
                			"ms."+ "   Compaction Processing Threshold is set to 0, disabling compaction", 
                            new Object[] {operationType.getPersistenceKey()});
                    	}
        			} else {
	        			if (logger.isLoggable(Level.FINER)) {
	        				logger.logp(Level.FINER, CLASS_NAME, "runChangeLogOperation", 
	        						" Operation {0} will be deferred by " + nextCompationInterval + 
	        						"ms."+ "   " + this.lastIndexingCycleNumberProcessed + 
	        						" entries were indexed in the last indexing cycle " +
	        						"exceeding the threshold of " + compactionThresholdSize +
	        						" and will be due for execution at {1,date,yyyy-MM-dd'T'HH:mm:ss.SSSZ}", 
	                                new Object[] {operationType.getPersistenceKey(), 
	        							operationStartTimeMap.get(operationType) + nextCompationInterval});
	        			}
        			}
        		}
        		
        		if (!defer) {
	                // Each operation runs in its own user transaction, begun here and committed
	                // after the warning check below.
	                this.userTransaction.begin();
	    			
	                final long operationStartTime = System.currentTimeMillis();
	                     
	                if (logger.isLoggable(Level.FINE)) {
	                    logger.logp(Level.FINE, CLASS_NAME, "runChangeLogOperation", //$NON-NLS-1$
	                    			" Operation {0} is due for execution and starting.", //$NON-NLS-1$
	                    			operationType.getPersistenceKey());  //$NON-NLS-1$
	                }
	                    
	                try {
	                	ChangelogOperationWorker worker = new ChangelogOperationWorker(operationType, this.consumerColumnName);
	                    worker.run();
	                    // A null operation means the change log lock was not obtained. The cached
	                    // start time is then left as it was, and the operation is checked again
	                    // next cycle.
	                    ChangeLogOperation changelogOp = worker.getChangeLogOperation();
	                    if (changelogOp != null)
	                    	operationStartTimeMap.put(operationType, changelogOp.getStartTime().getTimeInMillis());  
	
	                } catch (final Throwable t) {
	                    FFDCFilter.processException(t, "runChangeLogOperation",  "0002", //$NON-NLS-1$
	                                                this, new Object[] { operationType });
	
	                    // Any failure inside the worker rolls back this operation's transaction.
	                    // It is then rethrown as ExecutionException, which run counts as a cycle
	                    // failure.
	                    this.userTransaction.rollback();
	                    throw new ExecutionException(t);
	                }
	                final long operationEndTime = System.currentTimeMillis();
	                final long duration = operationEndTime - operationStartTime;
	                if (logger.isLoggable(Level.FINE)) {
	                    logger.logp(Level.FINE, CLASS_NAME, "runChangeLogOperation", //$NON-NLS-1$
	                                " Operation {0} is complete in " + (duration) + " milliseconds.",  //$NON-NLS-1$
	                                operationType.getPersistenceKey());  //$NON-NLS-1$
	                }
		
		            if (duration > this.maintenanceProcessingWarningThreshold) {
		                if (logger.isLoggable(Level.WARNING)) {
		                	logger.logp(Level.WARNING, CLASS_NAME, "runChangeLogOperation", "CWMFS2511W", new Object[] { operationType.getPersistenceKey(),  //$NON-NLS-1$
		                			this.maintenanceProcessingWarningThreshold,
		                			duration});
		                }
		            }		
	                this.userTransaction.commit();
                }
        	} catch (ExecutionException e) {
				// ExecutionException is rethrown as is, so a worker failure is not wrapped twice.
				throw e;
			} catch (final Throwable t) {
					FFDCFilter.processException(t,
												"runChangeLogOperation",  "0002",
					                            this, new Object[] { operationType });
					throw new ExecutionException(t);
        	}
        }
        logger.exiting(CLASS_NAME, "runChangeLogOperation");  //$NON-NLS-1$
    }
    
    /**
     * Refreshes the cached start time of the operation from the database.
     * @param operationType the operation
     * @param currentTime the current database time, used when the operation has no start time
     */
    private void refreshOperationStartTimeCache(final OperationType operationType, final long currentTime) throws TaskIndexPersistenceException {
    	logger.entering(CLASS_NAME, "refreshOperationStartTimeCache", new Object[] {operationType, String.valueOf(currentTime)});  //$NON-NLS-1$

    	ChangeLogOperation op = this.changeLogPersistenceManager.getChangeLogOperation(operationType, false);
    	if (op.getStartTime() != null) {
    		operationStartTimeMap.put(operationType, op.getStartTime().getTimeInMillis());
    	} else {
    		// Without a stored start time, the current time minus 1 ms is cached. The operation is
    		// then due once interval - 1 ms has passed, for example immediately when the interval
    		// is 1.
    		operationStartTimeMap.put(operationType, currentTime-1);
    	}
    	
    	logger.exiting(CLASS_NAME, "refreshOperationStartTimeCache");  //$NON-NLS-1$
    }
    
    /**
     * Checks the current thread if it is interrupted for any reason. If interrupted it throws {@link InterruptedException}.
     * 
     * @throws InterruptedException
     *             when the current thread is interrupted.
     */
    private void checkIfInterrupted() throws InterruptedException {
        // stopping is treated like an interrupt, so every check point in a cycle also ends the
        // loop after release.
        if (Thread.currentThread().isInterrupted() || stopping) {
            throw new InterruptedException();
        }
    }

    /**
     * Asks this task to stop and wakes up the indexing loop if it is waiting.
     * {@inheritDoc}
     */
    @Override
    public void release() {
        // stopping is volatile, so the loop thread sees the request without holding the monitor.
        // notify wakes the loop if it is in its timed wait.
        stopping = true;

        synchronized (this.indexingIntervalLock) {
            indexingIntervalLock.notify();
        }
    }


	/**
	 * Class used internally to operate on the change log for the indexing service.
	 * 
	 */
	private  class ChangelogOperationWorker {

		/**
		 * This shadows the outer CLASS_NAME, so worker log records carry the worker's class name.
		 */
		private final String CLASS_NAME = ChangelogOperationWorker.class.getName();
		
		/** Logger. */
		private final Logger logger;
		  
		private OperationType operation;
		
		private ChangeLogOperation changeLogOperation;
		
		private String consumerColumnName;

		public ChangelogOperationWorker(final OperationType operation, final String consumerColumnName) {

			this.operation = operation;
			this.consumerColumnName = consumerColumnName;
			this.logger =  Logger.getLogger(CLASS_NAME + "." +  //$NON-NLS-1$ 
					BpdIndexerDaemon.this.federatedSystem.getIndexName(), "com.ibm.bpm.federated.indexer.bpd.impl.resources.BpdIndexerMessages"); //$NON-NLS-1$
		}
		  
		public ChangeLogOperation getChangeLogOperation() {
			return changeLogOperation;
				
		}
		               
		/**
		 * Runs the operation on the change log.
		 */
		public void run() throws TaskIndexPersistenceException {                                      
			if (logger.isLoggable(Level.FINEST)) {
				logger.logp(Level.FINEST, this.getClass().getName(), "run",//$NON-NLS-1$ 
						" Entry   operation=" + this.operation);  //$NON-NLS-1$ 
			}
			try {                                                             
				// The worker uses its own persistence manager for the operation work.
				// resetConsumerColumn in INDEX_CREATE uses the daemon's own manager instead.
				final IndexChangePersistenceManager indexChangePersistenceManager = 
						IndexChangePersistenceManagerFactory.getIndexChangePersistenceManager(
								BpdIndexerDaemon.this.dataSource,
								  BpdIndexerDaemon.this.schemaName);    
				switch (operation) {                           
					case INDEX_CREATE:
						if (logger.isLoggable(Level.FINER)) {                          
							logger.logp(Level.FINER, this.getClass().getName(), "run",//$NON-NLS-1$ 
							     " Starting operation " + this.operation + " on BPD Index Changelog");      //$NON-NLS-1$//$NON-NLS-2$                                                                                                                  
						}
							  
						changeLogOperation = indexChangePersistenceManager.lockChangeLogForOperation(this.operation);
                        
						if (changeLogOperation != null) {
							if (!BpdIndexerDaemon.this.federatedSystem.indexExists()) {
								if (logger.isLoggable(Level.FINER)) { 
									logger.logp(Level.FINER, this.getClass().getName(), "run",//$NON-NLS-1$ 
										"Index " + BpdIndexerDaemon.this.federatedSystem.getIndexName() + " does not exist");  //$NON-NLS-1$ //$NON-NLS-2$
								}
								BpdIndexerDaemon.this.federatedSystem.createIndex();
								if (logger.isLoggable(Level.FINER)) { 
									logger.logp(Level.FINER, this.getClass().getName(), "run",//$NON-NLS-1$ 
											"Created index " + BpdIndexerDaemon.this.federatedSystem.getIndexName());  //$NON-NLS-1$
								}
								// A newly created index clears the completion time, so
								// INDEX_CREATE stays due until every consumer row has been reset.
								this.changeLogOperation.setCompletionTime(null);
								indexChangePersistenceManager.update(changeLogOperation);
							}
							
							// Consumer rows are reset 50000 at a time, so every change is indexed
							// again into the new index. Fewer than 50000 updated rows means the
							// reset is finished.
							int updatedRecords = BpdIndexerDaemon.this.changeLogPersistenceManager.resetConsumerColumn(this.consumerColumnName, 
									50000);
							
							if (logger.isLoggable(Level.FINER)) { 
								logger.logp(Level.FINER, this.getClass().getName(), "run",//$NON-NLS-1$ 
										" Updated " + updatedRecords + "rows in the change log for consumerColumnName=" + this.consumerColumnName);  //$NON-NLS-1$ //$NON-NLS-2$
							}

							// For example, 50000 updated rows leaves the operation incomplete for
							// another pass, while 12000 completes it.
							if (updatedRecords < 50000) {
								changeLogOperation.setCompletionTime(indexChangePersistenceManager.getCurrentDatabaseTime());
								indexChangePersistenceManager.update(changeLogOperation);
								if (logger.isLoggable(Level.FINER)) {
									logger.logp(Level.FINER, this.getClass().getName(), "run",//$NON-NLS-1$ 
											" Detected completion the change log updates for consumerColumnName=" + this.consumerColumnName);  //$NON-NLS-1$ 
								}
							}
						}  else {
							if (logger.isLoggable(Level.FINER)) {
								logger.logp(Level.FINER, this.getClass().getName(), "run",//$NON-NLS-1$ 
									" Operation " + this.operation + " on BPD Index Changelog will not be executed.  Operations are currently reserved by another process.  Will retry next interval.");  //$NON-NLS-1$ //$NON-NLS-2$
							}
						}
						break;
						
					case SYNC_TASKS:
						GregorianCalendar startTime = indexChangePersistenceManager.getCurrentDatabaseTime();
						if (logger.isLoggable(Level.FINER)) {
							logger.logp(Level.FINER, this.getClass().getName(), "run",//$NON-NLS-1$ 
							     " Starting operation " + this.operation + " on BPD Index Changelog");      //$NON-NLS-1$//$NON-NLS-2$                                                                                                                  
						}

						changeLogOperation = indexChangePersistenceManager.lockChangeLogForOperation(this.operation);

						if (changeLogOperation != null) {
							Long totalTasksAdded = indexChangePersistenceManager.processTopMissingTaskIndexChanges(BpdIndexerDaemon.this.processUtilityBatchSize);

							// Converting to whole seconds truncates, so 1999 ms is reported as
							// 1.0.
							if (totalTasksAdded > 0) {
								GregorianCalendar endTime = indexChangePersistenceManager.getCurrentDatabaseTime();
								double duration = TimeUnit.MILLISECONDS.toSeconds(endTime.getTimeInMillis() - startTime.getTimeInMillis());
								logger.logp(Level.INFO, CLASS_NAME, "run", "CWMFS2507I", new Object[] {federatedSystem.getIndexName(), totalTasksAdded, duration}); //$NON-NLS-1$
							}

							// A batch smaller than processUtilityBatchSize means no missing tasks
							// are left, so the operation is marked complete. A full batch leaves
							// it due again on the next cycle.
							if (totalTasksAdded < BpdIndexerDaemon.this.processUtilityBatchSize) {
								changeLogOperation.setCompletionTime(indexChangePersistenceManager.getCurrentDatabaseTime());
								indexChangePersistenceManager.update(changeLogOperation);
							}
						}  else {
							if (logger.isLoggable(Level.FINER)) {
								logger.logp(Level.FINER, this.getClass().getName(), "run",//$NON-NLS-1$ 
									" Operation " + this.operation + " on BPD Index Changelog will not be executed.  Operations are currently reserved by another process.  Will retry next interval.");  //$NON-NLS-1$ //$NON-NLS-2$
							}
						}
						break;

					case SYNC_TASK_DELETES:
						if (logger.isLoggable(Level.FINER)) {
							logger.logp(Level.FINER, this.getClass().getName(), "run",//$NON-NLS-1$ 
							     " Starting operation " + this.operation + " on BPD Index Changelog");      //$NON-NLS-1$//$NON-NLS-2$                                                                                                                  
						}
	
						changeLogOperation = indexChangePersistenceManager.lockChangeLogForOperation(this.operation);
						if(changeLogOperation != null) {
							long deletedTasks = indexChangePersistenceManager.processDeletedTasks(Integer.valueOf(BpdIndexerDaemon.this.processUtilityBatchSize));
							// The same short-batch rule applies here: fewer deletions than the
							// batch size completes the operation.
							if(deletedTasks < BpdIndexerDaemon.this.processUtilityBatchSize) {
								changeLogOperation.setCompletionTime(indexChangePersistenceManager.getCurrentDatabaseTime());
								indexChangePersistenceManager.update(changeLogOperation);
							}
						} else {
							if (logger.isLoggable(Level.FINER)) {
								logger.logp(Level.FINER, this.getClass().getName(), "run",//$NON-NLS-1$ 
									" Operation " + this.operation + " on BPD Index Changelog will not be executed.  Operations are currently reserved by another process.  Will retry next interval.");  //$NON-NLS-1$ //$NON-NLS-2$
							}
						}
						break;
						
					case COMPACTION:
						if (logger.isLoggable(Level.FINER)) {
							logger.logp(Level.FINER, this.getClass().getName(), "run",//$NON-NLS-1$ 
							     " Starting operation " + this.operation + " on BPD Index Changelog");      //$NON-NLS-1$//$NON-NLS-2$                                                                                                                  
						}
						changeLogOperation = indexChangePersistenceManager.lockChangeLogForOperation(this.operation);

						if(changeLogOperation != null) {
							long numberRowsCompacted = 
									indexChangePersistenceManager.compactChangeLog(Integer.valueOf(BpdIndexerDaemon.this.compactionUtilityBatchSize), this.consumerColumnName);

							// Compaction completes only when it compacted fewer rows than
							// compactionUtilityBatchSize. Otherwise it runs again on the next
							// cycle.
							if ( numberRowsCompacted < BpdIndexerDaemon.this.compactionUtilityBatchSize) {
								changeLogOperation.setCompletionTime(indexChangePersistenceManager.getCurrentDatabaseTime());
								indexChangePersistenceManager.update(changeLogOperation);
							}
						}else {
							if (logger.isLoggable(Level.FINER)) {
								logger.logp(Level.FINER, this.getClass().getName(), "run",//$NON-NLS-1$ 
									" Operation " + this.operation + " on BPD Index Changelog will not be executed.  Operations are currently reserved by another process.  Will retry next interval.");  //$NON-NLS-1$ //$NON-NLS-2$
							}
						}
						break;
						
					case INDEX_LOG_TRIM:
						if (logger.isLoggable(Level.FINER)) {
							logger.logp(Level.FINER, this.getClass().getName(), "run",//$NON-NLS-1$ 
							     " Starting operation " + this.operation + " on BPD Index Changelog");      //$NON-NLS-1$//$NON-NLS-2$                                                                                                                  
						}
						BpdIndexLogPersistenceManager bpmIndexLogPersistenceManager =
							BpdIndexLogPersistenceManagerFactory.getBpmIndexLogPersistenceManager(
		    									BpdIndexerDaemon.this.dataSource,
		    									  BpdIndexerDaemon.this.schemaName);
						changeLogOperation = indexChangePersistenceManager.lockChangeLogForOperation(this.operation);
						if(changeLogOperation  != null ) {
							// The purge date is measured from the operation's own start time, not
							// the current time. For example, a start at noon deletes logs for this
							// index started at or before noon seven days earlier. Trimming always
							// completes in a single pass.
							GregorianCalendar purgeDate = bpmIndexLogPersistenceManager.getCurrentDatabaseTime();
							purgeDate.setTimeInMillis(changeLogOperation.getStartTime().getTimeInMillis());
							// Index logs older than one week (168 hours) are deleted
							purgeDate.add(Calendar.HOUR, -168);
							bpmIndexLogPersistenceManager.deleteAllIndexLogsStartedAtOrBefore(BpdIndexerDaemon.this.federatedSystem.getIndexName(), purgeDate);
							changeLogOperation.setCompletionTime(indexChangePersistenceManager.getCurrentDatabaseTime());
							indexChangePersistenceManager.update(changeLogOperation);
						}else {
							if (logger.isLoggable(Level.FINER)) {
								logger.logp(Level.FINER, this.getClass().getName(), "run",//$NON-NLS-1$ 
									" Operation " + this.operation + " on BPD Index Changelog will not be executed.  Operations are currently reserved by another process.  Will retry next interval.");  //$NON-NLS-1$ //$NON-NLS-2$
							}
						}
						break;

					default:
						break;
				}
        	} catch (final TaskIndexPersistenceException | MonitorPersistenceException t) {

				FFDCFilter.processException(t, "ChangelogOperationWorker::run",  "1", //$NON-NLS-1$ //$NON-NLS-2$
						                    this, new Object[0]);
                

				// The unit of work is marked rollback-only before rethrowing. The caller then also
				// rolls back the user transaction.
				UOWManagerFactory.getUOWManager().setRollbackOnly();

				throw new TaskIndexPersistenceException(t);                                            
			}                                                              
                                                              
			if (logger.isLoggable(Level.FINEST)) {                                                               
				logger.logp(Level.FINEST, this.getClass().getName(), "run", " Exit"); //$NON-NLS-1$ //$NON-NLS-2$
			}                                                                   

		} 
	}

    /**
     * Returns a String representation of this task.
     * 
     * @return String representation of this task.
     */
    @Override
    public String toString() {
        // The format is index name, a colon, then the agent uid.
        return this.federatedSystem.getIndexName() + ":" + this.agentIdentifier.getUid(); //$NON-NLS-1$
    }

}
