/*
 * Implements PartitioningService by keeping one PartitioningCoordinator per coordinator id and
 * building each coordinator's Config from a shared property map. The bind methods store injected
 * services. activate copies the configuration into that map and adds the injected data source,
 * executor, user transaction and a computed target name. The join methods start a coordinator
 * under an unused id, while leave and deactivate call makeIneligible to stop coordinator tasks.
 * Because activate reads the bound fields, the bind calls must come before it for their values to
 * reach any coordinator.
 */
package com.ibm.wbimonitor.partitioning.impl;

import com.ibm.wbimonitor.partitioning.PartitioningService;
import com.ibm.wbimonitor.partitioning.spi.DaemonFactory;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;
import com.ibm.wsspi.kernel.service.location.WsLocationAdmin;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;

import javax.naming.NamingException;
import javax.sql.DataSource;
import javax.transaction.UserTransaction;

/**
 * Partitioning service implementation.
 *
 */
public class PartitioningServiceImpl implements PartitioningService {
	
	private static final String CLASS_NAME = PartitioningServiceImpl.class.getName();
	private static final Logger logger = Logger.getLogger(CLASS_NAME); 
	
	/**
	 * A concurrent map, so putIfAbsent settles which of two joins with the same id starts its
	 * coordinator.
	 */
	private final ConcurrentMap<String, PartitioningCoordinator> partioningCoordinators = 
			new ConcurrentHashMap<String, PartitioningCoordinator>();
	
	private DataSource dataSource;
	private ExecutorService executorService;
	private UserTransaction userTransaction;
	/**
	 * Held in an AtomicReference so unbindLocationAdmin can clear it only while it still holds the
	 * instance being unbound.
	 */
	final AtomicReference<WsLocationAdmin> locationAdmin = new AtomicReference<WsLocationAdmin>();
	private final Map<String, Object> serviceProperties = new HashMap<String, Object>();
	
	
	private void activate(Map<String, Object> configuration) {
		logger.entering(CLASS_NAME, "activate", configuration);
		
		// The injected values are put after the configuration, so they replace any configuration
		// entries under the same keys, even when the injected value is null.
		serviceProperties.putAll(configuration);
		serviceProperties.put("data.source", dataSource);
		serviceProperties.put("executor.service", executorService);
		serviceProperties.put(Config.PROPERTY_USER_TRANSACTION, userTransaction);
		serviceProperties.put(Config.PROPERTY_TARGET_NAME, computeTargetName());
		
		logger.exiting(CLASS_NAME, "activate");
	}
	
	private String computeTargetName() {
		logger.entering(CLASS_NAME, "computeTargetName");

		// Falls back to this literal when the local host cannot be resolved, so a target name is
		// still produced.
		String host = "unknown";
		try {
			host = InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			// Host name could not be determined.
		}

		// Needs a bound location admin; otherwise get returns null and this call throws.
		String dir = locationAdmin.get().resolveString("${wlp.user.dir}");
		String server = locationAdmin.get().getServerName();
		// Joins host, user directory and server name with colons: host "h1", directory "/srv/usr"
		// and server "s1" give "h1:/srv/usr:s1".
		String result = String.format("%s:%s:%s", host, dir, server);

		logger.exiting(CLASS_NAME, "computeTargetName", result);
		return result;
	}
	
	private void deactivate() {
		logger.entering(CLASS_NAME, "deactivate");
		
		for (String coordinatorId : partioningCoordinators.keySet()) {
			// The map's iterator is weakly consistent, so an id removed by a concurrent leave can
			// still be listed; the null check skips it. Coordinators are made ineligible here but
			// left in the map.
			PartitioningCoordinator coordinator = partioningCoordinators.get(coordinatorId);
			if (coordinator != null) {
				coordinator.makeIneligible();
			}	
		}
		
		logger.exiting(CLASS_NAME, "deactivate");
	}
	
	/**
	 * Joins the partitioning coordination process under the given coordinator id 
	 * for the given controller group.  The data source and schema name are used 
	 * only where the service configuration does not already provide them.
	 * 
	 * The agent and controller machines are started asynchronously; nothing happens 
	 * if a coordinator with the given id already exists.
	 * 
	 * @see com.ibm.wbimonitor.partitioning.PartitioningService#joinPartitioningCoordinator(java.lang.String, java.lang.String, com.ibm.wbimonitor.partitioning.spi.DaemonFactory, javax.sql.DataSource, java.lang.String)
	 */
	public void joinPartitioningCoordinator(
			String coordinatorId,
			String controllerGroupId,
			DaemonFactory daemonFactory, DataSource dataSource, String schemaName)
			throws MonitorPersistenceException, NamingException 
	{
		logger.entering(CLASS_NAME, "joinPartitioningCoordinator", 
				new Object[] {coordinatorId, controllerGroupId, daemonFactory, dataSource, schemaName});
		
		Map<String, Object> config = new HashMap<String, Object>();
		config.putAll(this.serviceProperties);
		// A non-null data source bound to the service wins over the argument, which is used only
		// when activate stored null under this key. The schema name argument is likewise used only
		// when the service configuration has none.
		if (config.get("data.source") == null) {
			config.put("data.source", dataSource);
		}
		if (config.get("schemaName") == null) {
			config.put("schemaName", schemaName);
		}
		
		joinPartitioningCoordinator(coordinatorId, controllerGroupId, daemonFactory, config);
		
		logger.exiting(CLASS_NAME, "joinPartitioningCoordinator");
	}
	
	/**
	 * Joins the partitioning coordination process under the given coordinator id 
	 * for the given controller group, using the service configuration.
	 * 
	 * The agent and controller machines are started asynchronously; nothing happens 
	 * if a coordinator with the given id already exists.
	 * 
	 * @see com.ibm.wbimonitor.partitioning.PartitioningService#joinPartitioningCoordinator(java.lang.String, java.lang.String, com.ibm.wbimonitor.partitioning.spi.DaemonFactory)
	 */
	public void joinPartitioningCoordinator(
			String coordinatorId,
			String controllerGroupId, DaemonFactory daemonFactory)
			throws MonitorPersistenceException, NamingException {

		logger.entering(CLASS_NAME, "joinPartitioningCoordinator", 
				new Object[] {coordinatorId, controllerGroupId, daemonFactory});
		
		// Passes the shared property map directly; Config copies it into its own map, so the
		// coordinator does not see later changes to it.
		joinPartitioningCoordinator(coordinatorId, controllerGroupId, daemonFactory, this.serviceProperties);
		
		logger.exiting(CLASS_NAME, "joinPartitioningCoordinator");
	}

    private void joinPartitioningCoordinator(
			String coordinatorId,
			String controllerGroupId,
			DaemonFactory daemonFactory, 
			Map<String, Object> config)
			throws MonitorPersistenceException, NamingException {
		logger.entering(CLASS_NAME, "joinPartitioningCoordinator", 
				new Object[] {coordinatorId, controllerGroupId, daemonFactory, config});
		
		
		// The coordinator is built before the id is checked. Its constructor only stores fields,
		// so when the id is already taken this instance is dropped without starting anything.
		PartitioningCoordinator PartitioningCoordinator = new PartitioningCoordinator(
				controllerGroupId, daemonFactory, new Config(config));
		
		if (partioningCoordinators.putIfAbsent(coordinatorId, PartitioningCoordinator) == null) {
			PartitioningCoordinator.makeEligible();
		}	
		logger.exiting(CLASS_NAME, "joinPartitioningCoordinator");
	}
	
	/**
	 * Stops the coordinator identified by coordinatorId, including any consumers it started. 
	 * 
	 * @see com.ibm.wbimonitor.partitioning.PartitioningService#leavePartitioningCoordinator(java.lang.String)
	 */
	public void leavePartitioningCoordinator(String coordinatorId) {
		logger.entering(CLASS_NAME, "leavePartitioningCoordinator", coordinatorId);
		
		PartitioningCoordinator PartitioningCoordinator = partioningCoordinators.get(coordinatorId);
		if (PartitioningCoordinator != null) {
			// The id is removed only after makeIneligible returns, which can block up to 30
			// seconds each for the agent and controller plus 10 per daemon. Until then, a join
			// with the same id does nothing.
			PartitioningCoordinator.makeIneligible();
			partioningCoordinators.remove(coordinatorId);
		}	
		
		logger.exiting(CLASS_NAME, "leavePartitioningCoordinator");
	}
	
	private void bindDataSource(DataSource dataSource) {
		logger.fine("Injecting dataSource: " +  dataSource);
		this.dataSource = dataSource;
	}
	
	private void bindExecutorService(ExecutorService executorService) {
		logger.fine("Injecting executorService" + executorService);
		this.executorService = executorService;
	}
	
	private void bindLocationAdmin(WsLocationAdmin locationAdmin) {
		this.locationAdmin.set(locationAdmin);
	}
	
	private void unbindLocationAdmin(WsLocationAdmin locationAdmin) {
		this.locationAdmin.compareAndSet(locationAdmin, null);
	}

	private void bindUserTransaction(UserTransaction ut) {
		this.userTransaction = ut;
	}
}
