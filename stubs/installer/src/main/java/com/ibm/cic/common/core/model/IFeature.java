// Stand-in for the installer agent's feature of an offering.
package com.ibm.cic.common.core.model;

public interface IFeature {
  IIdentity getIdentity();

  IInformation getInformation();
}
