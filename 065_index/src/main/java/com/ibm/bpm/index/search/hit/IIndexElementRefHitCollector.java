package com.ibm.bpm.index.search.hit;

import com.ibm.bpm.index.search.ElementRefInfo;

/**
 * A collector for ElementRef search hits.
 */
public interface IIndexElementRefHitCollector extends IIndexHitCollector {

  /**
   * Processes a search hit.
   * 
   * @param eInfo the information of the search hit
   */
  public void processMatch(ElementRefInfo eInfo);
}
