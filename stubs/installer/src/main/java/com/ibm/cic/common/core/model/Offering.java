// Stand-in for the installer agent's offering: id, name, version and the features it carries.
package com.ibm.cic.common.core.model;

import org.osgi.framework.Version;

public class Offering implements IOffering {
  private final IIdentity identity;
  private final String name;
  private final Version version;
  private final FeatureGroup featureGroup;

  public Offering(String id, String name, String version, IFeature... features) {
    identity = new SimpleIdentity(id);
    this.name = name;
    this.version = Version.parseVersion(version);
    featureGroup = new FeatureGroup(features);
  }

  public IIdentity getIdentity() {
    return identity;
  }

  public String getName() {
    return name;
  }

  public Version getVersion() {
    return version;
  }

  public FeatureGroup getFeatureGroup() {
    return featureGroup;
  }

  public IInformation getInformation() {
    return new Information(name, version.toString());
  }

  public String toString() {
    return identity.getId() + " " + version;
  }
}
