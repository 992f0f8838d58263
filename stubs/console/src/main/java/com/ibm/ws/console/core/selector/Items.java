// Stand-in helper of the admin console's selectors: turns configuration elements into item beans (attributes set as
// bean properties; attribute class names a subclass); elements naming a perspective (attribute perspective) only count in that perspective.
package com.ibm.ws.console.core.selector;

import com.ibm.wsspi.IExtension;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

class Items {

  static <T> void add(IExtension[] extensions, String elementName, Class<T> type, String perspective, List<Object> items) {
    if (extensions == null) {
      return;
    }
    for (IExtension extension : extensions) {
      for (Element element : extension.getConfigurationElements()) {
        String only = element.getAttribute("perspective");
        if (!element.getTagName().equals(elementName) || (!only.isEmpty() && !only.equals(perspective))) {
          continue;
        }
        Map<String, String> values = new HashMap<String, String>();
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
          values.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
        }
        try {
          String name = values.remove("class");
          Object item = (name == null ? type : Class.forName(name, true, Thread.currentThread().getContextClassLoader()))
              .getDeclaredConstructor().newInstance();
          BeanUtils.populate(item, values);
          items.add(item);
        } catch (Exception e) {
          throw new IllegalArgumentException("Cannot make a " + type.getSimpleName() + " of " + values, e);
        }
      }
    }
  }
}
