/*
 * Builds the indexer daemons that the partitioning service runs. The constructor captures the
 * connection, schema, timezone and service settings once. Each call to createDaemons makes a new
 * BpdIndexerDaemon for the given agent and range and keeps a reference to it. modified then passes
 * new properties both to later daemons and to the one made last.
 */
package com.ibm.bpm.federated.indexer.bpd.impl;

import com.ibm.bpm.elasticsearch.receiver.spi.BpmElasticSearchIndexer;
import com.ibm.bpm.federated.config.FederatedSystem;
import com.ibm.wbimonitor.partitioning.spi.AgentIdentifier;
import com.ibm.wbimonitor.partitioning.spi.Daemon;
import com.ibm.wbimonitor.partitioning.spi.DaemonFactory;
import com.ibm.wbimonitor.partitioning.spi.OperationalRange;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;
import javax.transaction.UserTransaction;

@SuppressWarnings("unused")
public class BpdIndexerDaemonFactory implements DaemonFactory {

	private final DataSource dataSource;
	private final String schemaName;
	private final String bpdServerTimezone;
	private final BpmElasticSearchIndexer indexer;
	private final FederatedSystem federatedSystem;
	private final UserTransaction userTransaction;

	private Map<String, Object> properties = Collections.emptyMap();

	/**
	 * Holds only the daemon from the latest createDaemons call, so only that one is told of
	 * changes; it is null before the first call.
	 */
	private BpdIndexerDaemon bpdIndexerDaemon = null;

	public BpdIndexerDaemonFactory(FederatedSystem federatedSystem,
			DataSource dataSource, String schemaName, String bpdServerTimezone,
			BpmElasticSearchIndexer indexer, UserTransaction userTransaction,
			Map<String, Object> props) {
		this.federatedSystem = federatedSystem;
		this.dataSource = dataSource;
		this.schemaName = schemaName;
		this.bpdServerTimezone = bpdServerTimezone;
		this.indexer = indexer;
		this.userTransaction = userTransaction;
		this.properties = props;
	}

	@Override
	public List<Daemon> createDaemons(AgentIdentifier identifier,
			OperationalRange partitionRange) {
		bpdIndexerDaemon = new BpdIndexerDaemon(identifier, partitionRange,
				federatedSystem, dataSource, schemaName, bpdServerTimezone,
				indexer, userTransaction, properties);

		// Each call yields exactly one daemon, wrapped in a list that cannot be changed.
		return Collections.singletonList((Daemon) bpdIndexerDaemon);
	}

	/**
	 * Stores the properties first, so daemons created later start with them, and only then updates
	 * the current daemon if one exists.
	 */
	void modified(Map<String, Object> props) {
		this.properties = props;
		if (bpdIndexerDaemon != null) {
			bpdIndexerDaemon.modified(props);
		}
	}

}
