// Stand-in for the content-repository web client's error for a configuration object saved without a required value.
package com.ibm.ecm.configuration.exception;

public class MissingValueException extends Exception {
	private static final long serialVersionUID = 1L;

	public MissingValueException(String message) {
		super(message);
	}
}
