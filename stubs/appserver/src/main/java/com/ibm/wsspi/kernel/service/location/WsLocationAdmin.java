// Stand-in for the application server's location service interface (the host hands in an implementation).
package com.ibm.wsspi.kernel.service.location;

public interface WsLocationAdmin {

  /** Replaces the ${...} location variables in the given string. */
  String resolveString(String string);

  String getServerName();
}
