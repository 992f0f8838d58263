// Stand-in for the installer agent's profile: an install location and the offerings installed there.
package com.ibm.cic.agent.core.api;

import com.ibm.cic.common.core.model.IOffering;

public interface IProfile {
  String getProfileId();

  String getInstallLocation();

  IOffering[] getInstalledOfferings();

  String getProfileKind();

  String getUserData(String key);

  void setUserData(String key, String value);

  void removeUserData(String key);
}
