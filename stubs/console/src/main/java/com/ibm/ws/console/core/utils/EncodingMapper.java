// Stand-in for the admin console's encoding map: the character set pages in a locale are encoded with (UTF-8).
package com.ibm.ws.console.core.utils;

import java.util.Locale;

public class EncodingMapper {

  public static String getEncodingFromLocale(Locale locale) {
    return "UTF-8";
  }
}
