package com.ibm.bpm.ps.eventmgr;

import com.ibm.bpm.ps.ConditionActionManager;

/**
 * Holds the conditions the event manager waits for before it starts, and the actions that start it.
 */
public class EventManagerStartup {

  private static final ConditionActionManager MANAGER = new ConditionActionManager();

  public static ConditionActionManager getEventManagerStartupConditionActionManager() {
    return MANAGER;
  }
}
