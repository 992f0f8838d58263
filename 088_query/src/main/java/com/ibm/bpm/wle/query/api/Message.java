package com.ibm.bpm.wle.query.api;

import com.ibm.bpm.message.Catalog;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * A message of the condition parser or validation: a catalogue key with its variables.
 */
public class Message implements Serializable
{
  private static final long serialVersionUID = 1L;

  private static final String CATALOG = "com.ibm.bpm.wle.api.rest.resources.wleapirestPIIMessages";

  private final String key;
  private final Object[] vars;

  public Message(String key, Object[] vars)
  {
    this.key = key;
    this.vars = vars;
  }

  /**
   * The text in the first of the locales (the default locale when none is given); the key and
   * variables when the catalogue has no text.
   */
  public String getMessage(List<Locale> locales)
  {
    Locale locale = (locales == null || locales.isEmpty()) ? Locale.getDefault() : locales.get(0);
    String text = new Catalog(CATALOG, locale).get(key, vars);
    return text != null ? text : key + Arrays.toString(vars);
  }
}
