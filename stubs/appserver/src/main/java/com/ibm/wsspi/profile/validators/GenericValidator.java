// Stand-in for the profile-creation framework's validator base: the framework names the argument to check, calls
// doIRun, then runValidator, and shows sErrorMessage when it fails.
package com.ibm.wsspi.profile.validators;

public abstract class GenericValidator {

  protected String sErrorMessage;

  private String validatorArgKey;

  public void setValidatorArgKey(String key) {
    this.validatorArgKey = key;
  }

  public String getValidatorArgKey() {
    return validatorArgKey;
  }

  public boolean allowEmptyString() {
    return false;
  }

  public boolean doIRun() {
    return true;
  }

  public abstract boolean runValidator() throws Exception;

  public String getErrorMessage() {
    return sErrorMessage;
  }
}
