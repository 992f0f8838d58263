/*
 * Immutable pair of the next controller state and the wait before the machine runs that state,
 * both fixed at construction; toString gives text such as {newState=CHECK_HEALTH, delay=1000}.
 */
package com.ibm.wbimonitor.partitioning.impl.controller;

public class PartitioningControllerStateTransitionRequest
{
    public static final String COPYRIGHT = "Copyright Example Vendor 2010.";

   

    private final PartitioningControllerState newState;
    
    /**
     * Milliseconds the machine waits after accepting the request; values of zero or less mean no
     * wait.
     */
    private final long delay;
    
    public PartitioningControllerStateTransitionRequest (PartitioningControllerState newState, long delay)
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



    public PartitioningControllerState getNewState ()
    {
        return newState;
    }
}
