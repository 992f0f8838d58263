// Stand-in for the engine's failure of a business delegate, caused by the failure of the service behind it.
package com.alvilin.client.delegate;

public class BusinessDelegateException extends Exception {
	private static final long serialVersionUID = 1L;

	public BusinessDelegateException(Throwable cause) {
		super(cause);
	}
}
