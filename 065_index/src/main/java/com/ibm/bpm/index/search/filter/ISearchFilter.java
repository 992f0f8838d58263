package com.ibm.bpm.index.search.filter;

import com.ibm.bpm.index.search.IndexEntryInfo;

/**
 * Filter applied to each index entry; only entries it accepts are returned by the search.
 */
public interface ISearchFilter {
  
  /**
   * Should return true if the index entry should be returned by the search.
   * 
   * @param iei the index entry to be filtered
   * @return true if the index entry should be returned by the search.
   */
  public boolean accept(IndexEntryInfo iei);

}
