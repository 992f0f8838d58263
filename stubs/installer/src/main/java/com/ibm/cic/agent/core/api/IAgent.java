// Stand-in for the installer agent itself, as the selectors and panels query it.
package com.ibm.cic.agent.core.api;

import com.ibm.cic.common.core.model.IFeature;
import com.ibm.cic.common.core.model.IIdentity;
import com.ibm.cic.common.core.model.IOffering;

public interface IAgent {
  boolean isCheckingPrerequisites();

  boolean isSkipInstall();

  IProfile[] getAllProfiles();

  IOffering findInstalledOffering(IProfile profile, IIdentity identity);

  IFeature[] getInstalledFeatures(IProfile profile, IOffering offering);
}
