/*
 * Looks up message text in resource bundles, with one NlsHelper instance per bundle name and
 * static shortcuts bound to two shared instances: the MSG one for the first bundle and the NONMSG
 * one for the second. Every lookup ends in getString(key, locale), which gets a bundle for the
 * locale through getResourceBundle, caching it in the instance's map. When the bundle or the key
 * is missing it returns the key as "!key!" instead of throwing. The overloads that take arguments
 * fill the looked-up pattern with MessageFormat.
 */
package com.ibm.bpm.federated.indexer.changelog.persistence.spi;

import com.ibm.ws.ffdc.FFDCFilter;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Logger;

/**
 * <p>
 * Helper class for message lookup
 * </p>
 * <p>
 * Lookup example
 * </p>
 * 
 * <pre>
 * <code>
 * ... 
 *      logger.severe(NlsHelper.getLocalizedMessage(TW_IA_ENGINE_DISCOVERY_FAILED));
 * ...
 * </code>
 * </pre>
 * 
 */
public class NlsHelper
{
    public static final String COPYRIGHT = "Copyright Sample Vendor 2014.";

    private static final String clazz = NlsHelper.class.getName();
    private static final Logger logger = Logger.getLogger(clazz);

    public static final String BPEL_RETRIEVER_RESOURCE_BUNDLE_NAME = "com.ibm.bpm.federated.indexer.bpel.resource.BpelIndexerPIIMessages";
    public static final String BPEL_RETRIEVER_NONPII_RESOURCE_BUNDLE_NAME = "com.ibm.bpm.federated.indexer.bpel.resource.BpelIndexerPIINonMessages";

    /**
     * Shared instances used by every static method; each keeps its own locale cache, filled on
     * first use per locale.
     */
    public static NlsHelper BPEL_RETRIEVER_MSG = new NlsHelper(BPEL_RETRIEVER_RESOURCE_BUNDLE_NAME);
    public static NlsHelper BPEL_RETRIEVER_NONMSG = new NlsHelper(BPEL_RETRIEVER_NONPII_RESOURCE_BUNDLE_NAME);

    // messages must be localized
    public static String getLocalizedMessage(final String key)
    {
        return BPEL_RETRIEVER_MSG.getString(key);
    }
    // messages can be returned in non-localized English string
    public static String getNoneLocalizedMessage(final String key)
    {
        return BPEL_RETRIEVER_NONMSG.getString(key);
    }

    private Map<Locale, ResourceBundle> resourceBundleMap = new HashMap<Locale, ResourceBundle>();
    private String bundleName;

    public NlsHelper(String bundleName)
    {
        this.bundleName = bundleName;
    }

    public String getString(String key)
    {
        // The cast selects the Locale overload; a bare null would match both the Locale and the
        // varargs signature and would not compile.
        return getString(key, (Locale) null);
    }
    public static String getLocalizedMessage(final String key, final Object ... arguments)
    {
        return BPEL_RETRIEVER_MSG.getString(key, arguments);
    }
    // messages can be returned in non-localized English string
    public static String getNoneLocalizedMessage(final String key, final Object ... arguments)
    {
        return BPEL_RETRIEVER_NONMSG.getString(key, arguments);
    }

    public String getString(String key, Object... args)
    {
        Object[] msgArgs = new Object[args.length];
        System.arraycopy(args, 0, msgArgs, 0, args.length);
        // The pattern comes from the default locale: for a pattern "Found {0} items" and argument
        // 3 the result is "Found 3 items". A missing key yields "!key!", which is then passed
        // through MessageFormat like any pattern.
        return MessageFormat.format(getString(key, (Locale) null), msgArgs);
    }

    public static String getLocalizedMessage(final String key, final Locale locale, final Object ... arguments)
    {
        return BPEL_RETRIEVER_MSG.getString(key, locale, arguments);
    }
    // messages can be returned in non-localized English string
    public static String getLocalizedString(final String key, final Locale locale, final Object ... arguments)
    {
        return BPEL_RETRIEVER_NONMSG.getString(key, locale, arguments);
    }
    
    public String getString(String key, Locale locale, Object... args) {
        Object[] msgArgs = new Object[args.length];
        System.arraycopy(args, 0, msgArgs, 0, args.length);
        return MessageFormat.format(getString(key, locale), msgArgs);
    }

    // messages can be returned in non-localized English string
    public static String getLocalizedString(final String key, final Locale locale)
    {
        return BPEL_RETRIEVER_NONMSG.getString(key, locale);
    }


    public String getString(String key, Locale locale)
    {
        final String sourceId = clazz + "getString";
        try
        {
            // A MissingResourceException thrown either by ResourceBundle.getBundle inside
            // getResourceBundle or by the key lookup lands in the catch below.
            return getResourceBundle(locale).getString(key);
        }
        catch (MissingResourceException missingResourceException)
        {
            FFDCFilter.processException(missingResourceException, sourceId, "0002", this, new Object[]
            { key, locale });
            logger.severe("missing resource for key " + key);
            // For key ABC this returns "!ABC!", so callers get visible text rather than an
            // exception.
            return "" + '!' + key + '!';
        }
    }

    public ResourceBundle getResourceBundle(Locale locale)
    {
        if (locale == null)
        {
            // A null locale means the JVM default locale, resolved again on each call.
            locale = Locale.getDefault();
        }
        // The cache is keyed by the resolved locale, so only the first lookup per locale calls
        // ResourceBundle.getBundle and later calls reuse the stored bundle.
        ResourceBundle rb = resourceBundleMap.get(locale);
        if (rb == null)
        {
            rb = ResourceBundle.getBundle(bundleName, locale);
            resourceBundleMap.put(locale, rb);
        }
        return rb;
    }
}
