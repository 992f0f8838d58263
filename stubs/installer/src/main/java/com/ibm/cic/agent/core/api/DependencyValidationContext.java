// Stand-in for the installer agent's dependency validation context: works out what a profile holds after the jobs.
package com.ibm.cic.agent.core.api;

import com.ibm.cic.common.core.model.IOffering;
import com.ibm.cic.common.core.model.IOfferingOrFix;

import java.util.ArrayList;
import java.util.List;

public class DependencyValidationContext implements IDependencyValidationContext {
  private final IProfile profile;
  private final List<IOfferingOrFix> resulting = new ArrayList<IOfferingOrFix>();
  private final List<IOfferingOrFix> uninstalled = new ArrayList<IOfferingOrFix>();

  /** Installed offerings, less those the jobs uninstall or replace, plus those the jobs install or update. */
  public DependencyValidationContext(IProfile profile, AgentJob[] jobs) {
    this.profile = profile;
    if (profile != null) {
      for (IOffering installed : profile.getInstalledOfferings()) {
        resulting.add(installed);
      }
    }
    for (AgentJob job : jobs) {
      IOffering offering = job.getOffering();
      if (job.getKind() == AgentJob.Kind.Uninstall || job.isUpdate()) {
        resulting.removeIf(o -> o.getIdentity().getId().equals(offering.getIdentity().getId()));
      }
      if (job.getKind() == AgentJob.Kind.Uninstall) {
        uninstalled.add(offering);
      } else if (job.isInstall() || job.isUpdate()) {
        resulting.add(offering);
      }
    }
  }

  public IProfile getProfile() {
    return profile;
  }

  public boolean isProfilePreliminary() {
    return profile != null && profile.getInstalledOfferings().length == 0;
  }

  public IOfferingOrFix[] getResultingOfferingsOrFixes() {
    return resulting.toArray(new IOfferingOrFix[0]);
  }

  public IOfferingOrFix[] getUninstalledOfferingsOrFixes() {
    return uninstalled.toArray(new IOfferingOrFix[0]);
  }
}
