// Stand-in for the application server's admin service lookup: this JVM is the server process.
package com.ibm.websphere.management;

import example.platform.appserver.admin.LocalAdminService;

public class AdminServiceFactory {

  private static final AdminService SERVICE = new LocalAdminService();

  public static AdminService getAdminService() {
    return SERVICE;
  }
}
