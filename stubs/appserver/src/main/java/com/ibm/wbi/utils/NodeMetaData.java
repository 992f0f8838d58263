// Stand-in for the process server runtime's node metadata: the product versions a node runs, kept on its Node config
// object as attributes product.<productId>.version.
package com.ibm.wbi.utils;

import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.configservice.ConfigService;
import com.ibm.websphere.management.configservice.ConfigServiceFactory;

import javax.management.ObjectName;

public class NodeMetaData {

  private final Session session;
  private final String node;
  private final String cell;

  public NodeMetaData(Session session, String node, String cell) {
    this.session = session;
    this.node = node;
    this.cell = cell;
  }

  /** The version of the product on the node, or null when it is not installed there. */
  public String getRuntimeVer(String productId) throws Exception {
    ConfigService cs = ConfigServiceFactory.getConfigService();
    for (ObjectName n : cs.resolve(session, "Cell=" + cell + ":Node=" + node)) {
      return (String) cs.getAttribute(session, n, "product." + productId + ".version");
    }
    return null;
  }
}
