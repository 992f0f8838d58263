package com.ibm.bpm.elasticsearch.admin;

/**
 * ES administrator services exception.
 * 
 */
public class ESAdminException extends Exception {
  
  public static final String COPYRIGHT = "Copyright IBM Corporation 2014.";

  /**
   * UID
   */
  private static final long serialVersionUID = 1L;

  /**
   * Construct a new instance of ESAdminException.
   */
  public ESAdminException() {
    // Only the no-argument form leaves both message and cause null; callers that wrap an exception
    // use the cause constructors so the original stack trace is kept.
    super();
  }

  /**
   * Construct a new instance of ESAdminException.
   */
  public ESAdminException(String message, Throwable cause, boolean enableSuppression,
      boolean writableStackTrace) {
    // Passing false for writableStackTrace skips filling in the stack trace, so such an instance
    // carries no trace of where it was thrown.
    super(message, cause, enableSuppression, writableStackTrace);
  }

  /**
   * Construct a new instance of ESAdminException.
   */
  public ESAdminException(String message, Throwable cause) {
    super(message, cause);
  }

  /**
   * Construct a new instance of ESAdminException.
   */
  public ESAdminException(String message) {
    super(message);
  }

  /**
   * Construct a new instance of ESAdminException.
   */
  public ESAdminException(Throwable cause) {
    super(cause);
  }
}
