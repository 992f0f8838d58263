package com.alvilin.core;

/**
 * A checked failure of the process platform.
 */
public class AlraNoException extends Exception {
	private static final long serialVersionUID = 1L;

	public AlraNoException(String message) {
		super(message);
	}
}
