package com.ibm.bpm.processcenter.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.configservice.ConfigService;
import com.ibm.websphere.management.configservice.ConfigServiceFactory;

import java.net.InetAddress;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.ObjectName;

import org.junit.Test;

public class BootstrapDetailsTest {

  private final ConfigService cs = ConfigServiceFactory.getConfigService();
  private final Session session = new Session();

  private ObjectName create(ObjectName parent, String type, String... nameValues) throws Exception {
    AttributeList l = new AttributeList();
    for (int i = 0; i < nameValues.length; i += 2) {
      l.add(new Attribute(nameValues[i], nameValues[i + 1]));
    }
    return cs.createConfigData(session, parent, type, l);
  }

  @Test
  public void readsTheServerDetailsOnceTheConfigurationHoldsThem() throws Exception {
    System.setProperty("admin.cell", "pcCell");
    System.setProperty("admin.node", "pcNode");
    System.setProperty("admin.server", "pcServer");
    try {
      BootstrapDetails.getInstance();
      fail("no server index yet");
    } catch (RuntimeException expected) {
    }

    ObjectName cell = create(null, "Cell", "name", "pcCell");
    ObjectName node = create(cell, "Node", "name", "pcNode", "product.BPMPC.version", "8.5.0.1");
    ObjectName index = create(node, "ServerIndex", "hostName", "localhost");
    ObjectName entry = create(index, "ServerEntry", "serverName", "pcServer");
    create(entry, "NamedEndPoint", "endPointName", "WC_defaulthost", "host", "*", "port", "9080");
    create(entry, "NamedEndPoint", "endPointName", "WC_defaulthost_secure", "host", "*", "port", "9443");
    cs.save(session, false);

    BootstrapDetails d = BootstrapDetails.getInstance();
    assertSame(d, BootstrapDetails.getInstance());
    String host = InetAddress.getLocalHost().getCanonicalHostName();
    assertEquals(host, d.getHostName());
    assertEquals("http://" + host + ":9080", d.getUrl());
    assertEquals("https://" + host + ":9443", d.getSecureUrl());
    assertEquals("8.5.0.1", d.getVersion());
    assertEquals("pcCell", d.getCellName());
  }
}
