package com.ibm.bpm.federated.security.spi;

import com.ibm.ws.ffdc.FFDCFilter;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Logger;

/**
 * Utility class for localizing validation messages.
*/
public class NlsHelper {

    private static final String clazz = NlsHelper.class.getName();

    private static final Logger logger = Logger
            .getLogger(clazz);

    public static final String COPYRIGHT = "Copyright Acme Vendor 2014, 2015.";

    public static final String RESOURCE_BUNDLE_NAME = "com.ibm.bpm.federated.security.resource.ValidatorMessages";

    /**
     * This is the single shared instance that all the static helpers use; the constructor is
     * private, so no other bundle name is reachable through this class.
     */
    public static NlsHelper RESOURCES = new NlsHelper(
            RESOURCE_BUNDLE_NAME);

    private String bundleName;

    /**
     * The cache is a plain HashMap with no locking, so concurrent first lookups for one locale may
     * each load the bundle and overwrite each other's entry.
     */
    private Map<Locale, ResourceBundle> resourceBundleMap = new HashMap<Locale, ResourceBundle>();

    /**
     * Returns a localized version of an NLS resource.
     * 
     * @param key the name of the NLS resource
     * @return the localized version of the string for the current locale
     */
    public static String getLocalizedMessage(String key) {
        return RESOURCES.getString(key);
    }

    /**
     * Returns a localized version of an NLS resource.
     * 
     * @param key the name of the NLS resource
     * @param params one or multiple parameters to insert into the message
     * @return the localized version of the string for the current locale
     */
    public static String getLocalizedMessage(String key, Object... params) {
        return RESOURCES.getString(key, params);
    }

    /**
     * Returns a localized version of an NLS resource.
     * 
     * @param key the name of the NLS resource
     * @param locale the specific locale to use
     * @return the localized version of the string for the given locale
     */
    public static String getLocalizedMessage(String key, Locale locale) {
        return RESOURCES.getString(key, locale);
    }

    /**
     * Returns a localized version of an NLS resource.
     * 
     * @param key the name of the NLS resource
     * @param locale the specific locale to use
     * @param params one or multiple parameters to insert into the message
     * @return the localized version of the string for the given locale
     */
    public static String getLocalizedMessage(String key, Locale locale,
            Object... params) {
        return RESOURCES.getString(key, locale, params);
    }

    private NlsHelper(String name) {
        bundleName = name;
    }

    /**
     * Returns a localized version of an NLS resource.
     * 
     * @param key the name of the NLS resource
     * @return the localized version of the string for the current locale
     * @see #getString(String, java.util.Locale)
     */
    private String getString(String key) {
        return getString(key, (Locale) null);
    }

    /**
     * Returns a localized version of an NLS resource. The provided parameters
     * are made available to the formatter to insert in the message.
     * 
     * @param key the name of the NLS resource
     * @param params one or multiple parameters to insert into the message
     * @return the localized version of the string for the current locale
     * @see java.text.MessageFormat
     */
    private String getString(String key, Object... params) {
        // The varargs array is copied into a new Object[] before formatting, so MessageFormat
        // receives a separate array; a null params array fails here with a NullPointerException.
        int paramCount = params.length;
        Object[] nonVarargParams = new Object[paramCount];
        System.arraycopy(params, 0, nonVarargParams, 0, paramCount);
        // The pattern is looked up before formatting, so a missing key still formats the "!key!"
        // fallback, and any braces in the key are treated as placeholders.
        String value = getString(key, (Locale) null);
        return MessageFormat.format(value, nonVarargParams);
    }

    /**
     * Returns a localized version of an NLS resource. The provided parameters
     * are made available to the formatter to insert in the message.
     * 
     * @param key the name of the NLS resource
     * @param locale the specific locale to use
     * @param params one or multiple parameters to insert into the message
     * @return the localized version of the string for the given locale
     * @see #getString(String, java.util.Locale)
     * @see java.text.MessageFormat
     */
    private String getString(String key, Locale locale, Object... params) {
        int paramCount = params.length;
        Object[] nonVarargParams = new Object[paramCount];
        System.arraycopy(params, 0, nonVarargParams, 0, paramCount);
        String value = getString(key, locale);
        return MessageFormat.format(value, nonVarargParams);
    }

    /**
     * Returns a localized version of an NLS resource.
     * 
     * @param key the name of the NLS resource
     * @param locale the specific locale to use, if null, default locale is used
     * @return the localized version of the string for the given locale
     * @see ResourceBundle#getString(String)
     */
    private String getString(String key, Locale locale) {
        // No separator is added, so the FFDC source name reads as the class name joined directly
        // to "getString".
        String fn = clazz + "getString";

        // The key starts as the value, but every failed lookup replaces it with the key wrapped in
        // '!', so callers never receive null for a missing entry.
        String value = key;
        try {
            ResourceBundle bundle = getResourceBundle(locale);
            // Only a MissingResourceException is caught, including one thrown by getBundle. A
            // value that is not a String makes ResourceBundle throw ClassCastException, which
            // reaches the caller.
            value = bundle.getString(key);
        } catch (MissingResourceException e) {
            FFDCFilter.processException(e, fn, "0002", this, new Object[] { key,
                    locale });
            logger.severe("missing resource for key " + key);
            // A key such as "ERR_X" becomes "!ERR_X!", so a missing message stays visible in the
            // output instead of failing the request.
            value = '!' + key + '!';
        }

        return value;
    }

    private ResourceBundle getResourceBundle(Locale locale) {
        if (locale == null) {
            // The default locale is read on every call, so after it changes, later lookups are
            // cached under the new locale.
            locale = Locale.getDefault();
        }

        // Bundles are cached per locale for the life of the shared instance and are never evicted.
        ResourceBundle bundle = resourceBundleMap.get(locale);
        if (bundle == null) {
            bundle = ResourceBundle.getBundle(bundleName, locale);
            resourceBundleMap.put(locale, bundle);
        }

        return bundle;
    }
}
