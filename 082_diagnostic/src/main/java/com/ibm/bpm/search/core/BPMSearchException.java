package com.ibm.bpm.search.core;

/**
 * A failure of the search core, such as a search index directory that cannot be resolved.
 */
public class BPMSearchException extends Exception {

	private static final long serialVersionUID = 1L;

	public BPMSearchException(String message) {
		super(message);
	}

	public BPMSearchException(String message, Throwable cause) {
		super(message, cause);
	}
}
