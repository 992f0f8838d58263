// Stand-in for the installer agent's display information: a name and a version string.
package com.ibm.cic.common.core.model;

public class Information implements IInformation {
  private final String name;
  private final String version;

  public Information(String name, String version) {
    this.name = name;
    this.version = version;
  }

  public String getName() {
    return name;
  }

  public String getVersion() {
    return version;
  }
}
