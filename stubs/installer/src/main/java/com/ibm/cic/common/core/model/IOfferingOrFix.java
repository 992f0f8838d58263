// Stand-in for the installer agent's common type of offerings and fixes.
package com.ibm.cic.common.core.model;

import org.osgi.framework.Version;

public interface IOfferingOrFix {
  IIdentity getIdentity();

  Version getVersion();
}
