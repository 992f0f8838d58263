// Stand-in for the admin console's file helper: request values made safe to echo into pages and URLs.
package com.ibm.ws.console.core;

public class FileHelper {

  /** The value (the text "null" for none) without markup, quote, script or path-escape characters. */
  public static String sanitize(String value) {
    return String.valueOf(value).replaceAll("[<>\"'`();\\\\]", "").replace("..", "");
  }
}
