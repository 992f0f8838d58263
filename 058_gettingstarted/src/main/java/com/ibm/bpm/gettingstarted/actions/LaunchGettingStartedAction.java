package com.ibm.bpm.gettingstarted.actions;

import com.ibm.bpm.gettingstarted.GettingStartedPlugin;
import com.ibm.bpm.gettingstarted.contributions.GettingStartedContribution;
import com.ibm.bpm.gettingstarted.noeditor.NoEditorContentManager;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;

/**
 * Launches a getting started contribution: runs its runnable action if it names one, else shows
 * its page in its target perspective.
 */
public class LaunchGettingStartedAction extends Action
{
  private final String contributionId;

  public LaunchGettingStartedAction(String contributionId)
  {
    super("Launch Getting Started"); //$NON-NLS-1$
    setId(contributionId);
    this.contributionId = contributionId;
  }

  public void run()
  {
    GettingStartedContribution contribution = GettingStartedPlugin.getDefault().getContribution(contributionId);
    try
    {
      if (contribution.getRunnableActionClass() != null)
      {
        ((IAction) contribution.getRunnableActionClass().getConstructor().newInstance()).run();
        return;
      }
      IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
      if (contribution.getTargetPerspectiveId() != null)
        PlatformUI.getWorkbench().showPerspective(contribution.getTargetPerspectiveId(), window);
      NoEditorContentManager.getInstance().openPage(window.getActivePage(), contributionId, true);
    }
    catch (ReflectiveOperationException | WorkbenchException e)
    {
      throw new IllegalStateException(contributionId, e);
    }
  }
}
