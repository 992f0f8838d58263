package com.ibm.bpm.db2.check;

import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.common.core.model.IFeature;
import com.ibm.cic.common.core.model.IFeatureGroup;
import com.ibm.cic.common.core.model.IFix;
import com.ibm.cic.common.core.model.IOffering;
import com.ibm.wbm.install.util.db.Db2ShellConnector;

import java.util.Iterator;

/**
 * 
 * Utilities for checking various Db2 states.
 * 
 */
public class DB2CheckUtils {

  /**
   * Indicates copyright for the source code.
   */
  public static final String COPYRIGHT = "(c) Copyright IBM Corporation 2011.";
  /**
   * Offering ids are compared exactly. An Express offering with any other id is not recognised.
   */
  private static final String OFFERING_ID_DB2EXP_WIN = "com.ibm.ws.DB2EXP.winia32";
  private static final String OFFERING_ID_DB2EXP_WIN64 = "com.ibm.ws.DB2EXP.winia64";
  private static final String OFFERING_ID_DB2EXP_LINUX = "com.ibm.ws.DB2EXP.linuxia32";
  private static final String OFFERING_ID_DB2EXP_LINUX64 = "com.ibm.ws.DB2EXP.linuxia64";

  /**
   * These feature ids are matched independently of the offering id. Any of the four features in
   * any of the four offerings counts, with no pairing by platform.
   */
  private static final String DB2Exp_Winia32_FEATURE = "db2exp.winia32.feature";
  private static final String DB2Exp_Winia64_FEATURE = "db2exp.winia64.feature";
  private static final String DB2Exp_Linuxia32_FEATURE = "db2exp.linuxia32.feature";
  private static final String DB2Exp_Linuxia64_FEATURE = "db2exp.linuxia64.feature";

  /**
   * Plug-in id for this class.
   */
  public static final String PLUGIN_ID = "com.ibm.bpm.db2.check"; //$NON-NLS-1$

  /**
   * Indicates whether the profile associated with the given job contains a DB2Express offering.
   * 
   * @return <tt>true</tt> if the profile associated with the given job contains a DB2Express offering.
   */
  public static boolean isDB2ExpressPreInstalled(IAgentJob myJob) {
    // A missing job means no profile to inspect, so the result is false.
    if (myJob == null) {
      return false;
    }

    IOffering[] offerings = null;
    offerings = myJob.getAssociatedProfile().getInstalledOfferings();

    int length = offerings.length;

    for (int i = 0; i < length; i++) {
      if (offerings[i].getIdentity().getId().equals(OFFERING_ID_DB2EXP_LINUX64)
              || offerings[i].getIdentity().getId().equals(OFFERING_ID_DB2EXP_LINUX)
              || offerings[i].getIdentity().getId().equals(OFFERING_ID_DB2EXP_WIN)
              || offerings[i].getIdentity().getId().equals(OFFERING_ID_DB2EXP_WIN64)) {
        return true;
      }
    }

    return false;
  }

  /**
   * Returns the name of the feature with the given id, searching the given feature group and its nested groups.
   * 
   * @return The name for the given feature, or <tt>null</tt> if it is not found.
   */
  public static String getFeatureName(IFeatureGroup featureGroup, String aFeature) {
    // Direct features of a group are searched before its nested groups, and the first match wins.
    // A null group or an id found nowhere yields null.
    if (featureGroup != null) {
      Iterator features = featureGroup.getFeatures().iterator();

      while (features.hasNext()) {
        IFeature feature = (IFeature) features.next();

        if (feature.getIdentity().getId().equals(aFeature)) {
          return feature.getInformation().getName();
        }
      }

      Iterator featureGroups = featureGroup.getGroups().iterator();

      while (featureGroups.hasNext()) {
        IFeatureGroup group = (IFeatureGroup) featureGroups.next();
        // Recursion goes as deep as the groups are nested.
        String name = getFeatureName(group, aFeature);

        if (name != null) {
          return name;
        }
      }
    }

    return null;
  }

  /**
   * Indicates whether one of the given jobs installs a DB2Express offering together with a DB2Express feature.
   * 
   * @return <tt>true</tt> if DB2Express is selected for install, and <tt>false</tt> otherwise.
   */
  public static boolean isDB2ExpressSelectedForInstall(IAgentJob[] myJobs) {
    // Null or empty input means nothing is selected, so the result is false.
    if (myJobs == null || myJobs.length == 0) {
      return false;
    }

    int length = myJobs.length;

    for (int i = 0; i < length; i++) {
      // Only non-fix install jobs for an Express offering are examined, and then only their
      // selected features.
      if (myJobs[i].isInstall() && myJobs[i].getOffering() != null && !(myJobs[i].getOffering() instanceof IFix)
              && (myJobs[i].getOffering().getIdentity().getId().equals(OFFERING_ID_DB2EXP_LINUX64)
                      || myJobs[i].getOffering().getIdentity().getId().equals(OFFERING_ID_DB2EXP_WIN)
                      || myJobs[i].getOffering().getIdentity().getId().equals(OFFERING_ID_DB2EXP_WIN64) || myJobs[i].getOffering().getIdentity().getId()
                      .equals(OFFERING_ID_DB2EXP_LINUX))) {

        // Iterate over all features checking for DB2 express
        IFeature[] features = myJobs[i].getFeaturesArray();
        for (int j = 0; j < features.length; j++) {
          if (features[j].getIdentity().getId().equals(DB2Exp_Linuxia64_FEATURE) || features[j].getIdentity().getId().equals(DB2Exp_Linuxia32_FEATURE)
                  || features[j].getIdentity().getId().equals(DB2Exp_Winia32_FEATURE) || features[j].getIdentity().getId().equals(DB2Exp_Winia64_FEATURE)) {
            return true;
          }
        }
      }
    }

    return false;
  }

  /**
   * 
   * @return true if db2 is already installed
   */
  public static boolean isDB2Installed() {
    // This probes the system itself rather than the installation profile, so the result does not
    // depend on any job.
    Db2ShellConnector getProdWin = new Db2ShellConnector();
    try {
      // Any exception is reported as false. A failed probe makes the required check fall through
      // to the Express checks and lets the not-required check pass.
      return getProdWin.findProduct();
    } catch (Exception e) {
      // Treat any failure as DB2 not being installed.
    }
    return false;
  }
}
