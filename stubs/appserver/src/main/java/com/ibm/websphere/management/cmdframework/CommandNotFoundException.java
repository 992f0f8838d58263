// Stand-in for the application server's admin command framework exception CommandNotFoundException.
package com.ibm.websphere.management.cmdframework;

public class CommandNotFoundException extends Exception {

  private static final long serialVersionUID = 1L;

  public CommandNotFoundException(String message) {
    super(message);
  }
}
