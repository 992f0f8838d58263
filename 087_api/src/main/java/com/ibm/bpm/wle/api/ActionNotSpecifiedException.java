package com.ibm.bpm.wle.api;

import com.ibm.bpm.logging.TraceLogger;

/**
 * Reports that no action was specified. Its message takes no parameters.
 */
public class ActionNotSpecifiedException extends WleApiException {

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
	public ActionNotSpecifiedException(final Object[] vars) {
		this(vars, null);
	}
	
	/**
	 * Creates a new exception from the supplied information.
	 * @param vars the values for the parameters of the message represented by this exception.
	 * @param cause the cause of the exception condition that is being reported by this exception.
	 */
	public ActionNotSpecifiedException(final Object[] vars, final Throwable cause) {
		// Fixed catalog key and id. _logger is initialized after super returns, before the check
		// below runs.
		super("Api.ActionNotSpecified", vars, "CWTBG0009E", cause); //$NON-NLS-1$
		// Any parameters at all are unexpected. A null or empty array passes. Extra values are
		// only traced and never rejected.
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
	ActionNotSpecifiedException(final String key, final Object[] vars,
			final String id, final Throwable cause) {
		// Package-private, so code in this package can supply its own key and id.
		super(key, vars, id, cause);
	}
	
	
}
