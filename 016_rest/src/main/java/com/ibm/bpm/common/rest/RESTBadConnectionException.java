package com.ibm.bpm.common.rest;

/**
 * This class encapsulates exception that it can be thrown to the caller of
 * <code>RESTConnectionManager</code> and <code>IRepositorySession</code>.
 * <p>
 * The reasons for failures on the client side are:
 * <ul>
 * <li>Server is not started</li>
 * <li>Server cannot be contacted (due to host connection issues, etc)</li>
 * <li>FEP is not present</li>
 * <li>Server returned a bad response</li>
 * </ul>
 * </p>
 */
public class RESTBadConnectionException extends Exception {

  /**
   * Constant for when the server has not started.
   */
  public static final int SERVER_NOT_STARTED = 0;

  /**
   * Constant for when the server cannot be connected to.
   */
  public static final int CANNOT_CONNECT_TO_SERVER = 1;

  /**
   * The error type codes run from 0 to 3. The constructors do not check the value, so callers must
   * pass one of these constants.
   */
  public static final int FEP_NOT_PRESENT = 2;
  
  /**
   * This code is used when the server answered but the response could not be used.
   */
  public static final int BAD_SERVER_RESPONSE = 3;

  // entity that holds information of what type of error is
  private int _errorType;

  /**
   * Constructor that receives the type of error and a String message.
   *
   * @param errorType:
   *          code for the error that happened.
   * @param message:
   *          text describing the error.
   */
  public RESTBadConnectionException(int errorType, String message) {
    super(message);
    // The error type is kept separately from the message, so callers can branch on getErrorType()
    // without parsing text.
    _errorType = errorType;
  }

  /**
   * Constructor that receives the type of error, a String message and a Throwable.
   *
   * @param errorType:
   *          code for the error that happened.
   * @param message:
   *          text describing the error.
   * @param e:
   *          throwable describing the error (exception).
   */
  public RESTBadConnectionException(int errorType, String message, Throwable e) {
    super(message, e);
    _errorType = errorType;
  }

  /**
   * Constructor that receives the type of error and a Throwable.
   *
   * @param errorType:
   *          code for the error that happened.
   * @param e:
   *          throwable describing the error (exception).
   */
  public RESTBadConnectionException(int errorType, Throwable e) {
    // With only a cause, the message is taken from the cause's toString().
    super(e);
    _errorType = errorType;
  }

  /**
   * Retrieves the error type of this <code>Exception</code>. Since there are
   * multiple reasons for this to be thrown this information could be useful to
   * the caller.
   *
   * @return int
   */
  public int getErrorType() {
    return _errorType;
  }
}
