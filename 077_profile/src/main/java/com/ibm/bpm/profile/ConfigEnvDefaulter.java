package com.ibm.bpm.profile;

import com.ibm.wsspi.profile.defaulters.GenericDefaulter;

/**
 * Defaults the config environment from the top-level template and records that it ran, so the
 * validator can tell whether this defaulter ran.
 */
public class ConfigEnvDefaulter extends GenericDefaulter {

  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2012.\n\n";

  // keep track that this defaulter ran, for use in validation logic
  static boolean didRun = false; // initialization is not necessary but this is cleaner

  /**
   * @throws Exception
   * @return boolean
   */
  public boolean runDefaulter() throws Exception {
    String topTemplate = BPMProfileUtils.getProperty("topLevelTemplate", false);
    sDefaultedValue = BPMProfileUtils.isAdvancedTemplate(topTemplate) ? "bpm_adv"
        : "bpm_std";
    // Set only after the default is chosen; the validator treats an unset flag as an error.
    didRun = true;
    return true;
  }
}
