// Stand-in for the engine's failure to find a service by its name.
package com.alvilin.client.delegate.common;

public class ServiceLocatorException extends Exception {
	private static final long serialVersionUID = 1L;

	public ServiceLocatorException(String message) {
		super(message);
	}
}
