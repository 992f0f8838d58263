// Stand-in for the application server's unit-of-work manager factory: the manager runs each action inline on the
// calling thread; an action that fails or asks for rollback ends its unit of work with its exception.
package com.ibm.wsspi.uow;

public class UOWManagerFactory {

  private static final ThreadLocal<boolean[]> CURRENT = new ThreadLocal<boolean[]>();

  private static final UOWManager MANAGER = new UOWManager() {

    public void runUnderUOW(int uowType, boolean join, UOWAction uowAction) throws Exception {
      boolean[] outer = CURRENT.get();
      boolean[] rollbackOnly = new boolean[1];
      CURRENT.set(rollbackOnly);
      try {
        uowAction.run();
        if (rollbackOnly[0])
          throw new IllegalStateException("The unit of work was marked rollback-only");
      } finally {
        CURRENT.set(outer);
      }
    }

    public void setRollbackOnly() {
      boolean[] current = CURRENT.get();
      if (current == null)
        throw new IllegalStateException("No unit of work on this thread");
      current[0] = true;
    }
  };

  public static UOWManager getUOWManager() {
    return MANAGER;
  }
}
