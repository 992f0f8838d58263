package com.ibm.bpm.config.spi;

import com.ibm.bpm.config.model.simpleType.CapabilityType;
import com.ibm.bpm.config.model.simpleType.DataSourceType;
import com.ibm.bpm.config.model.simpleType.DeType;
import com.ibm.bpm.config.util.ConfigException;
import com.ibm.websphere.management.AdminService;
import com.ibm.websphere.management.AdminServiceFactory;
import com.ibm.websphere.management.configservice.ConfigService;
import com.ibm.websphere.management.configservice.ConfigServiceFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.ObjectName;

/**
 * Reads the deployment-environment configuration of this server from the cell configuration:
 * DeploymentEnvironment objects (attributes name, type) and the ServerCluster (attribute
 * capabilities, comma separated) whose ClusterMember (memberName, nodeName) is this server.
 */
public class ConfigurationSpi {

  /**
   * The capabilities of the cluster this server belongs to, or null when it is no cluster member
   * or they cannot be read.
   */
  public static List<CapabilityType> getClusterCapabilities() {
    AdminService admin = AdminServiceFactory.getAdminService();
    ConfigService cs = ConfigServiceFactory.getConfigService();
    try {
      for (ObjectName cluster : cs.resolve(null, "Cell=" + admin.getCellName() + ":ServerCluster=")) {
        String path = "Cell=" + admin.getCellName() + ":ServerCluster=" + cs.getAttribute(null, cluster, "name")
            + ":ClusterMember=" + admin.getProcessName();
        for (ObjectName member : cs.resolve(null, path)) {
          if (admin.getNodeName().equals(cs.getAttribute(null, member, "nodeName"))) {
            List<CapabilityType> result = new ArrayList<CapabilityType>();
            String caps = (String) cs.getAttribute(null, cluster, "capabilities");
            for (String c : caps == null ? new String[0] : caps.split("\\s*,\\s*")) {
              if (c.length() > 0) {
                result.add(CapabilityType.valueOf(c));
              }
            }
            return result;
          }
        }
      }
      return null;
    } catch (Exception e) {
      Logger.getLogger(ConfigurationSpi.class.getName()).log(Level.FINE, "Cannot read the cluster capabilities", e);
      return null;
    }
  }

  /**
   * The type of the named deployment environment (of the only one when deName is null), or null
   * when none is configured.
   */
  public static DeType getDeploymentEnvironmentType(String deName) throws ConfigException {
    AdminService admin = AdminServiceFactory.getAdminService();
    ConfigService cs = ConfigServiceFactory.getConfigService();
    try {
      ObjectName[] des = cs.resolve(null, "Cell=" + admin.getCellName() + ":DeploymentEnvironment="
          + (deName == null ? "" : deName));
      if (des.length == 0) {
        return null;
      }
      if (des.length > 1) {
        throw new ConfigException(des.length + " deployment environments; name the one to read");
      }
      return DeType.valueOf((String) cs.getAttribute(null, des[0], "type"));
    } catch (ConfigException e) {
      throw e;
    } catch (Exception e) {
      throw new ConfigException("Cannot read the deployment environment type", e);
    }
  }

  /**
   * The database of the data source in the named deployment environment (in every one when deName
   * is null): the Database object named after the data source type (attribute schema).
   */
  public static DatabaseInfo getDatabaseInfo(String deName, DataSourceType type) {
    AdminService admin = AdminServiceFactory.getAdminService();
    ConfigService cs = ConfigServiceFactory.getConfigService();
    try {
      ObjectName[] dbs = cs.resolve(null, "Cell=" + admin.getCellName() + ":DeploymentEnvironment="
          + (deName == null ? "" : deName) + ":Database=" + type);
      return new DatabaseInfo(dbs.length == 0 ? null : (String) cs.getAttribute(null, dbs[0], "schema"));
    } catch (Exception e) {
      throw new IllegalStateException("Cannot read the " + type + " database configuration", e);
    }
  }
}
