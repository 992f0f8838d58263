package com.ibm.bpm.index.search.filter;

import com.ibm.bpm.index.search.ElementRefInfo;

/**
 * Filter used to decide which element references a search returns; asked once per candidate
 * reference.
 */
public interface IElementRefSearchFilter {

  /**
   * Should return true if the object (an element reference) should be returned by the search.
   * 
   * @param er an element reference that should be filtered
   * @return true if the object (an element reference) should be returned by the search.
   */
  public boolean accept(ElementRefInfo er);

}
