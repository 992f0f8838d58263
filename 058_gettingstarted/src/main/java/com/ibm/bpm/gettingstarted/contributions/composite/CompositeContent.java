package com.ibm.bpm.gettingstarted.contributions.composite;

import com.ibm.bpm.gettingstarted.contributions.OrderedContent;

/**
 * Page content made by a contributed Composite class, constructed with (Composite parent, int style).
 */
public class CompositeContent extends OrderedContent
{
  private Class<?> composite;

  public CompositeContent(Position position, int index)
  {
    super(position, index);
  }

  public Class<?> getComposite()
  {
    return composite;
  }

  public void setComposite(Class<?> composite)
  {
    this.composite = composite;
  }
}
