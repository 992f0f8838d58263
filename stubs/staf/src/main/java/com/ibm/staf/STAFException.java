// Stand-in for the test-automation framework's (STAF) client exception.
package com.ibm.staf;

public class STAFException extends Exception {
	private static final long serialVersionUID = 1L;

	public STAFException(String message) {
		super(message);
	}
}
