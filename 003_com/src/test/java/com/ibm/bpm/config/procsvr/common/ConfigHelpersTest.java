package com.ibm.bpm.config.procsvr.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.configservice.ConfigService;
import com.ibm.websphere.management.configservice.ConfigServiceFactory;
import com.ibm.websphere.management.configservice.ConfigServiceHelper;

import java.io.File;
import java.nio.file.Files;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.ObjectName;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigHelpersTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private final ConfigService cs = ConfigServiceFactory.getConfigService();
  private final Session session = new Session();

  private ObjectName create(ObjectName parent, String type, Object... nv) throws Exception {
    AttributeList l = new AttributeList();
    for (int i = 0; i < nv.length; i += 2) {
      l.add(new Attribute((String) nv[i], nv[i + 1]));
    }
    return cs.createConfigData(session, parent, type, l);
  }

  private Object attr(String type, String key, Object value, String attr) throws Exception {
    for (ObjectName o : cs.queryConfigObjects(session, null, ConfigServiceHelper.createObjectName(type))) {
      if (String.valueOf(value).equals(String.valueOf(cs.getAttribute(session, o, key)))) {
        return cs.getAttribute(session, o, attr);
      }
    }
    return null;
  }

  private File file(String path, String text) throws Exception {
    File f = new File(tmp.getRoot(), path);
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), text.getBytes());
    return f;
  }

  private String design(String... components) throws Exception {
    StringBuilder d = new StringBuilder();
    for (String c : components) {
      d.append(c + ".dbType=DB2_UNIVERSAL\n" + c + ".providerType=DB2 Using IBM JCC Driver\n" + c + ".databaseType=DB2\n" + c
          + ".databaseName=BPMDB\n" + c + ".userName=db2admin\n" + c + ".password={xor}LDo8LTorLw==\n" + c
          + ".datasource.serverName=dbhost\n" + c + ".datasource.portNumber=50000\n" + c + ".datasource.schemaName=S_" + c
          + "\n" + c + ".datasource.createTables=true\n");
    }
    return file("design.properties", d.toString()).getPath();
  }

  private void settings(String cell) {
    System.setProperty("admin.cell", cell);
    System.setProperty("user.install.root", new File(tmp.getRoot(), "profile").getPath());
    System.setProperty("was.install.root", new File(tmp.getRoot(), "install").getPath());
    System.setProperty("adminUserName", "admin");
  }

  @Test
  public void configuresAProcessCenterOnOneServer() throws Exception {
    settings("pc");
    file("install/BPM/Lombardi/process-server/applications/IBM_BPM_WebAPI.ear", "ear");
    file("install/BPM/dbscripts/BPM_ProcessServer/DB2_UNIVERSAL/createTable.sql", "CREATE TABLE @SCHEMA@.LSW_SYSTEM (ID INT);");
    ObjectName node = create(create(null, "Cell", "name", "pc"), "Node", "name", "n1");
    ObjectName server = create(node, "Server", "name", "s1");
    ObjectName entry = create(create(node, "ServerIndex", "hostName", "h1"), "ServerEntry", "serverName", "s1");
    create(entry, "NamedEndPoint", "endPointName", "SIB_ENDPOINT_SECURE_ADDRESS", "port", "7286");
    cs.save(session, false);

    ProcessServerConfigHelper.configureProcessServer(session, server, server, server, design("BPM_ProcessServer",
        "BPM_ProcessServer_ME"), "env1", null, null, null, null, true);

    assertEquals("cacheTopicDestination.n1.s1", attr("SIBJMSTopic", "name", "cacheTopic", "topicSpace"));
    assertEquals("PROCSVR.pc.Bus", attr("SIBus", "name", "PROCSVR.pc.Bus", "name"));
    assertEquals("h1:7286:BootstrapSecureMessaging", attr("SIBJMSConnectionFactory", "name", "TopicConnectionFactory",
        "providerEndpoints"));
    assertEquals("BPM_DB_ALIAS", attr("DataSource", "jndiName", "jdbc/TeamWorksDB", "authDataAlias"));
    assertEquals("WebSphere:node=n1,server=s1", attr("ApplicationDeployment", "name", "IBM_BPM_WebAPI_n1_s1", "target"));
    assertEquals(1536, attr("JavaVirtualMachine", "initialHeapSize", 512, "maximumHeapSize"));
    File config = new File(tmp.getRoot(), "profile/config/cells/pc/nodes/n1/servers/s1/process-server/config");
    String custom = new String(Files.readAllBytes(new File(config, "100Custom.xml").toPath()));
    assertTrue(custom, custom.contains("<server-type>Process Center</server-type>") && custom.contains("Development"));
    String db = new String(Files.readAllBytes(new File(config, "98Database.xml").toPath()));
    assertTrue(db, db.contains("<url>jdbc:db2://dbhost:50000/BPMDB</url>") && db.contains("<password>{aes}"));
    assertEquals("CREATE TABLE S_BPM_ProcessServer.LSW_SYSTEM (ID INT);", new String(Files.readAllBytes(new File(tmp.getRoot(),
        "profile/dbscripts/BPM_ProcessServer/DB2_UNIVERSAL/createTable.sql").toPath())));
  }

  @Test
  public void configuresThePerformanceWarehouseOnACluster() throws Exception {
    settings("pdw");
    ObjectName cell = create(null, "Cell", "name", "pdw");
    ObjectName cluster = create(cell, "ServerCluster", "name", "cl1");
    create(cluster, "ClusterMember", "name", "m1", "nodeName", "n1");
    create(cluster, "ClusterMember", "name", "m2", "nodeName", "n2");
    for (String n : new String[] { "n1", "n2" }) {
      ObjectName node = create(cell, "Node", "name", n);
      create(node, "Server", "name", n.equals("n1") ? "m1" : "m2");
      create(node, "ServerIndex", "hostName", n);
    }
    cs.save(session, false);

    PerformanceDWConfigHelper.configurePerformanceDW(session, cluster, cluster, design("BPM_PerformanceDW",
        "BPM_PerformanceDW_ME"));

    assertEquals("PERFDW.pdw.Bus", attr("SIBus", "name", "PERFDW.pdw.Bus", "name"));
    assertTrue(((String) attr("Library", "name", "IBM_BPM_PerformanceDW_Shared_Library", "classPath")).contains("twperfsvr.jar"));
    for (String member : new String[] { "n1/servers/m1", "n2/servers/m2" }) {
      assertTrue(new File(tmp.getRoot(), "profile/config/cells/pdw/nodes/" + member
          + "/performance-data-warehouse/config/98Database.xml").isFile());
    }
  }
}
