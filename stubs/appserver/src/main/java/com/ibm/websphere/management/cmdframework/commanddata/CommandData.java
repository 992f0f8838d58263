// Stand-in for the application server's stored admin command (name and parameter values), reloaded by its provider.
package com.ibm.websphere.management.cmdframework.commanddata;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommandData implements Serializable {

  private static final long serialVersionUID = 1L;

  private final String name;
  private final Map<String, Object> parameters = new LinkedHashMap<>();

  public CommandData(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setParameter(String name, Object value) {
    parameters.put(name, value);
  }

  public Map<String, Object> getParameters() {
    return parameters;
  }
}
