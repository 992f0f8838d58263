// Stand-in for the installer agent's plain identity: an id, equal to any identity with the same id.
package com.ibm.cic.common.core.model;

public class SimpleIdentity implements IIdentity {
  private final String id;

  public SimpleIdentity(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }

  public boolean equals(Object o) {
    return o instanceof IIdentity && id.equals(((IIdentity) o).getId());
  }

  public int hashCode() {
    return id.hashCode();
  }

  public String toString() {
    return id;
  }
}
