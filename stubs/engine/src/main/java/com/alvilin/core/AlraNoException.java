// Stand-in for the engine's checked exception.
package com.alvilin.core;

/**
 * A checked failure of the process platform: a message, or a message key with its arguments.
 */
public class AlraNoException extends Exception {
	private static final long serialVersionUID = 1L;

	public AlraNoException(String message) {
		super(message);
	}

	public AlraNoException(String key, Object[] args) {
		super(java.text.MessageFormat.format(key, args));
		this.messageKey = key;
	}

	private String messageKey;

	/** The message key, or null for a failure made with a message. */
	public String getMessageKey() {
		return messageKey;
	}

	/** The failure itself, or a platform failure caused by it. */
	public static AlraNoException asAlraNoException(Throwable failure) {
		if (failure instanceof AlraNoException) {
			return (AlraNoException) failure;
		}
		AlraNoException wrapped = new AlraNoException(String.valueOf(failure.getMessage()));
		wrapped.initCause(failure);
		return wrapped;
	}
}
