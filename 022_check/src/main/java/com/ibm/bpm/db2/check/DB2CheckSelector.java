package com.ibm.bpm.db2.check;

import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.logging.Logger;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Base class which aids in the creation of customised selectors of feature selection expressions. Such selectors restrict the selection of features based
 * upon whether DB2 is installed on the system. Subclasses provide the ID of the feature and whether DB2 is required for it.
 */
public abstract class DB2CheckSelector implements ISelectionExpression {

  public static final String COPYRIGHT = "(c) Copyright IBM Corporation 2010.";

  /**
   * Agent Job
   */
  private IAgentJob myJob = null;

  /**
   * {@inheritDoc}
   * 
   * <p>
   * When DB2 is required, the evaluation fails unless DB2 is installed, DB2 Express is already in the profile or DB2 Express is selected for install. When
   * DB2 is not required, the evaluation fails if DB2 is installed and the job is an install.
   * </p>
   */
  public IStatus evaluate(EvaluationContext context) {
    Logger.getGlobalLogger().debug(getClass().getName() + " - evaluate()");
    IAdaptable element = (IAdaptable) context;
    // The stored job is used later for the feature-name lookup and the isInstall test.
    setMyJob(element.getAdapter(IAgentJob.class));

    // If Db2 is required for this
    if (getIsDB2Required()) {
      // If DB2 is not already installed
      if (!DB2CheckUtils.isDB2Installed()) {
        // and Express is not pre-installed and not selected for install,
        // then fire error about missing Db2.
        if (!(DB2CheckUtils.isDB2ExpressPreInstalled(element
            .getAdapter(IAgentJob.class))) && (!DB2CheckUtils.isDB2ExpressSelectedForInstall(element.getAdapter(IAgentJob[].class)))) {
          // Code 1 marks a missing DB2, and the message names the feature from the current
          // offering.
          return new Status(IStatus.ERROR, "com.ibm.bpm.db2.check", 1, Messages.bind(Messages.db2_notinstalled,
              DB2CheckUtils.getFeatureName(getMyJob().getOffering().getFeatureGroup(), getFeatureID())), null);
        }
      }
    } else {
      // If we don't need DB2, and we detect DB2 already installed, and this is an install,
      // then return an error.
      if (DB2CheckUtils.isDB2Installed() && getMyJob().isInstall()) {
          // Code 0 distinguishes this error from the "not installed" errors, and the message names
          // no feature.
          return new Status(IStatus.ERROR, "com.ibm.bpm.db2.check", 0, Messages.db2_preinstalled, null);
      }
    }
    return Status.OK_STATUS;
  }

  /**
   * Returns whether DB2 is required.
   * 
   * @return Returns whether DB2 is required.
   */
  public abstract boolean getIsDB2Required();

  /**
   * Returns the id of the feature to check
   * 
   * @return The id of the feature to check
   */
  public abstract String getFeatureID();

  /**
   * Sets the state of the my job.
   * 
   * @param myJob
   *          The state of the my job to set.
   */
  private void setMyJob(IAgentJob myJob) {
    this.myJob = myJob;
  }

  /**
   * Returns the state of the my job.
   * 
   * @return The state of the my job.
   */
  private IAgentJob getMyJob() {
    return myJob;
  }
}
