// Stand-in for the engine's checked base exception.
package com.alvilin.core;

public class AlraNoException extends Exception {
	private static final long serialVersionUID = 1L;

	public AlraNoException(String message) {
		super(message);
	}
}
