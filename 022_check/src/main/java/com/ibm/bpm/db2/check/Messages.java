package com.ibm.bpm.db2.check;

import org.eclipse.osgi.util.NLS;

/**
 * Messages bundle.
 */
public class Messages extends NLS {

  /**
   * Source code copyright.
   */
  public static final String COPYRIGHT =
    "(c) Copyright IBM Corporation 2010."; //$NON-NLS-1$
  /**
   * Name of resource bundle.
   */
  private static final String BUNDLE_NAME =
    "com.ibm.bpm.db2.check.messages"; //$NON-NLS-1$

  //---------------------------------------------------------------------------
  // Resource keys
  //---------------------------------------------------------------------------

  /**
   * Db2 pre-installed
   */
  public static String db2_preinstalled;
  
  /**
   * DB2 is missing or not installed.
   */
  public static String db2_notinstalled;

  /**
   * Db2Exp is missing or not installed.
   */
  public static String db2exp_notinstalled;
  
  /**
   *  Cognos is missing or not installed.
   */
  public static String cognos_notinstalled;

  //---------------------------------------------------------------------------
  // Construction
  //---------------------------------------------------------------------------

  /**
   * Initialise the base bundle.
   */
  static {
    // NLS fills each public static String field above from the bundle, using the field name as the
    // key. Renaming a field needs the same rename in the properties file.
    NLS.initializeMessages(BUNDLE_NAME, Messages.class);
  }
}
