// Stand-in for the patch installer's XML helper.
package com.ibm.ws.patchinstaller.utils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SimpleXMLParser {
  public static void setNodeAttributeValue(Node node, String attribute, String value) {
    ((Element) node).setAttribute(attribute, value);
  }
}
