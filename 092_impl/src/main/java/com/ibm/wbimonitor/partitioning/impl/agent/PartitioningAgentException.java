/*
 * Checked exception that PartitioningAgent.active throws for a missing or unhandled request; its
 * four constructors pass the message and cause straight to Exception.
 */
package com.ibm.wbimonitor.partitioning.impl.agent;

public class PartitioningAgentException
    extends Exception
{

  public static final String COPYRIGHT = "Copyright Sample Vendor 2010."; //$NON-NLS-1$

  public PartitioningAgentException()
  {
    super();
  }

  public PartitioningAgentException(String message)
  {
    super(message);
  }

  public PartitioningAgentException(Throwable cause)
  {
    super(cause);
  }

  public PartitioningAgentException(String message, Throwable cause)
  {
    super(message, cause);
  }

}
