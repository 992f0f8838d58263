/*
 * Runs the BPEL indexer as a managed component. The bind methods store the injected services.
 * activate builds a daemon factory from the configuration and joins the partitioning coordinator
 * under the config.id, and deactivate leaves it again. modified either hands new properties to the
 * shared configuration and the daemon factory or, when the schema name changes, leaves and rejoins
 * with a fresh factory. The management methods start, stop, status and rebuild act only when given
 * this component's config.id. The started flag records whether the coordinator was last joined or
 * left.
 */
package com.ibm.bpm.federated.indexer.bpel.impl;

import com.ibm.bpm.elasticsearch.receiver.spi.BpmElasticSearchIndexer;
import com.ibm.bpm.federated.config.FederatedSystem;
import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.BpelChangeLogPersistenceException;
import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.BpelChangeLogPersistenceManager;
import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.BpelChangeLogPersistenceManagerFactory;
import com.ibm.bpm.federated.indexer.changelog.persistence.spi.ChangeLogOperation;
import com.ibm.bpm.federated.indexer.changelog.persistence.spi.OperationType;
import com.ibm.bpm.federated.indexer.changelog.persistence.spi.NlsHelper;
import com.ibm.bpm.federated.management.api.ManageableIndexerResource;
import com.ibm.bpm.federated.management.api.ManageableResource;
import com.ibm.bpm.federated.management.api.ManageableSystemResource;
import com.ibm.wbimonitor.partitioning.PartitioningService;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.util.Collections;
import java.util.Dictionary;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.MBeanException;
import javax.naming.NamingException;
import javax.sql.DataSource;
import javax.transaction.UserTransaction;

/**
 * This class provides the main entry point used for the indexing function
 * 
 */
public class BpelIndexerComponent implements ManageableIndexerResource {

    public static final String COPYRIGHT = "Copyright IBM Corporation 2014.";

    private final static String CLASS_NAME = BpelIndexerComponent.class.getName();

    private final static Logger logger = Logger.getLogger(CLASS_NAME);

    private final static Level logLevel = Level.FINER;

    /**
     * Supplies the index name, which serves as both the configuration key and the partitioning
     * group; it is also cast to ManageableSystemResource for a forced rebuild.
     */
    private FederatedSystem federatedSystem;

    private BpmElasticSearchIndexer bpmElasticSearchIndexer;

    private DataSource datasource;

    private ExecutorService executorService;

    private PartitioningService partitioningService;

    /**
     * Partitioning group shared by the daemons of this indexer; activate sets it from the index
     * name.
     */
    private String controllerGroupId;

    /**
     * Schema of the change log tables; when modified sees a different value, it does a full leave
     * and rejoin.
     */
    private String schemaName;

    private UserTransaction userTransaction;

    /**
     * Created anew on each activate; it holds the properties and passes later changes on to its
     * daemon.
     */
    private BpelIndexerDaemonFactory daemonFactory;

    /**
     * The config.id; it is the member identity in the coordinator and the name every management
     * call is matched against.
     */
    private String uniqueId;

    /**
     * Volatile, so status queries on other threads see the value last written by activate, start
     * or deactivate.
     */
    private volatile boolean started;

    /**
     * Reads the federated system, datasource, search indexer, transaction and partitioning
     * service, so the bind methods must have run first; started is set only after the join
     * returns, so a thrown exception leaves it unchanged.
     */
    private void activate(final Map<String, ?> properties) throws MonitorPersistenceException, NamingException {
        if (logger.isLoggable(logLevel)) {
            logger.entering(CLASS_NAME, "activate", properties);
        }

        this.schemaName = (String) properties.get("schemaName");
        this.controllerGroupId = this.federatedSystem.getIndexName();

        // Registers the properties under the index name through the Map overload, which keeps this
        // same map object; later BpelIndexerConfig lookups find them by that name.
        BpelIndexerConfig.INSTANCE.update(this.federatedSystem.getIndexName(), properties);

        // The properties are cast to Dictionary, so the object passed in must be a Dictionary as
        // well as a Map, as a Hashtable is.
        daemonFactory = new BpelIndexerDaemonFactory(datasource, (Dictionary<String, ?>) properties,
                bpmElasticSearchIndexer, federatedSystem, userTransaction, controllerGroupId);
        this.uniqueId = (String) properties.get("config.id");
        // Joins with uniqueId as the member identity and controllerGroupId as the group, and
        // passes the factory, datasource and schema along.
        partitioningService.joinPartitioningCoordinator(uniqueId, controllerGroupId, daemonFactory, datasource,
                schemaName);
        started = true;

    }

    /**
     * The properties are only logged, which is why stop can pass null. Leaving uses the current
     * uniqueId, so modified must call this before activate replaces that id.
     */
    private void deactivate(Map<String, Object> properties) {
        if (logger.isLoggable(logLevel)) {
            logger.entering(CLASS_NAME, "deactivate", properties);
        }

        partitioningService.leavePartitioningCoordinator(this.uniqueId);
        started = false;

    }

    private void modified(Map<String, Object> properties) {
        if (logger.isLoggable(logLevel)) {
            logger.entering(CLASS_NAME, "modified");
            for (String key : properties.keySet()) {
                logger.logp(logLevel, CLASS_NAME, "modified", "property: ", new Object[] { key, properties.get(key) });
            }
        }

        try {
            // only react to configuration updates that carry a service pid
            if ((String) properties.get("service.pid") != null) {

                Object propertiesSchemaName = properties.get("schemaName");

                // Any difference, including a missing schemaName, takes the rebuild path.
                if (!schemaName.equals(propertiesSchemaName)) {
                    // if the DB changes, we need to recreate everything (lock tables, partitioning tables, etc)
                    deactivate(properties);

                    // If this activate throws, the handlers below only log it: the component has
                    // already left the coordinator, and started stays false until a later start or
                    // modification succeeds.
                    activate(properties);
                } else {
                    // update the indexer with this new set of properties
                    BpelIndexerConfig.INSTANCE.update(federatedSystem.getIndexName(), properties);

                    // let the daemon factory chew on this change and decide if anything needs doing
                    daemonFactory.modified((Dictionary<String, ?>) properties);

                }
            }

        } catch (MonitorPersistenceException mpe) {
            // Failures are logged at SEVERE and not rethrown, so the caller of modified never sees
            // them.
            logger.severe(NlsHelper.getLocalizedMessage("CWMFS3314E", new Object[] { mpe.getLocalizedMessage(),
                    mpe.getCause() }));

        } catch (NamingException ne) {
            logger.severe(NlsHelper.getLocalizedMessage("CWMFS3314E", new Object[] { ne.getLocalizedMessage(),
                    ne.getCause() }));
        }

        if (logger.isLoggable(logLevel)) {
            logger.exiting(CLASS_NAME, "modified");
        }
    }

    // dependency injection

    private void bindElasticSearch(BpmElasticSearchIndexer elasticSearch) {
        if (logger.isLoggable(logLevel)) {
            logger.entering(CLASS_NAME, "bindElasticSearch",
                    new StringBuilder().append("Injecting BpmElasticSearchIndexer: ").append(elasticSearch).toString());
        }

        this.bpmElasticSearchIndexer = elasticSearch;
    }

    private void bindFederatedSystem(FederatedSystem federatedSystem) {
        logger.fine(new StringBuilder().append("Injecting FederatedSystem: ").append(federatedSystem).toString());
        this.federatedSystem = federatedSystem;
    }

    private void bindPartitioningService(PartitioningService partitioningService) {
        if (logger.isLoggable(logLevel)) {
            logger.entering(
                    CLASS_NAME,
                    "bindPartitioningService",
                    new StringBuilder().append("Injecting PartitioningService: ").append(partitioningService)
                            .toString());
        }
        this.partitioningService = partitioningService;
    }

    private void bindDataSource(DataSource datasource) {
        if (logger.isLoggable(logLevel)) {
            logger.entering(CLASS_NAME, "bindDataSource", new StringBuilder()
                    .append("Injecting DataSource: ").append(datasource).toString());
        }
        this.datasource = datasource;
    }

    private void bindExecutorService(ExecutorService executorService) {
        if (logger.isLoggable(logLevel)) {
            logger.entering(CLASS_NAME, "bindExecutorService",
                    new StringBuilder().append("Injecting ExecutorService: ").append(executorService).toString());
        }
        this.executorService = executorService;
    }

    private void bindUserTransaction(UserTransaction userTransaction) {
        logger.fine(new StringBuilder().append("Injecting UserTransaction: ").append(userTransaction).toString());
        this.userTransaction = userTransaction;
    }

    /**
     * Returns this instance as the ManageableResource seen by management callers.
     */
    public ManageableResource self() {
        return this;
    }

    public int getType() {
        return RESOURCE_TYPE_INDEXER;
    }

    /** The management name of the indexer: its config.id. */
    public String getName() {
        return uniqueId;
    }

    /**
     * Always exactly one entry: this component's config.id.
     */
    public List<String> getManagedIndexers() {
        return Collections.singletonList(uniqueId);
    }

    public int getIndexerStatus(String config) {
        // Example: with uniqueId "a", a query for "b" gives RESOURCE_STATUS_UNKNOWN, and a query
        // for "a" gives STARTED or STOPPED according to the started flag.
        return !uniqueId.equals(config) ? RESOURCE_STATUS_UNKNOWN : started ? RESOURCE_STATUS_STARTED : RESOURCE_STATUS_STOPPED;
    }

    /** Joins the partitioning coordinator again, which runs the daemons of this indexer (config: its name). */
    public boolean start(String config) throws MBeanException {
        if (!uniqueId.equals(config)) {
            return false;
        }
        // Both checked failures are wrapped in MBeanException; started becomes true only after the
        // join has returned.
        try {
            partitioningService.joinPartitioningCoordinator(uniqueId, controllerGroupId, daemonFactory, datasource, schemaName);
        } catch (MonitorPersistenceException | NamingException e) {
            throw new MBeanException(e);
        }
        return started = true;
    }

    /** Leaves the partitioning coordinator, which releases the daemons of this indexer (config: its name). */
    public boolean stop(String config) {
        if (!uniqueId.equals(config)) {
            return false;
        }
        // Reuses deactivate, which uses its argument only for logging.
        deactivate(null);
        return true;
    }

    /**
     * Marks the index creation of the change log as not done, so that the daemon runs it again: it makes the index
     * where it is missing and indexes every logged change anew. With force the index is deleted first and so made
     * again from its definition (indexConfig: the name of this indexer).
     */
    public void reBuildIndex(String indexConfig, boolean force) throws MBeanException {
        // A foreign name is rejected with an IllegalArgumentException wrapped in MBeanException,
        // whereas start and stop just return false.
        if (!uniqueId.equals(indexConfig)) {
            throw new MBeanException(new IllegalArgumentException(indexConfig));
        }
        try {
            // Deleting requires federatedSystem to also be a ManageableSystemResource; the index
            // is identified by system id, index name and this indexer's config.id.
            if (force) {
                ((ManageableSystemResource) federatedSystem).deleteIndex(federatedSystem.getId(), federatedSystem.getIndexName(), uniqueId);
            }
            BpelChangeLogPersistenceManager changeLog = BpelChangeLogPersistenceManagerFactory.getBpelChangeLogPersistenceManager(datasource, schemaName);
            ChangeLogOperation indexCreate = changeLog.getChangeLogOperation(OperationType.INDEX_CREATE, false);
            indexCreate.setCompletionTime(null);
            // Writes the operation back so that the cleared completion time is stored.
            changeLog.update(indexCreate);
        } catch (BpelChangeLogPersistenceException e) {
            // A persistence failure reaches the management caller as MBeanException; with force,
            // the index has already been deleted by this point.
            throw new MBeanException(e);
        }
    }
}
