package com.ibm.bpm.gettingstarted.interfaces;

import java.util.Set;

/**
 * The behaviour of a contribution that names none: shown on the first launch, in the default
 * order, needing the launch action.
 */
public class DefaultGettingStartedBehaviour implements IGettingStartedBehaviour
{
  public LaunchOrder getLaunchOrder()
  {
    return LaunchOrder.DEFAULT;
  }

  public boolean shouldAutoShowOnFirstProductLaunch()
  {
    return true;
  }

  public Set<HelpMenuAction> getHelpMenuActions()
  {
    return null;
  }
}
