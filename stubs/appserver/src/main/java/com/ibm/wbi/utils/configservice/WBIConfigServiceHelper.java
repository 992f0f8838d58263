// Stand-in for the process server runtime's config helpers, reading the cell configuration: a node's ServerIndex
// (hostName) holds ServerEntry objects (serverName) that hold NamedEndPoint objects (endPointName, host, port);
// deployment targets are Server objects (under their Node) and ServerCluster objects; variables are set at a scope.
package com.ibm.wbi.utils.configservice;

import com.ibm.websphere.management.AdminServiceFactory;
import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.configservice.ConfigService;
import com.ibm.websphere.management.configservice.ConfigServiceFactory;
import com.ibm.websphere.management.configservice.ConfigServiceHelper;

import example.platform.appserver.admin.Configs;

import java.util.Properties;

import javax.management.ObjectName;

public class WBIConfigServiceHelper {

  private static ConfigService cs() {
    return ConfigServiceFactory.getConfigService();
  }

  private static ObjectName one(ObjectName[] found, String what) throws WBIConfigException {
    if (found.length == 0) {
      throw new WBIConfigException(what + " is not configured");
    }
    return found[0];
  }

  private static String cellName() {
    return AdminServiceFactory.getAdminService().getCellName();
  }

  /** The name of this server's cell. */
  public static String getCellName() {
    return cellName();
  }

  /** This server's cell. */
  public static ObjectName getCell(Session session) throws Exception {
    return one(cs().resolve(session, "Cell=" + cellName()), "Cell " + cellName());
  }

  private static ObjectName serverIndex(Session session, String node) throws Exception {
    return one(cs().resolve(session, "Cell=" + cellName() + ":Node=" + node + ":ServerIndex="),
        "The server index of node " + node);
  }

  public static String getHostname(Session session, String node, String server) throws Exception {
    return (String) cs().getAttribute(session, serverIndex(session, node), "hostName");
  }

  /** The port of the server's named endpoint, or null when it has none. */
  public static String getServerPort(Session session, String node, String server, String endpointName)
      throws Exception {
    ConfigService cs = cs();
    ObjectName index = serverIndex(session, node);
    for (ObjectName entry : cs.queryConfigObjects(session, index, ConfigServiceHelper.createObjectName("ServerEntry"))) {
      if (server.equals(cs.getAttribute(session, entry, "serverName"))) {
        for (ObjectName ep : cs.queryConfigObjects(session, entry, ConfigServiceHelper.createObjectName("NamedEndPoint"))) {
          if (endpointName.equals(cs.getAttribute(session, ep, "endPointName"))) {
            Object port = cs.getAttribute(session, ep, "port");
            return port == null ? null : port.toString();
          }
        }
      }
    }
    return null;
  }

  /** The cell of this process. */
  public static String getCellName(Session session) {
    return cellName();
  }

  /** The deployment target of a scope object: properties cluster, or node and server (or node alone). */
  public static Properties getDeploymentTargetProps(ObjectName scope) throws WBIConfigException {
    try {
      ConfigService cs = cs();
      Properties p = new Properties();
      String type = ConfigServiceHelper.getConfigDataType(scope);
      String name = (String) cs.getAttribute(null, scope, "name");
      if ("ServerCluster".equals(type)) {
        p.setProperty("cluster", name);
      } else if ("Server".equals(type)) {
        p.setProperty("server", name);
        p.setProperty("node", (String) cs.getAttribute(null, cs.getParent(null, scope), "name"));
      } else if ("Node".equals(type)) {
        p.setProperty("node", name);
      } else {
        throw new WBIConfigException(scope + " is no deployment target");
      }
      return p;
    } catch (WBIConfigException e) {
      throw e;
    } catch (Exception e) {
      throw new WBIConfigException("Cannot read the deployment target " + scope + ": " + e.getMessage());
    }
  }

  public static ObjectName getNodeScope(Session session, String node) throws WBIConfigException {
    try {
      return one(cs().resolve(session, "Cell=" + cellName() + ":Node=" + node), "Node " + node);
    } catch (WBIConfigException e) {
      throw e;
    } catch (Exception e) {
      throw new WBIConfigException(e.getMessage());
    }
  }

  public static Object getAttribute(Session session, ObjectName object, String name) throws WBIConfigException {
    try {
      return cs().getAttribute(session, object, name);
    } catch (Exception e) {
      throw new WBIConfigException(e.getMessage());
    }
  }

  /** Sets the WebSphere variable at the scope (VariableSubstitutionEntry symbolicName, value). */
  public static void createWasVariable(Session session, ObjectName scope, String name, String value) throws WBIConfigException {
    try {
      ObjectName entry = Configs.first(session, scope, "VariableSubstitutionEntry", "symbolicName", name);
      if (entry == null) {
        Configs.create(session, scope, "VariableSubstitutionEntry", "symbolicName", name, "value", value);
      } else {
        cs().setAttributes(session, entry, Configs.attrs("value", value));
      }
    } catch (Exception e) {
      throw new WBIConfigException("Cannot set the variable " + name + ": " + e.getMessage());
    }
  }
}
