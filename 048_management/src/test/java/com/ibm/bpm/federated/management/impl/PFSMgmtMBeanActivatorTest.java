package com.ibm.bpm.federated.management.impl;

import static org.junit.Assert.*;

import com.ibm.bpm.federated.management.api.ManageableIndexerResource;
import com.ibm.bpm.federated.management.api.ManageableResource;
import com.ibm.bpm.federated.management.api.ManageableResourceType;

import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;
import java.util.ServiceLoader;

import javax.management.MBeanOperationInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.Test;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceRegistration;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

public class PFSMgmtMBeanActivatorTest {

  public static class Indexer implements ManageableIndexerResource {
    final String name;
    final int type;
    final List<String> started = new ArrayList<String>();

    Indexer(String name, int type) {
      this.name = name;
      this.type = type;
    }

    public ManageableResource self() { return this; }
    public int getType() { return type; }
    public String getName() { return name; }
    public void reBuildIndex(String indexConfig, boolean force) { }
    public boolean start(String config) { return started.add(config); }
    public boolean stop(String config) { return started.remove(config); }
    public List<String> getManagedIndexers() { return started; }
    public int getIndexerStatus(String config) { return started.contains(config) ? RESOURCE_STATUS_STARTED : RESOURCE_STATUS_STOPPED; }
  }

  private static ServiceRegistration<?> register(BundleContext context, Indexer indexer) {
    Dictionary<String, Object> props = new Hashtable<String, Object>();
    props.put(ManageableResource.MANAGEABEL_RESOURCE_TYPE, ManageableResourceType.PFS_TYPE_INDEXER.name());
    return context.registerService(ManageableIndexerResource.class.getName(), indexer, props);
  }

  @Test
  public void manageableServicesBecomeMBeans() throws Exception {
    Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
        .newFramework(Collections.singletonMap(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("osgi").toString()));
    framework.start();
    try {
      BundleContext context = framework.getBundleContext();
      register(context, new Indexer("before", ManageableResource.RESOURCE_TYPE_INDEXER));
      PFSMgmtMBeanActivator activator = new PFSMgmtMBeanActivator();
      activator.start(context);
      ServiceRegistration<?> after = register(context, new Indexer("after", ManageableResource.RESOURCE_TYPE_INDEXER));
      register(context, new Indexer("unknown", 9));
      register(context, new Indexer("bad,name", ManageableResource.RESOURCE_TYPE_INDEXER));

      MBeanServer server = ManagementFactory.getPlatformMBeanServer();
      ObjectName before = new ObjectName("com.ibm.bpm.federated.management:type=PFS_TYPE_INDEXER,name=before");
      ObjectName afterName = new ObjectName("com.ibm.bpm.federated.management:type=PFS_TYPE_INDEXER,name=after");
      assertEquals(2, server.queryNames(new ObjectName("com.ibm.bpm.federated.management:*"), null).size());
      assertEquals(Boolean.TRUE, server.invoke(afterName, "start", new Object[] { "bpd" }, new String[] { String.class.getName() }));
      assertEquals(Arrays.asList("bpd"), server.getAttribute(afterName, "ManagedIndexers"));
      assertEquals("before", server.getAttribute(before, "Name"));
      for (MBeanOperationInfo op : server.getMBeanInfo(before).getOperations()) {
        assertNotEquals("self", op.getName());
      }

      after.unregister();
      assertFalse(server.isRegistered(afterName));
      // a stopped bundle leaves no MBean behind, and its next start registers the services again
      activator.stop(context);
      assertFalse(server.isRegistered(before));
      activator.start(context);
      assertTrue(server.isRegistered(before));
      server.unregisterMBean(before);
    } finally {
      framework.stop();
      framework.waitForStop(10000);
    }
  }
}
