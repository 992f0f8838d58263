package com.ibm.bpm.federated.security.service;

import static org.junit.Assert.*;

import com.ibm.bpm.federated.security.config.ConfigurationFile;
import com.ibm.bpm.federated.security.config.LdapObject;
import com.ibm.bpm.federated.security.spi.ValidatorService;
import com.ibm.websphere.ssl.SSLException;
import com.ibm.wsspi.kernel.service.location.WsLocationAdmin;

import java.io.File;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Properties;
import java.util.ServiceLoader;

import org.junit.Test;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

public class ValidatorFactoryTest {

  @Test
  public void readsAndChecksTheServerConfiguration() throws Exception {
    Path dir = Files.createTempDirectory("validator");
    int closedPort;
    try (ServerSocket socket = new ServerSocket(0)) {
      closedPort = socket.getLocalPort();
    }
    Files.write(dir.resolve("server.xml"), ("<server><featureManager><feature>appSecurity-2.0</feature></featureManager>"
        + "<bpdRetriever id='r1' internalRestUrlPrefix='http://bpd.example:9443/rest/bpm/wle/'/>"
        + "<bpelRetriever id='r2' internalRestUrlPrefix='http://bpel.example:9443/rest/bpm/htm'/>"
        + "<bpelRetriever id='r3' internalRestUrlPrefix=''/>"
        + "<bpdIndexer federatedSystemRef='bpd1'/><bpelIndexer federatedSystemRef='bpel1'/>"
        + "<ldapRegistry host='127.0.0.1' port='" + closedPort + "' bindDN='cn=admin' bindPassword='{xor}Lz4sLChvLTs='/>"
        + "</server>").getBytes("UTF-8"));
    Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
        .newFramework(Collections.singletonMap(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
    framework.start();
    try {
      BundleContext context = framework.getBundleContext();
      context.registerService(WsLocationAdmin.class, new WsLocationAdmin() {
        public String resolveString(String s) {
          return s.replace("${server.config.dir}", dir.toString()).replace("${wlp.server.name}", "fed");
        }

        public String getServerName() {
          return "fed";
        }
      }, null);
      new Activator().start(context);
      ValidatorService validator = context.getService(context.getServiceReference(ValidatorService.class));

      assertEquals("fed", validator.getVarMap().get("${wlp.server.name}"));
      assertEquals(new HashSet<String>(Arrays.asList("http://bpd.example:9443/rest/bpm/wle/v1/systems", "http://bpel.example:9443/rest/bpm/htm/v1/systems")),
          validator.getBPMUrls());
      assertEquals(new HashSet<String>(Arrays.asList("bpd1", "bpel1")), validator.getIndexFedRefs());
      assertTrue(validator.getDataSourceStatus().isEmpty());

      LdapObject ldap = validator.getLdapServers().iterator().next();
      assertEquals("passw0rd", ldap.getBindPassword());
      try {
        validator.testLdapConnection(ldap);
        fail("nothing listens there");
      } catch (Exception e) {
        assertTrue(e.getCause() instanceof ConnectException);
      }

      Properties ssl = new Properties();
      ssl.setProperty("com.ibm.ssl.trustStore", new File(dir.toFile(), "missing.jks").getPath());
      try {
        validator.validateSSLConfig(ssl);
        fail("no such trust store");
      } catch (SSLException e) {
        assertTrue(e.getMessage().contains("missing.jks"));
      }
    } finally {
      framework.stop();
      framework.waitForStop(10000);
    }
  }

  @Test
  public void featuresAreReadPastAComment() throws Exception {
    File file = File.createTempFile("server", ".xml");
    file.deleteOnExit();
    Files.write(file.toPath(), "<!-- fed --><server><featureManager><feature>ssl-1.0</feature></featureManager></server>".getBytes("UTF-8"));
    assertTrue(new ConfigurationFile(file).isSSLEnabled());
  }
}
