// Stand-in for the application server's installation properties: the system property of that name, else (for the
// profile locations) a path under was.install.root.
package com.ibm.ws.profile;

import java.io.File;

public class WASUtilities {

  public static String getWASProperty(String key) {
    String value = System.getProperty(key);
    if (value != null) {
      return value;
    }
    String root = System.getProperty("was.install.root", ".");
    if ("WS_WSPROFILE_DEFAULT_PROFILE_HOME".equals(key)) {
      return root + File.separator + "profiles";
    }
    if ("WS_PROFILE_REGISTRY".equals(key)) {
      return root + File.separator + "properties" + File.separator + "profileRegistry.xml";
    }
    return null;
  }
}
