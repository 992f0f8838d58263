package com.ibm.bpm.federated.retriever.bpel.impl;

import com.ibm.ws.ffdc.FFDCFilter;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Logger;

/**
 * Class to look up NLS messages
 */
public class NlsHelper {
	public static final String COPYRIGHT = "Copyright IBM Corporation 2014."; //$NON-NLS-1$

	private static final String clazz = NlsHelper.class.getName();

	private static final Logger logger = Logger.getLogger(clazz);

	// Bundles
	public static final String BPEL_RETRIEVER_RESOURCE_BUNDLE_NAME = "com.ibm.bpm.federated.retriever.bpel.resource.BpelRetrieverPIIMessages";
	public static final String BPEL_RETRIEVER_NONPII_RESOURCE_BUNDLE_NAME = "com.ibm.bpm.federated.retriever.bpel.resource.BpelRetrieverPIINonMessages";
	/**
	 * Instances are shared and public; the per-locale cache inside each is a plain HashMap with no
	 * synchronization.
	 */
	public static NlsHelper BPEL_RETRIEVER_MSG = new NlsHelper(BPEL_RETRIEVER_RESOURCE_BUNDLE_NAME);
	public static NlsHelper BPEL_RETRIEVER_NONMSG = new NlsHelper(BPEL_RETRIEVER_NONPII_RESOURCE_BUNDLE_NAME);
	private Map<Locale, ResourceBundle> resourceBundleMap = new HashMap<Locale, ResourceBundle>();

	// resource bundle name
	private String bundleName;

	public NlsHelper (String bundleName) {
		this.bundleName = bundleName;
	}

	/**
	 * Gets a localized message. 
	 * @param key - message key
	 * @return The message
	 */
	public static String getLocalizedMessage(String key) {
		return BPEL_RETRIEVER_MSG.getString(key);
	}

	/**
	 * Gets a non-localized message. 
	 * @param key - message key
	 * @return The message
	 */
	public static String getNoneLocalizedMessage(String key) {
		return BPEL_RETRIEVER_NONMSG.getString(key);
	}

	/**
	 * Gets a String. 
	 * @param key - String key
	 * @return The string
	 */
	public String getString(String key) {
		return getString(key, (Locale) null);
	}

	/**
	 * Gets a localized message with objects. 
	 * @param key - message key
	 * @param arguments - Objects
	 * @return The message
	 */
	public static String getLocalizedMessage(String key, Object... arguments) {
		return BPEL_RETRIEVER_MSG.getString(key, arguments);
	}

	/**
	 * Gets a none-localized message with objects. 
	 * @param key - message key
	 * @param arguments - Objects
	 * @return The message
	 */
	public static String getNoneLocalizedMessage(String key, Object... arguments) {
		return BPEL_RETRIEVER_NONMSG.getString(key, arguments);
	}

	/**
	 * Gets a String with objects. 
	 * @param key - String key
	 * @param arguments - Objects
	 * @return The string
	 */
	public String getString(String key, Object... arguments) {
		int len = arguments.length;
		// A copy of the varargs array is formatted, so the caller's array is never handed to
		// MessageFormat. A null arguments array throws NullPointerException here.
		Object[] safeArgs = new Object[len];
		System.arraycopy(arguments, 0, safeArgs, 0, len);

		return MessageFormat.format(getString(key, (Locale) null), safeArgs);
	}

	/**
	 * Gets a localized message with locale and objects. 
	 * @param key - message key
	 * @param locale
	 * @param arguments - Objects
	 * @return The message
	 */
	public static String getLocalizedMessage(String key, Locale locale, Object... arguments) {
		return BPEL_RETRIEVER_MSG.getString(key, locale, arguments);
	}

	/**
	 * Gets a none-localized message with locale and objects. 
	 * @param key - message key
	 * @param locale
	 * @param arguments - Objects
	 * @return The message
	 */
	public static String getNoneLocalizedMessage(String key, Locale locale, Object... arguments) {
		return BPEL_RETRIEVER_NONMSG.getString(key, locale, arguments);
	}

	/**
	 * Gets a String with locale and objects. 
	 * @param key - String key
	 * @param locale
	 * @param arguments - Objects
	 * @return The string
	 */
	public String getString(String key, Locale locale, Object... arguments) {
		int len = arguments.length;
		Object[] safeArgs = new Object[len];
		System.arraycopy(arguments, 0, safeArgs, 0, len);

		// A missing key still formats the "!key!" placeholder, so callers always get a string
		// back.
		return MessageFormat.format(getString(key, locale), safeArgs);
	}

	/**
	 * Gets a none-localized message with locale. 
	 * @param key - text key
	 * @param locale
	 * @return The message
	 */
	public static String getNoneLocalizedMessage(String key, Locale locale) {
		return BPEL_RETRIEVER_NONMSG.getString(key, locale);
	}

	/**
	 * Gets a String with locale. 
	 * @param key - String key
	 * @param locale
	 * @return The string, or the key enclosed in '!' if it is missing
	 */	
	public String getString(String key, Locale locale) {
		String resourceKey = key;
		String ret = null;

		try {
			// MissingResourceException is caught only from getString. If the bundle itself cannot
			// be found, getResourceBundle throws the same exception type, which is also caught
			// here.
			ret = getResourceBundle(locale).getString(resourceKey);
		} catch (MissingResourceException m) {
			FFDCFilter.processException(m, clazz + "getString", "0002", this, new Object[] {resourceKey, locale});
			logger.severe("missing resource for key " + resourceKey);
			// Character plus String concatenates as text, giving "!key!".
			ret = '!' + resourceKey + '!';
		}

		return ret;
	}


	public ResourceBundle getResourceBundle(Locale locale) {

        // The default locale is resolved on each call, so the cache key follows changes to the JVM
        // default.
        if (locale == null) {
            locale = Locale.getDefault();
        }

        ResourceBundle rb = resourceBundleMap.get(locale);

        // A failed getBundle throws before put, so no null is ever cached.
        if (rb == null) {
            rb = ResourceBundle.getBundle(bundleName, locale);
            resourceBundleMap.put(locale, rb);
        }

        return rb;
    }
}
