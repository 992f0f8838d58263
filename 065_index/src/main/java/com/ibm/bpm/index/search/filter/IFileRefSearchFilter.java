package com.ibm.bpm.index.search.filter;

import com.ibm.bpm.index.search.FileRefInfo;

/**
 * Filter used to decide which file references a search returns, one candidate at a time.
 */
public interface IFileRefSearchFilter {

  /**
   * Should return true if the file reference should be returned by the search.
   * 
   * @param fr the file reference to be filtered
   * @return true if the file reference should be returned by the search
   */
  public boolean accept(FileRefInfo fr);

}
