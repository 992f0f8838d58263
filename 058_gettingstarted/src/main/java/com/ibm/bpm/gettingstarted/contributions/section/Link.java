package com.ibm.bpm.gettingstarted.contributions.section;

import java.net.URL;

import org.eclipse.core.expressions.Expression;

/**
 * A link of a section: title, icon, action and enablement.
 */
public class Link
{
  private String title;
  private URL icon;
  private ActionHandler actionHandler;
  private Expression enablementExpression;

  public String getTitle()
  {
    return title;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public URL getIcon()
  {
    return icon;
  }

  public void setIcon(URL icon)
  {
    this.icon = icon;
  }

  public ActionHandler getActionHandler()
  {
    return actionHandler;
  }

  public void setActionHandler(ActionHandler actionHandler)
  {
    this.actionHandler = actionHandler;
  }

  public Expression getEnablementExpression()
  {
    return enablementExpression;
  }

  public void setEnablementExpression(Expression enablementExpression)
  {
    this.enablementExpression = enablementExpression;
  }
}
