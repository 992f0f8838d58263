/*
 * Runs a PartitioningController as a state machine on one thread. Each pass of run calls the
 * controller method for the current state inside its own user transaction. It then checks the
 * returned request against that state's allowed transitions, stores the new state and waits the
 * requested delay. A failure within a pass rolls back and becomes a CHECK_HEALTH retry after the
 * configured failure delay, while a null or disallowed request ends run. release and run share the
 * object's monitor, so release can cut a wait short.
 */
package com.ibm.wbimonitor.partitioning.impl.controller;

import com.ibm.wbimonitor.partitioning.impl.Config;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;
import com.ibm.wbimonitor.persistence.base.api.StringUtil;
import com.ibm.ws.ffdc.FFDCFilter;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.transaction.UserTransaction;

public class PartitioningControllerMachine 
implements Runnable
{
	public static final String COPYRIGHT =
			"Copyright Example Vendor 2010, 2011.";

	private static final String                   loggerName = PartitioningControllerMachine.class.getName();
	private static final Logger                   logger     = Logger.getLogger (loggerName, "com.ibm.wbimonitor.partitioning.impl.nls.Messages");

	/**
	 * Checked only at the top of each pass, so a pass already underway finishes first.
	 */
	private boolean               released   = false;
	/**
	 * Set in run's finally block, however run ends.
	 */
	private boolean               done       = false;
	private final UserTransaction userTransaction;
	private final PartitioningController controller;
	
	private PartitioningControllerState nextState = PartitioningControllerState.CHECK_HEALTH;

    /**
     * This is the delay in ms that we wait if 
     * the controller throws an exception
     */
    private final long CHECK_HEALTH_FAILURE_LOOP_DELAY;
	
	public PartitioningControllerMachine (Config config, String agentId)
	throws MonitorPersistenceException
	{
		CHECK_HEALTH_FAILURE_LOOP_DELAY = config.getCheckHealthFailureLoopDelay ();
		this.controller = new PartitioningController (config, agentId);
		this.userTransaction = config.getUserTransaction ();
	}

	/**
	 * Calling notifyAll under the monitor after setting the flag wakes a run thread that is
	 * waiting out a delay, so it stops without sleeping through the rest of it.
	 */
	public void release ()
	{
		released = true;		

		synchronized (this)
		{
			notifyAll ();
		}
	}

	/**
	 * Runs the state machine, making transitions until release is called.
	 */
	public void run ()
	{
		try
		{
			PartitioningControllerState lastNextState = null;

			while (!released)
			{
			    // Read once per pass so the switch, the check and the error message all see one
			    // state, even though the field changes later in the pass.
			    final PartitioningControllerState nextState = this.nextState;                
			    // Only a real change resets the controller's start time for the state; the first
			    // pass, with lastNextState null, always sets it.
			    if (nextState != lastNextState)
			    {
			        if (logger.isLoggable (Level.FINE))
			        {
			            logger.logp (Level.FINE, loggerName, "run", "Changing state from " + lastNextState + " to " + nextState);
			        }
			        
			        controller.setStartOfExecutionInThisState ();
			        lastNextState = nextState;
			    }
			    else
			    {
			        if (logger.isLoggable (Level.FINEST))
                    {
                        logger.logp (Level.FINEST, loggerName, "run", "about to try state " + nextState);
                    }
			    }
			    
			    PartitioningControllerStateTransitionRequest transitionRequest;
			    
			    try
			    {
			        userTransaction.begin ();
			        try
			        {
                        switch (nextState)
                        {
                            case CHECK_HEALTH:
                                transitionRequest = controller.checkHealth ();
                                break;
                            case AGENTS_UNSTABLE:
                                transitionRequest = controller.agentsUnstable ();
                                break;
                            case AGENTS_QUIESCING:
                                transitionRequest = controller.agentsQuiescing ();
                                break;
                            case AGENTS_BEGIN_CONSUMING:
                                transitionRequest = controller.agentsBeginConsuming ();
                                break;
                            case AGENTS_STABLE:
                                transitionRequest = controller.agentsStable ();
                                break;    
                            default:
                                transitionRequest = null;
                        }
			        }
			        catch (Exception ex)
			        {
			            // Rolling back first keeps the failed call's work uncommitted; the rethrow
			            // reaches the outer catch.
			            FFDCFilter.processException (ex, "ModeratorControllerWorker::run", "4", this, new Object[0]);
                        userTransaction.rollback ();
			            throw ex;
			        }
			        catch (Throwable thr)
			        {
			            FFDCFilter.processException (thr, "ModeratorControllerWorker::run", "5", this, new Object[0]);
			            userTransaction.rollback ();
                        throw new Exception (thr);
                    }
			        
			        // A throw from begin, from a controller call, from a rollback or from this
			        // commit lands in the catch below, and that includes an InterruptedException
			        // raised during a controller call. Such an exception becomes a retry rather
			        // than ending run.
			        userTransaction.commit ();
			    }
			    catch (Throwable thr)
			    {
			        // Not logged to FFDC here; fall back to CHECK_HEALTH after a delay.
			        transitionRequest = new PartitioningControllerStateTransitionRequest (
			                    PartitioningControllerState.CHECK_HEALTH, CHECK_HEALTH_FAILURE_LOOP_DELAY);
			    }
			    
			    if (logger.isLoggable (Level.FINEST))
                {
                    logger.logp (Level.FINEST, loggerName, "run", "transition is " + transitionRequest);
                }
			    
			    // CHECK_HEALTH is in every state's allowed set, so the fallback always passes. A
			    // null request or a disallowed target throws IllegalStateException, which the
			    // outer catch logs before run ends.
			    if (transitionRequest != null && nextState.isAllowedTransition (transitionRequest.getNewState ()))
			    {
			        this.nextState = transitionRequest.getNewState ();
			        
			        // A delay of zero or less means the next pass starts at once; an interrupt
			        // during the wait ends run.
			        if (transitionRequest.getDelay () > 0)
		            {
			            synchronized (this)
                        {
			                this.wait (transitionRequest.getDelay ());
                        }
		            }
			        
			    }
			    else
			    {
			        throw new IllegalStateException ("Cannot transition from " + nextState + " to " + transitionRequest +"!  Dying!");
			    }
			}
		}
		catch (InterruptedException ex)
		{
			if (logger.isLoggable (Level.FINEST))
			{
				logger.logp (Level.FINEST, loggerName, "run", "Interrupted");
		    }
			// Restores the interrupt status cleared by the exception so the thread's owner can
			// still see it.
			Thread.currentThread ().interrupt ();
		}
		catch (Throwable e)
		{
			FFDCFilter.processException (e, getClass().getName(), "0002", 
					this);
			
		    if (logger.isLoggable (Level.SEVERE))
		    {
		    	logger.logp (Level.SEVERE, loggerName, "run", "CWMFS5026E", 
		    			StringUtil.stringify (e));
		    }
		}
		finally
		{
			done = true;
			if (logger.isLoggable (Level.FINE))
            {
                logger.logp (Level.FINE, loggerName, "run", "DONE");
            }
		}
	}

	public boolean isDone ()
	{
		return done;
	}

}
