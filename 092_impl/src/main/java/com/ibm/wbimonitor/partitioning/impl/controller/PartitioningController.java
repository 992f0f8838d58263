/*
 * Runs the master controller's side of work partitioning as a set of state handlers. Each public
 * state method does one pass of work against the shared persistence store and returns the next
 * state with a delay, and its caller does the looping. A controller first wins leadership in
 * checkHealth by replacing an expired controller row, then renews that lease at the start of every
 * other state; a failed renewal or a persistence error sends it back to CHECK_HEALTH. As leader it
 * waits in AGENTS_UNSTABLE until the set of live agents stops changing, then quiesces them and
 * gives each quiesced agent a routing-partition range. It then waits for the agents to acknowledge
 * and finally watches for new or stale agents in AGENTS_STABLE. The fields uid,
 * lastAgentInstabilityMillis, lastKnownNumberOfValidAgents and startOfExecutionInThisState carry
 * state from one call to the next and are not synchronized.
 */
package com.ibm.wbimonitor.partitioning.impl.controller;

import com.ibm.wbimonitor.partitioning.impl.Config;
import com.ibm.wbimonitor.partitioning.impl.persistence.PartitioningAgentInfo;
import com.ibm.wbimonitor.partitioning.impl.persistence.PartitioningAgentPersistenceManager;
import com.ibm.wbimonitor.partitioning.impl.persistence.PartitioningAgentPersistenceManagerFactory;
import com.ibm.wbimonitor.partitioning.impl.persistence.PartitioningAuditPersistenceManager;
import com.ibm.wbimonitor.partitioning.impl.persistence.PartitioningAuditPersistenceManagerFactory;
import com.ibm.wbimonitor.partitioning.impl.persistence.PartitioningControllerInfo;
import com.ibm.wbimonitor.partitioning.impl.persistence.PartitioningControllerPersistenceManager;
import com.ibm.wbimonitor.partitioning.impl.persistence.PartitioningControllerPersistenceManagerFactory;
import com.ibm.wbimonitor.partitioning.spi.OperationalRange;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;
import com.ibm.wbimonitor.persistence.base.api.StringUtil;
import com.ibm.ws.ffdc.FFDCFilter;

import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.DataSource;

/**
 * 
 * This class is responsible for hosting the state machine which runs the
 * Master Controller part of the Partitioning processing.
 * 
 *
 */
public class PartitioningController {

	public static final String COPYRIGHT = "Copyright IBM Corporation 2010, 2016.";

	private static final String loggerName = PartitioningController.class.getName();
	/**
	 * The CWMFS keys passed to logp are message keys, resolved against the resource bundle named
	 * here.
	 */
	private static final Logger logger = Logger.getLogger(loggerName, "com.ibm.wbimonitor.partitioning.impl.nls.Messages");

	// Delay properties
	private final long CHECK_HEALTH_LOOP_DELAY;
	/**
	 * Goes with the CHECK_HEALTH request that checkHealth returns after a failure, so a broken
	 * store is retried at a separate pace from the normal wait for another controller's lease to
	 * lapse.
	 */
	private final long CHECK_HEALTH_FAILURE_LOOP_DELAY;
	/**
	 * Each of these delays goes with a request to run the same state again; every move to a
	 * different state carries a delay of 0.
	 */
	private final long AGENTS_UNSTABLE_LOOP_DELAY;
	private final long AGENTS_QUIESCING_LOOP_DELAY;
	private final long AGENTS_BEGIN_CONSMING_LOOP_DELAY;
	private final long AGENTS_STABLE_LOOP_DELAY;

	//  We don't want to move from the unstable to the quiesce state
	// immediately after we detect instability.  It might be thrashing.
	private final long MIN_TIME_TO_WAIT_FOR_AGENT_STABILITY;
	/**
	 * Compared with the milliseconds elapsed since startOfExecutionInThisState; once the limit is
	 * passed, agents that still haven't acknowledged are removed.
	 */
	private final long MAX_TIME_TO_WAIT_FOR_AGENT_QUIESCING;
	/**
	 * The same kind of limit as above, used by agentsBeginConsuming.
	 */
	private final long MAX_TIME_TO_WAIT_FOR_AGENT_BEGIN_CONSUMING;
	
	/**
	 * Created lazily by getPersistenceManager and stays null until a factory call succeeds.
	 */
	private PartitioningControllerPersistenceManager pm;
	private PartitioningAgentPersistenceManager agentPM;
	/**
	 * Holds either a store-backed audit manager or the LOGGER_AUDIT_PM fallback.
	 */
	private PartitioningAuditPersistenceManager audit;

	private final DataSource dataSource;
	private final String schemaName;
	/**
	 * Passed to the controller persistence factory; agentExpirySeconds goes to the agent factory.
	 */
	private final int controllerExpirySeconds;
	private final int agentExpirySeconds;
	private final String controllerGroupId;
	/**
	 * Sequence number of this controller's row while it holds the lease, and null otherwise;
	 * checkHealth clears it on every pass and sets it only on a successful takeover, and a failed
	 * lease renewal clears it too.
	 */
	private Long uid = null;

	/**
	 * Epoch milliseconds stored by setStartOfExecutionInThisState, and 0 until that is first
	 * called.
	 */
	private long startOfExecutionInThisState = 0;
	/**
	 * Null means no instability window is open; otherwise it is the time of the most recent change
	 * seen in the agent set.
	 */
	private Long lastAgentInstabilityMillis = null;
	/**
	 * Number of unexpired agents counted on the last agentsUnstable pass. checkHealth resets it to
	 * 0, so the first pass that finds agents counts as a change.
	 */
	private int lastKnownNumberOfValidAgents = 0;
	private final String targetName;

	/**
	 * Fallback used when the audit store can't be created: it writes entries to a logger instead
	 * of the store.
	 */
	private static final PartitioningAuditPersistenceManager LOGGER_AUDIT_PM =
			new PartitioningAuditPersistenceManager() {
		private final Logger logger = Logger.getLogger(PartitioningAuditPersistenceManager.class.getName());
		@Override
		public void addEntry(String entry) {
			if (logger.isLoggable(Level.FINER)) logger.fine(entry);
		}
	};

	/**
	 * Copies every setting once. No persistence manager is created here; each is built the first
	 * time a state method needs it.
	 */
	public PartitioningController(Config config, String controllerGroupId) throws MonitorPersistenceException {

		this.controllerGroupId = controllerGroupId;
		this.CHECK_HEALTH_LOOP_DELAY = config.getCheckHealthLoopDelay();
		this.CHECK_HEALTH_FAILURE_LOOP_DELAY = config.getCheckHealthFailureLoopDelay();
		this.AGENTS_UNSTABLE_LOOP_DELAY = config.getAgentsUnstableLoopDelay();
		this.AGENTS_QUIESCING_LOOP_DELAY = config.getAgentsQuiescingLoopDelay();
		this.AGENTS_BEGIN_CONSMING_LOOP_DELAY = config.getAgentsBeginConsumingLoopDelay();
		this.AGENTS_STABLE_LOOP_DELAY = config.getAgentsStableLoopDelay();
		this.MIN_TIME_TO_WAIT_FOR_AGENT_STABILITY = config.getMinTimeToWaitForAgentStability();
		this.MAX_TIME_TO_WAIT_FOR_AGENT_QUIESCING = config.getMaxTimeToWaitForAgentQuiescing();
		this.MAX_TIME_TO_WAIT_FOR_AGENT_BEGIN_CONSUMING = config.getMaxTimeToWaitForAgentToBeginConsuming();
		this.targetName = config.getTargetName();
		this.dataSource = config.getDataSource();
		this.schemaName = config.getSchemaName();
		this.controllerExpirySeconds = config.getControllerExpirySeconds();
		this.agentExpirySeconds = config.getAgentExpirySeconds();
	}

	/**
	 * In this state, there are agents for some reason which have not acknowledged their consume request.
	 */
	public PartitioningControllerStateTransitionRequest agentsBeginConsuming() {

		if (logger.isLoggable(Level.FINER)) logger.logp(Level.FINER, loggerName, "agentsBeginConsuming",
				"Entry");

		// ret repeats this state after its loop delay, while every other request moves on with a
		// delay of 0. retStable goes back to CHECK_HEALTH and retStableAgents to AGENTS_STABLE.
		PartitioningControllerStateTransitionRequest ret =
				new PartitioningControllerStateTransitionRequest(PartitioningControllerState.AGENTS_BEGIN_CONSUMING, AGENTS_BEGIN_CONSMING_LOOP_DELAY);
		PartitioningControllerStateTransitionRequest retStable = new PartitioningControllerStateTransitionRequest(PartitioningControllerState.CHECK_HEALTH, 0);
		PartitioningControllerStateTransitionRequest retStableAgents = new PartitioningControllerStateTransitionRequest(PartitioningControllerState.AGENTS_STABLE, 0);
		PartitioningControllerStateTransitionRequest retUnstable = new PartitioningControllerStateTransitionRequest(PartitioningControllerState.AGENTS_UNSTABLE, 0);
		PartitioningControllerStateTransitionRequest retCurrent = null;

		try {

			// Make sure that we have an exclusive claim on this controller.
			// The claim might not actually expire.
			if (!getPersistenceManager().updateExpiry(uid, PartitioningControllerState.AGENTS_BEGIN_CONSUMING)) {
				getAuditPersistenceManager().addEntry("Controller, "+uid+", unable to renew my controller lease for "+
						"\""+uid+"\".");
				uid = null;
				throw new PartitioningControllerException("Unable to renew my lease!");
			}

			// New or stale agents take priority over acknowledgements: any change in membership
			// goes back to AGENTS_UNSTABLE so partitioning starts over.
			int numberOfNewOrStaleAgents = getAgentPersistenceManager().countAllNewOrStaleAgents();
			if (numberOfNewOrStaleAgents > 0) {
				if (logger.isLoggable(Level.INFO)) logger.logp(Level.INFO, loggerName, "agentsBeginConsuming",
						"CWMFS5011I", new Object[] { String.valueOf(uid), controllerGroupId } );
				if (logger.isLoggable(Level.FINE)) logger.logp(Level.FINE, loggerName, "agentsBeginConsuming",
						"Agent set changed by "+numberOfNewOrStaleAgents);

				getAuditPersistenceManager().addEntry("Controller, "+uid+", has found "+numberOfNewOrStaleAgents+
						" new or stale agents.  Moving to \""+retUnstable+"\".");

				retCurrent = retUnstable;	
			} else {
				int numberOfAgentsWhoHaventAcknowledged = getAgentPersistenceManager().countAllAgentsWithUnacknowledgedRequests();
				if (numberOfAgentsWhoHaventAcknowledged > 0) {
					// Example: with the state started at 10000, a limit of 60000 and a current
					// time of 70001, 60001 > 60000, so the agents are removed. If
					// setStartOfExecutionInThisState was never called, the start is 0 and the
					// limit is passed at once.
					if (System.currentTimeMillis()-getStartOfExecutionInThisState() > MAX_TIME_TO_WAIT_FOR_AGENT_BEGIN_CONSUMING) {
						if (logger.isLoggable(Level.INFO)) logger.logp(Level.INFO, loggerName, "agentsBeginConsuming",
								"CWMFS5012I", new Object[] { String.valueOf(uid), controllerGroupId });
						if (logger.isLoggable(Level.FINE)) logger.logp(Level.FINE, loggerName, "agentsBeginConsuming",
								numberOfAgentsWhoHaventAcknowledged+" agents haven't responded.  Remove them");
						
						getAuditPersistenceManager().addEntry("Controller, "+uid+", has found "+numberOfAgentsWhoHaventAcknowledged+" agents with unacknowledged requests and we have already waited for "+
								MAX_TIME_TO_WAIT_FOR_AGENT_BEGIN_CONSUMING+".  Moving to \""+retUnstable+"\".");
						
						// After removal, AGENTS_UNSTABLE counts a smaller agent set, treats that
						// as a change and waits for stability again.
						getAgentPersistenceManager().removeAllAgentsWithUnacknowledgedRequests();
						retCurrent = retUnstable;
					} else {
						
						if (logger.isLoggable(Level.FINEST)) logger.logp(Level.FINEST, loggerName, "agentsBeginConsuming",
								"Still waiting for "+numberOfAgentsWhoHaventAcknowledged);
						
						retCurrent = ret;
					}
				} else {
					// Every agent has acknowledged its consume request, so the controller moves to
					// AGENTS_STABLE.
					if (logger.isLoggable(Level.INFO)) logger.logp(Level.INFO, loggerName, "agentsBeginConsuming",
							"CWMFS5013I", new Object[] { String.valueOf(uid), controllerGroupId } );
					
					getAuditPersistenceManager().addEntry("Controller, "+uid+", has decided that all agents have "+
							"acknowledged.  Moving to \""+retStableAgents+"\".");
					
					retCurrent = retStableAgents;
				}
			}

		} catch (MonitorPersistenceException|PartitioningControllerException e) {
			FFDCFilter.processException(e, getClass().getName() , "0001", this);
			if (logger.isLoggable(Level.SEVERE)) logger.logp(Level.SEVERE, loggerName, "agentsBeginConsuming",
					"CWMFS5025E", new Object[]{controllerGroupId, StringUtil.stringify(e)});
			
			getAuditPersistenceManager().addEntry("Controller, "+uid+", has had some sort of problem that is caused by "+
					"\""+e+"\".  Moving to \""+retStable+"\".");

			retCurrent = retStable;
		}

		if (logger.isLoggable(Level.FINER)) logger.logp(Level.FINER, loggerName, "agentsBeginConsuming",
				"Exit: ret="+retCurrent);

		return retCurrent;
	}

	/**
	 * In this state, the controller waits for the last of the quiescing agents to free up.
	 */
	public PartitioningControllerStateTransitionRequest agentsQuiescing() {

		if (logger.isLoggable(Level.FINER)) logger.logp(Level.FINER, loggerName, "agentsQuiescing",
				"Entry");

		// Here retStableAgents leads to AGENTS_BEGIN_CONSUMING, and retStable leads to
		// CHECK_HEALTH.
		PartitioningControllerStateTransitionRequest ret =
				new PartitioningControllerStateTransitionRequest(PartitioningControllerState.AGENTS_QUIESCING, AGENTS_QUIESCING_LOOP_DELAY);
		PartitioningControllerStateTransitionRequest retStable = new PartitioningControllerStateTransitionRequest(PartitioningControllerState.CHECK_HEALTH, 0);
		PartitioningControllerStateTransitionRequest retStableAgents = new PartitioningControllerStateTransitionRequest(PartitioningControllerState.AGENTS_BEGIN_CONSUMING, 0);
		PartitioningControllerStateTransitionRequest retUnstable = new PartitioningControllerStateTransitionRequest(PartitioningControllerState.AGENTS_UNSTABLE, 0);
		PartitioningControllerStateTransitionRequest retCurrent = null;

		try {

			// Make sure that we have an exclusive claim on this controller.
			// The claim might not actually expire.
			if (!getPersistenceManager().updateExpiry(uid, PartitioningControllerState.AGENTS_QUIESCING)) {
				getAuditPersistenceManager().addEntry("Controller, "+uid+", unable to renew my controller lease for "+
						"\""+uid+"\".");
				uid = null;
				throw new PartitioningControllerException("Unable to renew my lease!");
			}

			// A change in membership during quiescing cancels it and goes back to AGENTS_UNSTABLE.
			int numberOfNewOrStaleAgents = getAgentPersistenceManager().countAllNewOrStaleAgents();
			if (numberOfNewOrStaleAgents > 0) {
				if (logger.isLoggable(Level.INFO)) logger.logp(Level.INFO, loggerName, "agentsQuiescing",
						"CWMFS5011I", new Object[] { String.valueOf(uid), controllerGroupId } );
				if (logger.isLoggable(Level.FINE)) logger.logp(Level.FINE, loggerName, "agentsQuiescing",
						"Agent set changed by "+numberOfNewOrStaleAgents);

				getAuditPersistenceManager().addEntry("Controller, "+uid+", has found "+numberOfNewOrStaleAgents+
						" new or stale agents.  Moving to \""+retUnstable+"\".");

				retCurrent = retUnstable;	
			} else {
				int numberOfAgentsWhoHaventAcknowledged = getAgentPersistenceManager().countAllAgentsWithUnacknowledgedRequests();
				if (numberOfAgentsWhoHaventAcknowledged > 0) {
					// Elapsed time is measured from startOfExecutionInThisState, as in
					// agentsBeginConsuming, but against MAX_TIME_TO_WAIT_FOR_AGENT_QUIESCING.
					if (System.currentTimeMillis()-getStartOfExecutionInThisState() > MAX_TIME_TO_WAIT_FOR_AGENT_QUIESCING) {
						if (logger.isLoggable(Level.INFO)) logger.logp(Level.INFO, loggerName, "agentsQuiescing",
								"CWMFS5012I", new Object[] { String.valueOf(uid), controllerGroupId } );
						if (logger.isLoggable(Level.FINE)) logger.logp(Level.FINE, loggerName, "agentsQuiescing",
								numberOfAgentsWhoHaventAcknowledged+" agents haven't responded.  Remove them");
						
						getAuditPersistenceManager().addEntry("Controller, "+uid+", has found "+numberOfAgentsWhoHaventAcknowledged+" agents with unacknowledged requests and we have already waited for "+
								MAX_TIME_TO_WAIT_FOR_AGENT_QUIESCING+".  Moving to \""+retUnstable+"\".");
						
						getAgentPersistenceManager().removeAllAgentsWithUnacknowledgedRequests();
						retCurrent = retUnstable;
					} else {
						
						if (logger.isLoggable(Level.FINEST)) logger.logp(Level.FINEST, loggerName, "agentsQuiescing",
								"Still waiting for "+numberOfAgentsWhoHaventAcknowledged);
						
						retCurrent = ret;
					}
				} else {
					// Reached only when no agent has an unacknowledged request, which here means
					// every quiesce has been acknowledged. The ranges are computed from the number
					// of quiesced agents.
					List<PartitioningAgentInfo> quiescedAgents = getAgentPersistenceManager().getAllQuiescedAgents();
					// Dish out the consume requests
					List<OperationalRange> workerDivisions = WorkPartitionDeterminer.getRangesForWorkers(quiescedAgents.size());

					Iterator<PartitioningAgentInfo> infos = quiescedAgents.iterator();
					Iterator<OperationalRange> ranges = workerDivisions.iterator();
					// Agents and ranges are paired in list order, and the loop stops at the
					// shorter list. For example, three agents and two ranges leave the third agent
					// without a consume request.
					while (infos.hasNext() && ranges.hasNext()) {
						PartitioningAgentInfo info = infos.next();
						OperationalRange assignedRange = ranges.next();

						if (logger.isLoggable(Level.FINE)) logger.logp(Level.FINE, loggerName, "agentsQuiescing",
								"agent "+info+" gets "+assignedRange);

						if (logger.isLoggable(Level.INFO)) logger.logp(Level.INFO, loggerName, "agentsQuiescing",
								"CWMFS5014I", new Object[] { String.valueOf(uid), controllerGroupId, 
								String.valueOf(info.getUid()), String.valueOf(assignedRange
										.getMinRoutingPartitionInclusive()), 
										String.valueOf(assignedRange.getMaxRoutingPartitionInclusive()) } );

						getAuditPersistenceManager().addEntry("Controller, "+uid+", is sending a consumption request to "+
								info.getUid()+" for "+assignedRange+".");
						
						// Each consume request is recorded for that agent; agentsBeginConsuming
						// then waits for it to be acknowledged.
						getAgentPersistenceManager().sendConsume(info.getUid(), assignedRange);
					}
					
					getAuditPersistenceManager().addEntry("Controller, "+uid+" is moving to \""+
							retStableAgents+"\".");

					// This move happens even when no agents were quiesced and no consume request
					// was sent.
					retCurrent = retStableAgents;
				}
			}

		} catch (MonitorPersistenceException|PartitioningControllerException e) {
			FFDCFilter.processException(e, getClass().getName() , "0004", this);
			if (logger.isLoggable(Level.SEVERE)) logger.logp(Level.SEVERE, loggerName, "agentsQuiescing",
					"CWMFS5025E", new Object[]{controllerGroupId, StringUtil.stringify(e)});
			
			getAuditPersistenceManager().addEntry("Controller, "+uid+", has had some sort of problem that is caused by "+
					"\""+e+"\".  Moving to \""+retStable+"\".");

			retCurrent = retStable;
		}

		if (logger.isLoggable(Level.FINER)) logger.logp(Level.FINER, loggerName, "agentsQuiescing",
				"Exit: ret="+retCurrent);

		return retCurrent;
	}

	/**
	 * Steady-state check: it renews the lease and looks for new or stale agents. It checks neither
	 * acknowledgements nor expiry itself, and it loops at AGENTS_STABLE_LOOP_DELAY until something
	 * changes.
	 */
	public PartitioningControllerStateTransitionRequest agentsStable() {

		if (logger.isLoggable(Level.FINEST)) logger.logp(Level.FINEST, loggerName, "agentsStable",
				"Entry");

		PartitioningControllerStateTransitionRequest ret =
				new PartitioningControllerStateTransitionRequest(PartitioningControllerState.AGENTS_STABLE, AGENTS_STABLE_LOOP_DELAY);
		PartitioningControllerStateTransitionRequest retStable = new PartitioningControllerStateTransitionRequest(PartitioningControllerState.CHECK_HEALTH, 0);
		PartitioningControllerStateTransitionRequest retUnstable = new PartitioningControllerStateTransitionRequest(PartitioningControllerState.AGENTS_UNSTABLE, 0);
		PartitioningControllerStateTransitionRequest retCurrent = null;

		try {
			// Make sure that we have an exclusive claim on this controller.
			// The claim might not actually expire.
			if (!getPersistenceManager().updateExpiry(uid, PartitioningControllerState.AGENTS_STABLE)) {
				getAuditPersistenceManager().addEntry("Unable to renew my controller lease for "+
						"\""+uid+"\".");
				uid = null;
				throw new PartitioningControllerException("Unable to renew my lease!");
			}

			int numberOfNewOrStaleAgents = getAgentPersistenceManager().countAllNewOrStaleAgents();
			if (numberOfNewOrStaleAgents > 0) {
				if (logger.isLoggable(Level.INFO)) logger.logp(Level.INFO, loggerName, "agentsStable",
						"CWMFS5011I", new Object[] { String.valueOf(uid), controllerGroupId } );
				if (logger.isLoggable(Level.FINE)) logger.logp(Level.FINE, loggerName, "agentsStable",
						"Agent set changed by "+numberOfNewOrStaleAgents);

				getAuditPersistenceManager().addEntry("Controller, "+uid+", has found "+numberOfNewOrStaleAgents+
						" new or stale agents.  Moving to \""+retUnstable+"\".");

				// Any change in membership sends the controller back to AGENTS_UNSTABLE to
				// repartition.
				retCurrent = retUnstable;	
			} else {
				// So far, so good...
				retCurrent = ret;
			}

		} catch (MonitorPersistenceException|PartitioningControllerException e) {
			FFDCFilter.processException(e, getClass().getName() , "0005", this);
			if (logger.isLoggable(Level.SEVERE)) logger.logp(Level.SEVERE, loggerName, "agentsStable",
					"CWMFS5025E", new Object[]{controllerGroupId, StringUtil.stringify(e)});
			
			getAuditPersistenceManager().addEntry("Controller, "+uid+", has had some sort of problem that is caused by "+
					"\""+e+"\".  Moving to \""+retStable+"\".");

			retCurrent = retStable;
		}

		if (logger.isLoggable(Level.FINEST)) logger.logp(Level.FINEST, loggerName, "agentsStable",
				"Exit: ret="+retCurrent);

		return retCurrent;
	}


	/**
	 * Removes expired agents, restarts the stability window whenever the agent set changes, and
	 * quiesces all agents once the set has held still longer than
	 * MIN_TIME_TO_WAIT_FOR_AGENT_STABILITY.
	 */
	public PartitioningControllerStateTransitionRequest agentsUnstable() {

		if (logger.isLoggable(Level.FINER)) logger.logp(Level.FINER, loggerName, "agentsUnstable",
				"Entry");

		PartitioningControllerStateTransitionRequest ret =
				new PartitioningControllerStateTransitionRequest(PartitioningControllerState.AGENTS_UNSTABLE, AGENTS_UNSTABLE_LOOP_DELAY);
		PartitioningControllerStateTransitionRequest retStable = new PartitioningControllerStateTransitionRequest(PartitioningControllerState.CHECK_HEALTH, 0);
		PartitioningControllerStateTransitionRequest retQuiescingAgents = new PartitioningControllerStateTransitionRequest(PartitioningControllerState.AGENTS_QUIESCING, 0);
		PartitioningControllerStateTransitionRequest retCurrent = null;

		try {

			// The first pass after entering the state opens the window; later passes keep the time
			// already recorded unless a change restarts it.
			if (lastAgentInstabilityMillis == null) {
				// Record the current time.  If the agent set is stable long enough, we'll quiesce
				markAgentInstability();
			}

			// Make sure that we have an exclusive claim on this controller.
			// The claim might not actually expire.
			if (!getPersistenceManager().updateExpiry(uid, PartitioningControllerState.AGENTS_UNSTABLE)) {
				getAuditPersistenceManager().addEntry("Controller, "+uid+", unable to renew my controller lease for "+
						"\""+uid+"\".");
				uid = null;
				throw new PartitioningControllerException("Unable to renew my lease!");
			}

			int validAgents = 0;
			// This list is read once and serves both the expiry check below and the quiesce loop.
			List<PartitioningAgentInfo> infos = getAgentPersistenceManager().getAllAgents();
			for (PartitioningAgentInfo info : infos) {
				if (logger.isLoggable(Level.FINEST)) logger.logp(Level.FINEST, loggerName, "agentsUnstable",
						"checking agent "+info);
				// Each expired agent is deleted and restarts the stability window, so the group
				// has to stay unchanged for the full minimum time.
				if (info.isExpired()) {
					if (logger.isLoggable(Level.INFO)) logger.logp(Level.INFO, loggerName, "agentsUnstable",
							"CWMFS5015I", new Object[] { String.valueOf(uid), controllerGroupId, String.valueOf(info.getUid()) } );

					getAuditPersistenceManager().addEntry("Controller, "+uid+", is removing expired agent \""+info+"\".");
					
					getAgentPersistenceManager().removeAgent(info.getUid());
					markAgentInstability();
				} else {
					validAgents++;
				}
			}

			// A changed count, up or down, restarts the window. Because checkHealth sets
			// lastKnownNumberOfValidAgents to 0, the first pass that finds any agent always counts
			// as a change.
			if (validAgents != lastKnownNumberOfValidAgents) {
				if (logger.isLoggable(Level.INFO)) logger.logp(Level.INFO, loggerName, "agentsUnstable",
						"CWMFS5011I", new Object[] { String.valueOf(uid), controllerGroupId } );
				if (logger.isLoggable(Level.FINE)) logger.logp(Level.FINE, loggerName, "agentsUnstable",
						"used to have "+lastKnownNumberOfValidAgents+", but now have "+validAgents);

				getAuditPersistenceManager().addEntry("Controller, "+uid+", previously found "+lastKnownNumberOfValidAgents+
						" agents, but has just found "+validAgents+" agents.  Instability has been noted.");
				
				markAgentInstability();
				lastKnownNumberOfValidAgents = validAgents;
			}

			// Example: with a minimum of 30000, a last change at 100000 and a current time of
			// 131000, 31000 > 30000, so quiescing begins. With no valid agents the controller
			// stays in this state indefinitely.
			if (validAgents > 0 && System.currentTimeMillis()-lastAgentInstabilityMillis > MIN_TIME_TO_WAIT_FOR_AGENT_STABILITY) {
				if (logger.isLoggable(Level.FINE)) logger.logp(Level.FINE, loggerName, "agentsUnstable",
						"quiesce them");

				// Send Quiesce command to everybody.
				for (PartitioningAgentInfo info : infos) {
					if (logger.isLoggable(Level.INFO)) logger.logp(Level.INFO, loggerName, "agentsUnstable",
							"CWMFS5016I", new Object[] { String.valueOf(uid), controllerGroupId, String.valueOf(info.getUid()) } );
					
					getAuditPersistenceManager().addEntry("Controller, "+uid+", is quiescing \""+
							info+"\".");

					// Quiesce requests go out to every entry read above, and agentsQuiescing then
					// waits for them to be acknowledged.
					getAgentPersistenceManager().sendQuiesce(info.getUid());
				}

				getAuditPersistenceManager().addEntry("Controller, "+uid+", is moving to \""+																
						retQuiescingAgents+"\".");

				// Stop resetting the clock on the instability.
				resetAgentInstability();

				retCurrent = retQuiescingAgents;
			} else {
				if (logger.isLoggable(Level.FINEST)) logger.logp(Level.FINEST, loggerName, "agentsUnstable",
						"Still waiting for some");

				retCurrent = ret;
			}

		} catch (MonitorPersistenceException|PartitioningControllerException e) {
			FFDCFilter.processException(e, getClass().getName() , "0003", this);
			if (logger.isLoggable(Level.SEVERE)) logger.logp(Level.SEVERE, loggerName, "agentsUnstable",
					"CWMFS5025E", new Object[]{controllerGroupId, StringUtil.stringify(e)});

			getAuditPersistenceManager().addEntry("Controller, "+uid+", has had some sort of problem that is caused by "+
					"\""+e+"\".  Moving to \""+retStable+"\".");

			retCurrent = retStable;
		}

		if (logger.isLoggable(Level.FINER)) logger.logp(Level.FINER, loggerName, "agentsUnstable",
				"Exit: ret="+retCurrent);

		return retCurrent;
	}


	/**
	 * Tries to become the controller for the group. It reads the controller row without a lock,
	 * and only when that row has expired does it re-read under an update lock and try to replace
	 * the row with a new sequence number. On success it moves to AGENTS_UNSTABLE.
	 */
	public PartitioningControllerStateTransitionRequest checkHealth() {

		if (logger.isLoggable(Level.FINER)) logger.logp(Level.FINER, loggerName, "checkHealth",
				"Entry");

		PartitioningControllerStateTransitionRequest ret =
				new PartitioningControllerStateTransitionRequest(PartitioningControllerState.CHECK_HEALTH, CHECK_HEALTH_LOOP_DELAY);
		PartitioningControllerStateTransitionRequest retFailure =
				new PartitioningControllerStateTransitionRequest(PartitioningControllerState.CHECK_HEALTH, CHECK_HEALTH_FAILURE_LOOP_DELAY);
		PartitioningControllerStateTransitionRequest retNew = 
				new PartitioningControllerStateTransitionRequest(PartitioningControllerState.AGENTS_UNSTABLE, 0);
		PartitioningControllerStateTransitionRequest retCurrent = null;

		try {
			// Leadership work always starts fresh: the agent count and the instability window are
			// cleared so the next AGENTS_UNSTABLE pass records a change.
			lastKnownNumberOfValidAgents = 0;
			resetAgentInstability();

			// A controller that returns here gives up its identity and must win the row again.
			uid = null;
			PartitioningControllerInfo currentPI = getPersistenceManager().getCurrentModeratorControllerInfoWithNoLock();
			// A missing row means the group has never been registered. It is created with a new
			// sequence number and read again, and a failure is turned into
			// PartitioningControllerException so the catch block handles it.
			if (currentPI==null) {

				getAuditPersistenceManager().addEntry("Controller, UNKNOWN, unable to locate a controller entry for this controller group id.");

				// No controller entry exists for this group id, so register one.
				try {
					long newUid = getPersistenceManager().getNextModeratorControllerSequence();

					getPersistenceManager().registerPartitioningControllerGroupId(newUid);

					currentPI = getPersistenceManager().getCurrentModeratorControllerInfoWithNoLock();
				} catch (MonitorPersistenceException e) {
					FFDCFilter.processException(
							e, "PartitioningController::checkHealth" , "6", this, new Object[] {});
					
					getAuditPersistenceManager().addEntry("Controller, UNKNOWN, unable to initialized a controller entry " +
							"for this controller group id.");
					throw new PartitioningControllerException("Unable to find the current controller with no lock!");
				}
			}

			long originalUid = currentPI.getUid();
			// An unexpired row belongs to a live controller, so this instance waits for
			// CHECK_HEALTH_LOOP_DELAY and checks again.
			if (!currentPI.isExpired()) {
				if (logger.isLoggable(Level.FINEST)) logger.logp(Level.FINEST, loggerName, "checkHealth",
						"Not my turn.  Just wait");

				retCurrent = ret;
				
			} else {
				// The unlocked read could be stale, so the row is read again under an update lock
				// before any takeover.
				PartitioningControllerInfo lockedpi = getPersistenceManager().getCurrentModeratorControllerInfoWithUpdateLock();
				if (lockedpi==null) {
					getAuditPersistenceManager().addEntry("Controller, UNKNOWN, unable to locate a controller entry " +
						"for this controller group id using an update lock.");
					throw new PartitioningControllerException("Unable to find the current controller with update lock!");
				}
				
				getAuditPersistenceManager().addEntry("Controller, UNKNOWN, is fixing to replace "+
						"\""+lockedpi+"\" as the controller.");
				
				// A different uid under the lock means another instance replaced the expired
				// controller first.
				if (originalUid != lockedpi.getUid()) {
					if (logger.isLoggable(Level.FINEST)) logger.logp(Level.FINEST, loggerName, "checkHealth",
							"Missed my chance.  Just wait.");

					getAuditPersistenceManager().addEntry("Controller, UNKNOWN, lost the race to become the "+
							"controller.  I was looking for \""+originalUid+"\", but I found \""+
							lockedpi.getUid()+"\".");
					
					retCurrent = ret;
				} else {
					// We found the same element that expired.  Now we are going to see if we can replace it using the aforementioned lock.
					long nextUid = getPersistenceManager().getNextModeratorControllerSequence();
					PartitioningControllerInfo pi = new PartitioningControllerInfo(nextUid, targetName);
					pi.setState(PartitioningControllerState.CHECK_HEALTH);

					getAuditPersistenceManager().addEntry("Controller, "+nextUid+", is becoming controller "+
							"using \""+originalUid+"\" and \""+pi+"\".");

					// The replacement is keyed on originalUid; a false result means the row no
					// longer matched, and the instance waits as it would after losing the race.
					boolean success = 
							getPersistenceManager().becomeModeratorController(originalUid, pi);

					if (!success) {
						if (logger.isLoggable(Level.FINEST)) logger.logp(Level.FINEST, loggerName, "checkHealth",
								"How did I miss?  Just wait.");

						retCurrent = ret;
					} else {
						if (logger.isLoggable(Level.INFO)) logger.logp(Level.INFO, loggerName, "checkHealth",
								"CWMFS5017I", new Object[]{String.valueOf(nextUid), controllerGroupId});
						if (logger.isLoggable(Level.FINE)) logger.logp(Level.FINE, loggerName, "checkHealth",
								"We're it, with "+pi);

						// The only place uid is set; the other states renew the lease with this
						// value.
						uid = nextUid;

						getAuditPersistenceManager().addEntry("Controller, "+uid+" is moving to \""+																
								retNew+"\".");
						
						retCurrent = retNew;
					}
				}
			}
		} catch (MonitorPersistenceException|PartitioningControllerException e) {
			FFDCFilter.processException(e, getClass().getName() , "0002", this);
			if (logger.isLoggable(Level.SEVERE)) logger.logp(Level.SEVERE, loggerName, "checkHealth",
					"CWMFS5025E", new Object[]{controllerGroupId, StringUtil.stringify(e)});
			
			// Checks the store after any failure here; its own errors are swallowed so the failure
			// delay is still returned.
			validatePersistenceStore();

			getAuditPersistenceManager().addEntry("Controller, "+uid+", has had some sort of problem that is caused by "+
					"\""+e+"\".  Moving to \""+retFailure+"\".");

			retCurrent = retFailure;
		}
		
		if (logger.isLoggable(Level.FINER)) logger.logp(Level.FINER, loggerName, "checkHealth",
				"Exit: ret="+retCurrent);

		return retCurrent;
	}

	/**
	 * The result of isValidPersistenceStore is not used. A MonitorPersistenceException is printed
	 * to standard error and goes no further.
	 */
	private void validatePersistenceStore() {
		try {
			getPersistenceManager().isValidPersistenceStore();
		} catch (MonitorPersistenceException e) {
			e.printStackTrace();
		}
	}

	private void markAgentInstability() {
		lastAgentInstabilityMillis = System.currentTimeMillis();
	}

	private void resetAgentInstability() {
		lastAgentInstabilityMillis = null;
	}
	
	/**
	 * Both acknowledgement timeouts measure from this time, and nothing in this class calls it, so
	 * the caller decides when a state's clock starts.
	 */
	public void setStartOfExecutionInThisState() {
		startOfExecutionInThisState = System.currentTimeMillis();
	}
	
	public long getStartOfExecutionInThisState() {
		return startOfExecutionInThisState;
	}
	
	/**
	 * If the factory throws, pm stays null and the next call tries again. The exception reaches
	 * the state method's catch block, which moves to CHECK_HEALTH.
	 */
	private PartitioningControllerPersistenceManager getPersistenceManager() throws MonitorPersistenceException {
		if (pm==null) {
			pm = PartitioningControllerPersistenceManagerFactory.create(
					dataSource, schemaName, controllerGroupId, controllerExpirySeconds);
		}
		return pm;
	}

	/**
	 * Built lazily in the same way, with agentExpirySeconds, and retried on the next call after a
	 * failure.
	 */
	private PartitioningAgentPersistenceManager getAgentPersistenceManager() throws MonitorPersistenceException {
		if (agentPM==null) {
			agentPM = PartitioningAgentPersistenceManagerFactory.create(
					dataSource, schemaName, controllerGroupId, agentExpirySeconds);
		}
		return agentPM;
	}
	
	/**
	 * While the fallback is in use, each call tries the store-backed manager again. A factory
	 * failure is swallowed here, so this getter throws no checked exception and can be called
	 * inside the catch blocks.
	 */
	private PartitioningAuditPersistenceManager getAuditPersistenceManager() {
		if (audit==null || audit==LOGGER_AUDIT_PM) {
			try {
				audit = PartitioningAuditPersistenceManagerFactory.create(
						dataSource, schemaName, controllerGroupId);
			} catch (MonitorPersistenceException e) {
				audit = LOGGER_AUDIT_PM;
			}
		}
		return audit;
	}
}
