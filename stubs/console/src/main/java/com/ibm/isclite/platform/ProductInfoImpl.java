// Stand-in for the console platform's product information: a product is installed when the server's installation
// (setting was.install.root) has its version file.
package com.ibm.isclite.platform;

import com.ibm.websphere.product.WASDirectory;

public class ProductInfoImpl {

  public boolean isThisProductInstalled(String productId) {
    return new WASDirectory(System.getProperty("was.install.root")).getVersion(productId) != null;
  }
}
