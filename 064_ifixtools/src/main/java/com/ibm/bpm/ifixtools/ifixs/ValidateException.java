package com.ibm.bpm.ifixtools.ifixs;

/**
 * A check on the run's settings or on a step's result failed.
 */
public class ValidateException extends Exception {
	private static final long serialVersionUID = 1L;

	public ValidateException(String message) {
		super(message);
	}

	public ValidateException(Throwable cause) {
		super(cause);
	}
}
