// Stand-in for the application server's plug-in registry lookup: the <extension point="..."> elements of every
// plugin.xml on the class path, read once.
package com.ibm.wsspi;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class IPluginRegistryFactory {

  private static IPluginRegistry registry;

  public static synchronized IPluginRegistry getPluginRegistry() {
    if (registry == null) {
      registry = load();
    }
    return registry;
  }

  private static IPluginRegistry load() {
    List<Element> extensions = new ArrayList<Element>();
    try {
      for (Enumeration<URL> e = IPluginRegistryFactory.class.getClassLoader().getResources("plugin.xml"); e.hasMoreElements();) {
        try (InputStream in = e.nextElement().openStream()) {
          NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("extension");
          for (int i = 0; i < list.getLength(); i++) {
            extensions.add((Element) list.item(i));
          }
        }
      }
    } catch (Exception e) {
      throw new IllegalStateException("Cannot read the plug-in registry", e);
    }
    return (pointId, selector) -> {
      List<IExtension> result = new ArrayList<IExtension>();
      for (Element extension : extensions) {
        if (!pointId.equals(extension.getAttribute("point"))) {
          continue;
        }
        List<Element> elements = new ArrayList<Element>();
        for (Node n = extension.getFirstChild(); n != null; n = n.getNextSibling()) {
          if (n instanceof Element && (selector == null || selector.select((Element) n))) {
            elements.add((Element) n);
          }
        }
        if (!elements.isEmpty()) {
          Element[] selected = elements.toArray(new Element[0]);
          result.add(new IExtension() {
            public Element[] getConfigurationElements() {
              return selected;
            }
          });
        }
      }
      return result.toArray(new IExtension[0]);
    };
  }
}
