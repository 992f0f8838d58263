// Stand-in for the application server's asynchronous-beans work: a unit of background work a work manager runs.
package com.ibm.websphere.asynchbeans;

public interface Work extends Runnable {

  /** Asks the running work to stop early. */
  void release();
}
