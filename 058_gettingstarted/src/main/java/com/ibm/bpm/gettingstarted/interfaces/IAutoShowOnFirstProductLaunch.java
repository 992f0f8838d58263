package com.ibm.bpm.gettingstarted.interfaces;

import com.ibm.bpm.gettingstarted.interfaces.IGettingStartedBehaviour.LaunchOrder;

/**
 * The simpler contract of the autoShowOnFirstProductLaunch attribute: whether and in which order
 * the page shows on the first launch of a product version.
 */
public interface IAutoShowOnFirstProductLaunch
{
  public LaunchOrder getLaunchOrder();

  public boolean shouldAutoShowOnFirstProductLaunch();
}
