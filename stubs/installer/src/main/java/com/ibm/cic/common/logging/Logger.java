// Stand-in for the installer agent's logger: writes through java.util.logging.
package com.ibm.cic.common.logging;

import java.util.logging.Level;

public class Logger implements com.ibm.cic.agent.core.api.IMLogger {
  private static final Logger GLOBAL = new Logger("com.ibm.cic.agent");
  private final java.util.logging.Logger log;

  private Logger(String name) {
    log = java.util.logging.Logger.getLogger(name);
  }

  public static Logger getGlobalLogger() {
    return GLOBAL;
  }

  public static Logger getLogger(Class<?> c) {
    return new Logger(c.getName());
  }

  public void debug(String msg) {
    log.log(Level.FINE, msg);
  }

  public void info(String msg) {
    log.log(Level.INFO, msg);
  }

  public void error(String msg) {
    log.log(Level.SEVERE, msg);
  }
}
