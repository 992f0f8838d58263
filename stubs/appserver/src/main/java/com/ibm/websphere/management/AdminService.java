// Stand-in for the application server's local admin service: process identity and the process's MBeans.
package com.ibm.websphere.management;

import java.util.Set;

import javax.management.ObjectName;
import javax.management.QueryExp;

public interface AdminService {

  String getCellName();

  String getNodeName();

  String getProcessName();

  /** The domain of the server's MBean names. */
  String getDefaultDomain();

  /** UnManagedProcess, ManagedProcess, NodeAgent or DeploymentManager. */
  String getProcessType();

  /** APPLICATION_SERVER, ... */
  String getServerType();

  AdminClient getDeploymentManagerAdminClient() throws Exception;

  Set<ObjectName> queryNames(ObjectName name, QueryExp query);

  Object invoke(ObjectName name, String operation, Object[] params, String[] signature) throws Exception;
}
