package com.ibm.bpm.gettingstarted.noeditor;

import com.ibm.bpm.gettingstarted.contributions.GettingStartedContribution;
import com.ibm.bpm.gettingstarted.editor.GettingStartedEditorInput;

import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;

/**
 * Shows a contribution's page in the editor area of a page that has no editor open, and hides it
 * again.
 */
public class NoEditorContentManager
{
  /** The id the plug-in registers NoEditorEditor under. */
  public static final String EDITOR_ID = "com.ibm.bpm.gettingstarted.noeditor.NoEditorEditor"; //$NON-NLS-1$

  private static final NoEditorContentManager INSTANCE = new NoEditorContentManager();

  /** Set while a page opens, so that its own partOpened event does not hide it again. */
  private boolean opening = false;

  public static NoEditorContentManager getInstance()
  {
    return INSTANCE;
  }

  public void showEmptyEditorContent(IWorkbenchPage page, GettingStartedContribution contribution)
  {
    if (page != null && contribution.getNoEditorContribution() != null)
      openPage(page, contribution.getId(), false);
  }

  /** Opens the page of the contribution in NoEditorEditor. */
  public void openPage(IWorkbenchPage page, String contributionId, boolean activate)
  {
    opening = true;
    try
    {
      page.openEditor(new GettingStartedEditorInput(contributionId), EDITOR_ID, activate);
    }
    catch (PartInitException e)
    {
      throw new IllegalStateException(contributionId, e);
    }
    finally
    {
      opening = false;
    }
  }

  public void hideEmptyEditorContent(IWorkbenchPage page)
  {
    if (page != null && !opening)
    {
      for (IEditorReference ref : page.getEditorReferences())
      {
        if (EDITOR_ID.equals(ref.getId()))
          page.closeEditors(new IEditorReference[] { ref }, false);
      }
    }
  }

  public boolean isNoEditorEditor(IWorkbenchPart part)
  {
    return part instanceof NoEditorEditor;
  }
}
