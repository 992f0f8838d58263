package com.ibm.bpm.index.search.hit;

/**
 * Base callback contract for all hit collectors; the search signals begin and end around the
 * matches it reports.
 */
public interface IIndexHitCollector {

  /**
   * Notification that the search is beginning
   */
  public void begin();

  /**
   * Handles error conditions when processing a search hit.
   * 
   * @param ex the exception that is thrown when processing the search hit
   */
  public void processError(Exception ex);

  /** Notification that the search is done. */
  public void end();

  /**
   * Notification that no values were found.
   */
  public void noMatchFound();
}
