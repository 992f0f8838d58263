// Stand-in for the process server runtime's application config helpers: shared libraries (Library: name,
// description, classPath joined by ';', isolatedClassLoader) at a node or cluster scope.
package com.ibm.wbi.utils.configservice;

import com.ibm.websphere.management.AdminServiceFactory;
import com.ibm.websphere.management.Session;

import example.platform.appserver.admin.Configs;

import java.util.List;

import javax.management.ObjectName;

public class WBIConfigAppHelper {

  public static void configureSharedLibrary(Session session, ObjectName scope, String name, String description,
      Boolean isolatedClassLoader, List<String> classPath) throws WBIConfigException {
    try {
      Configs.createOrUpdate(session, scope, "Library", name, "description", description, "classPath",
          String.join(";", classPath), "isolatedClassLoader", isolatedClassLoader);
    } catch (Exception e) {
      throw new WBIConfigException("Cannot configure the shared library " + name + ": " + e.getMessage());
    }
  }

  public static void configureSharedLibraryForCluster(Session session, String cluster, String name, String description,
      Boolean isolatedClassLoader, List<String> classPath) throws WBIConfigException {
    ObjectName scope;
    try {
      ObjectName[] found = Configs.cs().resolve(session, "Cell=" + AdminServiceFactory.getAdminService().getCellName()
          + ":ServerCluster=" + cluster);
      if (found.length == 0) {
        throw new WBIConfigException("No cluster " + cluster);
      }
      scope = found[0];
    } catch (WBIConfigException e) {
      throw e;
    } catch (Exception e) {
      throw new WBIConfigException(e.getMessage());
    }
    configureSharedLibrary(session, scope, name, description, isolatedClassLoader, classPath);
  }
}
