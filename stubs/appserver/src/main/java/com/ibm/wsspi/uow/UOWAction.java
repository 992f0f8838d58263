// Stand-in for the application server's unit-of-work action: the work a UOWManager runs.
package com.ibm.wsspi.uow;

public interface UOWAction {

  void run() throws Exception;
}
