// Stand-in for the process server runtime's JMS config helpers: JMS resources of the default messaging provider
// (SIBJMSQueue, SIBJMSTopic, SIBJMSConnectionFactory, SIBJMSActivationSpec) and generic J2C ones, made at a scope.
package com.ibm.wbi.utils.configservice;

import com.ibm.websphere.management.AdminServiceFactory;
import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.configservice.ConfigService;

import example.platform.appserver.admin.Configs;

import java.util.ArrayList;
import java.util.List;

import javax.management.ObjectName;

public class WBIConfigJMSHelper {

  private static void create(Session session, ObjectName scope, String type, String name, Object... nameValues)
      throws WBIConfigException {
    try {
      Configs.createOrUpdate(session, scope, type, name, nameValues);
    } catch (Exception e) {
      throw new WBIConfigException("Cannot create the " + type + " " + name + ": " + e.getMessage());
    }
  }

  public static void createSIBJMSQueue(Session session, ObjectName scope, String bus, String name, String jndiName,
      String queue) throws WBIConfigException {
    create(session, scope, "SIBJMSQueue", name, "jndiName", jndiName, "busName", bus, "queueName", queue);
  }

  public static void createSIBJMSTopic(Session session, ObjectName scope, String bus, String name, String jndiName,
      String topicSpace) throws WBIConfigException {
    create(session, scope, "SIBJMSTopic", name, "jndiName", jndiName, "busName", bus, "topicSpace", topicSpace);
  }

  public static void createSIBJMSConnectionFactory(Session session, ObjectName scope, String bus, String name,
      String jndiName, String type, String providerEndpoints, String transportChain) throws WBIConfigException {
    create(session, scope, "SIBJMSConnectionFactory", name, "jndiName", jndiName, "busName", bus, "type", type,
        "providerEndpoints", providerEndpoints, "targetTransportChain", transportChain);
  }

  public static void createSIBJMSActiviationSpecification(Session session, ObjectName scope, String bus, String name,
      String jndiName, String destinationJndiName, String destinationType, String authAlias) throws WBIConfigException {
    create(session, scope, "SIBJMSActivationSpec", name, "jndiName", jndiName, "busName", bus, "destinationJndiName",
        destinationJndiName, "destinationType", destinationType, "authenticationAlias", authAlias, "allMDBs", false);
  }

  /** An activation spec whose messages reach every message-driven bean listening (one subscription per bean). */
  public static void createSIBJMSActiviationSpecificationAllMDBs(Session session, ObjectName scope, String bus,
      String name, String jndiName, String destinationJndiName, String destinationType, String authAlias)
      throws WBIConfigException {
    create(session, scope, "SIBJMSActivationSpec", name, "jndiName", jndiName, "busName", bus, "destinationJndiName",
        destinationJndiName, "destinationType", destinationType, "authenticationAlias", authAlias, "allMDBs", true);
  }

  public static void createJMSActivationSpec(Session session, ObjectName scope, String name, String jndiName,
      String destinationJndiName, String bus, String authAlias, String node, String server, String cluster)
      throws WBIConfigException {
    create(session, scope, "J2CActivationSpec", name, "jndiName", jndiName, "destinationJndiName", destinationJndiName,
        "busName", bus, "authenticationAlias", authAlias, "node", node, "server", server, "cluster", cluster);
  }

  public static void createJMSConnectionFactory(Session session, ObjectName scope, String name, String jndiName,
      String authAlias, String bus, String node, String server, String cluster) throws WBIConfigException {
    create(session, scope, "J2CConnectionFactory", name, "jndiName", jndiName, "authenticationAlias", authAlias,
        "busName", bus, "node", node, "server", server, "cluster", cluster);
  }

  /**
   * The bootstrap endpoints ("host:port:chain", comma separated) of the messaging engine servers: the members of the
   * cluster, else the server; ports are the servers' SIB_ENDPOINT_SECURE_ADDRESS (or SIB_ENDPOINT_ADDRESS).
   */
  public static String getJMSEndpoints(Session session, String cluster, String node, String server, boolean secure)
      throws WBIConfigException {
    String endpoint = secure ? "SIB_ENDPOINT_SECURE_ADDRESS" : "SIB_ENDPOINT_ADDRESS";
    String chain = secure ? "BootstrapSecureMessaging" : "BootstrapBasicMessaging";
    List<String[]> servers = new ArrayList<>();
    try {
      if (cluster != null) {
        ConfigService cs = Configs.cs();
        String cell = AdminServiceFactory.getAdminService().getCellName();
        for (ObjectName m : cs.resolve(session, "Cell=" + cell + ":ServerCluster=" + cluster + ":ClusterMember=")) {
          servers.add(new String[] { (String) cs.getAttribute(session, m, "nodeName"), (String) cs.getAttribute(session, m, "name") });
        }
      } else {
        servers.add(new String[] { node, server });
      }
      StringBuilder endpoints = new StringBuilder();
      for (String[] s : servers) {
        String port = WBIConfigServiceHelper.getServerPort(session, s[0], s[1], endpoint);
        if (port != null) {
          endpoints.append(endpoints.length() == 0 ? "" : ",")
              .append(WBIConfigServiceHelper.getHostname(session, s[0], s[1])).append(':').append(port).append(':').append(chain);
        }
      }
      return endpoints.toString();
    } catch (Exception e) {
      throw new WBIConfigException("Cannot read the messaging endpoints: " + e.getMessage());
    }
  }
}
