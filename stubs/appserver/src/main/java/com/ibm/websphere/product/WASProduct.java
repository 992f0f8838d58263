// Stand-in for the application server's product information: the installation named by the setting was.install.root.
package com.ibm.websphere.product;

public class WASProduct {

  private final WASDirectory directory = new WASDirectory(System.getProperty("was.install.root"));

  public String getVersion(String productId) {
    return directory.getVersion(productId);
  }
}
