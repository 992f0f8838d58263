// Stand-in for the installer configuration manager's logger lookup.
package com.ibm.ws.install.configmanager.logging;

import java.util.logging.Logger;

public class LoggerFactory {

  public static Logger createLogger(Class<?> c) {
    return Logger.getLogger(c.getName());
  }
}
