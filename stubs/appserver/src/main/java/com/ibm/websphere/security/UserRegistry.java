// Stand-in for the application server's user registry.
package com.ibm.websphere.security;

import java.rmi.RemoteException;
import java.util.List;

public interface UserRegistry {

  /** The unique id of the user with this security name. */
  String getUniqueUserId(String userSecurityName) throws EntryNotFoundException;

  /** The names of the groups the user belongs to. */
  List<String> getGroupsForUser(String userSecurityName) throws EntryNotFoundException, CustomRegistryException, RemoteException;
}
