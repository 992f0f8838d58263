package com.ibm.bpm.gettingstarted.interfaces;

import java.util.Set;

/**
 * How a getting started contribution behaves: when it launches on the first start of a product
 * version, in which order, and which Help menu actions it needs.
 */
public interface IGettingStartedBehaviour
{
  /** Help menu actions a contribution may require, by the action id in the Help menu. */
  public enum HelpMenuAction
  {
    REQUIRE_LAUNCH_GETTING_STARTED_ACTION("com.ibm.bpm.gettingstarted.launch"), //$NON-NLS-1$
    REQUIRE_WELCOME_ACTION("intro"); //$NON-NLS-1$

    private final String actionId;

    private HelpMenuAction(String actionId)
    {
      this.actionId = actionId;
    }

    public String getActionId()
    {
      return actionId;
    }
  }

  /** Launch order of contributions shown together; EARLY ones first. */
  public enum LaunchOrder
  {
    EARLY, DEFAULT, LATE
  }

  public LaunchOrder getLaunchOrder();

  public boolean shouldAutoShowOnFirstProductLaunch();

  /** @return the Help menu actions needed, or null for the launch action only */
  public Set<HelpMenuAction> getHelpMenuActions();
}
