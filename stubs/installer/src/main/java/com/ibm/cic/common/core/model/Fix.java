// Stand-in for the installer agent's fix: an offering-like package that the agent applies to an offering.
package com.ibm.cic.common.core.model;

public class Fix extends Offering implements IFix {
  public Fix(String id, String version) {
    super(id, id, version);
  }
}
