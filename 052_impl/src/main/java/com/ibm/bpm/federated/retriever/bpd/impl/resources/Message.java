package com.ibm.bpm.federated.retriever.bpd.impl.resources;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Logger;

/**
 * Looks up messages in the Messages resource bundle.
 */
public class Message {

	public static final String COPYRIGHT =
			"Copyright IBM Corporation 2014.";

	private static final String CLASS_NAME = Message.class.getName();

	private static final Logger logger = Logger.getLogger(CLASS_NAME);

	// ResourceBundle
	private static final String BUNDLE_NAME = "com.ibm.bpm.federated.retriever.bpd.impl.resources.Messages";
	/**
	 * Loaded once at class load with the default locale; a missing bundle makes class
	 * initialisation fail.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Message() {
	}

	/**
	 * @param key - the key from the resource bundle for the message
	 * @return the message, or the key enclosed in '!' if it is missing
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			logger.severe("missing resource for key " + key);
			return '!' + key + '!';
		}
	}

	/**
	 * Retrieves a message from the resource bundle.
	 *
	 * @param key - the key from the resource bundle for the message
	 * @return the message, or the key enclosed in '!' if it is missing
	 */
	public static String getMessage(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			logger.severe("missing resource for key " + key);
			return '!' + key + '!';
		}
	}

	/**
	 * Retrieves a message from the resource bundle and formats it according to the input arguments passed
	 * to the method.
	 *
	 * @param key - the key from the resource bundle for the message
	 * @param arguments optional arguments to be inserted into the message
	 * @return the formatted message
	 */
	public static String getMessage(String key, Object... arguments) {
		// Only a missing key is caught; a malformed pattern makes MessageFormat throw
		// IllegalArgumentException to the caller.
		try {
			return MessageFormat.format(RESOURCE_BUNDLE.getString(key), arguments);
		} catch (MissingResourceException e) {
			logger.severe("missing resource for key " + key);
			return '!' + key + '!';
		}
	}

	/**
	 * Get a localized message and format it with the arguments passed in
	 *
	 * @param locale The locale to use
	 * @param key The message key
	 * @param arguments Arguments passed into format the message text
	 * @return the formatted message, or the key if it cannot be resolved
	 */
	public static String getLocalizedMessage(String key, Locale locale, Object... arguments) {
		String msg = key;
		try {

			ResourceBundle myRB = ResourceBundle.getBundle(BUNDLE_NAME, locale);
			msg = myRB.getString(key);

			// Formatting is skipped when arguments is null, so the raw pattern with its
			// placeholders is returned.
			if (msg != null && arguments != null) {
				msg = MessageFormat.format(msg, arguments);
			}
			if (msg == null) {
				msg = key;
				logger.severe("missing resource for key " + key);
			}
		} catch (Exception e) {
			msg = key;
			logger.severe("missing resource for key " + key);
		}
		return msg;
	}

}
