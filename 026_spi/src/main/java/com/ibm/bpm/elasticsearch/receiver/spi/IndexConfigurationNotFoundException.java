/*
 * This is a checked subtype of IndexingException, so a catch of IndexingException also catches it.
 * Each constructor hands its arguments unchanged to the matching superclass constructor.
 */
package com.ibm.bpm.elasticsearch.receiver.spi;

public class IndexConfigurationNotFoundException extends IndexingException {
	private static final long serialVersionUID = -2861044645672586997L;

	public IndexConfigurationNotFoundException() {}
	
	/**
	 * With false, enableSuppression turns off suppressed exceptions and writableStackTrace leaves
	 * the stack trace unfilled.
	 */
	public IndexConfigurationNotFoundException(String message, Throwable cause,
			boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

	public IndexConfigurationNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}

	public IndexConfigurationNotFoundException(String message) {
		super(message);
	}

	public IndexConfigurationNotFoundException(Throwable cause) {
		super(cause);
	}
}
