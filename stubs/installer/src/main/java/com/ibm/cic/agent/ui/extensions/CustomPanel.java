// Stand-in for the installer agent's custom wizard panel: a JFace wizard page that gets the agent's context.
package com.ibm.cic.agent.ui.extensions;

import com.ibm.cic.common.ui.wizards.ISkippableWizardPage;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.wizard.WizardPage;

public abstract class CustomPanel extends WizardPage implements ISkippableWizardPage {
  private IAdaptable initializationData;

  protected CustomPanel(String title) {
    super(title, title, null);
  }

  /** Set by the agent before the page is created: adapts to IAgent, IAgentJob[], IProfile and IAgentUI. */
  public void setInitializationData(IAdaptable initializationData) {
    this.initializationData = initializationData;
  }

  public IAdaptable getInitializationData() {
    return initializationData;
  }

  /** Called by the agent when the page is about to be shown. */
  public void setInitialData() {
  }

  public boolean shouldSkip() {
    return false;
  }

  public EvalStatus evalPageEntry() {
    return EvalStatus.EVAL_STOP;
  }

  /** Called by the agent when the wizard finishes. */
  public abstract IStatus performFinish(IProgressMonitor monitor);
}
