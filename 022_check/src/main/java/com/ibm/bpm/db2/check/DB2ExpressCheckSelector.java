package com.ibm.bpm.db2.check;

import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.logging.Logger;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Base class which aids in the creation of customised selectors of feature selection expressions. Such selectors restrict the selection of features based
 * upon whether DB2 Express is installed or selected for install. Subclasses need only provide the ID of the feature about which this qualification is being
 * made.
 */
public abstract class DB2ExpressCheckSelector implements ISelectionExpression {

  public static final String COPYRIGHT = "(c) Copyright IBM Corporation 2010.";

  /**
   * Jobs for IM agent tool
   */
  private IAgentJob[] myJobs = null;

  /**
   * {@inheritDoc}
   * 
   * <p>
   * The evaluation succeeds when DB2 Express is either selected for install or already installed in the profile. Otherwise it signals a failed result naming
   * the feature returned by {@link #getFeatureID()}.
   * </p>
   */
  public IStatus evaluate(EvaluationContext context) {
    Logger.getGlobalLogger().debug(getClass().getName() + " - evaluate()");
    IAdaptable element = (IAdaptable) context;
    // The whole job array is kept, so an Express install selected in any job of the session
    // satisfies this selector.
    setMyJobs(element.getAdapter(IAgentJob[].class));

    // The selection is checked before the profile. The profile check takes the single current job,
    // and a null job yields false there.
    if (DB2CheckUtils.isDB2ExpressSelectedForInstall(getMyJobs()) || DB2CheckUtils.isDB2ExpressPreInstalled(element.getAdapter(IAgentJob.class))) {
      return Status.OK_STATUS;
    }
    // The feature name comes from the current job's offering. Code 1 matches the other "not
    // installed" errors.
    return new Status(IStatus.ERROR, "com.ibm.bpm.db2.check", 1, Messages.bind(Messages.db2exp_notinstalled, DB2CheckUtils.getFeatureName(element
        .getAdapter(IAgentJob.class).getOffering().getFeatureGroup(), getFeatureID())), null);
  }

  /**
   * Sets the state of the my jobs.
   * 
   * @param myJobs
   *          The state of the my jobs to set.
   */
  private void setMyJobs(IAgentJob[] myJobs) {
    this.myJobs = myJobs;
  }

  /**
   * Returns the state of the my jobs.
   * 
   * @return The state of the my jobs.
   */
  private IAgentJob[] getMyJobs() {
    return myJobs;
  }

  /**
   * Returns the id of the feature to check
   * 
   * @return The id of the feature to check
   */
  public abstract String getFeatureID();

}
