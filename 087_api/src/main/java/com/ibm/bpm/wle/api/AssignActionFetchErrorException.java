package com.ibm.bpm.wle.api;

import com.ibm.bpm.logging.TraceLogger;

/**
 * Used to proxy an exception that arose during determining the assignment targets for an assign
 * action operation.
 *
 */
public class AssignActionFetchErrorException extends WleApiException {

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
	public AssignActionFetchErrorException(final Object[] vars) {
		// Delegates with a null cause so both public constructors share the same key, id and
		// check.
		this(vars, null);
	}
	
	/**
	 * Creates a new exception from the supplied information.
	 * @param vars the values for the parameters of the message represented by this exception.
	 * @param cause the cause of the exception condition that is being reported by this exception.
	 */
	public AssignActionFetchErrorException(final Object[] vars, final Throwable cause) {
		// Fixed catalog key and id. Field initialization finishes after super, so _logger is ready
		// for the check.
		super("Api.AssignAction.FetchError", vars, "CWTBG0065E", cause); //$NON-NLS-1$
		// Expects exactly two parameters; null counts as 0. A wrong count is traced at debug
		// level, and the exception is still created.
		if (vars == null || vars.length != 2)
			if (_logger.isLogging(null))
				_logger.trace(TraceLogger.TYPE_DEBUG, "Wrong number of parameters - expected: 2, got: " + (vars == null ? 0 : vars.length)); //$NON-NLS-1$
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
	AssignActionFetchErrorException(final String key, final Object[] vars,
			final String id, final Throwable cause) {
		// Package-private, so code in this package can supply another key and id.
		super(key, vars, id, cause);
	}
	
	
}
