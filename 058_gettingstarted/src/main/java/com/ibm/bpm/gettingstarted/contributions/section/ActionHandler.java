package com.ibm.bpm.gettingstarted.contributions.section;

/**
 * What a section or link does when clicked.
 */
public abstract class ActionHandler
{
  public abstract void run();
}
