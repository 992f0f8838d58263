/*
 * Checked exception for a key that cannot be found; each constructor passes its arguments
 * unchanged to Exception.
 */
package com.ibm.bpm.federated.indexer.bpd.data;

/**
 * 
 * Exception used to indicate that a key into a system is not found.
 *
 */
public class IndexKeyNotFoundException extends Exception {

    public static final String COPYRIGHT = "Copyright Northwind Labs 2015.";
	/**
	 * Fixed serial version for serialized instances of this exception.
	 */
	private static final long serialVersionUID = 1L;

	public IndexKeyNotFoundException() {
		super();

	}

	public IndexKeyNotFoundException(String message, Throwable cause,
			boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

	public IndexKeyNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}

	public IndexKeyNotFoundException(String message) {
		super(message);
	}

	public IndexKeyNotFoundException(Throwable cause) {
		super(cause);
	}



}
