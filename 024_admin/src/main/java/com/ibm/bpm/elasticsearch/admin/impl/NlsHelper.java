package com.ibm.bpm.elasticsearch.admin.impl;

import com.ibm.ws.ffdc.FFDCFilter;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Logger;

/**
 * Help class to get elastic search message and warning
 * 
 */
public class NlsHelper {
  
  public static final String COPYRIGHT = "Copyright IBM Corporation 2014.";

  /**
   * Class name for the log
   */
  private static final String clazz = NlsHelper.class.getName();
  /**
   * Logger
   */
  private static final Logger logger = Logger.getLogger(clazz);
  
  /*
   * Resource bundle names
   */
  public static final String ES_ADMIN_RESOURCE_BUNDLE_NAME = "com.ibm.bpm.elasticsearch.admin.resource.ElasticSearchIndexMgmtServicePIIMessages";
  /**
   * Exception messages come from the first bundle and log messages from this one; the static
   * helpers choose the bundle by their name.
   */
  public static final String ES_ADMIN_NONPII_RESOURCE_BUNDLE_NAME = "com.ibm.bpm.elasticsearch.admin.resource.ElasticSearchIndexMgmtServicePIINonMessages";

  
  /**
   * ES_MSG.
   * Helpers for the message bundle and the non-message bundle
   */
  public static NlsHelper ES_MSG = new NlsHelper(ES_ADMIN_RESOURCE_BUNDLE_NAME);
  /**
   * Shared static instances, so the per-locale cache below is shared by every caller in the
   * process.
   */
  public static NlsHelper ES_NONMSG = new NlsHelper(ES_ADMIN_NONPII_RESOURCE_BUNDLE_NAME);

  /**
   * Map is created, one per locale. And within the map will refer to the key and value.
   */
  private Map<Locale, ResourceBundle> resourceBundleMap;

  /**
   * Bundle name
   */
  private String bundleName;
  
  /**
   * NlsHelper
   * 
   * @param bundleName
   *          Resource bundle name
   */
  public NlsHelper(String bundleName) {
    super();
    // A plain HashMap is used; concurrent first lookups for a new locale may each load the bundle,
    // and unsynchronized puts are not guaranteed to be safe.
    resourceBundleMap = new HashMap<Locale, ResourceBundle>();
    this.bundleName = bundleName;
  }

  /**
   * @param key Message key
   * @return Message for the key
   */
  public static String getLocalizedMessage(String key) {
    return ES_MSG.getString(key);
  }
  
  /**
   * @param key Message key
   * @return Message for the key
   */
  public static String getNonLocalizedMessage(String key) {
    return ES_NONMSG.getString(key);
  }

  /**
   * Get the message for the key in the default locale
   * 
   * @param key Message key
   * @return Message for the key
   */
  public String getString(String key) {
    // The Locale cast picks the two-argument overload instead of the varargs one, which would
    // otherwise also match.
    return getString(key, (Locale) null);
  }

  /**
   * Note: This method only for the EXCEPTION messages
   * 
   * @param key      Message key
   * @param args Multiple arguments
   * @return Message formatted with the args parameters
   */
  public static String getLocalizedMessage(String key, Object... args) {
    // With a single argument this overload is still chosen over getLocalizedMessage(String,
    // Locale, Object...) unless that argument is a Locale.
    return ES_MSG.getString(key, args);
  }
  
  /**
   * Note: This method only for the NON Exception messages
   * 
   * @param key      Message key
   * @param args Multiple arguments
   * @return Message formatted with the args parameters
   */
  public static String getNonLocalizedMessage(String key, Object... args) {
    return ES_NONMSG.getString(key, args);
  }


  /**
   * Get the message and include the parameters into the message
   * 
   * @param key  key
   * @param args args
   * @return Request key into message with the args
   */
  public String getString(String key, Object... args) {
    // The args are copied into a fresh array before formatting; a null args array fails here with
    // a NullPointerException.
    int nargs = args.length;
    Object[] newargs = new Object[nargs];
    System.arraycopy(args, 0, newargs, 0, nargs);
    // MessageFormat treats single quotes as escapes, so an apostrophe in a bundle text must be
    // doubled or the placeholders after it stay literal.
    return MessageFormat.format(getString(key, (Locale) null), newargs);
  }

  /**
   * Get the message for a specific locale, formatted with the args
   * 
   * @param key
   *          key
   * @param locale
   *          locale
   * @param args
   *          args
   * @return Localized string
   */
  public static String getLocalizedMessage(String key, Locale locale, Object... args) {
    // Exception bundle with an explicit locale; a null locale falls back to the JVM default.
    return ES_MSG.getString(key, locale, args);
  }
  
  /**
   * Get the message for a specific locale and for that key
   * (Note: This only for the Non exception message)
   * @param key
   * @param locale
   * @param args
   * @return Localized string
   */
  public static String getLocalizedString(String key, Locale locale, Object... args) {
    // Despite the name, this reads the non-exception bundle.
    return ES_NONMSG.getString(key, locale, args);
  }

  /**
   * Get the message for a specific locale, formatted with the args
   * 
   * @param key
   *          key
   * @param locale
   *          locale
   * @param args
   *          args
   * @return Localized string
   */
  public String getString(String key, Locale locale, Object... args) {
    int nargs = args.length;
    Object[] newargs = new Object[nargs];
    System.arraycopy(args, 0, newargs, 0, nargs);
    return MessageFormat.format(getString(key, locale), newargs);
  }

  /**
   * Get the message like the #getLocalizedMessage 
   * 
   * (Note, this is for the Non exception messages )
   * @param key
   * @param locale
   * @return Localized string
   */
  public static String getLocalizedString(String key, Locale locale) {
    return ES_NONMSG.getString(key, locale);
  }

  /**
   * Get the message for a specific locale; a missing key yields "!key!"
   * 
   * @param key
   *          Key
   * @param locale
   *          Local
   * @return Localized string
   */
  public String getString(String key, Locale locale) {
    // msg starts as the key but is only returned when the lookup succeeds; every missing key goes
    // through the catch.
    String msg = key;
    try {
      ResourceBundle resourceBundle = this.getResourceBundle(locale);
      msg = resourceBundle.getString(key);
    } catch (MissingResourceException ex) {
      FFDCFilter.processException(ex, clazz + "getString", "0002", this, new Object[] { key,
          locale });
      logger.severe("missing resource for key " + key);
      // A missing key yields e.g. "!CWMFS6100W!" instead of throwing, so a bad key shows up in the
      // text instead of breaking the caller.
      return '!' + key + '!';
    }
    return msg;
  }

  /**
   * Get the resource bundle for the locale (default locale if null), cached per locale
   * 
   * @param aLocale
   *          Locale
   * @return Resource bundle
   */
  public ResourceBundle getResourceBundle(Locale aLocale) {
    Locale locale = aLocale;
    if (locale == null) {
      // Cache entries are keyed by the resolved locale, so a later change of the default locale
      // loads and caches a new bundle.
      locale = Locale.getDefault();
    }
    ResourceBundle bundle = resourceBundleMap.get(locale);
    if (bundle == null) {
      // getBundle throws MissingResourceException when no bundle exists; getString catches it and
      // returns the "!key!" form.
      bundle = ResourceBundle.getBundle(this.bundleName, locale);
      resourceBundleMap.put(locale, bundle);
    }
    return bundle;
  }

}
