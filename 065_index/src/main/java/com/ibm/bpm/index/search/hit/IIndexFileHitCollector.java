package com.ibm.bpm.index.search.hit;

import org.eclipse.core.resources.IFile;

/**
 * A collector for File search hits.
 */
public interface IIndexFileHitCollector extends IIndexHitCollector {

  /**
   * Processes a search hit.
   * 
   * @param file the file of the search hit
   */
  public void processMatch(IFile file);
}
