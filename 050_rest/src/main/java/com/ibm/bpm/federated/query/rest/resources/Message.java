package com.ibm.bpm.federated.query.rest.resources;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Access to the strings of the query REST message bundle.
 *
 */
public final class Message {
	
	/** copyright statement.*/
	public static final String COPYRIGHT = "Copyright IBM Corporation 2014."; //$NON-NLS-1$
	private static final String CLASS_NAME = Message.class.getName();
	private static final Logger logger = Logger.getLogger(CLASS_NAME);

	public static final String  BUNDLE_NAME = "com.ibm.bpm.federated.query.rest.resources.queryRestMessages"; //$NON-NLS-1$
	/**
	 * Loaded once at class initialization in the default locale; if the bundle is absent, class
	 * initialization fails and no method here is usable.
	 */
	public static final ResourceBundle MESSAGES = ResourceBundle.getBundle(BUNDLE_NAME);
	
    /**
     * Extract the message out of the bundle map and replaces any VarDefs within the message with the
     * actual values from objs[]
     * 
     * @param key - bundle key for the message
     * @param locale - locale to be used to fetch message
     * @param objs - variable definitions
     * @return String - message that is in the bundle map, or the key if it was not found
     */
    public static String getMessage(String key, Locale locale, Object... objs) {
        String message = key;
        try {
            // A null locale throws here and, like a missing key or a bad pattern, falls into the
            // catch, so the bare key is returned unwrapped.
            ResourceBundle mySimpMessages = ResourceBundle.getBundle(BUNDLE_NAME, locale);
            String value = mySimpMessages.getString(key);
            // A varargs call with no arguments passes an empty array, not null, so the value still
            // goes through MessageFormat and its quote escaping.
            if (value != null && objs != null)
                value = MessageFormat.format(value, objs);
            if (value != null) {
                message = value;
            } else {
                if (logger.isLoggable(Level.FINE)) {
                    logger.fine("missing resource for key " + key);
                }
            }
        } catch (Exception e) {
            if (logger.isLoggable(Level.FINE)) {
                logger.fine("missing resource for key " + key);
            }
        }

        return message;
    }

    /**
     * Get the String from the internal classloader specific ResourceBundle, given a key.
     *
     * @param key - Key to lookup
     * @return String - Corresponding value or wrapped key if it was not found
     */
    public static String getString(String key) {
        try {
            return Message.MESSAGES.getString(key);
        } catch (MissingResourceException mre) {
            if (logger.isLoggable(Level.FINE)) {
                logger.fine("missing resource for key " + key);
            }
            // The key is wrapped so missing entries stand out, e.g. key "X" yields "!X!".
            return '!' + key + '!';
        }
    }
    
    /**
     * Gets the values from the default bundle without formatting them.
     * 
     * @param key - search key
     * @return value from bundle or wrapped key if it was not found
     */
	public static String getDefaultMessage(String key) {
		try {
			return Message.MESSAGES.getString(key);
		} catch (MissingResourceException mre) {
			if (logger.isLoggable(Level.FINE)) {
				logger.fine("missing resource for key " + key);
			}
			return '!' + key + '!';
		}
	}
	
	/**
	 * Gets the values from the default bundle messageFormatted them with the given arguments.
	 * @param messageID - key
	 * @param objs - optional arguments for the format
	 * @return formatted value from bundle or wrapped key if it was not found
	 */
	public static String getDefaultMessage(String messageID, Object... objs) {
		try {
			String message = null;
			message = Message.MESSAGES.getString(messageID);
			// Only a missing key is caught; a malformed pattern throws IllegalArgumentException to
			// the caller.
			return MessageFormat.format(message, objs);
		} catch (MissingResourceException e) {
			if (logger.isLoggable(Level.FINE)) {
				logger.fine("missing resource for key " + messageID);
			}
			return '!' + messageID + '!';
		}		
	}

}
