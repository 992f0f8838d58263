/*
 * Wraps a BaseIndexHandlerEntry in the same way FileRefHandlerEntry wraps its record: status
 * checks, enable and disable, and getters all act on the base entry, with a local status text on
 * top. The handler itself is not held here but reached through an IndexHandlerProxy, so
 * getIndexHandler goes from entry to proxy to handler.
 */
package com.ibm.bpm.index.extension.internal;

import com.ibm.bpm.index.extension.IIndexHandler;

public class IndexHandlerEntry
{
  private static final String copyright = "Licensed Material - Property of Examplesoft"+" "+" 5724-I66 (C) Copyright Examplesoft 2005, 2011 - All Rights Reserved. Note to U.S. Government Users Restricted Rights - Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract with Examplesoft.".intern();

  private String fStatusText = null;
  private IndexHandlerProxy fIndexHandlerProxy = null;

  public BaseIndexHandlerEntry fBaseEntry = null;

  public IndexHandlerEntry(BaseIndexHandlerEntry we)
  {
    fBaseEntry = we;
  }

  public boolean isUninitialized()
  {
    if (fBaseEntry.status == BaseIndexHandlerEntry.STATUS_UNINITIALIZED)
      return true;

    return false;
  }

  public boolean isValid()
  {
    if (fBaseEntry.status == BaseIndexHandlerEntry.STATUS_OK)
      return true;

    return false;
  }

  public boolean isInvalid()
  {
    if (fBaseEntry.status == BaseIndexHandlerEntry.STATUS_INVALID)
      return true;
    return false;
  }

  /**
   * Local text wins; if none was set, the base entry's text is returned, and that may also be
   * null.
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

  public IndexHandlerProxy getProxy()
  {
    return fIndexHandlerProxy;
  }

  public void setProxy(IndexHandlerProxy proxy)
  {
    fIndexHandlerProxy = proxy;
  }

  /**
   * Returns null while no proxy is set; otherwise it returns whatever handler the proxy holds,
   * which may itself be null.
   */
  public IIndexHandler getIndexHandler()
  {
    IIndexHandler ih = null;
    if (fIndexHandlerProxy != null)
      ih = fIndexHandlerProxy.getIndexHandler();
    return ih;
  }

  public String getHandlerId()
  {
    return fBaseEntry.handlerId;
  }

  public String getExtensionId()
  {
    return fBaseEntry.extensionId;
  }

  public String[] getFileTypes()
  {
    return fBaseEntry.fileTypes;
  }

  public String getVersion()
  {
    return fBaseEntry.handlerVersion;
  }

  /**
   * False unless something sets the base entry's flag, since the base entry starts with false.
   */
  public boolean handlesOutputFolders() {
    return fBaseEntry.handlesOutputFolders;
  }
}
