// Stand-in for the admin console's extension filter: takes the configuration elements meant for a context type
// (attribute contextType, absent for every context).
package com.ibm.ws.console.core.selector;

import org.w3c.dom.Element;

public class ConfigurationElementSelector {

  private final String contextType;

  public ConfigurationElementSelector(String contextType, String extensionPointId) {
    this.contextType = contextType;
  }

  public boolean select(Element element) {
    String wanted = element.getAttribute("contextType");
    return wanted.isEmpty() || wanted.equals(contextType);
  }
}
