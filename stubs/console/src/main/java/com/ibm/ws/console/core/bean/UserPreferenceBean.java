// Stand-in for the admin console's user preferences, kept in the session under "prefsBean": values per preference node.
package com.ibm.ws.console.core.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UserPreferenceBean implements Serializable {

  private static final long serialVersionUID = 1L;

  private final Map<String, String> values = new HashMap<String, String>();

  public String getProperty(String node, String key, String defaultValue) {
    String v = values.get(node + "/" + key);
    return v != null ? v : defaultValue;
  }

  public void setProperty(String node, String key, String value) {
    values.put(node + "/" + key, value);
  }
}
