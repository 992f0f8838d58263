package com.ibm.bpm.wle.api;

import com.ibm.bpm.logging.TraceLogger;

/**
 * Indicates that an add document request was received to which more than
 * one file was attached - this is not allowed.
 */
public class AddDocumentMultipleFilesException extends WleApiException {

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
	public AddDocumentMultipleFilesException(final Object[] vars) {
		// Delegates with a null cause so the key, id and parameter check are defined in one place.
		this(vars, null);
	}
	
	/**
	 * Creates a new exception from the supplied information.
	 * @param vars the values for the parameters of the message represented by this exception.
	 * @param cause the cause of the exception condition that is being reported by this exception.
	 */
	public AddDocumentMultipleFilesException(final Object[] vars, final Throwable cause) {
		// Fixed catalog key and id. Field initializers run after super, so _logger exists when the
		// check runs.
		super("Api.AddDocument.MultipleFiles", vars, "CWTBG0031E", cause); //$NON-NLS-1$
		// The message takes no parameters. Null or empty passes silently; a non-empty array is
		// traced but still accepted.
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
	AddDocumentMultipleFilesException(final String key, final Object[] vars,
			final String id, final Throwable cause) {
		// Package-private constructor that lets code in this package choose the key and id.
		super(key, vars, id, cause);
	}
	
	
}
