/*
 * Localized message strings for the selectors, loaded from the
 * `com.ibm.bpm.feature.selector.messages` properties bundle. Callers fill in placeholders with
 * `NLS.bind`.
 */
package com.ibm.bpm.feature.selector;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

  public static final String COPYRIGHT = "(c) Copyright IBM Corporation 2011."; //$NON-NLS-1$

  private static final String BUNDLE_NAME = "com.ibm.bpm.feature.selector.messages"; //$NON-NLS-1$

  static {
    // This runs once, when the class loads. It assigns each public static String field the bundle
    // value whose key equals the field name.
    NLS.initializeMessages(BUNDLE_NAME, Messages.class);
  }

  /**
   * Each field name must match a bundle key exactly, and the field must stay non-final so the
   * loader can assign it.
   */
  public static String Feature_profile_not_applicable;
  public static String block_remove_feature_message;
  public static String block_add_feature_message;
  public static String Bspace_file_exception;
  public static String BspacePrereqFailure;
  public static String BPMPCv85_desc;
  public static String BPMPSv85_desc;
  public static String BPMStdv85_desc;
  public static String BPMEntv85_desc;
  public static String additional_msg;
  public static String locationcheck_error;
  public static String CognosCheck_error;
  public static String WPSCLIENTv75_desc;
  public static String BPMPSv75_desc;
  public static String BPMPCv75_desc;
  public static String BPMStdv75_desc;
  public static String BPMEntv75_desc;
  public static String ESBv75_desc;
  public static String WBMv75_desc;
  public static String WPSv7_desc;
  public static String WPSCLIENTv7_desc;
  public static String ESBv7_desc;
  public static String WBMv7_desc;
  public static String WPBSv7_desc;
}
