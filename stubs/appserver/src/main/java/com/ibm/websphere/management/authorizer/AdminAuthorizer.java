// Stand-in for the application server's admin role check.
package com.ibm.websphere.management.authorizer;

public interface AdminAuthorizer {

  boolean isCallerInRole(String role);

  /** Whether the caller holds the role for the configuration resource (roles apply to every resource here). */
  default boolean checkAccess(String resource, String role) {
    return isCallerInRole(role);
  }
}
