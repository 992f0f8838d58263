// Stand-in for the profile-creation framework's defaulter base: the framework calls doIRun, then runDefaulter, and
// takes sDefaultedValue (getOutput) as the argument's default.
package com.ibm.wsspi.profile.defaulters;

public abstract class GenericDefaulter {

  protected String sDefaultedValue;

  public boolean doIRun() {
    return true;
  }

  public abstract boolean runDefaulter() throws Exception;

  public String getOutput() {
    return sDefaultedValue;
  }
}
