package com.ibm.bpm.gettingstarted.contributions.section;

import org.eclipse.ui.PlatformUI;

/**
 * Shows a help resource.
 */
public class HelpAction extends ActionHandler
{
  private final String url;

  public HelpAction(String url)
  {
    this.url = url;
  }

  public String getUrl()
  {
    return url;
  }

  public void run()
  {
    PlatformUI.getWorkbench().getHelpSystem().displayHelpResource(url);
  }
}
