// Stand-in for the application server's admin client, the connection to another process's MBeans.
package com.ibm.websphere.management;

import java.util.Set;

import javax.management.ObjectName;
import javax.management.QueryExp;

public interface AdminClient {

  Set<ObjectName> queryNames(ObjectName name, QueryExp query) throws Exception;

  Object invoke(ObjectName name, String operation, Object[] params, String[] signature) throws Exception;
}
