// Stand-in for the installer agent's feature group: lists a caller fills.
package com.ibm.cic.common.core.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeatureGroup implements IFeatureGroup {
  private final List<IFeature> features = new ArrayList<IFeature>();
  private final List<IFeatureGroup> groups = new ArrayList<IFeatureGroup>();

  public FeatureGroup(IFeature... features) {
    this.features.addAll(Arrays.asList(features));
  }

  public List<IFeature> getFeatures() {
    return features;
  }

  public List<IFeatureGroup> getGroups() {
    return groups;
  }
}
