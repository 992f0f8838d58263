// Stand-in for the installer agent's job: its kind, the offering, the target profile and the selected features.
package com.ibm.cic.agent.core.api;

import com.ibm.cic.common.core.model.IFeature;
import com.ibm.cic.common.core.model.IOffering;

public class AgentJob implements IAgentJob {
  public enum Kind { Install, Update, Modify, Rollback, Uninstall }

  private final Kind kind;
  private final IOffering offering;
  private final IProfile profile;
  private final IFeature[] features;

  public AgentJob(Kind kind, IOffering offering, IProfile profile, IFeature... features) {
    this.kind = kind;
    this.offering = offering;
    this.profile = profile;
    this.features = features;
  }

  public Kind getKind() {
    return kind;
  }

  public IOffering getOffering() {
    return offering;
  }

  public IProfile getAssociatedProfile() {
    return profile;
  }

  public IFeature[] getFeaturesArray() {
    return features;
  }

  public boolean isInstall() {
    return kind == Kind.Install;
  }

  public boolean isUpdate() {
    return kind == Kind.Update;
  }

  public boolean isModify() {
    return kind == Kind.Modify;
  }

  public boolean isRollback() {
    return kind == Kind.Rollback;
  }

  public boolean isUninstall() {
    return kind == Kind.Uninstall;
  }

  public String toString() {
    return kind + "Job: " + offering + " in " + profile;
  }
}
