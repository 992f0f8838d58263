package com.ibm.bpm.index.search.filter;

import com.ibm.bpm.index.search.IndexEntryInfo;

/**
 * A simple filter that returns true for all files.
 */
public class WorkspaceFilter implements ISearchFilter {

  /**
   * Returns true since all files in the workspace are to be searched.
   */
  public boolean accept(final IndexEntryInfo iei) {
    // Accepts every entry, so a search with this filter is limited by nothing but its query.
    return true;
  }
}
