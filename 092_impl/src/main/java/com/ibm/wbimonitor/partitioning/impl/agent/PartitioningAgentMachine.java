/*
 * Runs the agent's state loop on its own thread. Starting at INIT, each pass begins a user
 * transaction, calls the PartitioningAgent step for the current state, commits, then waits the
 * returned delay and moves to the returned state. A failure in the step or the transaction is
 * mapped to INIT with a configured delay, while a null or disallowed transition ends the loop.
 * release sets a flag and wakes any wait so the loop exits at its next check, and isDone reports
 * that run has ended by any path.
 */
package com.ibm.wbimonitor.partitioning.impl.agent;

import com.ibm.wbimonitor.partitioning.impl.Config;
import com.ibm.wbimonitor.partitioning.impl.PartitioningCoordinator;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;
import com.ibm.wbimonitor.persistence.base.api.StringUtil;
import com.ibm.ws.ffdc.FFDCFilter;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.transaction.RollbackException;
import javax.transaction.UserTransaction;

/**
 * The machine for an agent consuming events related to assigned data
 * partitions.
 */
public class PartitioningAgentMachine
implements Runnable
{

  public static final String COPYRIGHT = "Copyright Sample Vendor 2010, 2015."; //$NON-NLS-1$

  private static final String CLASS_NAME = PartitioningAgentMachine.class.getName();
  private static final Logger logger =
      Logger.getLogger(CLASS_NAME, "com.ibm.wbimonitor.partitioning.impl.nls.Messages"); //$NON-NLS-1$

  /**
   * Set by release under this object's monitor and read at the top of each pass; a pass already
   * under way finishes before the loop sees it.
   */
  private boolean released = false;
  /**
   * Set in run's finally, so it becomes true after a release, an interruption or a fatal error
   * alike.
   */
  private boolean done = false;

  private final UserTransaction userTransaction;

  private final PartitioningAgent agent;
  private final String controllerGroupId;

  /**
   * Start state for the first pass; afterwards it holds the state chosen by the last transition.
   */
  private PartitioningAgentState nextState = PartitioningAgentState.INIT;

  /**
   * Delays for the fallback transitions the loop builds when a step throws, read from the same
   * Config as the agent's own fallback delays.
   */
  private final long INIT_FAILURE_LOOP_DELAY;
  private final long ACTIVATION_FAILURE_DELAY;

public PartitioningAgentMachine(PartitioningCoordinator daemonHandler, Config config, String controllerGroupId)
    throws MonitorPersistenceException
{
  INIT_FAILURE_LOOP_DELAY = config.getInitFailureLoopDelay();
  ACTIVATION_FAILURE_DELAY = config.getActivationFailureDelay();
  agent = new PartitioningAgent(daemonHandler, config, controllerGroupId);
  this.controllerGroupId = controllerGroupId;
  this.userTransaction = config.getUserTransaction();
}


/**
 * Asks the machine to stop and wakes it from any pending delay.
 */
public void release()
{
  // notifyAll under the same monitor as the wait in run cuts a pending delay short; otherwise the
  // loop would see released only after the full delay.
  synchronized(this)
  {
    released = true;
    notifyAll();
  }
}


  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Runnable#run()
   */
  public void run()
  {
    // Used only to log state changes; starting at null makes the first pass log a change to INIT.
    PartitioningAgentState currentState = null;
    try
    {

      while (!released)
      {

        final PartitioningAgentState _nextState = nextState;
        if (_nextState != currentState)
        {
          if (logger.isLoggable(Level.FINE))
            logger.logp(Level.FINE, CLASS_NAME, "run",
                "Changing state from " + currentState + " to " + _nextState);
          currentState = _nextState;
        }
        else
          if (logger.isLoggable(Level.FINEST))
            logger.logp(Level.FINEST, CLASS_NAME, "run", "about to try state " + _nextState);

        // Invoke the agent based on the next state
        PartitioningAgentStateTransitionRequest transition = null;
        try {
          try {
            // Each step runs inside its own user transaction, begun here.
            userTransaction.begin();
            switch (_nextState) {

            case INIT :
              transition = agent.init();
              break;

            case IDLE :
              transition = agent.idle();
              break;

            case ACTIVE :
              transition = agent.active();
              break;

            // An unknown state leaves transition null, and the check below then ends the loop.
            default :
              break;
            }
          }
          catch (final Throwable _stepFailure) {
            // A rollback failure is only recorded; the original step failure is rethrown to the
            // outer catch.
            try {
              userTransaction.rollback();
            }
            catch (final Throwable _rbFailure) {
              FFDCFilter.processException(_rbFailure, "PartitioningAgentMachine::run", "8", this, new Object[] {_nextState, controllerGroupId});
            }
            throw _stepFailure;
          }
          try {
            // The commit runs only after the step succeeds, and a failed step is rolled back; a
            // rollback on commit is only recorded and does not change the transition.
            userTransaction.commit();
          }
          catch (final RollbackException _rbx)
          {
            FFDCFilter.processException(_rbx, "PartitioningAgentMachine::run", "7", this, new Object[] {_nextState, controllerGroupId});
          }
        }
        catch (final Throwable t)
        {
          FFDCFilter.processException(t, "PartitioningAgentMachine::run", "9", this, new Object[] {_nextState, controllerGroupId});
          // A failure in the agent or the transaction falls back to a recovery
          // state, INIT after a delay, instead of ending the thread.
          switch (_nextState) {

          // A failure while IDLE or ACTIVE waits ACTIVATION_FAILURE_DELAY before INIT, and a
          // failure in any other state waits INIT_FAILURE_LOOP_DELAY.
          case IDLE :
          case ACTIVE : {
            transition = new PartitioningAgentStateTransitionRequest(PartitioningAgentState.INIT,
                ACTIVATION_FAILURE_DELAY);
          }
            break;
          default :
          {
            transition = new PartitioningAgentStateTransitionRequest(PartitioningAgentState.INIT,
                INIT_FAILURE_LOOP_DELAY);
          }
            break;

          } // switch

        }


        if (logger.isLoggable(Level.FINEST))
          logger.logp(Level.FINEST, CLASS_NAME, "run", "transition is " + transition); //$NON-NLS-1$

        // Checks the target against the current state's allowed transitions. A null or disallowed
        // transition throws IllegalStateException, which the outer catch treats as fatal. For
        // example, the unknown-state branch above leaves transition null and stops the thread
        // here.
        if ((transition == null) || !_nextState.isAllowedTransition(transition.getNewState()))
          throw new IllegalStateException("Cannot transition from " + _nextState + " to " + transition + "!  Dying!"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        nextState = transition.getNewState();
        // A zero delay, such as idle's move to ACTIVE, skips the wait and runs the next step at
        // once.
        if (transition.getDelay() > 0)
        {
          synchronized (this)
          {
            // Waits on this object so release can wake it early; the loop condition then sees
            // released and exits.
            wait(transition.getDelay());
          }
        }
        logger.logp(Level.FINEST, CLASS_NAME, "run", "released = {0}", released);
      }
    }
    catch (final InterruptedException ie)
    {
      // An interrupted wait ends the loop, and the thread's interrupt flag is set again for code
      // further up the call stack.
      FFDCFilter.processException(ie, "PartitioningAgentMachine::run", "6", this, new Object[0]);
      if (logger.isLoggable(Level.FINEST))
        logger.logp(Level.FINEST, CLASS_NAME, "run", "Interrupted"); //$NON-NLS-1$
      Thread.currentThread().interrupt();
    }
    catch (final Throwable t)
    {
      // Reached by the IllegalStateException from the transition check, or by anything thrown
      // outside the per-step catch; the thread stops after reporting it.
      FFDCFilter.processException(t, this.getClass().getName(), "0002", this); //$NON-NLS-1$
      // No recovery possible.  Die.
      logger.logp(Level.SEVERE, CLASS_NAME, "run", "CWMFS5028E", new Object[]{controllerGroupId, StringUtil.stringify(t)});
    }
    finally {
      done = true;
      if (logger.isLoggable(Level.FINE))
        logger.logp(Level.FINE, CLASS_NAME, "run", "DONE"); //$NON-NLS-1$
    }
  }

/**
 * @return whether or not the machine has finished
 */
public boolean isDone()
{
  return done;
}

/**
 * @return the agent
 */
public PartitioningAgent getAgent()
{
  return agent;
}


}
