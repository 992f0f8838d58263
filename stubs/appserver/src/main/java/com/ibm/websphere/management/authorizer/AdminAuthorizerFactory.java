// Stand-in for the application server's admin authorizer: with admin.security=true the caller Subject's principals
// must be listed in setting admin.role.<role> (comma separated); without admin security every caller has every role.
package com.ibm.websphere.management.authorizer;

import com.ibm.websphere.security.auth.WSSubject;

import java.security.Principal;
import java.util.Arrays;
import java.util.List;

import javax.security.auth.Subject;

public class AdminAuthorizerFactory {

  public static AdminAuthorizer getAdminAuthorizer() {
    return role -> {
      if (!Boolean.getBoolean("admin.security")) {
        return true;
      }
      try {
        Subject caller = WSSubject.getCallerSubject();
        List<String> members = Arrays.asList(System.getProperty("admin.role." + role, "").split("\\s*,\\s*"));
        if (caller != null) {
          for (Principal p : caller.getPrincipals()) {
            if (members.contains(p.getName())) {
              return true;
            }
          }
        }
        return false;
      } catch (Exception e) {
        return false;
      }
    };
  }
}
