/*
 * This is the checked exception declared by the indexing calls. Each constructor forwards to the
 * matching Exception constructor; the no-argument one leaves message and cause null.
 */
package com.ibm.bpm.elasticsearch.receiver.spi;

public class IndexingException extends Exception {
	private static final long serialVersionUID = 1L;

	public IndexingException() {}

	public IndexingException(String message, Throwable cause,
			boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

	public IndexingException(String message, Throwable cause) {
		super(message, cause);
	}

	public IndexingException(String message) {
		super(message);
	}

	public IndexingException(Throwable cause) {
		super(cause);
	}
}
