// Stand-in for the admin console's status helper: whether the console runs in a deployment manager (network deployment).
package com.ibm.ws.console.core.utils;

import com.ibm.websphere.management.AdminServiceFactory;

public class StatusUtils {

  public static boolean isND() {
    return "DeploymentManager".equals(AdminServiceFactory.getAdminService().getProcessType());
  }
}
