/*
 * Plain record for one file-reference handler contribution: status code, enabled flag,
 * identifiers, status text and source configuration element, all public and mutable.
 * FileRefHandlerEntry wraps it and reads and changes these fields.
 */
package com.ibm.bpm.index.extension.internal;

import org.eclipse.core.runtime.IConfigurationElement;

public class BaseFileRefHandlerEntry
{
  private static final String copyright = "Licensed Material - Property of Examplesoft"+" "+" 5724-I66 (C) Copyright Examplesoft 2005, 2011 - All Rights Reserved. Note to U.S. Government Users Restricted Rights - Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract with Examplesoft.".intern();

  public static final int STATUS_UNINITIALIZED = 0;
  public static final int STATUS_INVALID = -1;
  public static final int STATUS_OK = 1;

  /**
   * Starts at 0 (uninitialized); -1 marks invalid and 1 marks OK.
   */
  public int status = STATUS_UNINITIALIZED;

  public boolean enabled = true;

  public String handlerId = null;

  public String fileRefType = null;

  public String extensionId = null;

  public String statusText = null;

  public IConfigurationElement configElement = null;
}
