// Stand-in for the installer agent's wizard page that the agent may skip or pass on entry.
package com.ibm.cic.common.ui.wizards;

public interface ISkippableWizardPage {
  /** EVAL_STOP: the page is shown; EVAL_CONTINUE: the wizard goes on past it. */
  enum EvalStatus { EVAL_CONTINUE, EVAL_STOP }

  boolean shouldSkip();

  EvalStatus evalPageEntry();
}
