/*
 * Holds an index handler together with two flags: whether it has been called, and whether that
 * call contributed index information. setCallStatus always marks the handler as called and stores
 * the outcome. resetCallStatus clears both flags, so a new round of calls starts from not-called
 * and not-contributed.
 */
package com.ibm.bpm.index.extension.internal;

import com.ibm.bpm.index.extension.IIndexHandler;

public class IndexHandlerProxy
{
  private static final String copyright = "Licensed Material - Property of Examplesoft"+" "+" 5724-I66 (C) Copyright Examplesoft 2005, 2011 - All Rights Reserved. Note to U.S. Government Users Restricted Rights - Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract with Examplesoft.".intern();

  private IIndexHandler fIndexHandler;
  private boolean fCalled = false;
  private boolean fContributed = false;

  /**
   * Leaves the handler null until setIndexHandler supplies one.
   */
  public IndexHandlerProxy()
  {
    this(null);
  }

  public IndexHandlerProxy(IIndexHandler indexHandler)
  {
    fIndexHandler = indexHandler;
  }

  public IIndexHandler getIndexHandler()
  {
    return fIndexHandler;
  }

  public void setIndexHandler(IIndexHandler indexHandler)
  {
    fIndexHandler = indexHandler;
  }

  public boolean hasBeenCalled()
  {
    return fCalled;
  }

  public boolean contributedIndexInfo()
  {
    return fContributed;
  }

  public void setCallStatus(boolean contributed)
  {
    fCalled = true;
    fContributed = contributed;
  }

  public void resetCallStatus()
  {
    fCalled = false;
    fContributed = false;
  }
}
