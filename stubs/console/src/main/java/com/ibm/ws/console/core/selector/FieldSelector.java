// Stand-in for the admin console's field selector: <field> elements of form extensions add fields to a detail form.
package com.ibm.ws.console.core.selector;

import com.ibm.ws.console.core.item.PropertyItem;
import com.ibm.wsspi.IExtension;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class FieldSelector {

  public static ArrayList getFields(IExtension[] extensions, ArrayList fields, Properties props, String perspective) {
    ArrayList result = new ArrayList(fields);
    Items.add(extensions, "field", PropertyItem.class, perspective, result);
    return result;
  }

  /** The fields grouped by category, categories in the order they first appear. */
  public static ArrayList getCategories(IExtension[] extensions, ArrayList fields, String perspective) {
    Map<String, List<Object>> byCategory = new LinkedHashMap<String, List<Object>>();
    for (Object field : fields) {
      String category = field instanceof PropertyItem ? ((PropertyItem) field).getCategoryId() : null;
      byCategory.computeIfAbsent(String.valueOf(category), k -> new ArrayList<Object>()).add(field);
    }
    ArrayList result = new ArrayList();
    byCategory.values().forEach(result::addAll);
    return result;
  }
}
