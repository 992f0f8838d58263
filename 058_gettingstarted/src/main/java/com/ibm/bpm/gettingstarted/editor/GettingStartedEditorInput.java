package com.ibm.bpm.gettingstarted.editor;

import com.ibm.bpm.gettingstarted.GettingStartedPlugin;
import com.ibm.bpm.gettingstarted.contributions.GettingStartedContribution;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * Names the getting started contribution an editor shows; equal for the same contribution, so the
 * page opens once.
 */
public class GettingStartedEditorInput implements IEditorInput
{
  private final String contributionId;

  public GettingStartedEditorInput(String contributionId)
  {
    this.contributionId = contributionId;
  }

  public String getGettingStartedContributionId()
  {
    return contributionId;
  }

  public boolean exists()
  {
    return false;
  }

  public ImageDescriptor getImageDescriptor()
  {
    return null;
  }

  public String getName()
  {
    return getToolTipText();
  }

  public IPersistableElement getPersistable()
  {
    return null;
  }

  /** The contribution's title, else its id. */
  public String getToolTipText()
  {
    GettingStartedContribution contribution = GettingStartedPlugin.getDefault().getContribution(contributionId);
    return contribution != null && contribution.getTitle() != null ? contribution.getTitle() : contributionId;
  }

  public <T> T getAdapter(Class<T> adapter)
  {
    return null;
  }

  public boolean equals(Object obj)
  {
    return obj instanceof GettingStartedEditorInput && contributionId.equals(((GettingStartedEditorInput) obj).contributionId);
  }

  public int hashCode()
  {
    return contributionId.hashCode();
  }
}
