// Stand-in for the application server's AdminOperations MBean: expands ${NAME} server variables, whose values are
// the system properties of the same name (e.g. -DSERVER_LOG_ROOT=/var/log/server1); unknown ones stay as written.
package example.platform.appserver.admin;

import com.ibm.websphere.management.AdminService;
import com.ibm.websphere.management.AdminServiceFactory;

import java.lang.management.ManagementFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.management.MBeanServer;
import javax.management.ObjectName;

public class AdminOperations implements AdminOperationsMBean {

  private static final Pattern VARIABLE = Pattern.compile("\\$\\{([^}]+)\\}");

  /** Registers the MBean of this server process, as the server does when it starts. */
  public static synchronized void register() throws Exception {
    AdminService admin = AdminServiceFactory.getAdminService();
    MBeanServer server = ManagementFactory.getPlatformMBeanServer();
    ObjectName name = new ObjectName(admin.getDefaultDomain() + ":type=AdminOperations,process=" + admin.getProcessName());
    if (!server.isRegistered(name)) {
      server.registerMBean(new AdminOperations(), name);
    }
  }

  public String expandVariable(String value) {
    Matcher m = VARIABLE.matcher(value);
    StringBuffer sb = new StringBuffer();
    while (m.find()) {
      String v = System.getProperty(m.group(1));
      m.appendReplacement(sb, Matcher.quoteReplacement(v != null ? v : m.group()));
    }
    m.appendTail(sb);
    return sb.toString();
  }
}
