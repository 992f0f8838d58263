/*
 * Checked exception for failures in the deployment services; all four constructors pass message
 * and cause straight to Exception.
 */
package com.ibm.bpm.fds.common;

/**
 * Exception class for failures in the deployment services
 */

public class FDSException extends Exception
{
	private static final long serialVersionUID = 1L;

	public FDSException()
	{
		super();
	}

	public FDSException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public FDSException(String message)
	{
		super(message);
	}

	public FDSException(Throwable cause)
	{
		super(cause);
	}
}
