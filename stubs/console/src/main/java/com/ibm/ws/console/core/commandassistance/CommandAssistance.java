// Stand-in for the admin console's command assistance: no request of this console records admin commands, so none is instrumented.
package com.ibm.ws.console.core.commandassistance;

public class CommandAssistance {

  public static boolean isRequestInstrumented(String sessionId, String requestId) {
    return false;
  }
}
