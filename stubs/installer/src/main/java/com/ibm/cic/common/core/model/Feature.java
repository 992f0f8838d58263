// Stand-in for the installer agent's feature: an id and a display name.
package com.ibm.cic.common.core.model;

public class Feature implements IFeature {
  private final IIdentity identity;
  private final IInformation information;

  public Feature(String id, String name) {
    identity = new SimpleIdentity(id);
    information = new Information(name, null);
  }

  public IIdentity getIdentity() {
    return identity;
  }

  public IInformation getInformation() {
    return information;
  }

  public String toString() {
    return identity.getId();
  }
}
