// Stand-in for the application server's first-failure data capture filter: records the failure in java.util.logging.
package com.ibm.ws.ffdc;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FFDCFilter {

  private static final Logger logger = Logger.getLogger("com.ibm.ws.ffdc");

  public static void processException(Throwable th, String sourceId, String probeId) {
    processException(th, sourceId, probeId, null, null);
  }

  public static void processException(Throwable th, String sourceId, String probeId, Object callerThis) {
    processException(th, sourceId, probeId, callerThis, null);
  }

  public static void processException(Throwable th, String sourceId, String probeId, Object callerThis, Object[] objectArray) {
    if (logger.isLoggable(Level.FINE)) {
      logger.log(Level.FINE, "FFDC " + sourceId + " probe " + probeId + " in " + callerThis
          + (objectArray == null ? "" : " with " + Arrays.deepToString(objectArray)), th);
    }
  }
}
