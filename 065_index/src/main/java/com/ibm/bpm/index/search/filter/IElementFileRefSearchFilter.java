package com.ibm.bpm.index.search.filter;

import com.ibm.bpm.index.search.ElementFileRefInfo;

/**
 * Filter used to decide which element file references a search returns; asked once per candidate
 * reference.
 */
public interface IElementFileRefSearchFilter {

  /**
   * Should return true if the object (a element file reference) should be returned by the search.
   * 
   * @param efr the element file reference to be filtered
   * @return true if the element file reference should be returned by the search.
   */
  public boolean accept(ElementFileRefInfo efr);

}
