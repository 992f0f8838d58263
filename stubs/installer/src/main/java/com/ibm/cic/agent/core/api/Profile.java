// Stand-in for the installer agent's profile: holds the offerings and features a caller installs in it, and its user data.
package com.ibm.cic.agent.core.api;

import com.ibm.cic.common.core.model.IFeature;
import com.ibm.cic.common.core.model.IOffering;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Profile implements IProfile {
  private final String profileId;
  private final String installLocation;
  private final Map<IOffering, IFeature[]> installed = new LinkedHashMap<IOffering, IFeature[]>();
  private final Map<String, String> userData = new HashMap<String, String>();

  public Profile(String profileId, String installLocation) {
    this.profileId = profileId;
    this.installLocation = installLocation;
  }

  /** Records the offering as installed here with the given features. */
  public Profile install(IOffering offering, IFeature... features) {
    installed.put(offering, features);
    return this;
  }

  public IFeature[] getInstalledFeatures(IOffering offering) {
    IFeature[] features = installed.get(offering);
    return features == null ? new IFeature[0] : features;
  }

  public String getProfileId() {
    return profileId;
  }

  public String getInstallLocation() {
    return installLocation;
  }

  public IOffering[] getInstalledOfferings() {
    return installed.keySet().toArray(new IOffering[0]);
  }

  /** A product profile; the agent's own profiles (kinds self and license) are not stood in. */
  public String getProfileKind() {
    return "product";
  }

  public String getUserData(String key) {
    return userData.get(key);
  }

  public void setUserData(String key, String value) {
    userData.put(key, value);
  }

  public void removeUserData(String key) {
    userData.remove(key);
  }

  public String toString() {
    return profileId;
  }
}
