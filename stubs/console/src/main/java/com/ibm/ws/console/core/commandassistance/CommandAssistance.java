// Stand-in for the admin console's command assistance: records which requests of a session produced admin commands.
package com.ibm.ws.console.core.commandassistance;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class CommandAssistance {

  private static final Set<String> INSTRUMENTED = Collections.synchronizedSet(new HashSet<String>());

  public static void instrumentRequest(String sessionId, String requestId) {
    INSTRUMENTED.add(sessionId + "/" + requestId);
  }

  public static boolean isRequestInstrumented(String sessionId, String requestId) {
    return INSTRUMENTED.contains(sessionId + "/" + requestId);
  }
}
