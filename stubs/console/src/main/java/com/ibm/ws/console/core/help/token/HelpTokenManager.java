// Stand-in for the admin console's help tokens: the help topic of a page is its request path, and the help version
// is the product version (setting console.help.version).
package com.ibm.ws.console.core.help.token;

import javax.servlet.http.HttpServletRequest;

public class HelpTokenManager {

  private static final HelpTokenManager INSTANCE = new HelpTokenManager();

  public static HelpTokenManager getInstance() {
    return INSTANCE;
  }

  public String getHelpToken(HttpServletRequest request) {
    String path = request.getServletPath();
    return path.substring(path.lastIndexOf('/') + 1).replaceAll("\\.[^.]*$", "");
  }

  public String getVersion(HttpServletRequest request) {
    return System.getProperty("console.help.version", "");
  }
}
