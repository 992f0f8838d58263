// Stand-in for the application server runtime's ComponentDisabledException.
package com.ibm.ws.exception;

public class ComponentDisabledException extends Exception {

  private static final long serialVersionUID = 1L;

  public ComponentDisabledException() {
  }
}
