// Stand-in admin service of this JVM: names from settings admin.cell, admin.node, admin.server, admin.processType,
// admin.serverType (read on each call); MBeans are the platform MBean server's; the deployment manager is this JVM.
package example.platform.appserver.admin;

import com.ibm.websphere.management.AdminClient;
import com.ibm.websphere.management.AdminService;
import com.ibm.websphere.management.AdminServiceFactory;
import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.configservice.ConfigService;

import java.lang.management.ManagementFactory;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.QueryExp;

public class LocalAdminService implements AdminService, AdminClient {

  private final MBeanServer server = ManagementFactory.getPlatformMBeanServer();

  /**
   * Puts this server into the cell configuration as its profile holds it: cell, node, server, and its server index
   * entry with the web container ports (settings admin.host, admin.http.port, admin.https.port). A server already
   * there stays as it is.
   */
  public static void configureThisServer() throws Exception {
    AdminService admin = AdminServiceFactory.getAdminService();
    ConfigService cs = Configs.cs();
    Session setup = new Session();
    if (cs.resolve(setup, "Cell=" + admin.getCellName() + ":Node=" + admin.getNodeName() + ":Server=" + admin.getProcessName()).length > 0) {
      return;
    }
    ObjectName cell = Configs.create(setup, null, "Cell", "name", admin.getCellName());
    ObjectName node = Configs.create(setup, cell, "Node", "name", admin.getNodeName(), "product.BPMPC.version", "8.5.0.1");
    Configs.create(setup, node, "Server", "name", admin.getProcessName());
    ObjectName index = Configs.create(setup, node, "ServerIndex", "hostName", System.getProperty("admin.host", "localhost"));
    ObjectName entry = Configs.create(setup, index, "ServerEntry", "serverName", admin.getProcessName());
    Configs.create(setup, entry, "NamedEndPoint", "endPointName", "WC_defaulthost", "port",
        System.getProperty("admin.http.port", "9080"));
    Configs.create(setup, entry, "NamedEndPoint", "endPointName", "WC_defaulthost_secure", "port",
        System.getProperty("admin.https.port", "9443"));
    cs.save(setup, false);
  }

  public String getCellName() {
    return System.getProperty("admin.cell", "localCell");
  }

  public String getNodeName() {
    return System.getProperty("admin.node", "localNode");
  }

  public String getProcessName() {
    return System.getProperty("admin.server", "server1");
  }

  public String getDefaultDomain() {
    return "WebSphere";
  }

  public String getProcessType() {
    return System.getProperty("admin.processType", "UnManagedProcess");
  }

  public String getServerType() {
    return System.getProperty("admin.serverType", "APPLICATION_SERVER");
  }

  public AdminClient getDeploymentManagerAdminClient() {
    return this;
  }

  public Set<ObjectName> queryNames(ObjectName name, QueryExp query) {
    return server.queryNames(name, query);
  }

  public Object invoke(ObjectName name, String operation, Object[] params, String[] signature) throws Exception {
    return server.invoke(name, operation, params, signature);
  }
}
