// Stand-in for the application server runtime's ConfigurationWarning.
package com.ibm.ws.exception;

public class ConfigurationWarning extends Exception {

  private static final long serialVersionUID = 1L;

  public ConfigurationWarning() {
  }
}
