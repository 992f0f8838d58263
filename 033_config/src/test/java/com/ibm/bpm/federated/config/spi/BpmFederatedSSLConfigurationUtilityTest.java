package com.ibm.bpm.federated.config.spi;

import static org.junit.Assert.*;

import com.ibm.websphere.ssl.SSLException;

import java.io.File;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.util.Properties;

import org.junit.Test;

public class BpmFederatedSSLConfigurationUtilityTest {

  @Test
  public void encodesCredentialsAndValidatesStores() throws Exception {
    assertEquals("dXNlcjpwdw==", BpmFederatedSSLConfigurationUtility.base64Encode("user:pw"));
    assertNull(BpmFederatedSSLConfigurationUtility.getCallerUniqueSecurityName(null)); // no credential set: none

    File file = File.createTempFile("trust", ".p12");
    file.deleteOnExit();
    KeyStore store = KeyStore.getInstance("PKCS12");
    store.load(null, null);
    try (FileOutputStream out = new FileOutputStream(file)) {
      store.store(out, "secret".toCharArray());
    }
    Properties props = new Properties();
    props.setProperty("com.ibm.ssl.trustStore", file.getPath());
    props.setProperty("com.ibm.ssl.trustStoreType", "PKCS12");
    props.setProperty("com.ibm.ssl.trustStorePassword", "secret");
    BpmFederatedSSLConfigurationUtility.validateSSLConfig(props);

    props.setProperty("com.ibm.ssl.trustStorePassword", "wrong");
    try {
      BpmFederatedSSLConfigurationUtility.validateSSLConfig(props);
      fail();
    } catch (SSLException expected) {
    }
  }
}
