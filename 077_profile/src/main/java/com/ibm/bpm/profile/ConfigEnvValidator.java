package com.ibm.bpm.profile;

import com.ibm.wsspi.profile.validators.GenericValidator;

/**
 * ConfigEnvValidator
 *
 */
public class ConfigEnvValidator extends GenericValidator implements ProfileConstants {

  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2012.\n\n";


  public ConfigEnvValidator() {
  }

  /**
   * Empty values pass the base checks so that only the defaulter-ran rule can reject them.
   */
  public boolean allowEmptyString() {
    return true;
  }

  /**
   * if we are in silent mode confirm both the defaulter and the validator were invoked
   *
   * @throws Exception
   * @return boolean
   */
  public boolean runValidatorDisconnected() throws Exception {
    return runValidator();
  }

  /**
   * Fails only when configEnv is present but the defaulter never ran in this JVM; a missing value
   * always passes.
   */
  public boolean runValidator() throws Exception {
    boolean isValid = true;
    String val = BPMProfileUtils.getProperty("configEnv", false);
    // didRun is static and never reset here, so it stays true for every later validation in the
    // same JVM.
    if (val != null && !ConfigEnvDefaulter.didRun) {
      sErrorMessage = BPMProfileUtils.getErrorMessage("baseValidator.mustBeDefaulted",
          this.getValidatorArgKey());
      isValid = false;
    }
    return isValid;
  }
}
