package com.ibm.bpm.wle.api;

import com.ibm.bpm.logging.TraceLogger;

/**
 * Reports a column error. Its message takes two parameters.
 */
public class ColumnErrorException extends WleApiException {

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
	public ColumnErrorException(final Object[] vars) {
		this(vars, null);
	}
	
	/**
	 * Creates a new exception from the supplied information.
	 * @param vars the values for the parameters of the message represented by this exception.
	 * @param cause the cause of the exception condition that is being reported by this exception.
	 */
	public ColumnErrorException(final Object[] vars, final Throwable cause) {
		// Fixed catalog key and id. Field initializers run after super, so _logger is usable in
		// the check.
		super("Api.ColumnError", vars, "CWTBG0037E", cause); //$NON-NLS-1$
		// Expects exactly two parameters; null counts as 0. A wrong count is only traced.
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
	ColumnErrorException(final String key, final Object[] vars,
			final String id, final Throwable cause) {
		// Package-private, so code in this package can supply a different key and id.
		super(key, vars, id, cause);
	}
	
	
}
