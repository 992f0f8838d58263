// Stand-in for the application server's admin command framework exception CommandValidationException.
package com.ibm.websphere.management.cmdframework;

public class CommandValidationException extends Exception {

  private static final long serialVersionUID = 1L;

  public CommandValidationException(String message) {
    super(message);
  }
}
