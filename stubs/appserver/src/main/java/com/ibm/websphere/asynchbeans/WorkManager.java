// Stand-in for the application server's work manager, found in JNDI; example.platform.appserver.LocalWorkManager implements it.
package com.ibm.websphere.asynchbeans;

public interface WorkManager {

  /** Starts the work on another thread and returns at once. */
  void startWork(Work work) throws WorkException;
}
