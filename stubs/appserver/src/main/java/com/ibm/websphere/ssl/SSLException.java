// Stand-in for the application server's SSL configuration exception.
package com.ibm.websphere.ssl;

public class SSLException extends Exception {

  private static final long serialVersionUID = 1L;

  public SSLException(String message, Throwable cause) {
    super(message, cause);
  }
}
