package com.ibm.bpm.index.search.hit;

import com.ibm.bpm.index.search.NamespaceRefInfo;

/**
 * A collector for NamespaceRef search hits.
 */
public interface IIndexNamespaceRefHitCollector extends IIndexHitCollector {

  /**
   * Processes a search hit.
   * 
   * @param stInfo the information of the search hit
   */
  public void processMatch(NamespaceRefInfo stInfo);
}
