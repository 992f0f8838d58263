package com.ibm.bpm.config.procsvr.common;

import com.ibm.wbi.utils.configservice.WBIConfigException;
import com.ibm.wbi.utils.configservice.WBIConfigServiceHelper;
import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.configservice.ConfigService;
import com.ibm.websphere.management.configservice.ConfigServiceFactory;
import com.ibm.websphere.management.configservice.ConfigServiceHelper;

import java.io.File;
import java.util.Properties;

import javax.management.AttributeList;
import javax.management.ObjectName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The product's configuration of one server: its configuration files (XML under the profile's
 * config/cells/&lt;cell&gt;/nodes/&lt;node&gt;/servers/&lt;server&gt;/&lt;component&gt;/config) and its JVM.
 */
public class ServerConfigHelper {

    static final String PROCESS_SERVER = "process-server";
    static final String PERFORMANCE_DW = "performance-data-warehouse";
    static final String CUSTOM_FILE = "100Custom.xml";
    static final String DATABASE_FILE = "98Database.xml";

    /** Initial JVM heap of a product server, in MB. */
    public static int getDefaultInitialHeapSize() {
        return 512;
    }

    /** Maximum JVM heap of a product server, in MB. */
    public static int getDefaultMaxHeapSize() {
        return 1536;
    }

    static File cellDir(String cellName) throws WBIConfigException {
        String profile = System.getProperty("user.install.root");
        if (profile == null) {
            throw new WBIConfigException("The profile folder (user.install.root) is not set");
        }
        return new File(profile, "config/cells/" + cellName);
    }

    static File serverDir(String cellName, String nodeName, String serverName, String component) throws WBIConfigException {
        return new File(cellDir(cellName), "nodes/" + nodeName + "/servers/" + serverName + "/" + component + "/config");
    }

    /** Writes the file of settings: a root element holding one element per setting (null settings left out). */
    static void writeSettings(File dir, String fileName, String root, String... nameValues) throws WBIConfigException {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element properties = doc.createElement("properties");
            Element section = doc.createElement(root);
            section.setAttribute("merge", "mergeChildren");
            doc.appendChild(properties).appendChild(section);
            for (int i = 0; i < nameValues.length; i += 2) {
                if (nameValues[i + 1] != null) {
                    section.appendChild(doc.createElement(nameValues[i])).setTextContent(nameValues[i + 1]);
                }
            }
            dir.mkdirs();
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            t.transform(new DOMSource(doc), new StreamResult(new File(dir, fileName)));
        } catch (Exception e) {
            throw new WBIConfigException("Cannot write " + new File(dir, fileName) + ": " + e.getMessage());
        }
    }

    /** The deployment target as the configuration files name it: the cluster, else node and server. */
    static String targetName(ObjectName scope) throws WBIConfigException {
        if (scope == null) {
            return null;
        }
        Properties p = WBIConfigServiceHelper.getDeploymentTargetProps(scope);
        return p.getProperty("cluster") != null ? "WebSphere:cluster=" + p.getProperty("cluster")
                : "WebSphere:node=" + p.getProperty("node") + ",server=" + p.getProperty("server");
    }

    static void writeProcServerSettings(File dir, ObjectName perfDWScope, String serverType, String processCenterURL,
                                        String authAlias, String environmentName, String environmentType) throws WBIConfigException {
        writeSettings(dir, CUSTOM_FILE, "server", "server-type", serverType, "environment-name", environmentName,
                "environment-type", environmentType, "repository-server-url", processCenterURL,
                "repository-server-auth-alias", authAlias, "performance-data-warehouse-target", targetName(perfDWScope));
    }

    static void writeDatabaseSettings(File dir, String serverType, String databaseType, String driverName, String databaseURL,
                                      String userName, String encryptedPassword, String schema, String zosDatabaseName,
                                      String storageGroup) throws WBIConfigException {
        writeSettings(dir, DATABASE_FILE, "database", "server-type", serverType, "database-type", databaseType,
                "driver-class", driverName, "url", databaseURL, "user-name", userName, "password", encryptedPassword,
                "schema", schema, "zos-database-name", zosDatabaseName, "storage-group", storageGroup);
    }

    public static void createProcServerConfigurationFiles(Session session, String cellName, String nodeName, String serverName,
                                                          ObjectName perfDWScope, String serverType, String processCenterURL,
                                                          String authAlias, String environmentName, String environmentType)
                    throws WBIConfigException {
        writeProcServerSettings(serverDir(cellName, nodeName, serverName, PROCESS_SERVER), perfDWScope, serverType,
                processCenterURL, authAlias, environmentName, environmentType);
    }

    public static void createProcServerDatabaseConfigurationFiles(Session session, String cellName, String nodeName, String serverName,
                                                                  String serverType, String databaseType, String driverName,
                                                                  String databaseURL, String userName, String encryptedPassword,
                                                                  String schema, String zosDatabaseName, String storageGroup)
                    throws WBIConfigException {
        writeDatabaseSettings(serverDir(cellName, nodeName, serverName, PROCESS_SERVER), serverType, databaseType, driverName,
                databaseURL, userName, encryptedPassword, schema, zosDatabaseName, storageGroup);
    }

    public static void createPerfDWConfigurationFiles(Session session, String cellName, String nodeName, String serverName,
                                                      String serverType) throws WBIConfigException {
        writeSettings(serverDir(cellName, nodeName, serverName, PERFORMANCE_DW), CUSTOM_FILE, "performance-data-warehouse",
                "server-type", serverType);
    }

    public static void createPerfDWDatabaseConfigurationFiles(Session session, String cellName, String nodeName, String serverName,
                                                              String serverType, String databaseType, String driverName,
                                                              String databaseURL, String userName, String encryptedPassword,
                                                              String schema, String zosDatabaseName, String storageGroup)
                    throws WBIConfigException {
        writeDatabaseSettings(serverDir(cellName, nodeName, serverName, PERFORMANCE_DW), serverType, databaseType, driverName,
                databaseURL, userName, encryptedPassword, schema, zosDatabaseName, storageGroup);
    }

    /** Sets the server's JVM heap (in MB) and records which product server it is. */
    public static void customizeServerConfiguration(Session session, String cellName, String nodeName, String serverName,
                                                    int initialHeapSize, int maxHeapSize, String serverType) throws WBIConfigException {
        try {
            ConfigService cs = ConfigServiceFactory.getConfigService();
            ObjectName[] servers = cs.resolve(session, "Cell=" + cellName + ":Node=" + nodeName + ":Server=" + serverName);
            if (servers.length == 0) {
                throw new WBIConfigException("No server " + nodeName + "/" + serverName);
            }
            ObjectName[] jvms = cs.queryConfigObjects(session, servers[0], ConfigServiceHelper.createObjectName("JavaVirtualMachine"));
            AttributeList heap = new AttributeList();
            ConfigServiceHelper.setAttributeValue(heap, "initialHeapSize", initialHeapSize);
            ConfigServiceHelper.setAttributeValue(heap, "maximumHeapSize", maxHeapSize);
            if (jvms.length == 0) {
                cs.createConfigData(session, servers[0], "JavaVirtualMachine", heap);
            } else {
                cs.setAttributes(session, jvms[0], heap);
            }
            AttributeList type = new AttributeList();
            ConfigServiceHelper.setAttributeValue(type, "bpmServerType", serverType);
            cs.setAttributes(session, servers[0], type);
        } catch (WBIConfigException e) {
            throw e;
        } catch (Exception e) {
            throw new WBIConfigException("Cannot customize the server " + serverName + ": " + e.getMessage());
        }
    }
}
