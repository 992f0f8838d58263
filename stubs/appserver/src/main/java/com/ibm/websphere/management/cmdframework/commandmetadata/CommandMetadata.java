// Stand-in for the application server's admin command definition: its name, the class that implements it (a command
// class with a CommandMetadata constructor, or a CommandProvider) and its parameters.
package com.ibm.websphere.management.cmdframework.commandmetadata;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommandMetadata implements Serializable {

  private static final long serialVersionUID = 1L;

  private final String name;
  private final String implClass;
  private final Map<String, Boolean> parameters = new LinkedHashMap<>();

  public CommandMetadata(String name, String implClass) {
    this.name = name;
    this.implClass = implClass;
  }

  public String getName() {
    return name;
  }

  public String getImplClass() {
    return implClass;
  }

  public CommandMetadata addParameter(String name, boolean required) {
    parameters.put(name, required);
    return this;
  }

  /** Parameter name to required flag; empty when the command takes any parameter. */
  public Map<String, Boolean> getParameters() {
    return parameters;
  }
}
