/*
 * Lists the controller's states and, for each state, which states a transition request may name
 * next; the machine calls isAllowedTransition with each request's target before accepting it.
 * Every state may stay where it is or fall back to CHECK_HEALTH. The forward path runs
 * CHECK_HEALTH, AGENTS_UNSTABLE, AGENTS_QUIESCING, AGENTS_BEGIN_CONSUMING, AGENTS_STABLE, and the
 * last three can drop back to AGENTS_UNSTABLE.
 */
package com.ibm.wbimonitor.partitioning.impl.controller;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public enum PartitioningControllerState
{
    CHECK_HEALTH               ("CHECK_HEALTH"),
    AGENTS_UNSTABLE            ("AGENTS_UNSTABLE"),
    AGENTS_QUIESCING           ("AGENTS_QUIESCING"),
    AGENTS_BEGIN_CONSUMING     ("AGENTS_BEGIN_CONSUMING"),
    AGENTS_STABLE              ("AGENTS_STABLE");
    
    /**
     * Filled once per constant by getAllowedTransitions and shared by all later callers.
     */
    private Set <PartitioningControllerState> allowedTransitions = null;
    
    /**
     * Same text as the constant's name for every state.
     */
    private final String sqlString;
    
    PartitioningControllerState (String sqlString)
    {
    	this.sqlString = sqlString;
    }
    
    /**
     * Built on the first call inside a block synchronized on the constant, with a second null
     * check so that threads queued on the lock reuse the set the first thread stored. The result
     * is an unmodifiable copy of the listed states.
     */
    public Set <PartitioningControllerState> getAllowedTransitions ()
    {
        if (allowedTransitions == null)
        {
            synchronized (this)
            {
                if (allowedTransitions == null)
                {
                    switch (this)
                    {
                        case CHECK_HEALTH:
                            allowedTransitions = Collections.unmodifiableSet (new HashSet <PartitioningControllerState>
                                (Arrays.asList (new PartitioningControllerState [] {CHECK_HEALTH, AGENTS_UNSTABLE})));
                            break;
                        case AGENTS_UNSTABLE:
                            allowedTransitions = Collections.unmodifiableSet (new HashSet <PartitioningControllerState>
                                (Arrays.asList (new PartitioningControllerState [] {CHECK_HEALTH, AGENTS_UNSTABLE, AGENTS_QUIESCING})));
                            break;
                        case AGENTS_QUIESCING:
                            allowedTransitions = Collections.unmodifiableSet (new HashSet <PartitioningControllerState>
                                (Arrays.asList (new PartitioningControllerState [] {CHECK_HEALTH, AGENTS_QUIESCING, AGENTS_BEGIN_CONSUMING, AGENTS_UNSTABLE})));
                            break;
                        case AGENTS_BEGIN_CONSUMING:
                            allowedTransitions = Collections.unmodifiableSet (new HashSet <PartitioningControllerState>
                                (Arrays.asList (new PartitioningControllerState [] {CHECK_HEALTH, AGENTS_BEGIN_CONSUMING, AGENTS_STABLE, AGENTS_UNSTABLE})));
                            break;
                        case AGENTS_STABLE:
                            allowedTransitions = Collections.unmodifiableSet (new HashSet <PartitioningControllerState>
                                (Arrays.asList (new PartitioningControllerState [] {CHECK_HEALTH, AGENTS_STABLE, AGENTS_UNSTABLE})));
                            break;
                        default:
                            break;
                    }
                }
            }
        }
       
        return allowedTransitions;
    }
    
    /**
     * A null argument yields false, since the backing HashSet holds no null.
     */
    public boolean isAllowedTransition (PartitioningControllerState newState)
    {
        return getAllowedTransitions ().contains (newState);
    }

    public String getSqlString () 
    {
    	return sqlString;
    } 
}
