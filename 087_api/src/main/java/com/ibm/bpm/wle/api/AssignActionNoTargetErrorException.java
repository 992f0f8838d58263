package com.ibm.bpm.wle.api;

import com.ibm.bpm.logging.TraceLogger;

/**
 * Used to proxy an exception that arose during determining the assignment targets for an assign
 * action operation. This indicates that no targets could be found for the assign action.
 *
 */
public class AssignActionNoTargetErrorException extends WleApiException {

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
	public AssignActionNoTargetErrorException(final Object[] vars) {
		// Delegates with a null cause so the fixed key and id are stated once.
		this(vars, null);
	}
	
	/**
	 * Creates a new exception from the supplied information.
	 * @param vars the values for the parameters of the message represented by this exception.
	 * @param cause the cause of the exception condition that is being reported by this exception.
	 */
	public AssignActionNoTargetErrorException(final Object[] vars, final Throwable cause) {
		// Fixed catalog key and id. _logger is initialized after super returns, before the check
		// below.
		super("Api.AssignAction.NoTargetError", vars, "CWTBG0067E", cause); //$NON-NLS-1$
		// No parameters are expected, since the message needs none. A non-empty array is only
		// traced. Null and empty both pass silently.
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
	AssignActionNoTargetErrorException(final String key, final Object[] vars,
			final String id, final Throwable cause) {
		// Package-private, so code in this package can reuse the class with its own key and id.
		super(key, vars, id, cause);
	}
	
	
}
