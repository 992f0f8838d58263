// Stand-in for the installer agent: its profiles and modes, answering queries from what a caller set.
package com.ibm.cic.agent.core.api;

import com.ibm.cic.common.core.model.IFeature;
import com.ibm.cic.common.core.model.IIdentity;
import com.ibm.cic.common.core.model.IOffering;

public class Agent implements IAgent {
  private final IProfile[] profiles;
  private boolean checkingPrerequisites;
  private boolean skipInstall;

  public Agent(IProfile... profiles) {
    this.profiles = profiles;
  }

  public void setCheckingPrerequisites(boolean checkingPrerequisites) {
    this.checkingPrerequisites = checkingPrerequisites;
  }

  public void setSkipInstall(boolean skipInstall) {
    this.skipInstall = skipInstall;
  }

  public boolean isCheckingPrerequisites() {
    return checkingPrerequisites;
  }

  public boolean isSkipInstall() {
    return skipInstall;
  }

  public IProfile[] getAllProfiles() {
    return profiles;
  }

  public IOffering findInstalledOffering(IProfile profile, IIdentity identity) {
    for (IOffering offering : profile.getInstalledOfferings()) {
      if (offering.getIdentity().getId().equals(identity.getId())) {
        return offering;
      }
    }
    return null;
  }

  public IFeature[] getInstalledFeatures(IProfile profile, IOffering offering) {
    return ((Profile) profile).getInstalledFeatures(offering);
  }
}
