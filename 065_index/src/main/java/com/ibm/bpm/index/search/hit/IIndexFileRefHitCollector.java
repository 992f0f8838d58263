package com.ibm.bpm.index.search.hit;

import com.ibm.bpm.index.search.FileRefInfo;

/**
 * A collector for FileRef search hits.
 */
public interface IIndexFileRefHitCollector extends IIndexHitCollector {

  /**
   * Processes a search hit.
   * 
   * @param fInfo the information of the search hit
   */
  public void processMatch(FileRefInfo fInfo);
}
