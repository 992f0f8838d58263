// Stand-in for the application server's admin command result.
package com.ibm.websphere.management.cmdframework;

public interface CommandResult {

  boolean isSuccessful();

  Object getResult();

  Throwable getException();
}
