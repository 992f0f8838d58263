// Stand-in for the process server runtime's authentication alias helpers: JAASAuthData objects (alias, userId,
// password kept {xor} encoded, description).
package com.ibm.wbi.utils.configservice;

import com.ibm.wbi.utils.WBIPasswordUtil;
import com.ibm.websphere.management.Session;

import example.platform.appserver.admin.Configs;

import javax.management.ObjectName;

public class WBIConfigAuthAliasHelper {

  /** Creates the alias; an existing one is changed only when replace is set. */
  public static void createAuthAlias(Session session, String alias, String userId, String password, String description,
      boolean replace) throws WBIConfigException {
    try {
      ObjectName existing = getAuthAlias(session, alias);
      Object[] values = { "userId", userId, "password", WBIPasswordUtil.encode(password), "description", description };
      if (existing == null) {
        Configs.create(session, null, "JAASAuthData", "alias", alias, values[0], values[1], values[2], values[3], values[4],
            values[5]);
      } else if (replace) {
        Configs.cs().setAttributes(session, existing, Configs.attrs(values));
      }
    } catch (WBIConfigException e) {
      throw e;
    } catch (Exception e) {
      throw new WBIConfigException("Cannot create the authentication alias " + alias + ": " + e.getMessage());
    }
  }

  /** The alias, or null when there is none. */
  public static ObjectName getAuthAlias(Session session, String alias) throws WBIConfigException {
    try {
      return Configs.first(session, null, "JAASAuthData", "alias", alias);
    } catch (Exception e) {
      throw new WBIConfigException(e.getMessage());
    }
  }
}
