/*
 * Immutable pair of the state an agent should move to and a delay, both fixed in the constructor;
 * toString renders it as, for example, {newState=IDLE, delay=500}.
 */
package com.ibm.wbimonitor.partitioning.impl.agent;

public class PartitioningAgentStateTransitionRequest
{
    public static final String COPYRIGHT = "Copyright Example Vendor 2010.";

   

    private final PartitioningAgentState newState;
    
    /**
     * Stored as given; zero and negative values are not rejected here.
     */
    private final long delay;
    
    public PartitioningAgentStateTransitionRequest (PartitioningAgentState newState, long delay)
    {
        this.newState = newState;
        this.delay = delay;
    }
    

    public String toString ()
    {
        return new StringBuilder ("{")
        .append ("newState=")
        .append (getNewState ())
        .append (", ")
        .append ("delay=")
        .append (getDelay ())
        .append ("}")
        .toString ();        
    }



    public long getDelay ()
    {
        return delay;
    }



    public PartitioningAgentState getNewState ()
    {
        return newState;
    }
}
