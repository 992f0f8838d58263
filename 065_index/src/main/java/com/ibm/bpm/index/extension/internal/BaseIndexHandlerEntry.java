/*
 * Plain record for one index handler contribution, shaped like the file-reference record but with
 * a list of file types, a version and an output-folder flag. IndexHandlerEntry wraps it and works
 * on these fields directly.
 */
package com.ibm.bpm.index.extension.internal;

import org.eclipse.core.runtime.IConfigurationElement;

public class BaseIndexHandlerEntry
{
  private static final String copyright = "Licensed Material - Property of Examplesoft"+" "+" 5724-I66 (C) Copyright Examplesoft 2005, 2011 - All Rights Reserved. Note to U.S. Government Users Restricted Rights - Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract with Examplesoft.".intern();

  public static final int STATUS_UNINITIALIZED = 0;
  public static final int STATUS_INVALID = -1;
  public static final int STATUS_OK = 1;

  public int status = STATUS_UNINITIALIZED;

  public boolean enabled = true;

  public String handlerId = null;

  /**
   * Null until assigned; IndexHandlerEntry.getFileTypes hands out this same array, not a copy.
   */
  public String[] fileTypes = null;

  public String handlerVersion = null;

  public String extensionId = null;

  public String statusText = null;

  public IConfigurationElement configElement = null;

  public boolean handlesOutputFolders = false;
}
