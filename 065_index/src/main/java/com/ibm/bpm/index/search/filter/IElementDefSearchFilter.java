package com.ibm.bpm.index.search.filter;

import com.ibm.bpm.index.search.ElementDefInfo;

/**
 * Filter used to decide which element definitions a search returns; one instance is asked once per
 * candidate.
 */
public interface IElementDefSearchFilter {

  /**
   * Should return true if the object (a element definition) should be returned by the search.
   * 
   * @param ed the element definition to be filtered
   * @return true if the element definition should be returned by the search.
   */
  public boolean accept(ElementDefInfo ed);

}
