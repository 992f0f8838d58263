// Stand-in for the application server's user registry lookup: the registry is a realm file (lines "user: password, group, ...") named by the system property user.registry.file.
package com.ibm.wsspi.security.registry;

import com.ibm.websphere.security.EntryNotFoundException;
import com.ibm.websphere.security.UserRegistry;
import com.ibm.websphere.security.WSSecurityException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public class RegistryHelper {

  /** The registry of the realm (every realm reads the same file); a user's name is its unique id. */
  public static UserRegistry getUserRegistry(String realm) throws WSSecurityException {
    String file = System.getProperty("user.registry.file");
    if (file == null) {
      throw new WSSecurityException("no user registry: the system property user.registry.file is not set");
    }
    final Properties users = new Properties();
    try (InputStream in = new FileInputStream(file)) {
      users.load(in);
    } catch (IOException e) {
      throw new WSSecurityException("user registry " + file + " cannot be read: " + e);
    }
    return new UserRegistry() {
      @Override
      public String getUniqueUserId(String userSecurityName) throws EntryNotFoundException {
        if (!users.containsKey(userSecurityName)) {
          throw new EntryNotFoundException(userSecurityName);
        }
        return userSecurityName;
      }

      @Override
      public List<String> getGroupsForUser(String userSecurityName) throws EntryNotFoundException {
        getUniqueUserId(userSecurityName);
        List<String> entry = Arrays.asList(users.getProperty(userSecurityName).split("\\s*,\\s*"));
        return new ArrayList<String>(entry.subList(1, entry.size()));
      }
    };
  }
}
