package com.ibm.bpm.db2.check;

import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.common.core.model.IFeature;
import com.ibm.cic.common.core.model.IFeatureGroup;
import com.ibm.cic.common.core.model.IFix;
import com.ibm.cic.common.core.model.IOffering;
import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.logging.Logger;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Base class which aids in the creation of customised selectors of feature
 * selection expressions. Such selectors restrict the selection of features
 * based upon whether the Cognos offering is installed or selected for install.
 * Subclasses need only provide the ID of the feature about which this
 * qualification is being made.
 */
public abstract class CognosCheckSelector implements ISelectionExpression {

  public static final String COPYRIGHT = "(c) Copyright IBM Corporation 2011.";

  /**
   *  ID prefix for the cognos offering
   */
  private String COGNOS_OFF_ID = "com.ibm.ws.cognos.";
    
  /**
   * ID of the cognos feature
   */
  private String COGNOS_FEATURE_ID = "com.ibm.cognos.feature";

  /**
   * Jobs for IM agent tool
   */
  private IAgentJob[] myJobs = null;
  /**
   * {@inheritDoc}
   * 
   * <p>The evaluation succeeds when Cognos is either selected for install or
   * already installed in the profile. Otherwise it signals a failed result
   * naming the feature returned by {@link #getFeatureID()}.</p>
   */
  public IStatus evaluate(EvaluationContext context) {  

    Logger.getGlobalLogger().debug(getClass().getName() + " - evaluate()");
    // The context must also be an IAdaptable. It supplies both the array of all jobs in the
    // session and the single job being evaluated.
    IAdaptable element = (IAdaptable) context;
    // The whole job array is kept, so a Cognos install selected in any job of the session
    // satisfies this selector, not only in the current one.
    setMyJobs( element.getAdapter(IAgentJob[].class));
    IAgentJob myJob = element.getAdapter(IAgentJob.class);

    // A Cognos install selected in this session is checked before the installed profile. The
    // profile is only read when no such job is found.
    if ( isCognosSelectedForInstall(getMyJobs())
        || isCognosPreInstalled(myJob) ){
      return Status.OK_STATUS;
    } 
    
    // The display name is looked up in the current job's offering, so the message names the
    // feature as that offering defines it.
    IFeatureGroup featureGroup = myJob.getOffering().getFeatureGroup();
    // Code 1 matches the other "not installed" errors in this package. Code 0 is used only for the
    // DB2 pre-installed error.
    return new Status(IStatus.ERROR, "com.ibm.bpm.db2.check", 1,
        Messages.bind(Messages.cognos_notinstalled, DB2CheckUtils
            .getFeatureName(featureGroup, getFeatureID())), null);
   
  }

  /**
   * Indicates whether the profile associated with the given job contains a
   * Cognos offering.
   * 
   * @return <tt>true</tt> if the profile contains a Cognos offering and
   *         <tt>false</tt> otherwise.
   */
  private boolean isCognosPreInstalled( IAgentJob myJob ) {
    if ( myJob == null ) {
      return false;
    }

    IOffering[] offerings = null;
    offerings = myJob.getAssociatedProfile().getInstalledOfferings();

    int length = offerings.length;

    for (int i = 0; i < length; i++) {
      // This is a prefix match, so any offering whose id begins with "com.ibm.ws.cognos." counts.
      // The id "com.ibm.ws.cognos" without the trailing dot does not.
      if ( offerings[i].getIdentity().getId().startsWith( COGNOS_OFF_ID ) ) {
        return true;
      }
    }

    return false;
  }

  /**
   * Indicates whether one of the given jobs installs a Cognos offering
   * together with the Cognos feature.
   * 
   * @return <tt>true</tt> if the Cognos feature is selected for install and
   *         <tt>false</tt> otherwise.
   */
  private boolean isCognosSelectedForInstall( IAgentJob[] myJobs ) {
    if ( myJobs == null || myJobs.length == 0 ) {
      return false;
    }

    int length = myJobs.length;

    for (int i = 0; i < length; i++) {
      // Only non-fix install jobs for a Cognos offering are considered. A fix for Cognos does not
      // count as installing it.
      if ( myJobs[i].isInstall()
          && myJobs[i].getOffering() != null && !(myJobs[i].getOffering() instanceof IFix ) 
          && myJobs[i].getOffering().getIdentity().getId().startsWith(
          COGNOS_OFF_ID ) ) {
        // Iterate over all features checking for the Cognos feature
        IFeature[] features = myJobs[i].getFeaturesArray();

        for (int j = 0; j < features.length; j++) {
          // The feature id must match exactly, unlike the prefix match on the offering id.
          if ( features[j].getIdentity().getId().equals( COGNOS_FEATURE_ID ) ) {
            return true;
          }
        }
      }
    }

    return false;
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
