package com.ibm.bpm.elasticsearch.impl;

import com.ibm.ws.ffdc.FFDCFilter;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

// Holds only static members, so there is no reason to create an instance.
// Gives access to the messages of the resource bundle.

@SuppressWarnings("nls")
public class Messages {

  public static final String COPYRIGHT = "Copyright Example Vendor 2015.";

  public static final String RESOURCE_BUNDLE_NAME = "com.ibm.bpm.elasticsearch.resources.ElasticsearchMessages";
  
  /**
   * Loaded once when the class is initialised; if the bundle is missing, class loading fails, not
   * each lookup.
   */
  private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME);

  // Informational messages 
  public static final String INFO_ELASTICSEARCH_STARTING = "CWMFS0000I";
  
  public static final String INFO_ELASTICSEARCH_STOPPING = "CWMFS0001I";
  
  
  // Warning messages
  public static final String WARN_ELASTICSEARCH_PROPERTY_CHANGE_NEEDS_RESTART = "CWMFS0003W";
  


  private Messages() {
    // block instantiation
  }

  /**
   * Used by messages that do not need parameter replacement
   * @param key the message key
   * @return the message, or the key if it is missing
   */
  @SuppressWarnings("boxing")
  public static String getString(final String key) {
    try {
      // A missing key is reported to FFDC and the key itself is returned, so callers always get a
      // non-null string for a non-null key.
      return RESOURCE_BUNDLE.getString(key);
    } catch (MissingResourceException e) {
      FFDCFilter.processException(e, "Messages::getString", "2", new Object[] { key });
      return key;
    }
  }

  /**
   * Used by messages that need parameter replacement
   * @param key the message key
   * @param insert the values to insert into the message
   * @return the formatted message, or the key if it is missing
   */
  @SuppressWarnings("boxing")
  public static String getString(final String key, final Object... insert) {
    try {
      // The bundle text is a MessageFormat pattern, so inserts fill {0}, {1}, and so on; single
      // quotes in the pattern need escaping.
      return MessageFormat.format(RESOURCE_BUNDLE.getString(key), insert);
    } catch (MissingResourceException e) {
      FFDCFilter.processException(e, "Messages::getString", "3", new Object[] { key, insert });
      return key;
    }
  }

}
