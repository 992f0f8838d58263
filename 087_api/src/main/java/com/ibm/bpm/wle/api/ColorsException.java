package com.ibm.bpm.wle.api;

import com.ibm.bpm.logging.TraceLogger;

/**
 * Exception whose message takes no parameters.
 */
public class ColorsException extends WleApiException {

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
	public ColorsException(final Object[] vars) {
		this(vars, null);
	}
	
	/**
	 * Creates a new exception from the supplied information.
	 * @param vars the values for the parameters of the message represented by this exception.
	 * @param cause the cause of the exception condition that is being reported by this exception.
	 */
	public ColorsException(final Object[] vars, final Throwable cause) {
		// Fixed catalog key and id. _logger has been set by the time the check below runs.
		super("Api.Colors", vars, "CWTBG0499E", cause); //$NON-NLS-1$
		// Null or empty passes. Any parameters are only traced and never rejected.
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
	ColorsException(final String key, final Object[] vars,
			final String id, final Throwable cause) {
		// Package-private, so code in this package can pass another key and id.
		super(key, vars, id, cause);
	}
	
	
}
