// Stand-in for the application server's admin command framework exception CommandLoadException.
package com.ibm.websphere.management.cmdframework;

public class CommandLoadException extends Exception {

  private static final long serialVersionUID = 1L;

  public CommandLoadException(String message) {
    super(message);
  }
}
