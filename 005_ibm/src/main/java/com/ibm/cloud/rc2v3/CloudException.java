package com.ibm.cloud.rc2v3;

import com.ibm.cloud.rc2v3.commands.CloudCommandResult;

/**
 * Thrown when a command cannot be sent to the Cloud or the Cloud reports its failure.
 */
public class CloudException extends Exception {
	private static final long serialVersionUID = 4211867025126437462L;

	public CloudException(String message) {
		super(message);
	}

	public CloudException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * The reason the Cloud gave for the failed command is added to the message.
	 */
	public CloudException(String message, CloudCommandResult result) {
		super(message + " " + result.getReasonCode() + ": " + result.getReasonMessage());
	}
}
