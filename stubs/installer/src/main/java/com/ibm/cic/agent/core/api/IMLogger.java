// Stand-in for the installer agent's logger interface as extensions reach it.
package com.ibm.cic.agent.core.api;

import com.ibm.cic.common.logging.Logger;

public interface IMLogger {
  static IMLogger getGlobalLogger() {
    return Logger.getGlobalLogger();
  }

  void debug(String msg);
}
