// Stand-in for the engine's unchecked exception.
package com.alvilin.core;

/**
 * An unchecked failure of the process platform.
 */
public class AlraNoRuntimeException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public AlraNoRuntimeException(String message) {
		super(message);
	}

	public AlraNoRuntimeException(Throwable cause) {
		super(cause);
	}

	/** The exception itself when it is unchecked already, else wrapped. */
	public static AlraNoRuntimeException asAlraNoRuntimeException(Throwable e) {
		return e instanceof AlraNoRuntimeException ? (AlraNoRuntimeException) e : new AlraNoRuntimeException(e);
	}
}
