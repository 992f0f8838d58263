// Stand-in for the installer agent's dependency validation context: the profile and the plan's outcome.
package com.ibm.cic.agent.core.api;

import com.ibm.cic.common.core.model.IOfferingOrFix;

public interface IDependencyValidationContext {
  IProfile getProfile();

  boolean isProfilePreliminary();

  IOfferingOrFix[] getResultingOfferingsOrFixes();

  IOfferingOrFix[] getUninstalledOfferingsOrFixes();
}
