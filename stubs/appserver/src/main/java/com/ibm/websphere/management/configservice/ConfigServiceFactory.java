// Stand-in for the application server's config service lookup: one in-memory cell configuration per JVM.
package com.ibm.websphere.management.configservice;

import com.ibm.websphere.management.AdminClient;

import example.platform.appserver.admin.ConfigRepository;

public class ConfigServiceFactory {

  private static final ConfigService SERVICE = new ConfigRepository();

  public static ConfigService getConfigService() {
    return SERVICE;
  }

  /** The config service of the process the client is connected to (here the same cell configuration). */
  public static ConfigService createConfigService(AdminClient client) {
    return SERVICE;
  }
}
