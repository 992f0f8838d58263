// Stand-in for the application server's security state: administrative security is on when setting admin.security is true.
package com.ibm.ws.security.core;

public class SecurityContext {

  public static boolean isSecurityEnabled() {
    return Boolean.getBoolean("admin.security");
  }
}
