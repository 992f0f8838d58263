/*
 * Checked exception for controller failures; each of the four constructors passes its message,
 * cause or both straight to Exception, and the no-argument one leaves both null.
 */
package com.ibm.wbimonitor.partitioning.impl.controller;

@SuppressWarnings("serial")
public class PartitioningControllerException extends Exception
{
    public static final String COPYRIGHT = "Copyright Example Vendor 2010.";

    public PartitioningControllerException()
    {
    }

    public PartitioningControllerException(String message)
    {
        super(message);
    }

    public PartitioningControllerException(Throwable cause)
    {
        super(cause);
    }

    public PartitioningControllerException(String message, Throwable cause)
    {
        super(message, cause);
    }

}
