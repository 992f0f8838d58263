// Stand-in for the installer agent's offering (an installable product with its features).
package com.ibm.cic.common.core.model;

public interface IOffering extends IOfferingOrFix {
  String getName();

  IFeatureGroup getFeatureGroup();

  IInformation getInformation();
}
