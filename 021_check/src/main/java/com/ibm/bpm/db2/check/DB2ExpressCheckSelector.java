/*
 * Passes when a DB2 Express feature is selected among the pending install jobs or a DB2 Express
 * offering is already in the current job's profile. Otherwise it returns an error status with code
 * 1. That status names the subclass's feature by the display name found in the current offering's
 * feature group.
 */
package com.ibm.bpm.db2.check;

import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.logging.Logger;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public abstract class DB2ExpressCheckSelector implements ISelectionExpression {
	
	public static final String COPYRIGHT = "(c) Copyright Sample Vendor 2010."; //$NON-NLS-1$

	private IAgentJob[] myJobs = null;

	public IStatus evaluate(EvaluationContext context) {

		Logger
			.getGlobalLogger()
			.debug(this.getClass().getName() + " - evaluate()");

		IAdaptable membersProvider = ((IAdaptable) context);
		// The job array is stored in the field and read back through getMyJobs, and each
		// evaluation overwrites it.
		setMyJobs((IAgentJob[]) membersProvider.getAdapter(IAgentJob[].class));
		IStatus tempStatus = Status.OK_STATUS;

		// The selection check runs first, and the profile check runs only when nothing is
		// selected.
		if (!DB2CheckUtils.isDB2ExpressSelectedForInstall(getMyJobs())
			&& !DB2CheckUtils.isDB2ExpressPreInstalled((IAgentJob) membersProvider
				.getAdapter(IAgentJob.class))) {
			// The feature name comes from getFeatureName, so it is null when getFeatureID does not
			// occur in the offering's feature group.
			tempStatus = new Status(IStatus.ERROR, DB2CheckUtils.PLUGIN_ID,
				1,
				Messages
					.bind(Messages.db2exp_notinstalled,
						DB2CheckUtils
							.getFeatureName(
								((IAgentJob) membersProvider
									.getAdapter(IAgentJob.class)).getOffering()
									.getFeatureGroup(), getFeatureID())), null);
		}

		return tempStatus;
	}
	
	private void setMyJobs(IAgentJob[] myJobs) {
		this.myJobs = myJobs;
	}

	private IAgentJob[] getMyJobs() {
		return myJobs;
	}

	public abstract String getFeatureID();

}
