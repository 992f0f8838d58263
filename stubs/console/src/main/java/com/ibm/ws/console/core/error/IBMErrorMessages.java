// Stand-in for the admin console's message factory: texts from the module's Struts message resources.
package com.ibm.ws.console.core.error;

import java.util.Locale;

import org.apache.struts.util.MessageResources;

public class IBMErrorMessages {

  public static IBMErrorMessage createMessage(Locale locale, MessageResources resources, String key, Object[] args) {
    return new IBMErrorMessage("info", text(locale, resources, key, args));
  }

  public static IBMErrorMessage createWarningMessage(Locale locale, MessageResources resources, String key, Object[] args) {
    return new IBMErrorMessage("warning", text(locale, resources, key, args));
  }

  private static String text(Locale locale, MessageResources resources, String key, Object[] args) {
    String text = resources == null ? null : resources.getMessage(locale, key, args);
    return text != null ? text : key;
  }
}
