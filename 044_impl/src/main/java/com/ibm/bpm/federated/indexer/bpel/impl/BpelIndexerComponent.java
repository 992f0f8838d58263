package com.ibm.bpm.federated.indexer.bpel.impl;

import com.ibm.bpm.elasticsearch.receiver.spi.BpmElasticSearchIndexer;
import com.ibm.bpm.federated.config.FederatedSystem;
import com.ibm.bpm.federated.indexer.changelog.persistence.spi.NlsHelper;
import com.ibm.wbimonitor.partitioning.PartitioningService;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.util.Dictionary;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.NamingException;
import javax.sql.DataSource;
import javax.transaction.UserTransaction;

/**
 * This class provides the main entry point used for the indexing function
 * 
 */
public class BpelIndexerComponent {

    public static final String COPYRIGHT = "Copyright IBM Corporation 2014.";

    private final static String CLASS_NAME = BpelIndexerComponent.class.getName();

    private final static Logger logger = Logger.getLogger(CLASS_NAME);

    private final static Level logLevel = Level.FINER;

    private FederatedSystem federatedSystem;

    private BpmElasticSearchIndexer bpmElasticSearchIndexer;

    private DataSource datasource;

    private ExecutorService executorService;

    private PartitioningService partitioningService;

    private String controllerGroupId;

    private String schemaName;

    private UserTransaction userTransaction;

    private BpelIndexerDaemonFactory daemonFactory;

    private String uniqueId;

    /**
     * Order matters here: schemaName and controllerGroupId must be set, and the config stored,
     * before the daemon factory is built and the coordinator is joined, because daemons read both.
     */
    private void activate(final Map<String, ?> properties) throws MonitorPersistenceException, NamingException {
        if (logger.isLoggable(logLevel)) {
            logger.entering(CLASS_NAME, "activate", properties);
        }

        this.schemaName = (String) properties.get("schemaName");
        // The index name serves both as the partitioning group id and as the key into
        // BpelIndexerConfig, so every component with the same index name shares one config entry.
        this.controllerGroupId = this.federatedSystem.getIndexName();

        BpelIndexerConfig.INSTANCE.update(this.federatedSystem.getIndexName(), properties);

        daemonFactory = new BpelIndexerDaemonFactory(datasource, (Dictionary<String, ?>) properties,
                bpmElasticSearchIndexer, federatedSystem, userTransaction, controllerGroupId);
        this.uniqueId = (String) properties.get("config.id");
        // Joining hands the daemon factory to the partitioning coordinator, which creates daemons
        // for the ranges this member is given; uniqueId is kept so that deactivate can leave with
        // the same id.
        partitioningService.joinPartitioningCoordinator(uniqueId, controllerGroupId, daemonFactory, datasource,
                schemaName);

    }

    private void deactivate(Map<String, Object> properties) {
        if (logger.isLoggable(logLevel)) {
            logger.entering(CLASS_NAME, "deactivate", properties);
        }

        partitioningService.leavePartitioningCoordinator(this.uniqueId);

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

                // schemaName holds the value from the last activate; if the new value is null or
                // different, the component leaves and rejoins the coordinator so that every table
                // is recreated against the new schema.
                if (!schemaName.equals(propertiesSchemaName)) {
                    // if the DB changes, we need to recreate everything (lock tables, partitioning tables, etc)
                    deactivate(properties);

                    // activate throws only after deactivate has already left the coordinator, so a
                    // failure here leaves the component unregistered until the next successful
                    // update.
                    activate(properties);
                } else {
                    // update the indexer with this new set of properties
                    BpelIndexerConfig.INSTANCE.update(federatedSystem.getIndexName(), properties);

                    // let the daemon factory chew on this change and decide if anything needs doing
                    daemonFactory.modified((Dictionary<String, ?>) properties);

                }
            }

        } catch (MonitorPersistenceException mpe) {
            // Failures are only logged as severe and never rethrown, so the configuration
            // framework sees modified complete normally.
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

}
