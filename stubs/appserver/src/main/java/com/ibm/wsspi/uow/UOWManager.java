// Stand-in for the application server's unit-of-work manager: runs an action as one unit of work on the calling thread.
package com.ibm.wsspi.uow;

public interface UOWManager {

  void runUnderUOW(int uowType, boolean join, UOWAction uowAction) throws Exception;

  void setRollbackOnly();
}
