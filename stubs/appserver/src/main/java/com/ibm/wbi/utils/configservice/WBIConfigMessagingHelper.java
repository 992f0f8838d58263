// Stand-in for the process server runtime's messaging config helpers: service integration buses (SIBus objects) hold
// members (SIBusMember), messaging engines (SIBMessagingEngine: name, node/server or cluster, data store) and
// destinations (SIBDestination: identifier, type Queue or TopicSpace).
package com.ibm.wbi.utils.configservice;

import com.ibm.websphere.management.Session;

import example.platform.appserver.admin.Configs;

import java.util.Properties;

import javax.management.ObjectName;

public class WBIConfigMessagingHelper {

  private static ObjectName bus(Session session, String bus) throws Exception {
    ObjectName o = Configs.first(session, null, "SIBus", "name", bus);
    if (o == null) {
      throw new WBIConfigException("No bus " + bus);
    }
    return o;
  }

  private static WBIConfigException failed(String what, Exception e) {
    return e instanceof WBIConfigException ? (WBIConfigException) e : new WBIConfigException(what + ": " + e.getMessage());
  }

  public static boolean isBusExists(Session session, String bus) throws WBIConfigException {
    try {
      return Configs.first(session, null, "SIBus", "name", bus) != null;
    } catch (Exception e) {
      throw failed("Cannot look up the bus " + bus, e);
    }
  }

  public static void createSIBus(Session session, String bus, String authAlias) throws WBIConfigException {
    try {
      Configs.create(session, null, "SIBus", "name", bus, "interEngineAuthAlias", authAlias);
    } catch (Exception e) {
      throw failed("Cannot create the bus " + bus, e);
    }
  }

  /** Adds a server as a member of the bus, with its messaging engine and the engine's data store. */
  public static void addSIBusMember(Session session, String bus, String node, String server, String engineName,
      Boolean fileStore, String dataSourceJndi, String schema, String authAlias) throws WBIConfigException {
    addMember(session, bus, "node", node, "server", server, node + "." + server + "-" + bus, dataSourceJndi, schema, authAlias);
  }

  /** Adds a cluster as a member of the bus, with its messaging engine and the engine's data store. */
  public static void addSIBusMember(Session session, String bus, String cluster, String engineName, Boolean fileStore,
      String dataSourceJndi, String schema, String authAlias) throws WBIConfigException {
    addMember(session, bus, "cluster", cluster, "server", null, cluster + ".000-" + bus, dataSourceJndi, schema, authAlias);
  }

  private static void addMember(Session session, String bus, String key, String value, String key2, String value2,
      String engine, String dataSourceJndi, String schema, String authAlias) throws WBIConfigException {
    try {
      ObjectName b = bus(session, bus);
      Configs.create(session, b, "SIBusMember", key, value, key2, value2);
      Configs.create(session, b, "SIBMessagingEngine", "name", engine, key, value, key2, value2, "dataSourceName",
          dataSourceJndi, "schemaName", schema, "authAlias", authAlias);
    } catch (Exception e) {
      throw failed("Cannot add " + value + " to the bus " + bus, e);
    }
  }

  /** Sets the data store of the bus's messaging engines that run on the deployment target. */
  public static void modifyMEDataStore(Session session, String bus, ObjectName meScope, String authAlias, String schema,
      Boolean createTables) throws WBIConfigException {
    try {
      Properties target = WBIConfigServiceHelper.getDeploymentTargetProps(meScope);
      String key = target.getProperty("cluster") != null ? "cluster" : "server";
      for (ObjectName engine : Configs.find(session, bus(session, bus), "SIBMessagingEngine", key, target.getProperty(key))) {
        Configs.cs().setAttributes(session, engine, Configs.attrs("authAlias", authAlias, "schemaName", schema,
            "createTables", createTables));
      }
    } catch (Exception e) {
      throw failed("Cannot set the data store of the bus " + bus, e);
    }
  }

  public static void createQueueSIBDestination(Session session, String bus, String name, String node, String server,
      String exceptionDestination, Integer maxFailedDeliveries) throws WBIConfigException {
    destination(session, bus, name, "Queue", "node", node, "server", server, exceptionDestination, maxFailedDeliveries);
  }

  public static void createQueueSIBDestination(Session session, String bus, String name, String cluster,
      String exceptionDestination, Integer maxFailedDeliveries) throws WBIConfigException {
    destination(session, bus, name, "Queue", "cluster", cluster, "server", null, exceptionDestination, maxFailedDeliveries);
  }

  public static void createTopicSIBDestination(Session session, String bus, String name) throws WBIConfigException {
    destination(session, bus, name, "TopicSpace", "node", null, "server", null, null, null);
  }

  private static void destination(Session session, String bus, String name, String type, String key, String value,
      String key2, String value2, String exceptionDestination, Integer maxFailedDeliveries) throws WBIConfigException {
    try {
      ObjectName b = bus(session, bus);
      if (Configs.first(session, b, "SIBDestination", "identifier", name) != null) {
        throw new WBIConfigException("The bus " + bus + " already has the destination " + name);
      }
      Configs.create(session, b, "SIBDestination", "identifier", name, "type", type, key, value, key2, value2,
          "exceptionDestination", exceptionDestination, "maxFailedDeliveries", maxFailedDeliveries);
    } catch (Exception e) {
      throw failed("Cannot create the destination " + name, e);
    }
  }

  public static String getMessagingEngineName(Session session, ObjectName engine) throws WBIConfigException {
    return (String) WBIConfigServiceHelper.getAttribute(session, engine, "name");
  }
}
