// Stand-in for the application server's server identity: the display name is this process's server name.
package com.ibm.websphere.runtime;

import com.ibm.websphere.management.AdminServiceFactory;

public class ServerName {

  public String getDisplayName() {
    return AdminServiceFactory.getAdminService().getProcessName();
  }
}
