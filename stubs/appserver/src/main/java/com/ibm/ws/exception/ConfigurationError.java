// Stand-in for the application server runtime's ConfigurationError (a component failed to start).
package com.ibm.ws.exception;

public class ConfigurationError extends Exception {

  private static final long serialVersionUID = 1L;

  public ConfigurationError(Throwable cause) {
    super(cause);
  }
}
