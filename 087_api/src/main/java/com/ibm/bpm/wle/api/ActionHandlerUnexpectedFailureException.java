package com.ibm.bpm.wle.api;

import com.ibm.bpm.logging.TraceLogger;

/**
 * Proxies a user defined exception thrown during execution of an action handler.
 */
public class ActionHandlerUnexpectedFailureException extends WleApiException {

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
	 *  Creates a new proxy exception from the supplied information.
	 *  @param vars the values for the parameters of the message represented by this exception.
	 */
	public ActionHandlerUnexpectedFailureException(final Object[] vars) {
		// Delegates with no cause so both public constructors use the same catalog key, message id
		// and parameter check.
		this(vars, null);
	}
	
	/**
	 * Creates a new proxy exception from the supplied information.
	 * @param vars the values for the parameters of the message represented by this exception.
	 * @param cause the user defined exception that was thrown.
	 */
	public ActionHandlerUnexpectedFailureException(final Object[] vars, final Throwable cause) {
		// Fixed catalog key and message id for this exception. Field initializers run only after
		// super returns, so _logger is already set for the check below.
		super("Api.ActionHandler.UnexpectedFailure", vars, "CWTBG0025E", cause); //$NON-NLS-1$
		// Expects exactly two message parameters. A wrong count, or null, is only traced; the
		// exception is still built and the message is formatted with what was given.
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
	ActionHandlerUnexpectedFailureException(final String key, final Object[] vars,
			final String id, final Throwable cause) {
		// Package-private, so code in this package can reuse the class with a different catalog
		// key and id.
		super(key, vars, id, cause);
	}
	
	
}
