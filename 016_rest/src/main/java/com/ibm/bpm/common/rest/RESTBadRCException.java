package com.ibm.bpm.common.rest;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * This class encapsulates the exeception that can be thrown by one of the
 * REST API.
 */
public class RESTBadRCException extends Exception {

  // rc of the exception
  private int _rc;
  
  /**
   * This holds extra detail text from the server. It is set only by the three-argument constructor
   * and stays null otherwise.
   */
  private String _programmerInfo;
  
  public String getProgrammerInfo() {
    // A null value is replaced by an empty string on first read, so callers can call trim() or
    // equals() without a null check.
    if (_programmerInfo == null)
      _programmerInfo = "";
    return _programmerInfo;
  }

  /**
   * Standard exception constructor.
   */
  public RESTBadRCException() {
    
  }  
  
  /**
   * Exception constructor that sets an additional entry of the rc from the
   * server.
   * @param rc RC of the operation
   */
  public RESTBadRCException(String message, String programmerInfo, int rc) {
    super(message);
    _rc = rc;
    // The rc stays 0 unless it is set here or through setRc().
    _programmerInfo = programmerInfo;
  }
  
  /**
   * Retrieves the rc of the operation.
   * @return rc RC of the operation that triggered the exception.
   */
  public int getRc() {
    return _rc;
  }
  
  /**
   * Sets the rc of the operation.
   */
  public void setRc(int rc) {
    _rc = rc;
  }

  /**
   * Constructor that received a String message that will describe the FATAL
   * error that happened.
   * 
   * @param: message that describes the error.
   */
  public RESTBadRCException(String message) {
    super(message);
  }

  /**
   * Exception constructor that takes another exception (that created this one).
   *
   * @param cause:
   *          SEVERE Throwable that caused this rule exception.
   */
  public RESTBadRCException(Throwable cause) {
    super(cause);
  }

  /**
   * Constructor that received a String message that will describe the SEVERE
   * error that happened and also expects that another throwable to be passed,
   * since this is most likely a "wrapper" of another throwable.
   * 
   * @param message:
   *          that describes the exception.
   * @param cause:
   *          exception that caused this one
   */
  public RESTBadRCException(String message, Throwable cause) {
    super(message, cause);
  }

  /**
   * Dumpt information for this exception to string.
   *
   */
  public String toString() {
    // This reads the field directly, not through the getter, so the text ends in ". null" when no
    // detail was given.
    return super.toString() + ". " + _programmerInfo;
  }

  public String exceptionDetails(){
    Throwable cause = this.getCause();
    Writer result = new StringWriter();
    PrintWriter printWriter = new PrintWriter(result);
    // super.toString() is used so the detail text is not added twice. It is printed on its own
    // line below instead.
    printWriter.println("\"" + super.toString() + "\" was encountered when trying to communicate with Process Center. ");
    // The server line is written only when the detail text is not blank.
    if(!"".equals(this.getProgrammerInfo().trim()))
      printWriter.println("Server returned " + this.getProgrammerInfo());
    if(cause != null){
      // The stack traces are printed only when there is a cause, so a plain message exception
      // produces just the summary lines.
      super.printStackTrace(printWriter);
      printWriter.println("Caused by:");
      cause.printStackTrace(printWriter);
    }
    return result.toString();
  }

}
