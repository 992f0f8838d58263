// Stand-in for the installer agent's identity of an offering, fix or feature.
package com.ibm.cic.common.core.model;

public interface IIdentity {
  String getId();
}
