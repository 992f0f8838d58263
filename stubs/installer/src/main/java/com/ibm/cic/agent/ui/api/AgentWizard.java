// Stand-in for the installer agent's install wizard: hosts the custom panels, skips those that ask to be skipped.
package com.ibm.cic.agent.ui.api;

import com.ibm.cic.agent.core.api.AgentContext;
import com.ibm.cic.agent.ui.extensions.CustomPanel;
import com.ibm.cic.common.ui.wizards.ISkippableWizardPage;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class AgentWizard extends Wizard implements IAgentUI {
  private final AgentContext context;
  private List<CustomPanel> shown;
  private FormToolkit toolkit;

  /** The panels get this context, with this wizard as their IAgentUI. */
  public AgentWizard(AgentContext context) {
    this.context = context.put(IAgentUI.class, this);
    setWindowTitle("Installation");
  }

  public void addPanel(CustomPanel panel) {
    panel.setInitializationData(context);
    addPage(panel);
  }

  public FormToolkit getFormToolkit() {
    if (toolkit == null) {
      toolkit = new FormToolkit(Display.getCurrent());
    }
    return toolkit;
  }

  /** The panels shown, decided once their controls exist: not skipped, and stopping on entry; each then gets its initial data. */
  public List<CustomPanel> getShownPanels() {
    if (shown == null) {
      shown = new ArrayList<CustomPanel>();
      for (IWizardPage page : getPages()) {
        CustomPanel panel = (CustomPanel) page;
        if (!panel.shouldSkip() && panel.evalPageEntry() == ISkippableWizardPage.EvalStatus.EVAL_STOP) {
          panel.setInitialData();
          shown.add(panel);
        }
      }
    }
    return shown;
  }

  public IWizardPage getStartingPage() {
    return getShownPanels().isEmpty() ? null : getShownPanels().get(0);
  }

  public IWizardPage getNextPage(IWizardPage page) {
    int i = getShownPanels().indexOf(page);
    return i < 0 || i + 1 == shown.size() ? null : shown.get(i + 1);
  }

  public IWizardPage getPreviousPage(IWizardPage page) {
    int i = getShownPanels().indexOf(page);
    return i <= 0 ? null : shown.get(i - 1);
  }

  public boolean canFinish() {
    for (CustomPanel panel : getShownPanels()) {
      if (!panel.isPageComplete()) {
        return false;
      }
    }
    return true;
  }

  public boolean performFinish() {
    for (CustomPanel panel : getShownPanels()) {
      IStatus status = panel.performFinish(new NullProgressMonitor());
      if (status != null && status.matches(IStatus.ERROR)) {
        panel.setErrorMessage(status.getMessage());
        return false;
      }
    }
    return true;
  }

  public void dispose() {
    super.dispose();
    if (toolkit != null) {
      toolkit.dispose();
    }
  }
}
