// Stand-in for the application server's admin command framework exception InvalidParameterNameException.
package com.ibm.websphere.management.cmdframework;

public class InvalidParameterNameException extends Exception {

  private static final long serialVersionUID = 1L;

  public InvalidParameterNameException(String message) {
    super(message);
  }
}
