/*
 * Names the agent's states and, for each state, the states it may move to; isAllowedTransition
 * answers whether a proposed target is in the current state's set. From INIT the only move besides
 * staying put is to IDLE, while IDLE and ACTIVE may reach any of the three states.
 */
package com.ibm.wbimonitor.partitioning.impl.agent;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public enum  PartitioningAgentState
{
    INIT ("INIT"),
    IDLE ("IDLE"),
    ACTIVE ("ACTIVE");
    
    /**
     * Holds the same text as the constant's name for every state.
     */
    private final String sqlString;
    
    PartitioningAgentState (String sqlString)
    {
    	this.sqlString = sqlString;
    }
    
    public String getSqlString ()
    {
    	return sqlString;
    }
    
    /**
     * Filled once per constant by getAllowedTransitions and null until the first call.
     */
    private Set <PartitioningAgentState> allowedTransitions = null;
    
    /**
     * Built lazily under the enum constant's lock; the field is not volatile. INIT may go only to
     * IDLE, IDLE to ACTIVE or back to INIT, and ACTIVE may drop back to IDLE or INIT. The returned
     * set is unmodifiable.
     */
    public Set <PartitioningAgentState> getAllowedTransitions ()
    {
        if (allowedTransitions == null)
        {
            synchronized (this)
            {
                if (allowedTransitions == null)
                {
                    switch (this)
                    {
                        case INIT:
                            allowedTransitions = Collections.unmodifiableSet (new HashSet <PartitioningAgentState>
                                (Arrays.asList (new PartitioningAgentState [] {INIT, IDLE})));
                            break;
                        case IDLE:
                            allowedTransitions = Collections.unmodifiableSet (new HashSet <PartitioningAgentState>
                            (Arrays.asList (new PartitioningAgentState [] {INIT, IDLE, ACTIVE})));
                            break;
                        case ACTIVE:
                            allowedTransitions = Collections.unmodifiableSet (new HashSet <PartitioningAgentState>
                                (Arrays.asList (new PartitioningAgentState [] {INIT, IDLE, ACTIVE})));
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
     * Every state lists itself, so staying put is always allowed; null yields false because the
     * backing HashSet holds no null.
     */
    public boolean isAllowedTransition (PartitioningAgentState newState)
    {
        return getAllowedTransitions ().contains (newState);
    } 
}
