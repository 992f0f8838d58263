// Stand-in admin service of this JVM: names from settings admin.cell, admin.node, admin.server, admin.processType,
// admin.serverType (read on each call); MBeans are the platform MBean server's; the deployment manager is this JVM.
package example.platform.appserver.admin;

import com.ibm.websphere.management.AdminClient;
import com.ibm.websphere.management.AdminService;

import java.lang.management.ManagementFactory;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.QueryExp;

public class LocalAdminService implements AdminService, AdminClient {

  private final MBeanServer server = ManagementFactory.getPlatformMBeanServer();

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
