/*
 * Defines an unchecked exception for the trace package, so callers need not declare it; each
 * constructor hands its message and cause straight to RuntimeException.
 */
package com.ibm.bpm.common.trace;

/**
 * Runtime exception from the Trace package.
 */
public class TraceException extends RuntimeException {

	@SuppressWarnings("nls")
	public static final String copyright = "Licensed Material - Property of Northwind  5724-I66 (C) Copyright Northwind Traders 2009, 2015 - All Rights Reserved. Note to U.S. Government Users Restricted Rights - Use, duplication or disclosure "
			+ "restricted by GSA ADP Schedule Contract with Northwind Traders.".intern();

	/**
	 * Fixed serial version so that serialized instances still read back after compatible changes
	 * to the class.
	 */
	private static final long serialVersionUID = 1650782517774400859L;

	/**
	 * Leaves both message and cause null.
	 */
	public TraceException() {
	}

	/**
	 * @param message
	 * @param cause
	 */
	public TraceException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * @param message
	 */
	public TraceException(String message) {
		super(message);
	}

	/**
	 * @param cause
	 */
	public TraceException(Throwable cause) {
		super(cause);
	}

}
