package com.ibm.bpm.federated.indexer.bpd.impl;

import com.ibm.bpm.elasticsearch.receiver.spi.BpmElasticSearchIndexer;
import com.ibm.bpm.federated.config.FederatedSystem;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.ChangeLogOperation;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.IndexChangePersistenceManager;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.IndexChangePersistenceManagerFactory;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.OperationType;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.TaskIndexPersistenceException;
import com.ibm.bpm.federated.management.api.ManageableIndexerResource;
import com.ibm.bpm.federated.management.api.ManageableResource;
import com.ibm.bpm.federated.management.api.ManageableSystemResource;
import com.ibm.wbimonitor.partitioning.PartitioningService;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.logging.Logger;

import javax.management.MBeanException;
import javax.naming.NamingException;
import javax.sql.DataSource;
import javax.transaction.UserTransaction;

/**
 * Component that joins the partitioning coordinator with a daemon factory and leaves it again on
 * shutdown. The bind methods store the services that activate reads, so they must all run before
 * activate.
 */
public class BpdIndexerComponent implements ManageableIndexerResource {

	private static final String CLASS_NAME = BpdIndexerComponent.class
			.getName();
	private final Logger logger = Logger
			.getLogger(CLASS_NAME,
					"com.ibm.bpm.federated.indexer.bpd.impl.resources.BpdIndexerMessages");

	private static final String ATTRIBUTE_SCHEMA_NAME_NAME = "schemaName";
    private static final String ATTRIBUTE_BPD_SERVER_TIMEZONE = "bpdServerTimezone";

	private FederatedSystem bpmFederatedSystem;
	private BpmElasticSearchIndexer bpmElasticSearchIndexer;
	private DataSource dataSource;
	private UserTransaction userTransaction;
	private ExecutorService executorService;
	private PartitioningService partitioningService;

	private String schemaName;
	private String bpdServerTimezone;
	private String controllerGroupId;
	private BpdIndexerDaemonFactory daemonFactory;
	private String uniqueId;
	private volatile boolean started;

	/**
	 * Start the BpdIndexerComponent.
	 * 
	 * @param props
	 *            the configuration the component should be started with
	 * @throws MonitorPersistenceException
	 * @throws NamingException
	 */
	@SuppressWarnings("unused")
	private void activate(Map<String, Object> props)
			throws MonitorPersistenceException, NamingException {
		logger.entering(CLASS_NAME, "activate", props);

		schemaName = (String) props.get(ATTRIBUTE_SCHEMA_NAME_NAME);
		bpdServerTimezone = (String) props.get(ATTRIBUTE_BPD_SERVER_TIMEZONE);
		// The index name of the federated system doubles as the controller group id, so components
		// sharing an index join the same group.
		controllerGroupId = bpmFederatedSystem.getIndexName();

		daemonFactory = new BpdIndexerDaemonFactory(
		        bpmFederatedSystem, dataSource, schemaName, bpdServerTimezone,
		        bpmElasticSearchIndexer, userTransaction, props);

		// The config.id property identifies this member to the coordinator; deactivate leaves
		// under the same id, so it must not change between the two calls.
		uniqueId = (String) props.get("config.id");

		// Joining comes last so the factory and every field it copies are set before the
		// coordinator can ask it for daemons.
		partitioningService.joinPartitioningCoordinator(uniqueId,
				controllerGroupId, daemonFactory, dataSource, schemaName);
		started = true;
	}

	/**
	 * Shutdown the BpdIndexerComponent.
	 * 
	 * @param props
	 *            the configuration
	 */
	@SuppressWarnings("unused")
	private void deactivate(Map<String, Object> props) {
		logger.entering(CLASS_NAME, "deactivate", props);
		partitioningService.leavePartitioningCoordinator(uniqueId);
		started = false;
		logger.exiting(CLASS_NAME, "deactivate");
	}

	/**
	 * Update the properties of the component.
	 * 
	 * @param props
	 *            the configuration of the component after the update
	 * @throws NamingException
	 * @throws MonitorPersistenceException
	 */
	@SuppressWarnings("unused")
	private void modified(Map<String, Object> props)
			throws MonitorPersistenceException, NamingException {
		logger.entering(CLASS_NAME, "modified", props);

		String newSchemaName = (String) props.get(ATTRIBUTE_SCHEMA_NAME_NAME);
        String newServerTimezone = (String) props.get(ATTRIBUTE_BPD_SERVER_TIMEZONE);

		// Only the schema name and timezone are fixed into the factory, so a change in either
		// needs a full restart. Any other property change is passed on to the running daemon. A
		// null schemaName here throws a NullPointerException. The two timezone checks together
		// pass when both values are null or equal. A null new timezone with an old value set fails
		// the second check and restarts.
		if (schemaName.equals(newSchemaName) && (newServerTimezone == null || newServerTimezone.equals(bpdServerTimezone))
				&& (bpdServerTimezone == null || bpdServerTimezone.equals(newServerTimezone))) {
			daemonFactory.modified(props);
		} else {
			// Leave before rejoining so the old member is gone before a new factory registers
			// under the same id.
			deactivate(props);
			activate(props);
		}

		logger.exiting(CLASS_NAME, "modified");
	}

	/**
	 * Inject a {@link BpmElasticSearchIndexer} service.
	 * 
	 * @param service
	 *            the service to be injected
	 */
	@SuppressWarnings("unused")
	private void bindElasticSearch(BpmElasticSearchIndexer service) {

		logger.fine("Injecting BpmElasticSearchIndexer: " + service);
		this.bpmElasticSearchIndexer = service;
	}

	/**
	 * Inject a {@link FederatedSystem} service.
	 * 
	 * @param service
	 *            the service to be injected
	 */
	@SuppressWarnings("unused")
	private void bindFederatedSystem(FederatedSystem service) {

		logger.fine("Injecting FederatedSystem: " + service);
		this.bpmFederatedSystem = service;
	}

	/**
	 * Inject a {@link PartitioningService} service.
	 * 
	 * @param service
	 *            the service to be injected
	 */
	@SuppressWarnings("unused")
	private void bindPartitioningService(PartitioningService service) {

		logger.fine("Injecting PartitioningService: " + service);
		this.partitioningService = service;
	}

	/**
	 * Inject a {@link DataSource} service.
	 * 
	 * @param service
	 *            the service to be injected
	 */
	@SuppressWarnings("unused")
	private void bindDataSource(DataSource service) {

		logger.fine("Injecting DataSource: " + service);
		this.dataSource = service;
	}

	/**
	 * Inject a {@link ExecutorService} service.
	 * 
	 * @param service
	 *            the service to be injected
	 */
	@SuppressWarnings("unused")
	private void bindExecutorService(ExecutorService service) {

		logger.fine("Injecting ExecutorService: " + service);
		this.executorService = service;
	}

	/**
	 * Inject a {@link UserTransaction} service.
	 * 
	 * @param service
	 *            the service to be injected
	 */
	@SuppressWarnings("unused")
	private void bindUserTransaction(UserTransaction service) {

		logger.fine("Injecting UserTransaction: " + service);
		this.userTransaction = service;
	}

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

	public List<String> getManagedIndexers() {
		return Collections.singletonList(uniqueId);
	}

	public int getIndexerStatus(String config) {
		return !uniqueId.equals(config) ? RESOURCE_STATUS_UNKNOWN : started ? RESOURCE_STATUS_STARTED : RESOURCE_STATUS_STOPPED;
	}

	/** Joins the partitioning coordinator again, which runs the daemons of this indexer (config: its name). */
	public boolean start(String config) throws MBeanException {
		if (!uniqueId.equals(config)) {
			return false;
		}
		try {
			partitioningService.joinPartitioningCoordinator(uniqueId, controllerGroupId, daemonFactory, dataSource, schemaName);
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
		deactivate(null);
		return true;
	}

	/**
	 * Marks the index creation of the change log as not done, so that the daemon runs it again: it makes the index
	 * where it is missing and indexes every logged change anew. With force the index is deleted first and so made
	 * again from its definition (indexConfig: the name of this indexer).
	 */
	public void reBuildIndex(String indexConfig, boolean force) throws MBeanException {
		if (!uniqueId.equals(indexConfig)) {
			throw new MBeanException(new IllegalArgumentException(indexConfig));
		}
		try {
			if (force) {
				((ManageableSystemResource) bpmFederatedSystem).deleteIndex(bpmFederatedSystem.getId(), bpmFederatedSystem.getIndexName(), uniqueId);
			}
			IndexChangePersistenceManager changeLog = IndexChangePersistenceManagerFactory.getIndexChangePersistenceManager(dataSource, schemaName);
			ChangeLogOperation indexCreate = changeLog.getChangeLogOperation(OperationType.INDEX_CREATE, false);
			indexCreate.setCompletionTime(null);
			changeLog.update(indexCreate);
		} catch (TaskIndexPersistenceException e) {
			throw new MBeanException(e);
		}
	}
}
