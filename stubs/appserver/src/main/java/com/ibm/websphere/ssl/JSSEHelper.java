// Stand-in for the application server's SSL configuration service: SSL configurations by alias, taken from system properties.
package com.ibm.websphere.ssl;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class JSSEHelper {

  private static final JSSEHelper INSTANCE = new JSSEHelper();

  private static final String[] STORE_KEYS = { "keyStore", "keyStorePassword", "keyStoreType", "trustStore", "trustStorePassword", "trustStoreType" };

  public static JSSEHelper getInstance() {
    return INSTANCE;
  }

  /** The configuration the server bound to this thread for its outbound connections: null, as this server binds none. */
  public Properties getSSLPropertiesOnThread() {
    return null;
  }

  /**
   * The configuration named alias (null: the default one), as com.ibm.ssl.* properties, from the system
   * properties ssl.ALIAS.keyStore, .keyStorePassword, .keyStoreType, .trustStore, .trustStorePassword and
   * .trustStoreType; the default one falls back to the JVM's javax.net.ssl.* properties. Null when the alias
   * names neither store.
   */
  public Properties getProperties(String alias) throws SSLException {
    Properties props = new Properties();
    for (String key : STORE_KEYS) {
      String value = System.getProperty("ssl." + (alias == null ? "default" : alias) + "." + key);
      if (value == null && alias == null) {
        value = System.getProperty("javax.net.ssl." + key);
      }
      if (value != null) {
        props.setProperty("com.ibm.ssl." + key, value);
      }
    }
    if (!props.containsKey("com.ibm.ssl.keyStore") && !props.containsKey("com.ibm.ssl.trustStore")) {
      return null;
    }
    props.setProperty("com.ibm.ssl.alias", alias == null ? "default" : alias);
    return props;
  }

  /** The target of this thread's next outbound connection (com.ibm.ssl.* keys); null clears it. Unused here: a configuration is chosen by its alias alone. */
  public void setOutboundConnectionInfo(Map<String, Object> connectionInfo) {
  }

  /** A socket factory over the key and trust stores of the configuration named alias (the listener is not called). */
  public SSLSocketFactory getSSLSocketFactory(String alias, Map<String, Object> connectionInfo, SSLConfigChangeListener listener) throws SSLException {
    Properties props = getProperties(alias);
    if (props == null) {
      throw new SSLException("no SSL configuration " + alias, null);
    }
    try {
      SSLContext context = SSLContext.getInstance("TLS");
      KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
      keys.init(load(props, "keyStore"), password(props, "keyStore"));
      TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      trust.init(load(props, "trustStore"));
      context.init(props.containsKey("com.ibm.ssl.keyStore") ? keys.getKeyManagers() : null, trust.getTrustManagers(), null);
      return context.getSocketFactory();
    } catch (Exception e) {
      throw new SSLException("SSL configuration " + alias + ": " + e.getMessage(), e);
    }
  }

  private static KeyStore load(Properties props, String store) throws Exception {
    String file = props.getProperty("com.ibm.ssl." + store);
    if (file == null) {
      return null;
    }
    KeyStore keyStore = KeyStore.getInstance(props.getProperty("com.ibm.ssl." + store + "Type", KeyStore.getDefaultType()));
    try (InputStream in = new FileInputStream(file)) {
      keyStore.load(in, password(props, store));
    }
    return keyStore;
  }

  private static char[] password(Properties props, String store) {
    String password = props.getProperty("com.ibm.ssl." + store + "Password");
    return password == null ? null : password.toCharArray();
  }
}
