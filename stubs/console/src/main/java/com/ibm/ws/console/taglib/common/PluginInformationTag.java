// Stand-in for the admin console's plug-in tag: names the console module (id and context root) the page belongs to.
package com.ibm.ws.console.taglib.common;

import javax.servlet.jsp.tagext.TagSupport;

public class PluginInformationTag extends TagSupport {

  private static final long serialVersionUID = 1L;

  private String pluginIdentifier;
  private String pluginContextRoot;

  public void setPluginIdentifier(String pluginIdentifier) {
    this.pluginIdentifier = pluginIdentifier;
  }

  public void setPluginContextRoot(String pluginContextRoot) {
    this.pluginContextRoot = pluginContextRoot;
  }

  public int doStartTag() {
    pageContext.getRequest().setAttribute("pluginId", pluginIdentifier);
    pageContext.getRequest().setAttribute("pluginContextRoot", pluginContextRoot);
    return SKIP_BODY;
  }
}
