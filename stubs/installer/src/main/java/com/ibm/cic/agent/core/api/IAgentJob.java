// Stand-in for the installer agent's job: one offering to install, update, modify, roll back or uninstall.
package com.ibm.cic.agent.core.api;

import com.ibm.cic.common.core.model.IFeature;
import com.ibm.cic.common.core.model.IOffering;

public interface IAgentJob {
  IOffering getOffering();

  IProfile getAssociatedProfile();

  IFeature[] getFeaturesArray();

  boolean isInstall();

  boolean isUpdate();

  boolean isModify();

  boolean isRollback();

  boolean isUninstall();
}
