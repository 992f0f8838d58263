/*
 * Resolves message keys to text from two resource bundles, one per shared instance, with optional
 * MessageFormat argument substitution. The static helpers delegate to RETRIEVER_SERVICE_MSG or
 * RETRIEVER_SERVICE_NONMSG. Every instance path ends in getString(key, locale), which loads the
 * bundle through a per-locale cache and turns a missing key or bundle into a logged, FFDC-reported
 * '!key!' marker instead of an exception.
 */
package com.ibm.bpm.federated.retriever.service.spi;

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
    public static final String RETRIEVER_SERVICE_RESOURCE_BUNDLE_NAME = "com.ibm.bpm.federated.retriever.service.resource.RetrieverServicePIIMessages";
    public static final String RETRIEVER_SERVICE_NONPII_RESOURCE_BUNDLE_NAME="com.ibm.bpm.federated.retriever.service.resource.RetrieverServicePIINonMessages"; 
    public static NlsHelper RETRIEVER_SERVICE_MSG = new NlsHelper(RETRIEVER_SERVICE_RESOURCE_BUNDLE_NAME);
    public static NlsHelper RETRIEVER_SERVICE_NONMSG = new NlsHelper(RETRIEVER_SERVICE_NONPII_RESOURCE_BUNDLE_NAME);
    
    /**
     * Cache of loaded bundles keyed by the resolved locale, filled lazily by getResourceBundle; a
     * null locale and the default locale share one entry.
     */
    private Map<Locale, ResourceBundle> resourceBundleMap;
    private String bundleName;

    public NlsHelper(String bundleName) {
       	this.resourceBundleMap = new HashMap<>();
        this.bundleName = bundleName;
    }

    public static String getLocalizedMessage(String key) {
    	return RETRIEVER_SERVICE_MSG.getString(key);
    }
    
    public static String getNoneLocalizedMessage(String key) {
    	return RETRIEVER_SERVICE_NONMSG.getString(key);
    }

    public String getString(String key) {
        // The cast is required: a bare null would match both the Locale overload and the varargs
        // overload, and the call would not compile as ambiguous.
        return getString(key, (Locale)null);
    }
    
    public static String getLocalizedMessage(String key, Object... args) {
    	return RETRIEVER_SERVICE_MSG.getString(key, args);
    }

    public static String getNoneLocalizedMessage(String key, Object... args) {
    	return RETRIEVER_SERVICE_NONMSG.getString(key, args);
    }
    
    public String getString(String key, Object... args) {
    	Object[] localArgs = new Object[args.length];
        System.arraycopy(args, 0, localArgs, 0, localArgs.length);
        // Example: the pattern 'Server {0} returned {1}' with args ('a', 500) gives 'Server a
        // returned 500'. A missing key makes the '!key!' marker the pattern.
        return MessageFormat.format(getString(key, (Locale)null), localArgs);
    }
    
    public static String getLocalizedMessage(String key, Locale locale, Object... args) {
    	return RETRIEVER_SERVICE_MSG.getString(key, locale, args);
    }
    
    public static String getNoneLocalizedMessage(String key, Locale locale, Object... args) {
    	return RETRIEVER_SERVICE_NONMSG.getString(key, locale, args);
    }
    
    public String getString(String key, Locale locale, Object... args) {
    	Object[] localArgs = new Object[args.length];
        System.arraycopy(args, 0, localArgs, 0, localArgs.length);
        return MessageFormat.format(getString(key, locale), localArgs);
    }
    
    public static String getNoneLocalizedMessage(String key, Locale locale) {
        return RETRIEVER_SERVICE_NONMSG.getString(key, locale);
    }
    
    
    public String getString(String key, Locale locale) {
    	String localKey = key;
        try {
            ResourceBundle bundle = getResourceBundle(locale);
          return bundle.getString(localKey);
        } catch (MissingResourceException ex) {
            // ResourceBundle.getBundle also throws MissingResourceException when no bundle of that
            // name exists, so a missing bundle is handled here too.
            FFDCFilter.processException(ex, clazz + "getString", "0002", this, new Object[] { key, locale });
            logger.severe("missing resource for key " + key);
            // Example: a missing key 'abc' returns '!abc!', so callers get a visible marker rather
            // than an exception.
            return '!' + key + '!';
        }
    }
    
    public ResourceBundle getResourceBundle(Locale locale) {
    	// The default locale is read on every call, so a later change of the JVM default selects a
    	// different cache entry.
    	if(locale == null) 
    		locale=Locale.getDefault();
    	
    	ResourceBundle localResourceBundle = this.resourceBundleMap.get(locale);
        if(localResourceBundle == null) {
        	localResourceBundle = ResourceBundle.getBundle(this.bundleName, locale);
            this.resourceBundleMap.put(locale, localResourceBundle);
        }
        return localResourceBundle;
    }

}
