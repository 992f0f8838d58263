package com.ibm.bpm.index.search.hit;

import com.ibm.bpm.index.search.TargetNamespaceInfo;

/**
 * A collector for TargetNamespace search hits.
 */
public interface IIndexTargetNamespaceHitCollector extends IIndexHitCollector {

  /**
   * Processes a search hit.
   * 
   * @param stInfo the information of the search hit
   */
  public void processMatch(TargetNamespaceInfo stInfo);
}
