package com.ibm.bpm.index.search.hit;

import com.ibm.bpm.index.search.ElementDefInfo;

/**
 * A collector for ElementDef search hits.
 * 
 */
public interface IIndexElementDefHitCollector extends IIndexHitCollector {

  /**
   * Processes a search hit.
   * 
   * @param eInfo the information of the search hit
   */
  public void processMatch(ElementDefInfo eInfo);
}
