// Stand-in for the application server's cluster member record: cluster name (null for a server in no cluster).
package com.ibm.websphere.management.wlm;

import java.io.Serializable;

public class ClusterMemberData implements Serializable {

  private static final long serialVersionUID = 1L;

  public String clusterName;
}
