package com.ibm.bpm.index.search.hit;

import com.ibm.bpm.index.search.IndexEntryInfo;

/**
 * A collector for search hits.
 */
public interface IIndexSearchHitCollector extends IIndexHitCollector {

  /**
   * Processes a search hit.
   * 
   * @param iei the information of the search hit
   */
  public void processMatch(IndexEntryInfo iei);
}
