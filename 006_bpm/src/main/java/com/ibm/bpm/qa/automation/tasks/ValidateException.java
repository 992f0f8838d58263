package com.ibm.bpm.qa.automation.tasks;

/**
 * A task's check before or after its work failed.
 */
public class ValidateException extends Exception {
	private static final long serialVersionUID = 1L;

	public ValidateException(String message) {
		super(message);
	}
}
