/*
 * Decides, as a selection expression for an installer agent job, whether a feature may be
 * selected, based on whether a named profile directory exists. evaluate first asks
 * isThisFeatureInstalled, which, for modify or update jobs, reads the installed features of the
 * matching installed offering and accepts when one carries featureID. Otherwise
 * isThisFeatureSelectable looks for a profiles/<profileName> directory under the profile's install
 * location, and finding it turns the result into an error status. setProfileName and setFeatureID
 * supply the only state and should be called before evaluate.
 */
package com.ibm.bpm.feature.selector;

import com.ibm.cic.agent.core.api.IAgent;
import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.model.IFeature;
import com.ibm.cic.common.core.model.IOffering;
import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.core.model.internal.NLS;
import com.ibm.cic.common.logging.Logger;

import java.io.File;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class ProfileFeatureSelector implements ISelectionExpression {

  private static final String PLUGIN_ID =  "com.ibm.bpm.feature.selector";
  private static final String PROFILE_FOLDER = "profiles";
  public static final String COPYRIGHT = "(c) Copyright IBM Corporation 2011.";
  private String profileName;
  private String featureID;

  public IStatus evaluate(EvaluationContext context) {
	Logger.getGlobalLogger().info(this.getClass().getName() + " - evaluate()");
	// May be null when the context is not adaptable or yields no profile; the checks below handle
	// that case.
	IProfile profile = getProfile(context);
	/**
	 * What we got in context:
	 * 
	 * If the feature is not installed and the profile is present/not selectable -> return not selectable
	 * If the feature is installed -> return true 
	 * If the feature is not installed and the profile is not present/selectable -> return true
	 */
	
	if (isThisFeatureInstalled(context)) {
		return Status.OK_STATUS;
	}
	// The error branch is reached only with a non-null profile, because isThisFeatureSelectable
	// returns true for a null profile, so getInstallLocation is safe to call in the message.
	if(!isThisFeatureSelectable(profile)){
		return new Status(IStatus.ERROR, PLUGIN_ID, 1, 
		NLS.bind(Messages.Feature_profile_not_applicable, getProfileName(), profile.getInstallLocation()), null);
	}

	return Status.OK_STATUS;
  }

  private boolean isThisFeatureInstalled(EvaluationContext context) {
	Logger.getGlobalLogger().info(this.getClass().getName() + " - isThisFeatureInstalled()");
	// Unlike getProfile, this cast has no instanceof check, so the context must be IAdaptable
	// here.
	IAdaptable adaptable = (IAdaptable) context;
	boolean bresult = false;
	IAgent agent = adaptable.getAdapter(IAgent.class);
	IAgentJob job = adaptable.getAdapter(IAgentJob.class);
	// A fresh install is neither modify nor update, so it always reports the feature as not
	// installed.
	if(job.isModify() || job.isUpdate()){
		IOffering offering = job.getOffering();
		IProfile profile = job.getAssociatedProfile();
		String offeringID = offering.getIdentity().getId();
		// The job's offering is swapped for the installed offering with the same ID, so installed
		// features are read from the profile's copy; when no ID matches, the job's own offering is
		// used.
		IOffering[] offerings = profile.getInstalledOfferings();
		if(offerings != null){
			for(int i=0; i < offerings.length; i++){
				if(offerings[i].getIdentity().getId().equals(offeringID)){
					offering = offerings[i];
					break;
				}
			}
		}
		IFeature[] features = agent.getInstalledFeatures(profile, offering);
		for(int j=0; j < features.length; j++){
			if(features[j].getIdentity().getId().equals(this.getFeatureID())){
				return true;
			}
		}
	}
	return bresult;
  }
  
  private String getProfileName() {
	return profileName;
  }
  
  public void setProfileName(String profileName) {
	this.profileName = profileName;
  }
  
  private boolean isThisFeatureSelectable(IProfile profile){
	Logger.getGlobalLogger().info(this.getClass().getName() + " - isThisFeatureSelectable()");
	  
	if(profile != null){
		String instLoc = profile.getInstallLocation();
		Logger.getGlobalLogger().info("isThisFeatureSelectable() - installLocation: " + instLoc);
		if(instLoc != null){
			File dir = new File(instLoc);
			if(dir.exists() && dir.isDirectory()){
				String seperator = System.getProperty("file.separator");
				// For example, install location C:\BPM and profile name Pc01 give
				// C:\BPM\profiles\Pc01 on Windows.
				File profileDir = new File(instLoc + seperator + PROFILE_FOLDER + seperator + this.getProfileName());
				if(profileDir.exists() && profileDir.isDirectory()){
					return false;
				}
			}
		}
	}
	return true;
  }
  
  private IProfile getProfile(EvaluationContext context)
  {
    if (!(context instanceof IAdaptable)) {
      return null;
    }
    Object obj = ((IAdaptable)context).getAdapter(IProfile.class);
    if (!(obj instanceof IProfile)) {
      return null;
    }
    return (IProfile)obj;
  }

  public void setFeatureID(String featureID) {
	this.featureID = featureID;
  }
  
  private String getFeatureID() {
		return featureID;
  }
  
}
