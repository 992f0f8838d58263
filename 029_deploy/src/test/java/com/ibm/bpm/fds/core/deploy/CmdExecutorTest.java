package com.ibm.bpm.fds.core.deploy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.bpm.fds.common.JobId;
import com.ibm.bpm.fds.common.JobStatus;
import com.ibm.bpm.fds.common.Notification;
import com.ibm.bpm.fds.common.NotificationListener;
import com.ibm.bpm.fds.core.deploy.cmd.Command;
import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.cmdframework.AdminCommand;
import com.ibm.websphere.management.cmdframework.CommandMgr;
import com.ibm.websphere.management.configservice.ConfigService;
import com.ibm.websphere.management.configservice.ConfigServiceFactory;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.ObjectName;

import org.junit.Test;

public class CmdExecutorTest {

  public interface NodeSyncMBean {
    boolean sync();
  }

  public static class NodeSync implements NodeSyncMBean {
    int syncs;

    public boolean sync() {
      syncs++;
      return true;
    }
  }

  static Command command(final String name, final String... params) {
    return new Command() {
      public AdminCommand getCommand(Session session) throws Exception {
        AdminCommand c = CommandMgr.getCommandMgr().createCommand(name);
        c.setConfigSession(session);
        for (int i = 0; i < params.length; i += 2) {
          c.setParameter(params[i], params[i + 1]);
        }
        return c;
      }

      public void postProcess(AdminCommand command) {
      }
    };
  }

  private static AttributeList attrs(String... nv) {
    AttributeList l = new AttributeList();
    for (int i = 0; i < nv.length; i += 2) {
      l.add(new Attribute(nv[i], nv[i + 1]));
    }
    return l;
  }

  @Test
  public void runsCommandsInTheSharedSessionThenSavesAndSyncsTheClusterNodes() throws Exception {
    System.setProperty("admin.cell", "dc");
    System.setProperty("admin.processType", "DeploymentManager");
    ConfigService cs = ConfigServiceFactory.getConfigService();
    Session setup = new Session();
    ObjectName cell = cs.createConfigData(setup, null, "Cell", attrs("name", "dc"));
    ObjectName cluster = cs.createConfigData(setup, cell, "ServerCluster", attrs("name", "cl1"));
    cs.createConfigData(setup, cluster, "ClusterMember", attrs("name", "m1", "nodeName", "n1"));
    cs.createConfigData(setup, cluster, "ClusterMember", attrs("name", "m2", "nodeName", "n2"));
    cs.save(setup, false);
    NodeSync n1 = new NodeSync();
    ManagementFactory.getPlatformMBeanServer().registerMBean(n1, new ObjectName("WebSphere:type=NodeSync,node=n1,process=nodeagent"));

    final List<String> notes = new ArrayList<String>();
    CmdExecutor ex = new CmdExecutor("WebSphere:cell=dc,cluster=cl1");
    ex.registerListener(new BLAAsyncCmdTaskHandler(new NotificationListener() {
      public void handleNotification(JobId jobId, Notification n) {
        notes.add(n.getMessage());
      }

      public void onCompletion(JobId jobId, JobStatus status) {
      }

      public Locale getLocale() {
        return Locale.ENGLISH;
      }

      public void setLocale(Locale locale) {
      }
    }));
    ex.createSession();
    assertEquals("\r\nWebSphere:blaname=A", ex.executeWithResult(command("createEmptyBLA", "name", "A")));
    assertEquals("[createEmptyBLA started, createEmptyBLA completed]", notes.toString());
    Collection<?> other = new CmdExecutor("WebSphere:cell=dc,cluster=cl1").execute(command("listBLAs")).getResult();
    assertTrue(other.isEmpty());
    ex.save();
    assertEquals(1, n1.syncs);
    assertEquals("[WebSphere:blaname=A]", new ArrayList<Object>(new CmdExecutor("x").execute(command("listBLAs")).getResult()).toString());

    try {
      new CmdExecutor("x").execute(command("deleteBLA"));
      fail("blaID is required");
    } catch (Exception expected) {
      assertTrue(expected.getCause().getMessage().contains("blaID"));
    }
  }
}
