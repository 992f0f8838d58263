package com.ibm.bpm.index.search.hit;

import com.ibm.bpm.index.search.IndexEntryInfo;

/**
 * A collector for field value search hits.
 */
public interface IIndexFieldValueHitCollector extends IIndexHitCollector {

  /**
   * Processes a search hit.
   * 
   * @param iei the information of the search hit
   */
  public void processMatch(IndexEntryInfo iei);
}
