package com.ibm.bpm.wle.api;

import com.ibm.bpm.logging.TraceLogger;

/**
 * Proxies any exception thrown during an attempt to finish a task.
 */
public class FinishTaskErrorException extends WleApiException {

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
	 * Creates a new exception from the supplied information.
	 * 
	 * @param vars the values for the parameters of the message represented by this exception.
	 */
	public FinishTaskErrorException(final Object[] vars) {
		// Delegates with a null cause so both public forms share one key, id and check.
		this(vars, null);
	}

	/**
	 * Creates a new exception from the supplied information.
	 * 
	 * @param vars the values for the parameters of the message represented by this exception.
	 * @param cause the original exception thrown during attempt to finish the task.
	 */
	public FinishTaskErrorException(final Object[] vars, final Throwable cause) {
		// Fixed catalog key and id. Field initializers run after super, so _logger is usable
		// below.
		super("Api.FinishTask.Error", vars, "CWTBG0074E", cause); //$NON-NLS-1$
		// Expects exactly one parameter; null counts as 0. A wrong count is only traced and never
		// rejected.
		if(vars == null || vars.length != 1){
			// Checking isLogging first avoids building the trace string when tracing is off.
			if (_logger.isLogging(null)){
				_logger.trace(TraceLogger.TYPE_DEBUG, "Wrong number of parameters - expected: 1, got: " + 
						(vars == null ? 0 : vars.length)); //$NON-NLS-1$
			}
		}

	}

	/**
	 * Creates a new exception from the supplied information.
	 * 
	 * @param key a key into the underlying message catalog at which the exception message was stored.
	 * @param vars the values for the parameters of the message represented by this exception.
	 * @param id the identifier of the exception message.
	 * @param cause the cause of the exception condition that is being reported by this exception.
	 */
	FinishTaskErrorException(final String key, final Object[] vars, final String id, final Throwable cause) {
		// Package-private, so code in this package can reuse the class with its own key and id.
		super(key, vars, id, cause);
	}

}
