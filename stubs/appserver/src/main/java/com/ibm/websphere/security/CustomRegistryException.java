// Stand-in for the application server's exception for a user registry that fails.
package com.ibm.websphere.security;

public class CustomRegistryException extends Exception {

  private static final long serialVersionUID = 1L;

  public CustomRegistryException(String message) {
    super(message);
  }
}
