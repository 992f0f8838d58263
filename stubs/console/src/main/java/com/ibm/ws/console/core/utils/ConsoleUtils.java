// Stand-in for the admin console's utilities: saved changes of server configuration documents need a restart.
package com.ibm.ws.console.core.utils;

import java.util.List;

public class ConsoleUtils {

  public static boolean requiresServerRestart(List modified) {
    for (Object document : modified) {
      if (String.valueOf(document).endsWith("server.xml")) {
        return true;
      }
    }
    return false;
  }
}
