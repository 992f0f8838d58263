/*
 * Drives one agent through three steps that a caller invokes by state. init stops any running
 * daemons, clears the uid and registers a new agent record. idle renews the lease while no request
 * is pending. active reads the pending request, either stops the daemons or starts them for the
 * range the request carries, and then acknowledges it. Each step returns a transition naming the
 * next state and a delay taken from Config. The uid and the operational range are shared across
 * steps, so idle and active depend on an earlier successful init. The persistence and audit
 * managers are created lazily, and every step writes audit entries and turns a Throwable in its
 * main body into a transition back to INIT.
 */
package com.ibm.wbimonitor.partitioning.impl.agent;

import com.ibm.wbimonitor.partitioning.impl.Config;
import com.ibm.wbimonitor.partitioning.impl.PartitioningCoordinator;
import com.ibm.wbimonitor.partitioning.impl.persistence.PartitioningAgentInfo;
import com.ibm.wbimonitor.partitioning.impl.persistence.PartitioningAgentPersistenceManager;
import com.ibm.wbimonitor.partitioning.impl.persistence.PartitioningAgentPersistenceManagerFactory;
import com.ibm.wbimonitor.partitioning.impl.persistence.PartitioningAgentRequest;
import com.ibm.wbimonitor.partitioning.impl.persistence.PartitioningAuditPersistenceManager;
import com.ibm.wbimonitor.partitioning.impl.persistence.PartitioningAuditPersistenceManagerFactory;
import com.ibm.wbimonitor.partitioning.spi.AgentIdentifier;
import com.ibm.wbimonitor.partitioning.spi.OperationalRange;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;
import com.ibm.wbimonitor.persistence.base.api.StringUtil;
import com.ibm.ws.ffdc.FFDCFilter;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.DataSource;

/**
 * A partitioning agent registers itself through the agent persistence manager
 * and starts or stops event consumption for an operational range of routing
 * partitions as requested.
 */
public class PartitioningAgent
{

  public static final String COPYRIGHT = "Copyright Sample Vendor 2010, 2016."; //$NON-NLS-1$

  private static final String loggerName = PartitioningAgent.class.getName();
  private static final Logger logger = Logger.getLogger(loggerName, "com.ibm.wbimonitor.partitioning.impl.nls.Messages"); //$NON-NLS-1$

  /**
   * Delays read once from Config and attached to the transitions the steps return. INIT_LOOP_DELAY
   * paces a retry after registerAgent refuses, INIT_FAILURE_LOOP_DELAY a retry after init throws,
   * ACTIVATION_FAILURE_DELAY the fallback from active, and IDLE_LOOP_DELAY the pause between lease
   * renewals.
   */
  private final long INIT_LOOP_DELAY;
  private final long INIT_FAILURE_LOOP_DELAY;
  private final long ACTIVATION_FAILURE_DELAY;
  private final long IDLE_LOOP_DELAY;

  private final PartitioningCoordinator daemonHandler;
  /**
   * Created by getPersistenceManager on first use and then kept for the life of the agent.
   */
  private PartitioningAgentPersistenceManager pm;
  /**
   * Holds either the store-backed audit manager or LOGGER_AUDIT_PM; while it holds the fallback,
   * each getAuditPersistenceManager call tries the store again.
   */
  private PartitioningAuditPersistenceManager audit;
  private final DataSource dataSource;
  private final String schemaName;
  /**
   * Used only when creating the persistence manager.
   */
  private final int agentExpirySeconds;

  /**
   * Passed to both manager factories and included in the logged messages.
   */
  private final  String controllerGroupId;


  private final String targetName;
  /**
   * Identifier of the current registration. It is null until init registers and is reset to null
   * at the start of every init, so a failed attempt carries no stale uid. idle and active pass it
   * to the persistence manager.
   */
  private Long uid = null;
  /**
   * Range from the most recent CONSUME request. It is not cleared by QUIESCE or init, so their
   * STOPPING messages can name it, and it is null before the first CONSUME.
   */
  private OperationalRange operationalRange = null;

/**
 * Only copies settings; no persistence or audit manager is created here, so the first database
 * access happens in the first step.
 */
public PartitioningAgent(PartitioningCoordinator daemonHandler, Config config, String controllerGroupId)
    throws MonitorPersistenceException
{
  this.controllerGroupId = controllerGroupId;
  this.daemonHandler = daemonHandler;

  INIT_LOOP_DELAY = config.getInitLoopDelay();
  INIT_FAILURE_LOOP_DELAY = config.getInitFailureLoopDelay();
  ACTIVATION_FAILURE_DELAY = config.getActivationFailureDelay();
  IDLE_LOOP_DELAY = config.getIdleLoopDelay();
  targetName = config.getTargetName();
  dataSource = config.getDataSource();
  schemaName = config.getSchemaName();
  agentExpirySeconds = config.getAgentExpirySeconds();

}


/**
 * Handles the pending request for this agent (stop or start consumption),
 * acknowledges it and moves to IDLE; falls back to INIT on any problem.
 */
public PartitioningAgentStateTransitionRequest active()
{
  final String methodName = "active"; //$NON-NLS-1$
  if (logger.isLoggable(Level.FINER))
    logger.logp(Level.FINER, loggerName, methodName, "Entry"); //$NON-NLS-1$

  // Return to INIT after ACTIVATION_FAILURE_DELAY, used both when no request is found and when
  // anything throws.
  final PartitioningAgentStateTransitionRequest retryRequest =
      new PartitioningAgentStateTransitionRequest(PartitioningAgentState.INIT, ACTIVATION_FAILURE_DELAY);

  // Zero delay, so the machine goes back to lease renewal as soon as the request is acknowledged.
  final PartitioningAgentStateTransitionRequest idleRequest =
      new PartitioningAgentStateTransitionRequest(PartitioningAgentState.IDLE, 0);

  PartitioningAgentStateTransitionRequest ret = null;
  PartitioningAgentInfo ai = null;
  try {
    // Finds the pending request for this uid. A null result is logged and audited as a lost lease
    // and sends the agent back to INIT to register again.
    ai = getPersistenceManager().getUnacknowledgedRequest(uid);
if (logger.isLoggable(Level.FINEST)) logger.logp(Level.FINEST, loggerName, methodName, "info=" + ai);//$NON-NLS-1$
    if (ai == null)
    {
      logger.logp(Level.INFO, loggerName, methodName, "CWMFS5022I",
          new Object[] {String.valueOf(uid), controllerGroupId});
      getAuditPersistenceManager().addEntry("Agent, " + uid + ", unable to renew my agent lease for \"" + uid + "\".  Moving to \"" + retryRequest + "\"."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      ret = retryRequest;
    }
    else {
      final PartitioningAgentRequest request = ai.getRequest();
      // A record without a request is turned into an exception so the catch below logs it and
      // returns retryRequest.
      if (request == null)
        throw new PartitioningAgentException("Request missing!"); //$NON-NLS-1$

      switch (request)
      {
        case QUIESCE:
          logger.logp(Level.FINE, loggerName, methodName, "STOPPING"); //$NON-NLS-1$
          logger.logp(Level.INFO, loggerName, methodName, "CWMFS5020I",
              new Object[] {String.valueOf(uid), controllerGroupId});
          getAuditPersistenceManager().addEntry("Agent, " + uid + ", STOPPING consumption against \"" + operationalRange + "\"."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
          // After stopping, control falls through to the acknowledgement below, the same as for
          // CONSUME.
          daemonHandler.stopDaemons();
          break;

        case CONSUME:
          // The range is stored before the daemons start so that later STOPPING messages in active
          // or init can name it.
          operationalRange = ai.getOperationalRange();
          logger.logp(Level.FINE, loggerName, methodName, "STARTING"); //$NON-NLS-1$
          logger.logp(Level.INFO, loggerName, methodName, "CWMFS5021I",
              new Object[] {String.valueOf(uid), controllerGroupId,
              String.valueOf(operationalRange.getMinRoutingPartitionInclusive()),
              String.valueOf(operationalRange.getMaxRoutingPartitionInclusive())});

          getAuditPersistenceManager().addEntry("Agent, " + uid + ", STARTING consumption against \"" + operationalRange + "\"."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
          // A false return from startDaemons is thrown, which skips acknowledgeRequest, so the
          // request stays unacknowledged and the agent falls back to INIT.
          if (!daemonHandler.startDaemons(new AgentIdentifier(targetName, uid), operationalRange))
            throw new RuntimeException("Unable to start consumption!"); //$NON-NLS-1$
          break;

        // Any other request value is audited and thrown, which also skips the acknowledgement.
        default:
          getAuditPersistenceManager().addEntry("Agent, " + uid + ", got a weird request, \"" + ai + "\"."); //$NON-NLS-1$ //$NON-NLS-2$
          throw new PartitioningAgentException("Unhandled request!  " + ai.getRequest()); //$NON-NLS-1$
      }
      getAuditPersistenceManager().addEntry("Agent, " + uid + ", acknowledging request, \"" + ai + "\".  Moving to \"" + idleRequest + "\"."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      // Acknowledges by the request's sequence number, and only after the stop or start has
      // returned, so a request whose action failed is never acknowledged here.
      getPersistenceManager().acknowledgeRequest(uid, ai.getRequestSequence());
      ret = idleRequest;
    }

  }
  catch (final Throwable t)
  {
    // The catch takes every Throwable, including the exceptions thrown above, so a failure
    // anywhere in the try becomes retryRequest.
    FFDCFilter.processException(t, loggerName, "0005", this); //$NON-NLS-1$
    logger.logp(Level.SEVERE, loggerName, methodName, "CWMFS5027E", new Object[]{controllerGroupId, StringUtil.stringify(t)});
    getAuditPersistenceManager().addEntry("Agent, " + uid + ", has had some sort of problem that is caused by \"" + t + "\".  Moving to \"" + retryRequest + "\"."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
    ret = retryRequest;
  }

  if (logger.isLoggable(Level.FINER))
    logger.logp(Level.FINER, loggerName, methodName, "Exit: ret=" + ret); //$NON-NLS-1$
  return ret;
}


/**
 * Renews the agent lease while no requests are pending; moves to ACTIVE when
 * a request is waiting and to INIT on any problem.
 */
public PartitioningAgentStateTransitionRequest idle()
{
  final String methodName = "idle"; //$NON-NLS-1$
  if (logger.isLoggable(Level.FINEST))
    logger.logp(Level.FINEST, loggerName, methodName, "Entry"); //$NON-NLS-1$

  // Repeat IDLE after IDLE_LOOP_DELAY; this is the normal lease-renewal cycle.
  final PartitioningAgentStateTransitionRequest idleRequest =
      new PartitioningAgentStateTransitionRequest(PartitioningAgentState.IDLE, IDLE_LOOP_DELAY);

  // Immediate INIT, used only when renewal throws.
  final PartitioningAgentStateTransitionRequest initRequest =
      new PartitioningAgentStateTransitionRequest(PartitioningAgentState.INIT, 0);

  final PartitioningAgentStateTransitionRequest activeRequest =
      new PartitioningAgentStateTransitionRequest(PartitioningAgentState.ACTIVE, 0);

  PartitioningAgentStateTransitionRequest ret = null;

  try {

    // One call both checks for pending requests and extends the lease. A false result sends the
    // agent to ACTIVE with no delay; if active then finds no request, it falls back to INIT
    // itself.
    final boolean success = getPersistenceManager().updateExpiryIfNoUnacknowledgedRequests(uid);
    if (logger.isLoggable(Level.FINEST))
      logger.logp(Level.FINEST, loggerName, methodName, "updateSuccess=" + success); //$NON-NLS-1$

    if (!success)
    {
      logger.logp(Level.INFO, loggerName, methodName, "CWMFS5019I",
          new Object[] {String.valueOf(uid), controllerGroupId});
      getAuditPersistenceManager().addEntry("Agent, " + uid + ", could not update expiry.  Moving to \"" + activeRequest + "\"."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      ret = activeRequest;
    }
    else
      ret = idleRequest;

  }
  catch (final Throwable t)
  {
    // Any exception goes straight to INIT with no delay, unlike active, which waits
    // ACTIVATION_FAILURE_DELAY.
    FFDCFilter.processException(t, loggerName, "0002", this); //$NON-NLS-1$
    logger.logp(Level.SEVERE, loggerName, methodName, "CWMFS5027E", new Object[]{controllerGroupId, StringUtil.stringify(t)});
    getAuditPersistenceManager().addEntry("Agent, " + uid + ", has had some sort of problem that is caused by \"" + t + "\".  Moving to \"" + initRequest + "\"."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
    ret = initRequest;
  }

  if (logger.isLoggable(Level.FINEST))
    logger.logp(Level.FINEST, loggerName, methodName, "Exit: ret=" + ret); //$NON-NLS-1$
  return ret;
}


/**
 * Stops any running consumption and registers this agent under a new uid;
 * moves to IDLE once registered.
 */
public PartitioningAgentStateTransitionRequest init()
{
  final String methodName = "init"; //$NON-NLS-1$
  if (logger.isLoggable(Level.FINER))
    logger.logp(Level.FINER, loggerName, methodName, "Entry"); //$NON-NLS-1$

  // Delay before retrying when registerAgent returns false.
  final PartitioningAgentStateTransitionRequest initRequest =
      new PartitioningAgentStateTransitionRequest(PartitioningAgentState.INIT, INIT_LOOP_DELAY);

  // Delay before retrying when registration throws.
  final PartitioningAgentStateTransitionRequest initFailureRequest =
      new PartitioningAgentStateTransitionRequest(PartitioningAgentState.INIT, INIT_FAILURE_LOOP_DELAY);

  final PartitioningAgentStateTransitionRequest idleRequest =
      new PartitioningAgentStateTransitionRequest(PartitioningAgentState.IDLE, 0);

  PartitioningAgentStateTransitionRequest ret = null;
  try {
    // Daemons can still be consuming from an earlier ACTIVE. They are stopped before registering
    // again, so consumption does not continue while the agent re-registers under a new uid.
    if (daemonHandler.areDaemonsConsuming())
    {
      logger.logp(Level.FINE, loggerName, methodName, "STOPPING"); //$NON-NLS-1$
      logger.logp(Level.INFO, loggerName, methodName, "CWMFS5020I",
          new Object[] {String.valueOf(uid), controllerGroupId});
      getAuditPersistenceManager().addEntry("Agent, " + uid + ", STOPPING consumption against \"" + operationalRange + "\"."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      daemonHandler.stopDaemons();
    }

    // Cleared before registering, so the audit entries for a failed attempt show no uid from an
    // earlier registration.
    uid = null;
    // Each attempt takes a new sequence number for the agent info.
    final long seq = getPersistenceManager().getNextModeratorAgentSequence();
    final PartitioningAgentInfo info = new PartitioningAgentInfo(seq, targetName, 2);

    getAuditPersistenceManager().addEntry("Agent, UNKNOWN, trying to register \"" + info + "\"."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    if (!getPersistenceManager().registerAgent(info))
    {
      getAuditPersistenceManager().addEntry("Agent, UNKNOWN, failed to register \"" + info + "\".  Moving to \"" + initRequest + "\"."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      ret = initRequest;
    }
    else {
      logger.logp(Level.FINE, loggerName, methodName, "registered " + info); //$NON-NLS-1$
      // From here on idle and active address the persistence manager with this uid.
      uid = info.getUid();
      logger.logp(Level.INFO, loggerName, methodName, "CWMFS5018I",
          new Object[] {String.valueOf(uid), controllerGroupId});
      getAuditPersistenceManager().addEntry("Agent, " + uid + ", registered \"" + info.getUid() + "\".  Moving to \"" + idleRequest + "\"."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
      ret = idleRequest;
    }

  }
  catch (final Throwable t)
  {
    FFDCFilter.processException(t, this.getClass().getName(), "0001", this); //$NON-NLS-1$
    logger.logp(Level.SEVERE, loggerName, methodName, "CWMFS5027E", new Object[]{controllerGroupId, StringUtil.stringify(t)});
    // The store is checked after a failure; a MonitorPersistenceException from the check is only
    // printed, and the method still returns initFailureRequest.
    validatePersistenceStore();
    getAuditPersistenceManager().addEntry("Agent, " + uid + ", has had some sort of problem that is caused by \"" + t + "\".  Moving to \"" + initFailureRequest + "\"."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
    ret = initFailureRequest;
  }

  if (logger.isLoggable(Level.FINER))
    logger.logp(Level.FINER, loggerName, methodName, "Exit: ret=" + ret); //$NON-NLS-1$
  return ret;
}

  /**
   * Ignores any result of isValidPersistenceStore. A MonitorPersistenceException, including one
   * raised while creating the manager, is printed and swallowed.
   */
  private void validatePersistenceStore() {
    try {
	    getPersistenceManager().isValidPersistenceStore();
	} catch (MonitorPersistenceException e) {
		e.printStackTrace();
	}
  }

  /**
   * Returns the range from the latest CONSUME request, or null if none has arrived; it is not
   * cleared when consumption stops.
   */
  public OperationalRange getOperationalRange()
  {
    return operationalRange;
  }


/**
 * Builds the manager on the first call from the data source, schema, group id and expiry. If
 * creation throws, pm stays null and the next call tries again.
 */
private PartitioningAgentPersistenceManager getPersistenceManager() throws MonitorPersistenceException
{
  if (pm == null)
    pm = PartitioningAgentPersistenceManagerFactory.create(dataSource, schemaName, controllerGroupId, agentExpirySeconds);
  return pm;
}


  // Fallback audit that only writes to the log when the audit store is unavailable.
  private static final PartitioningAuditPersistenceManager LOGGER_AUDIT_PM =
      new PartitioningAuditPersistenceManager() {
        private final Logger logger = Logger.getLogger(PartitioningAuditPersistenceManager.class.getName());
        public void addEntry(String s) {
          if (logger.isLoggable(Level.FINER))
            logger.fine(s);
        }
      };

/**
 * While the fallback is in use, every call retries store creation, so auditing returns to the
 * store once creation succeeds. A store-backed manager, once created, is kept. Only
 * MonitorPersistenceException falls back; other exceptions from the factory reach the caller.
 */
private PartitioningAuditPersistenceManager getAuditPersistenceManager()
{
  if ((audit == null) || (audit == LOGGER_AUDIT_PM))
  {
    try {
      audit = PartitioningAuditPersistenceManagerFactory.create(dataSource, schemaName, controllerGroupId);
    }
    catch (MonitorPersistenceException ex)
    {
      audit = LOGGER_AUDIT_PM;
    }
  }
  return audit;
}

}
