/*
 * Mutable holder that pairs a tip flag with an external id, each read and written through its own
 * getter and setter.
 */
package com.ibm.bpm.common.richtext;

public class VersionContext {
  public static final String copyright = "Licensed Material - Property of IBM " + //$NON-NLS-1$
      " Restricted Materials of IBM " + //$NON-NLS-1$
      " 5725-C94, 5725-C95, 5725-C96 " + //$NON-NLS-1$
      " (C) Copyright IBM Corporation 2011, 2013." + //$NON-NLS-1$
      " All Rights Reserved. " + //$NON-NLS-1$
      " US Government Users Restricted Rights - Use, duplication or " + //$NON-NLS-1$ 
      " disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

  /**
   * Starts as false and stays false until setTip is called.
   */
  private boolean isTip;
  /**
   * Starts as null until setExternalId is called.
   */
  private String externalId;
  
  public boolean isTip() {
    return isTip;
  }
  public void setTip(boolean isTip) {
    this.isTip = isTip;
  }
  public String getExternalId() {
    return externalId;
  }
  public void setExternalId(String externalId) {
    this.externalId = externalId;
  }
  
}
