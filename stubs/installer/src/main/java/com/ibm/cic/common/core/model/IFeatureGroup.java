// Stand-in for the installer agent's feature group: features and nested groups.
package com.ibm.cic.common.core.model;

import java.util.List;

public interface IFeatureGroup {
  List<IFeature> getFeatures();

  List<IFeatureGroup> getGroups();
}
