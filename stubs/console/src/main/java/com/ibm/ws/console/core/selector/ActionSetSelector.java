// Stand-in for the admin console's action selector: <action> elements of action-set extensions add buttons.
package com.ibm.ws.console.core.selector;

import com.ibm.ws.console.core.item.ActionSetItem;
import com.ibm.wsspi.IExtension;

import java.util.ArrayList;
import java.util.Properties;

public class ActionSetSelector {

  public static ArrayList getButtons(IExtension[] extensions, ArrayList buttons, Properties props, String perspective, String definitionName) {
    ArrayList result = new ArrayList(buttons);
    Items.add(extensions, "action", ActionSetItem.class, perspective, result);
    return result;
  }
}
