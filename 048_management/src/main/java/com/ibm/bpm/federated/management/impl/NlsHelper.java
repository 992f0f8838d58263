/*
 * Looks up message texts by key in one of two named resource bundles and formats them with
 * MessageFormat. Two shared instances back the static helpers: MANAGEMENT_MSG uses the first
 * bundle name and MANAGEMENT_NONMSG uses the second. Every lookup ends in getString(key, locale),
 * which loads and caches one bundle per locale. When a key is missing, that method returns a
 * marked copy of the key instead of throwing.
 */
package com.ibm.bpm.federated.management.impl;

import com.ibm.ws.ffdc.FFDCFilter;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Logger;

public class NlsHelper {

	public static final String COPYRIGHT = "Copyright IBM Corporation 2014.";

	private static final String clazz = NlsHelper.class.getName();
	private static final Logger logger = Logger.getLogger(clazz);

	public static final String MGMT_RESOURCE_BUNDLE_NAME = "com.ibm.bpm.federated.management.resource.ManageableResourcePIIMessages";	
	public static final String MGMT_NONPII_RESOURCE_BUNDLE_NAME = "com.ibm.bpm.federated.management.resource.ManageableResourcePIINonMessages";

	public static NlsHelper MANAGEMENT_MSG = new NlsHelper(MGMT_RESOURCE_BUNDLE_NAME);
	public static NlsHelper MANAGEMENT_NONMSG = new NlsHelper(MGMT_NONPII_RESOURCE_BUNDLE_NAME);
	
	/**
	 * Holds the bundles already loaded, keyed by the resolved locale, so a null locale and
	 * Locale.getDefault() share one entry.
	 */
	private Map<Locale, ResourceBundle> resourceBundleMap;

	private String bundleName;

	public NlsHelper(String bundleName) {
		this.resourceBundleMap = new HashMap<Locale, ResourceBundle>();
		this.bundleName = bundleName;
	}

	public static String getLocalizedMessage(String msgId) {
		return NlsHelper.MANAGEMENT_MSG.getString(msgId);
	}

	public static String getNonLocalizedMessage(String msgId) {
		return NlsHelper.MANAGEMENT_NONMSG.getString(msgId);
	}

	public String getString(String key) {
		return getString(key, (Locale) null);
	}

	public static String getLocalizedMessage(String msgId, Object... arguments) {
		return NlsHelper.MANAGEMENT_MSG.getString(msgId, arguments);
	}

	public static String getNonLocalizedMessage(String msgId, Object... arguments) {
		return NlsHelper.MANAGEMENT_NONMSG.getString(msgId, arguments);
	}

	/**
	 * Copies the varargs into a new array, then formats in the default locale. The text always
	 * runs through MessageFormat, even with no arguments, so quoting rules apply: the pattern
	 * it''s {0} with argument 5 gives it's 5.
	 */
	public String getString(String key, Object... arguments) {
		int length = arguments.length;
		Object[] newArguments = new Object[length];

		System.arraycopy(arguments, 0, newArguments, 0, length);

		return MessageFormat.format(getString(key, (Locale) null), newArguments);
	}

	public static String getLocalizedMessage(String key, Locale locale, Object... arguments) {
		return MANAGEMENT_MSG.getString(key, locale, arguments);
	}

	/**
	 * Reads from the MANAGEMENT_NONMSG bundle, not from MANAGEMENT_MSG.
	 */
	public static String getLocalizedString(String key, Locale locale, Object... arguments) {
		return MANAGEMENT_NONMSG.getString(key, locale, arguments);
	}

	public String getString(String key, Locale locale, Object... arguments) {
		int length = arguments.length;
		Object[] newArguments = new Object[length];

		System.arraycopy(arguments, 0, newArguments, 0, length);

		return MessageFormat.format(getString(key, locale), newArguments);
	}

	public static String getLocalizedString(String key, Locale locale) {
		return MANAGEMENT_NONMSG.getString(key, locale);
	}

	/**
	 * The result starts as the key. If the key is missing, the exception goes to FFDC, a severe
	 * line is logged, and the key is returned wrapped in exclamation marks, so key ABC yields
	 * !ABC!. The same path runs when getBundle cannot find the bundle at all, since that also
	 * throws MissingResourceException.
	 */
	public String getString(String key, Locale locale) {
		String result = key;

		try {
			ResourceBundle bundle = getResourceBundle(locale);

			result = bundle.getString(key);
		} catch (MissingResourceException e) {
			FFDCFilter.processException(e, clazz + "getString", "0002", this, new Object[] { key, locale });

			logger.severe("missing resource for key " + key); //$NON-NLS-1$

			result = new StringBuilder(String.valueOf('!')).append(key).append('!').toString();
		}

		return result;
	}

	/**
	 * A null locale is resolved to the JVM default on each call. A bundle is loaded only on the
	 * first request for its locale and is then reused from the map.
	 */
	public ResourceBundle getResourceBundle(Locale locale) {
		Locale theLocale = locale;

		if (theLocale == null) {
			theLocale = Locale.getDefault();
		}

		ResourceBundle bundle = this.resourceBundleMap.get(theLocale);

		if (bundle == null) {
			bundle = ResourceBundle.getBundle(this.bundleName, theLocale);

			this.resourceBundleMap.put(theLocale, bundle);
		}

		return bundle;
	}
}
