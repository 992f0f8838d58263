package com.ibm.bpm.wle.api;

import com.ibm.bpm.logging.TraceLogger;

/**
 * Used to proxy an exception that arose during an assignment action operation.
 *
 */
public class AssignActionErrorException extends WleApiException {

	public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2010, 2011.\n\n";

	/**
	 * Identifies the Java class for Java serialization purposes.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Trace logger for this class.
         */
	private transient TraceLogger _logger = TraceLogger.newTraceLogger(getClass());
	
	/**
	 *  Creates a new exception from the supplied information.
	 *  @param vars the values for the parameters of the message represented by this exception.
	 */
	public AssignActionErrorException(final Object[] vars) {
		// Delegates with a null cause so the key, id and parameter check live in one constructor.
		this(vars, null);
	}
	
	/**
	 * Creates a new exception from the supplied information.
	 * @param vars the values for the parameters of the message represented by this exception.
	 * @param cause the cause of the exception condition that is being reported by this exception.
	 */
	public AssignActionErrorException(final Object[] vars, final Throwable cause) {
		// Fixed catalog key and id. _logger is assigned after super returns, ahead of the check.
		super("Api.AssignAction.Error", vars, "CWTBG0064E", cause); //$NON-NLS-1$
		// The message takes no parameters. Null or empty passes; extra values are only traced and
		// are still accepted.
		if (vars != null && vars.length > 0)
			if (_logger.isLogging(null))
				_logger.trace(TraceLogger.TYPE_DEBUG, "Wrong number of parameters - expected: 0, got: " + vars.length); //$NON-NLS-1$
	}
	
	/**
	 *  Creates a new exception from the supplied information.
	 *
	 *  @param key a key into the underlying message catalog at which the exception message
	 *  was stored.
	 *  @param vars the values for the parameters of the message represented by this exception.
	 *  @param id the identifier of the exception message.
	 *  @param cause the cause of the exception condition that is being reported by this exception.
	 */
	AssignActionErrorException(final String key, final Object[] vars,
			final String id, final Throwable cause) {
		// Package-private constructor that lets code in this package pick a different key and id.
		super(key, vars, id, cause);
	}
	
	
}
