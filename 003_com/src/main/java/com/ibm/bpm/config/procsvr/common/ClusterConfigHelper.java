package com.ibm.bpm.config.procsvr.common;

import com.ibm.wbi.utils.configservice.WBIConfigException;
import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.configservice.ConfigService;
import com.ibm.websphere.management.configservice.ConfigServiceFactory;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import javax.management.ObjectName;

/**
 * The product's configuration of a cluster: its configuration files (under the profile's
 * config/cells/&lt;cell&gt;/clusters/&lt;cluster&gt;/&lt;component&gt;/config, copied to each member) and
 * its members' JVMs.
 */
public class ClusterConfigHelper {

    static File clusterDir(String cellName, String clusterName, String component) throws WBIConfigException {
        return new File(ServerConfigHelper.cellDir(cellName), "clusters/" + clusterName + "/" + component + "/config");
    }

    /** The members as { node, server }. */
    static List<String[]> members(Session session, String cellName, String clusterName) throws WBIConfigException {
        try {
            ConfigService cs = ConfigServiceFactory.getConfigService();
            List<String[]> members = new ArrayList<String[]>();
            for (ObjectName m : cs.resolve(session, "Cell=" + cellName + ":ServerCluster=" + clusterName + ":ClusterMember=")) {
                members.add(new String[] { (String) cs.getAttribute(session, m, "nodeName"), (String) cs.getAttribute(session, m, "name") });
            }
            return members;
        } catch (Exception e) {
            throw new WBIConfigException("Cannot read the members of " + clusterName + ": " + e.getMessage());
        }
    }

    public static void createProcServerConfigurationFiles(Session session, String cellName, String clusterName, ObjectName perfDWScope,
                                                          String serverType, String processCenterURL, String authAlias,
                                                          String environmentName, String environmentType) throws WBIConfigException {
        ServerConfigHelper.writeProcServerSettings(clusterDir(cellName, clusterName, ServerConfigHelper.PROCESS_SERVER), perfDWScope,
                serverType, processCenterURL, authAlias, environmentName, environmentType);
    }

    public static void createProcServerDatabaseConfigurationFiles(Session session, String cellName, String clusterName, String serverType,
                                                                  String databaseType, String driverName, String databaseURL,
                                                                  String userName, String encryptedPassword, String schema,
                                                                  String zosDatabaseName, String storageGroup) throws WBIConfigException {
        ServerConfigHelper.writeDatabaseSettings(clusterDir(cellName, clusterName, ServerConfigHelper.PROCESS_SERVER), serverType,
                databaseType, driverName, databaseURL, userName, encryptedPassword, schema, zosDatabaseName, storageGroup);
    }

    /** Copies the cluster's process server configuration files to each member. */
    public static void createProcServerConfigurationFiles(Session session, String cellName, String clusterName, String serverType)
                    throws WBIConfigException {
        copyToMembers(session, cellName, clusterName, ServerConfigHelper.PROCESS_SERVER);
    }

    public static void createPerfDWConfigurationFiles(Session session, String cellName, String clusterName, String serverType)
                    throws WBIConfigException {
        ServerConfigHelper.writeSettings(clusterDir(cellName, clusterName, ServerConfigHelper.PERFORMANCE_DW),
                ServerConfigHelper.CUSTOM_FILE, "performance-data-warehouse", "server-type", serverType);
        copyToMembers(session, cellName, clusterName, ServerConfigHelper.PERFORMANCE_DW);
    }

    public static void createPerfDWDatabaseConfigurationFiles(Session session, String cellName, String clusterName, String serverType,
                                                              String databaseType, String driverName, String databaseURL,
                                                              String userName, String encryptedPassword, String schema,
                                                              String zosDatabaseName, String storageGroup) throws WBIConfigException {
        ServerConfigHelper.writeDatabaseSettings(clusterDir(cellName, clusterName, ServerConfigHelper.PERFORMANCE_DW), serverType,
                databaseType, driverName, databaseURL, userName, encryptedPassword, schema, zosDatabaseName, storageGroup);
        copyToMembers(session, cellName, clusterName, ServerConfigHelper.PERFORMANCE_DW);
    }

    private static void copyToMembers(Session session, String cellName, String clusterName, String component) throws WBIConfigException {
        File[] files = clusterDir(cellName, clusterName, component).listFiles();
        for (String[] member : members(session, cellName, clusterName)) {
            File target = ServerConfigHelper.serverDir(cellName, member[0], member[1], component);
            target.mkdirs();
            try {
                for (File f : files == null ? new File[0] : files) {
                    Files.copy(f.toPath(), new File(target, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            } catch (IOException e) {
                throw new WBIConfigException("Cannot copy the configuration to " + target + ": " + e.getMessage());
            }
        }
    }

    /** Sets the JVM heap of every member. */
    public static void customizeServerConfiguration(Session session, String cellName, String clusterName, int initialHeapSize,
                                                    int maxHeapSize, String serverType) throws WBIConfigException {
        for (String[] member : members(session, cellName, clusterName)) {
            ServerConfigHelper.customizeServerConfiguration(session, cellName, member[0], member[1], initialHeapSize, maxHeapSize,
                    serverType);
        }
    }
}
