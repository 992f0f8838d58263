/*
 * Wraps a BaseFileRefHandlerEntry to expose its status, enabled flag and identifiers through
 * methods, and adds its own status text and handler instance. Every status check, enable or
 * disable call and identifier getter reads or writes the base entry passed to the constructor. A
 * change to enabled is therefore seen by anything else that holds the same base entry.
 */
package com.ibm.bpm.index.extension.internal;

import com.ibm.bpm.index.extension.IFileRefHandler;

public class FileRefHandlerEntry
{
  private static final String copyright = "Licensed Material - Property of Examplesoft"+" "+" 5724-I66 (C) Copyright Examplesoft 2005, 2011 - All Rights Reserved. Note to U.S. Government Users Restricted Rights - Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract with Examplesoft.".intern();

  private String fStatusText = null;
  private IFileRefHandler fFileRefHandler = null;

  public BaseFileRefHandlerEntry fBaseEntry = null;

  public FileRefHandlerEntry(BaseFileRefHandlerEntry we)
  {
    fBaseEntry = we;
  }

  public boolean isUninitialized()
  {
    if (fBaseEntry.status == BaseFileRefHandlerEntry.STATUS_UNINITIALIZED)
      return true;

    return false;
  }

  public boolean isValid()
  {
    if (fBaseEntry.status == BaseFileRefHandlerEntry.STATUS_OK)
      return true;

    return false;
  }

  public boolean isInvalid()
  {
    if (fBaseEntry.status == BaseFileRefHandlerEntry.STATUS_INVALID)
      return true;
    return false;
  }

  /**
   * Text set on this wrapper takes precedence over the base entry's text, and setting it back to
   * null falls back to the base value again.
   */
  public String getStatusText()
  {
    String text = fStatusText;
    if (text == null)
      text = fBaseEntry.statusText;
    return text;
  }

  public void setStatusText(String text)
  {
    fStatusText = text;
  }

  public boolean isEnabled()
  {
    return fBaseEntry.enabled;
  }

  public void enable()
  {
    fBaseEntry.enabled = true;
  }

  public void disable()
  {
    fBaseEntry.enabled = false;
  }

  public IFileRefHandler getFileRefHandler()
  {
    return fFileRefHandler;
  }

  public void setFileRefHandler(IFileRefHandler FileRefHandler)
  {
    fFileRefHandler = FileRefHandler;
  }

  public String getFileRefType()
  {
    return fBaseEntry.fileRefType;
  }

  public String getHandlerId()
  {
    return fBaseEntry.handlerId;
  }

  public String getExtensionId()
  {
    return fBaseEntry.extensionId;
  }
}
