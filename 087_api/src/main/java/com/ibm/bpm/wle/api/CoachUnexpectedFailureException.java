package com.ibm.bpm.wle.api;

import com.ibm.bpm.logging.TraceLogger;

/**
 * Reports an unexpected coach failure. Its message takes one parameter.
 */
public class CoachUnexpectedFailureException extends WleApiException {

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
	public CoachUnexpectedFailureException(final Object[] vars) {
		this(vars, null);
	}
	
	/**
	 * Creates a new exception from the supplied information.
	 * @param vars the values for the parameters of the message represented by this exception.
	 * @param cause the cause of the exception condition that is being reported by this exception.
	 */
	public CoachUnexpectedFailureException(final Object[] vars, final Throwable cause) {
		// Fixed catalog key and id. _logger is initialized after super returns, ready for the
		// check.
		super("Api.Coach.UnexpectedFailure", vars, "CWTBG0061E", cause); //$NON-NLS-1$
		// Expects exactly one parameter; null counts as 0. A mismatch is traced only, and
		// construction proceeds.
		if (vars == null || vars.length != 1)
			if (_logger.isLogging(null))
				_logger.trace(TraceLogger.TYPE_DEBUG, "Wrong number of parameters - expected: 1, got: " + (vars == null ? 0 : vars.length)); //$NON-NLS-1$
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
	CoachUnexpectedFailureException(final String key, final Object[] vars,
			final String id, final Throwable cause) {
		// Package-private, so code in this package can reuse the class with its own key and id.
		super(key, vars, id, cause);
	}
	
	
}
