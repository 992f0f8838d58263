package com.ibm.bpm.index.exception;

/**
 * Indicates an index error.
 */
public class IndexException extends Exception {

	/**
	 * Fixed serial id; keep it when changing fields so serialized forms stay compatible.
	 */
	private static final long serialVersionUID = -318898664604763455L;

	private static final String copyright =
	    "Licensed Material - Property of IBM  5724-I66 (C) Copyright IBM Corporation 2005, 2011 - All Rights Reserved. Note to U.S. Government Users Restricted Rights - Use, duplication or disclosure "
	    + "restricted by GSA ADP Schedule Contract with IBM Corp.".intern();
	
	// the nested exception, if any
	private Throwable fNestedException = null;
	
	// if this exception is thrown because of an error on a particular object, this is the object
	private transient Object fObjectInError = null;
	
	/**
	 * Constructor for IndexException.
	 * @param message A message describing the exception.
	 */
	public IndexException(String message) {
		// No cause is stored, so getNestedException() returns null for exceptions built this way.
		super(message);
	}

	/**
	 * Constructor for IndexException.
	 * @param message A message describing the exception.
	 * @param nestedException The exception that caused this one.
	 */
	public IndexException(String message, Throwable nestedException) {
		// The nested exception is kept in a separate field and is not passed to Throwable's cause,
		// so getCause() stays null and stack traces do not show it.
		super(message);
		fNestedException = nestedException;
	}
	
	/**
	 * Returns the nested exception.
	 * @return the nested exception, or null
	 */
	public Throwable getNestedException() {
		return fNestedException;
	}
	
	/**
	 * The object is held in a transient field, so it is dropped if the exception is serialized.
	 */
	public void setObjectInError(Object o) {
		fObjectInError = o;
	}
	public Object getObjectInError() {
		return fObjectInError;
	}
}
