/*
 * Checked exception with no state of its own: the no-argument constructor sets nothing, and the
 * others pass their message, cause and, in the four-argument form, the suppression and
 * writable-stack-trace flags straight to Exception.
 */
package com.ibm.bpm.federated.config.spi;

public class IndexingServiceException extends Exception {

  public static final String COPYRIGHT = "Copyright Northwind Ltd 2015.";

  private static final long serialVersionUID = 1L;

  public IndexingServiceException() {
  }

  public IndexingServiceException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
    super(message, cause, enableSuppression, writableStackTrace);
  }

  public IndexingServiceException(String message, Throwable cause) {
    super(message, cause);
  }

  public IndexingServiceException(String message) {
    super(message);
  }

  public IndexingServiceException(Throwable cause) {
    super(cause);
  }

}
