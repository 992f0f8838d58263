// Stand-in for the application server's installation directory: a product's version is the <version> element of
// properties/version/<productId>.product under the installation root.
package com.ibm.websphere.product;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NodeList;

public class WASDirectory {

  private final String installRoot;

  public WASDirectory(String installRoot) {
    this.installRoot = installRoot;
  }

  /** The version, or null when the product is not installed. */
  public String getVersion(String productId) {
    File file = new File(installRoot, "properties/version/" + productId + ".product");
    if (installRoot == null || !file.isFile()) {
      return null;
    }
    try {
      NodeList versions = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getElementsByTagName("version");
      return versions.getLength() == 0 ? null : versions.item(0).getTextContent().trim();
    } catch (Exception e) {
      throw new IllegalStateException("Cannot read " + file, e);
    }
  }
}
