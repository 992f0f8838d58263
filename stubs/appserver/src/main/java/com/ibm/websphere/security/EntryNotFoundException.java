// Stand-in for the application server's exception for a user or group the registry does not hold.
package com.ibm.websphere.security;

public class EntryNotFoundException extends Exception {

  private static final long serialVersionUID = 1L;

  public EntryNotFoundException(String message) {
    super(message);
  }
}
