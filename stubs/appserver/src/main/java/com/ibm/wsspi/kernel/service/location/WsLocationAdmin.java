// Stand-in for the application server's location service interface (the host hands in an implementation).
package com.ibm.wsspi.kernel.service.location;

public interface WsLocationAdmin {

  /** Replaces the ${...} location variables in the given string. */
  String resolveString(String string);

  String getServerName();

  /** The server's file at the path, relative to its configuration folder ${server.config.dir}. */
  default WsResource getServerResource(String relativeServerPath) {
    java.io.File file = new java.io.File(resolveString("${server.config.dir}/" + relativeServerPath));
    return () -> file;
  }
}
