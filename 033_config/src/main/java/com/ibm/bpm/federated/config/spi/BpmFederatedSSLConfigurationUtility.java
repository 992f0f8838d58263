package com.ibm.bpm.federated.config.spi;

import com.ibm.websphere.security.auth.WSSubject;
import com.ibm.websphere.security.cred.WSCredential;
import com.ibm.websphere.security.web.WebSecurityHelper;
import com.ibm.websphere.ssl.JSSEHelper;
import com.ibm.websphere.ssl.SSLException;
import com.ibm.wsspi.security.registry.RegistryHelper;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.Subject;
import javax.servlet.http.Cookie;

/**
 * The server's SSL configurations (com.ibm.ssl.* properties) and the caller's security data, for
 * the federated REST clients and services.
 */
public class BpmFederatedSSLConfigurationUtility {

  private static final String CLASS_NAME = BpmFederatedSSLConfigurationUtility.class.getName();

  private static final Logger logger = Logger.getLogger(CLASS_NAME);

  /**
   * The Base64 form of the UTF-8 bytes of the text, e.g. for a basic authorization header.
   */
  public static String base64Encode(String text) {
    return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
  }

  /**
   * The SSL configuration the server bound to this thread, or null.
   */
  public static Properties getSSLConfigOnThread() {
    return JSSEHelper.getInstance().getSSLPropertiesOnThread();
  }

  /**
   * The server's default SSL configuration, or null.
   */
  public static Properties getDefaultSSLConfig() throws SSLException {
    return JSSEHelper.getInstance().getProperties(null);
  }

  /**
   * The SSL configuration of the reference, or null.
   */
  public static Properties getSSLConfig(String sslRef) throws SSLException {
    return JSSEHelper.getInstance().getProperties(sslRef);
  }

  /**
   * Opens the key store and the trust store the configuration names; one that cannot be opened
   * with its type and password fails the configuration.
   */
  public static void validateSSLConfig(Properties props) throws SSLException {
    for (String store : new String[] { "keyStore", "trustStore" }) {
      String file = props.getProperty("com.ibm.ssl." + store);
      if (file != null) {
        String password = props.getProperty("com.ibm.ssl." + store + "Password");
        try (InputStream in = new FileInputStream(file)) {
          KeyStore.getInstance(props.getProperty("com.ibm.ssl." + store + "Type", KeyStore.getDefaultType()))
              .load(in, password == null ? null : password.toCharArray());
        } catch (Exception e) {
          throw new SSLException(store + " " + file + ": " + e.getMessage(), e);
        }
      }
    }
  }

  /**
   * The caller's single sign-on cookie, or null.
   */
  public static Cookie getLTPACookie() throws Exception {
    return WebSecurityHelper.getSSOCookieFromSSOToken();
  }

  /**
   * The credentials of the caller's Subject; empty when the caller has none.
   */
  public static Set<WSCredential> getPubCredFromCallerSubject() throws Exception {
    Subject caller = WSSubject.getCallerSubject();
    return caller == null ? Collections.<WSCredential> emptySet() : caller.getPublicCredentials(WSCredential.class);
  }

  /**
   * The unique security name of the first credential, or null when there is none (also for no credential set).
   */
  public static String getCallerUniqueSecurityName(Set<WSCredential> credentials) throws Exception {
    for (WSCredential credential : credentials == null ? Collections.<WSCredential> emptySet() : credentials) {
      return credential.getUniqueSecurityName();
    }
    return null;
  }

  /**
   * The group ids of the first credential; empty when there is none.
   */
  public static List<String> getGroupInfoFromCallerSubject(Set<WSCredential> credentials) throws Exception {
    for (WSCredential credential : credentials) {
      return credential.getGroupIds();
    }
    return new ArrayList<String>();
  }

  /**
   * The unique security name the registry of the realm holds for the user, or null when the user
   * is not found there.
   */
  public static String getUserSecurityNameForUser(String user, String realm) {
    try {
      return RegistryHelper.getUserRegistry(realm).getUniqueUserId(user);
    } catch (Exception e) {
      logger.logp(Level.FINE, CLASS_NAME, "getUserSecurityNameForUser", "user " + user + " not found", e);
      return null;
    }
  }
}
