/*
 * Checked exception for client failures, built from either a message text or a wrapped cause.
 */
package com.ibm.bpm.bluegroup;

public class BlueGroupClientException extends Exception {
	
	private static final long serialVersionUID = 1L;
	
	public BlueGroupClientException(String message) {
        super(message);
    }

    public BlueGroupClientException(Throwable cause) {
        super(cause);
    }
}
