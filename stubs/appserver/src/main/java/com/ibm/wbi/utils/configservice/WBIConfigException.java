// Stand-in for the process server runtime's configuration failure.
package com.ibm.wbi.utils.configservice;

public class WBIConfigException extends Exception {

  private static final long serialVersionUID = 1L;

  public WBIConfigException(String message) {
    super(message);
  }
}
