// Stand-in for the group directory client's result of one call.
package com.ibm.swat.password;

public class ReturnCode {

	private final String message;

	public ReturnCode(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
