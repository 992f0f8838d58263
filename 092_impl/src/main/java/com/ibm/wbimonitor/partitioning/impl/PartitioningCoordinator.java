/*
 * Runs one agent state machine and one controller state machine as tasks on the executor taken
 * from the configuration. It also starts and stops daemon tasks produced by a daemon factory.
 * makeEligible submits the two machines, and the agent machine is given a reference to this
 * coordinator. makeIneligible releases each machine, waits a bounded time for its task to end,
 * then stops any daemons. The daemon list and future map are filled together, so each started
 * daemon has a future to wait on.
 */
package com.ibm.wbimonitor.partitioning.impl;

import com.ibm.wbimonitor.partitioning.impl.agent.PartitioningAgentMachine;
import com.ibm.wbimonitor.partitioning.impl.controller.PartitioningControllerMachine;
import com.ibm.wbimonitor.partitioning.spi.AgentIdentifier;
import com.ibm.wbimonitor.partitioning.spi.Daemon;
import com.ibm.wbimonitor.partitioning.spi.DaemonFactory;
import com.ibm.wbimonitor.partitioning.spi.OperationalRange;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;
import com.ibm.ws.ffdc.FFDCFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.NamingException;

/**
 * Manages the state machines for participating in server agent elections. 
 */
public class PartitioningCoordinator {
	
	public static final String COPYRIGHT = "Copyright Example Company 2010, 2014."; //$NON-NLS-1$

	private static final String CLASS_NAME = PartitioningCoordinator.class.getName();
	private static final Logger logger = Logger.getLogger(CLASS_NAME); 
	
	private PartitioningAgentMachine agent = null;
	private PartitioningControllerMachine controller = null;
	
	/**
	 * Kept so shutdown can wait for the submitted tasks; set back to null once a shutdown has run.
	 */
	private Future<?> agentFuture = null;
	private Future<?> controllerFuture = null;
	
	private final String controllerGroupId;
	private final ExecutorService executorService;
	private final Config config;
	private final DaemonFactory daemonFactory;
	
	private final List<Daemon> daemons = 
			new ArrayList<Daemon>();
	
	/**
	 * Keyed by daemon instance; an empty map is what areDaemonsConsuming reports as not consuming.
	 */
	private final Map<Daemon, Future<?>> daemonFutures =
			new HashMap<Daemon, Future<?>>();
	
	public PartitioningCoordinator(String controllerGroupId, 
			DaemonFactory daemonFactory, Config config) 
			throws NamingException {
		this.daemonFactory = daemonFactory;
		this.controllerGroupId = controllerGroupId;
		this.config = config;
		// The executor is read once here, so it must already be in the configuration; a null
		// executor shows up later as a NullPointerException at submit.
		this.executorService = config.getExecutorService();
	}
	
	public void makeEligible() throws MonitorPersistenceException {
		logger.entering(CLASS_NAME, "makeEligible");
		
		this.agent = new PartitioningAgentMachine(this, this.config, this.controllerGroupId);
		this.controller = new PartitioningControllerMachine(this.config, this.controllerGroupId);
		
		// Both machines run concurrently on the executor, and this method returns without waiting
		// for either to start.
		agentFuture = executorService.submit(agent);
		controllerFuture = executorService.submit(controller);
		
		logger.exiting(CLASS_NAME, "makeEligible");
	}
	
	public void makeIneligible() {
		logger.entering(CLASS_NAME, "makeIneligible");
		
		// Each step catches and records its own failures, so a timeout or error while stopping the
		// agent does not keep the controller and daemons from being shut down.
		shutdownAgent();
		shutdownController();
		shutdownDaemons();
		
		logger.exiting(CLASS_NAME, "makeIneligible");
	}
	
	private void shutdownAgent() {
		logger.entering(CLASS_NAME, "shutdownAgent");
		
		if (agent != null) {
			// release comes before the wait, since waiting on the future alone would not make the
			// task end. A wait that times out after 30 seconds only records an FFDC entry. The
			// references are cleared anyway, so the task may still be running after the
			// coordinator has dropped it.
			agent.release();
			if (agentFuture != null) {
				try {
					if (logger.isLoggable(Level.FINER)) {
						logger.logp(Level.FINER, CLASS_NAME, "shutdownAgent",
								"Waiting for agent thread to shutdown.");
					}
					agentFuture.get(30L, TimeUnit.SECONDS);
				} catch (InterruptedException | ExecutionException | TimeoutException e) {
					FFDCFilter.processException(e, "PartitioningCoordinator::shutdownAgent", "1", this, new Object[] {agent, agentFuture});
				}
			} 
			agent = null;
			agentFuture = null;
		}
		
		logger.exiting(CLASS_NAME, "shutdownAgent");
	}
	
	private void shutdownController() {
		logger.entering(CLASS_NAME, "shutdownController");
		
		if (controller != null) {
			controller.release();
			if (controllerFuture != null) {
				try {
					if (logger.isLoggable(Level.FINER)) {
						logger.logp(Level.FINER, CLASS_NAME, "shutdownController",
								"Waiting for controller thread to shutdown.");
					}
					controllerFuture.get(30L, TimeUnit.SECONDS);
				} catch (InterruptedException | ExecutionException | TimeoutException e) {
					FFDCFilter.processException(e, "PartitioningCoordinator::shutdownAgent", "2", this, new Object[] {controller, controllerFuture});
				}
			} 
			controller = null;
			controllerFuture = null;
		}
	
		logger.exiting(CLASS_NAME, "shutdownController");
	}
	
	private void shutdownDaemons() {
		logger.entering(CLASS_NAME, "shutdownDaemons");
		
		// stopDaemons runs only when at least one daemon future is recorded.
		if (areDaemonsConsuming()) {
			this.stopDaemons();
		}
	
		logger.exiting(CLASS_NAME, "shutdownDaemons");
	}
	
	public boolean startDaemons(AgentIdentifier agentId, OperationalRange operationalRange) {
		logger.entering(CLASS_NAME, "startDaemons");
		
		// Daemons are appended, not replaced; only the daemons created by this call are
		// submitted, so any from an earlier call not yet stopped keep running once.
		List<Daemon> newDaemons = new ArrayList<Daemon>(this.daemonFactory.createDaemons(agentId, operationalRange));
		daemons.addAll(newDaemons);
		for (Daemon daemon : newDaemons)
		{
			daemonFutures.put(daemon, executorService.submit(daemon));
		}

		logger.exiting(CLASS_NAME, "startDaemons", true);
		// Always reports true; an empty daemon list from the factory leaves areDaemonsConsuming
		// false.
		return true;
	}
	
	public void stopDaemons() {
		logger.entering(CLASS_NAME, "stopDaemons");
		
		for (Daemon daemon : daemons)
		{
			// Each daemon is released and then waited on for up to 10 seconds, one after another,
			// so stopping three unresponsive daemons can take about 30 seconds. Both collections
			// are cleared afterwards whether or not every wait succeeded.
			daemon.release();
			Future<?> future = daemonFutures.get(daemon);
			try {
				if (logger.isLoggable(Level.FINER)) {
					logger.logp(Level.FINER, CLASS_NAME, "stopDaemons", 
							"Waiting for daemon thread to shutdown: {0}", 
							daemon);
				}
				future.get(10L, TimeUnit.SECONDS);
			} catch (InterruptedException | ExecutionException | TimeoutException e) {
				FFDCFilter.processException(e, "PartitioningCoordinator::shutdownAgent", "3", this, 
						new Object[] {controller, controllerFuture});
			}
		}
		daemons.clear();
		daemonFutures.clear();

		logger.exiting(CLASS_NAME, "stopDaemons");
	}
	
	public boolean areDaemonsConsuming() {
		// Checks only that futures are recorded, not whether the daemon tasks have finished.
		return !this.daemonFutures.isEmpty();
	}

}
