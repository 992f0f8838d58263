// Stand-in for the admin console's column selector: <column> elements of collection extensions add table columns.
package com.ibm.ws.console.core.selector;

import com.ibm.ws.console.core.item.CollectionItem;
import com.ibm.wsspi.IExtension;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class CollectionItemSelector {

  public static List getCollectionItems(IExtension[] extensions, List columns, Properties props) {
    List result = new ArrayList(columns);
    Items.add(extensions, "column", CollectionItem.class, null, result);
    return result;
  }
}
