// Stand-in for the admin console's tab selector: <tab> elements of tab extensions add tabs.
package com.ibm.ws.console.core.selector;

import com.ibm.wsspi.IExtension;

import java.util.ArrayList;
import java.util.Properties;

import org.apache.struts.tiles.beans.SimpleMenuItem;

public class TabSelector {

  public static ArrayList getTabs(IExtension[] extensions, ArrayList tabs, Properties props) {
    ArrayList result = new ArrayList(tabs);
    Items.add(extensions, "tab", SimpleMenuItem.class, null, result);
    return result;
  }
}
