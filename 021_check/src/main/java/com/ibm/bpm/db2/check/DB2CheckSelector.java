/*
 * Checks whether DB2 is present before the job proceeds, with the rule set by a subclass through
 * getIsDB2Required and getFeatureID. When DB2 is required, there are three sources: a DB2 product
 * found by the shell lookup, a DB2 Express offering already in the job's profile, or a DB2 Express
 * feature selected among the pending jobs. If none of these is found, an error is returned. When
 * DB2 is not required, finding DB2 during an install job is itself an error. Otherwise OK_STATUS
 * is returned.
 */
package com.ibm.bpm.db2.check;

import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.logging.Logger;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public abstract class DB2CheckSelector implements ISelectionExpression {
	
	public static final String COPYRIGHT = "(c) Copyright Sample Vendor 2010."; //$NON-NLS-1$

	private IAgentJob myJob = null;

	public IStatus evaluate(EvaluationContext context) {

		Logger
			.getGlobalLogger()
			.debug(this.getClass().getName() + " - evaluate()");

		IStatus tempStatus = Status.OK_STATUS;

		IAdaptable membersProvider = ((IAdaptable) context);
		// Only the single job is kept in the field; the job array for the selection check is
		// adapted separately below.
		setMyJob((IAgentJob) membersProvider.getAdapter(IAgentJob.class));

		if (this.getIsDB2Required()) {

			// The checks short-circuit, so the profile and selection checks run only when the
			// shell lookup finds no DB2.
			if (!DB2CheckUtils.isDB2Installed() &&
				!DB2CheckUtils.isDB2ExpressPreInstalled((IAgentJob) membersProvider
					.getAdapter(IAgentJob.class))
					&& !DB2CheckUtils
						.isDB2ExpressSelectedForInstall((IAgentJob[]) membersProvider
							.getAdapter(IAgentJob[].class))) {

				// Code 1 marks missing DB2, and the message carries the display name of the
				// subclass's feature, looked up in the current offering's feature group.
				tempStatus = new Status(IStatus.ERROR, DB2CheckUtils.PLUGIN_ID,
					1,
					Messages.bind(Messages.db2_notinstalled, DB2CheckUtils.getFeatureName(getMyJob()
						.getOffering().getFeatureGroup(), this.getFeatureID())),
					null);
			}

		}
		else {
			// Code 0 marks the opposite case, and only install jobs are flagged, so other job
			// kinds pass even with DB2 present.
			if (DB2CheckUtils.isDB2Installed() && getMyJob().isInstall()) {
				tempStatus =
					new Status(IStatus.ERROR, DB2CheckUtils.PLUGIN_ID, 0,
						Messages.db2_preinstalled, null);
			}
		}

		return tempStatus;
	}

	public abstract boolean getIsDB2Required();

	public abstract String getFeatureID();

	private void setMyJob(IAgentJob myJob) {
		this.myJob = myJob;
	}

	private IAgentJob getMyJob() {
		return myJob;
	}
}
