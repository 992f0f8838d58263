/*
 * Checked exception thrown by the diagnostic search helpers. It either wraps an IOException,
 * Lucene ParseException or BPMSearchException raised while reading the index, or carries its own
 * message, for example when the report directory cannot be created.
 */
package com.ibm.bpm.search.diagnostic;

public class IndexDiagnosticException extends Exception {

  private static final long serialVersionUID = 137323420769839372L;
  public static final String COPYRIGHT = "Copyright IBM Corporation 2015.";

  /**
   * @param message
   * @param cause
   */
  public IndexDiagnosticException(String message, Throwable cause) {
    super(message, cause);
  }

  /**
   * @param cause
   */
  public IndexDiagnosticException(Throwable cause) {
    super(cause);
  }

  public IndexDiagnosticException() {
    super();
  }

  /**
   * @param message
   */
  public IndexDiagnosticException(String message) {
    super(message);
  }
}
