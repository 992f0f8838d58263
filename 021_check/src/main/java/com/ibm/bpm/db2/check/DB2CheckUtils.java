/*
 * Static helpers shared by the selectors. They detect DB2 Express in two ways: by offering id
 * among a profile's installed offerings, or by offering and feature ids among pending install
 * jobs. They also detect any DB2 through the shell connector and resolve a feature's display name
 * by searching a feature group tree. PLUGIN_ID is the plugin id on the statuses the selectors
 * build.
 */
package com.ibm.bpm.db2.check;

import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.common.core.model.IFeature;
import com.ibm.cic.common.core.model.IFeatureGroup;
import com.ibm.cic.common.core.model.IFix;
import com.ibm.cic.common.core.model.IOffering;
import com.ibm.wbm.install.util.db.Db2ShellConnector;

import java.util.Iterator;

public class DB2CheckUtils {
	
	/**
	 * The four offering ids cover 32- and 64-bit Windows and Linux, and they are matched by exact
	 * equality.
	 */
	private static final String OFFERING_ID_DB2EXP_WIN = "com.ibm.ws.DB2EXP97.winia32"; //$NON-NLS-1$

	private static final String OFFERING_ID_DB2EXP_WIN64 = "com.ibm.ws.DB2EXP97.winia64"; //$NON-NLS-1$

	private static final String OFFERING_ID_DB2EXP_LINUX = "com.ibm.ws.DB2EXP97.linuxia32"; //$NON-NLS-1$

	private static final String OFFERING_ID_DB2EXP_LINUX64 = "com.ibm.ws.DB2EXP97.linuxia64"; //$NON-NLS-1$

	/**
	 * These feature ids are tested only inside an offering that matched one of the ids above, and
	 * any of the four features is accepted under any of the four offerings.
	 */
	private static final String DB2Exp_Winia32_FEATURE = "db2exp.winia32.feature"; //$NON-NLS-1$

	private static final String DB2Exp_Winia64_FEATURE = "db2exp.winia64.feature";//$NON-NLS-1$

	private static final String DB2Exp_Linuxia32_FEATURE = "db2exp.linuxia32.feature";//$NON-NLS-1$

	private static final String DB2Exp_Linuxia64_FEATURE = "db2exp.linuxia64.feature";//$NON-NLS-1$

	public static final String PLUGIN_ID = "com.ibm.bpm.db2.check.V80";
	
	public static final String COPYRIGHT = "(c) Copyright Sample Vendor 2011."; //$NON-NLS-1$
	

	/**
	 * Whether DB2 Express is already pre-installed.
	 * 
	 * @param myJob
	 * @return true if DB2 Express is already installed, false otherwise
	 */
	public static boolean isDB2ExpressPreInstalled(IAgentJob myJob) {
		// Without a job there is no profile to inspect, so the result is treated as not installed.
		if (myJob == null)
			return false;
		IOffering[] installedOfferings = myJob.getAssociatedProfile().getInstalledOfferings();
		for (int offeringsInt = 0; offeringsInt < installedOfferings.length; offeringsInt++) {
			// The first installed offering whose id equals any of the four DB2 Express ids ends
			// the scan with true.
			if (installedOfferings[offeringsInt].getIdentity().getId()
				.equals(OFFERING_ID_DB2EXP_LINUX64)
				|| installedOfferings[offeringsInt].getIdentity().getId()
					.equals(OFFERING_ID_DB2EXP_LINUX)
				|| installedOfferings[offeringsInt].getIdentity().getId()
					.equals(OFFERING_ID_DB2EXP_WIN)
				|| installedOfferings[offeringsInt].getIdentity().getId()
					.equals(OFFERING_ID_DB2EXP_WIN64))
				return true;
		}
		return false;
	}

	/**
	 * Depth-first search that checks a group's direct features before its subgroups and returns
	 * null when the group is null or the id is absent. Example: searching for b in a root holding
	 * feature a and subgroup G with feature b checks a, recurses into G, finds b and returns its
	 * name.
	 */
	public static String getFeatureName(IFeatureGroup featureGroup, String featureID) {
		String strResult = null;
		if (featureGroup != null) {
			for (Iterator iterator = featureGroup.getFeatures().iterator(); iterator.hasNext();) {
				IFeature feature = (IFeature) iterator.next();
				if (feature.getIdentity().getId().equals(featureID))
					return feature.getInformation().getName();

			}

			for (Iterator iterator = featureGroup.getGroups().iterator(); iterator.hasNext();) {
				IFeatureGroup nextFeatureGroup = (IFeatureGroup) iterator.next();
				strResult = getFeatureName(nextFeatureGroup, featureID);
				if (strResult != null) {
					// The first non-null name from a subgroup wins, so later subgroups are not
					// searched.
					break;
				}
			}
		}
		return strResult;
	}

	/**
	 * Whether DB2 Express feature is selected by the user
	 * 
	 * @param myJobs
	 * @return true if DB2 Express is selected by the user,
	 *         false otherwise
	 */
	public static boolean isDB2ExpressSelectedForInstall(IAgentJob[] myJobs) {

		// A null or empty job list counts as nothing selected.
		if (myJobs == null || myJobs.length == 0)
			return false;

		for (int i = 0; i < myJobs.length; i++) {
			// Only install jobs count, so uninstall or modify jobs for a DB2 Express offering are
			// ignored.
			if (!myJobs[i].isInstall())
				continue;
			// Fix offerings are skipped even if their id would match.
			if (myJobs[i].getOffering() != null
				&& !(myJobs[i].getOffering() instanceof IFix)) {
				if (myJobs[i].getOffering().getIdentity().getId().equals(
					OFFERING_ID_DB2EXP_LINUX64)
					|| myJobs[i].getOffering().getIdentity().getId().equals(
						OFFERING_ID_DB2EXP_LINUX)
					|| myJobs[i].getOffering().getIdentity().getId().equals(
						OFFERING_ID_DB2EXP_WIN64)
					|| myJobs[i].getOffering().getIdentity().getId().equals(
						OFFERING_ID_DB2EXP_WIN)) {
					// A matching offering alone is not enough; its selected features must include
					// one of the DB2 Express feature ids.
					IFeature[] installFeatures = myJobs[i].getFeaturesArray();
					for (int j = 0; j < installFeatures.length; j++) {
						if (installFeatures[j].getIdentity().getId().equals(
							DB2Exp_Linuxia64_FEATURE)
							|| installFeatures[j].getIdentity().getId().equals(
								DB2Exp_Linuxia32_FEATURE)
							|| installFeatures[j].getIdentity().getId().equals(
								DB2Exp_Winia32_FEATURE)
							|| installFeatures[j].getIdentity().getId().equals(
								DB2Exp_Winia64_FEATURE))
							return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * A new connector is created and queried on every call, so the result is not cached between
	 * evaluations.
	 */
	public static boolean isDB2Installed() {
		Db2ShellConnector dShell = new Db2ShellConnector();
		
		boolean result = false;
		try {
			result = dShell.findProduct();
		} catch (Exception e) {
			// treat a failed lookup as DB2 not installed
		}
		
		return result;
	}
}
