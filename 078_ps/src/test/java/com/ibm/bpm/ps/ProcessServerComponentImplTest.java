package com.ibm.bpm.ps;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.bpm.ps.eventmgr.EventManagerStartup;
import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.configservice.ConfigService;
import com.ibm.websphere.management.configservice.ConfigServiceFactory;
import com.ibm.ws.exception.ComponentDisabledException;
import com.ibm.ws.exception.ConfigurationError;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.ObjectName;

import org.junit.Test;

public class ProcessServerComponentImplTest {

  private final ConfigService cs = ConfigServiceFactory.getConfigService();
  private final Session session = new Session();

  private ObjectName create(ObjectName parent, String type, String... nameValues) throws Exception {
    AttributeList l = new AttributeList();
    for (int i = 0; i < nameValues.length; i += 2) {
      l.add(new Attribute(nameValues[i], nameValues[i + 1]));
    }
    return cs.createConfigData(session, parent, type, l);
  }

  private void expect(Class<?> failure) {
    try {
      new ProcessServerComponentImpl().initialize(null);
      fail("expected " + failure);
    } catch (Exception e) {
      assertTrue(e.toString(), failure.isInstance(e));
    }
  }

  @Test
  public void initializeDisablesOrRegistersTheStartupCondition() throws Exception {
    System.setProperty("admin.cell", "c1");
    System.setProperty("admin.node", "n1");
    System.setProperty("admin.server", "s1");
    System.setProperty("admin.processType", "DeploymentManager");
    expect(ComponentDisabledException.class);
    System.setProperty("admin.processType", "NodeAgent");
    expect(ComponentDisabledException.class);
    System.setProperty("admin.processType", "ManagedProcess");
    System.setProperty("admin.serverType", "PROXY_SERVER");
    expect(ComponentDisabledException.class);
    System.clearProperty("admin.serverType");

    ObjectName cell = create(null, "Cell", "name", "c1");
    ObjectName cluster = create(cell, "ServerCluster", "name", "msg", "capabilities", "Messaging");
    create(cluster, "ClusterMember", "name", "s1", "nodeName", "n1");
    ObjectName de = create(cell, "DeploymentEnvironment", "name", "de1", "type", "AdvancedOnly");
    cs.save(session, false);
    expect(ComponentDisabledException.class);

    AttributeList caps = new AttributeList();
    caps.add(new Attribute("capabilities", "Application,Messaging"));
    cs.setAttributes(session, cluster, caps);
    cs.save(session, false);
    expect(ComponentDisabledException.class);

    AttributeList type = new AttributeList();
    type.add(new Attribute("type", "Unknown"));
    cs.setAttributes(session, de, type);
    cs.save(session, false);
    expect(ConfigurationError.class);

    type.set(0, new Attribute("type", "Advanced"));
    cs.setAttributes(session, de, type);
    cs.save(session, false);
    new ProcessServerComponentImpl().initialize(null);
    ConditionActionManager startup = EventManagerStartup.getEventManagerStartupConditionActionManager();
    boolean[] started = new boolean[1];
    startup.addAction(() -> started[0] = true);
    startup.resolveCondition("AlraNoApplication");
    assertTrue(started[0]);
  }
}
