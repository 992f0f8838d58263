/*
 * Creates the indexer daemon for an agent and operational range from the stored datasource,
 * properties and services, and passes property changes on to it. Only the daemon from the most
 * recent createDaemons call is remembered, so modified reaches that one daemon. The new properties
 * are also stored for daemons created afterwards.
 */
package com.ibm.bpm.federated.indexer.bpel.impl;

import com.ibm.bpm.elasticsearch.receiver.spi.BpmElasticSearchIndexer;
import com.ibm.bpm.federated.config.FederatedSystem;
import com.ibm.wbimonitor.partitioning.spi.AgentIdentifier;
import com.ibm.wbimonitor.partitioning.spi.Daemon;
import com.ibm.wbimonitor.partitioning.spi.DaemonFactory;
import com.ibm.wbimonitor.partitioning.spi.OperationalRange;

import java.util.Collections;
import java.util.Dictionary;
import java.util.List;

import javax.sql.DataSource;
import javax.transaction.UserTransaction;

public class BpelIndexerDaemonFactory implements DaemonFactory {

    public static final String COPYRIGHT = "Copyright IBM Corporation 2014.";
    
    private final DataSource dataSource;
    private final BpmElasticSearchIndexer indexer;
    private final FederatedSystem federatedSystem;
    private final String environmentName;
    /**
     * Not final, because modified replaces it so that later daemons are created with the newest
     * properties.
     */
    private Dictionary<String, ?> properties;
    private final UserTransaction userTransaction;

        /**
         * Overwritten by each createDaemons call; null until the first one.
         */
        private BpelIndexerDaemon bpelIndexerDaemon;
    
    public BpelIndexerDaemonFactory(DataSource dataSource, Dictionary<String, ?> properties, BpmElasticSearchIndexer indexer, FederatedSystem federatedSystem, UserTransaction userTransaction, String environmentName) {
        this.dataSource = dataSource;
        this.indexer = indexer;
        this.environmentName = environmentName;
        this.properties = properties;
                this.federatedSystem = federatedSystem;
                this.userTransaction = userTransaction;
    }

    @Override
    public List<Daemon> createDaemons(AgentIdentifier agentIdentifier, OperationalRange operationalRange) {
        bpelIndexerDaemon = new BpelIndexerDaemon(dataSource, properties, agentIdentifier, operationalRange, indexer, federatedSystem, userTransaction, environmentName);
        // The returned list always holds exactly one daemon.
        return Collections.<Daemon> singletonList(bpelIndexerDaemon);
    }

    public void modified(Dictionary<String, ?> update) {
        this.properties = update;
        // Before any daemon exists, the update is only stored.
        if(bpelIndexerDaemon!=null)
            bpelIndexerDaemon.modified(update);
    }
}
