package com.ibm.bpm.db2.check;

import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.common.core.model.IFeature;
import com.ibm.cic.common.core.model.IFix;
import com.ibm.cic.common.core.model.IOffering;
import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.logging.Logger;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Selector that reports an error unless the Cognos feature is selected for
 * installation or a Cognos offering is already installed.
 */
public abstract class CognosCheckSelector implements ISelectionExpression {

	public static final String COPYRIGHT = "(c) Copyright Sample Vendor 2011."; //$NON-NLS-1$

	/**
	 * Holds the jobs from the most recent evaluate call, so each evaluation overwrites the
	 * previous one's array.
	 */
	private IAgentJob[] myJobs = null;
	/**
	 * Used as a prefix, so any installed or selected offering whose id starts with this string
	 * counts as Cognos.
	 */
	private String COGNOS_OFF_ID = "com.ibm.ws.cognos.";
	private String COGNOS_FEATURE_ID = "com.ibm.cognos.feature";

	public IStatus evaluate(EvaluationContext context) {

		Logger
			.getGlobalLogger()
			.debug(this.getClass().getName() + " - evaluate()");

		IAdaptable membersProvider = ((IAdaptable) context);
		setMyJobs((IAgentJob[]) membersProvider.getAdapter(IAgentJob[].class));
		IStatus tempStatus = Status.OK_STATUS;

		// Short-circuit order: the installed profile is consulted only when no job selects the
		// Cognos feature.
		if (!isCognosSelectedForInstall(getMyJobs())
				&& !isCognosPreInstalled((IAgentJob) membersProvider
					.getAdapter(IAgentJob.class))) {
			// The message names the feature by searching the current job's offering feature group
			// for getFeatureID(); a null name from that search is still passed to the message.
			tempStatus = new Status(IStatus.ERROR, DB2CheckUtils.PLUGIN_ID,
				1,
				Messages
					.bind(Messages.cognos_notinstalled,
						DB2CheckUtils
							.getFeatureName(
								((IAgentJob) membersProvider
									.getAdapter(IAgentJob.class)).getOffering()
									.getFeatureGroup(), getFeatureID())), null);
		}

		return tempStatus;
	}

	/**
	 * Whether a Cognos offering is already installed.
	 * 
	 * @param myJob
	 * @return true if Cognos is already installed, false otherwise
	 */
	private boolean isCognosPreInstalled(IAgentJob myJob) {
		if (myJob == null)
			return false;
		// Only the profile tied to the given job is checked, not every profile on the machine.
		IOffering[] installedOfferings = myJob.getAssociatedProfile().getInstalledOfferings();
		for (int offeringsInt = 0; offeringsInt < installedOfferings.length; offeringsInt++) {
			if (installedOfferings[offeringsInt].getIdentity().getId()
				.startsWith(COGNOS_OFF_ID))
				return true;
		}
		return false;
	}

	/**
	 * Whether the Cognos feature is selected by the user
	 * 
	 * @param myJobs
	 * @return true if the Cognos feature is selected by the user,
	 *         false otherwise
	 */
	private boolean isCognosSelectedForInstall(IAgentJob[] myJobs) {

		if (myJobs == null || myJobs.length == 0)
			return false;

		for (int i = 0; i < myJobs.length; i++) {
			// Jobs that are not installs, such as uninstalls or modifies, never count as selecting
			// Cognos.
			if (!myJobs[i].isInstall())
				continue;
			// Fix offerings are skipped even when their id carries the Cognos prefix.
			if (myJobs[i].getOffering() != null
				&& !(myJobs[i].getOffering() instanceof IFix)) {
				if (myJobs[i].getOffering().getIdentity().getId()
					.startsWith(COGNOS_OFF_ID)) {
					IFeature[] installFeatures = myJobs[i].getFeaturesArray();
					for (int j = 0; j < installFeatures.length; j++) {
						// The id of the feature's identity is compared against the id string.
						if (installFeatures[j].getIdentity().getId().equals(
							COGNOS_FEATURE_ID)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	private void setMyJobs(IAgentJob[] myJobs) {
		this.myJobs = myJobs;
	}

	private IAgentJob[] getMyJobs() {
		return myJobs;
	}

	public abstract String getFeatureID();
}
