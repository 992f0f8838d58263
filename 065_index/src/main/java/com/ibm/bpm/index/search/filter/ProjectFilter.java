package com.ibm.bpm.index.search.filter;

import com.ibm.bpm.index.internal.ErrorUtils;
import com.ibm.bpm.index.search.IndexEntryInfo;

import org.eclipse.core.resources.IProject;

public class ProjectFilter implements ISearchFilter {

  /**
   * Never null after construction; the constructor rejects a null project.
   */
  private IProject fProject;

  /**
   * Creates a filter for the search manager that allows IFiles to be selected based on a containing
   * project.
   * 
   * @param containingProject the only project that should be searched.
   */
  public ProjectFilter(final IProject containingProject) {
    // Fails here rather than letting a null project make every later accept call misbehave.
    ErrorUtils.assertNotNull(containingProject, "containingProject");

    fProject = containingProject;
  }

  /**
   * Returns true if the file is contained in the project indicated in the constructor.
   * 
   * @param iei the IndexEntryInfo to be filtered
   * @return true if the file is contained in the project indicated in the constructor, and false
   *         otherwise.
   */
  public boolean accept(final IndexEntryInfo iei) {
    boolean accept = false;
    // Assumes the entry always carries a file; an entry without one would fail here.
    IProject project = iei.getFile().getProject();
    // Compared with equals on the resource handle, so two handles for the same project match.
    if (project.equals(fProject)) {
      accept = true;
    }
    return accept;
  }
}
