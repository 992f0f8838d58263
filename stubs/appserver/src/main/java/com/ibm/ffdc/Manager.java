// Stand-in for the application server's first-failure data capture: each incident is written to java.util.logging.
package com.ibm.ffdc;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class Manager {

  public static final Manager Ffdc = new Manager();

  private static final Logger LOGGER = Logger.getLogger("com.ibm.ffdc");

  /** Records an incident: the failure, who reported it, where and the probe id. */
  public void log(Throwable t, Object reporter, String sourceId, String probeId) {
    String who = reporter instanceof Class ? ((Class<?>) reporter).getName()
        : reporter == null ? "null" : reporter.getClass().getName();
    LOGGER.log(Level.FINE, "FFDC incident " + sourceId + " " + probeId + " reported by " + who, t);
  }
}
