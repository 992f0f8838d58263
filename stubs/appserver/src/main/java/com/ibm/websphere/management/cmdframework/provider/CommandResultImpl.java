// Stand-in for the application server's admin command result holder.
package com.ibm.websphere.management.cmdframework.provider;

import com.ibm.websphere.management.cmdframework.CommandResult;

public class CommandResultImpl implements CommandResult {

  private Object result;
  private Throwable exception;

  public void reset() {
    result = null;
    exception = null;
  }

  public void setResult(Object result) {
    this.result = result;
  }

  public void setException(Throwable exception) {
    this.exception = exception;
  }

  public boolean isSuccessful() {
    return exception == null;
  }

  public Object getResult() {
    return result;
  }

  public Throwable getException() {
    return exception;
  }

  public String toString() {
    return isSuccessful() ? String.valueOf(result) : "failed: " + exception;
  }
}
