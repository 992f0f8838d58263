/*
 * Reports whether a named profile has already been created by looking for a profiles/<profileName>
 * directory under the install location of the profile taken from the evaluation context. evaluate
 * returns OK when the directory exists and CANCEL otherwise, and isThisProfileCreated logs either
 * outcome. setProfileName should be called before evaluate, since the name is appended to the path
 * as it stands.
 */
package com.ibm.bpm.feature.selector;

import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.logging.Logger;

import java.io.File;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class ProfileFeatureSelectorAlreadyInstalled implements ISelectionExpression {

  private static final String PLUGIN_ID =  "com.ibm.bpm.feature.selector";
  private static final String PROFILE_FOLDER = "profiles";
  public static final String COPYRIGHT = "(c) Copyright IBM Corporation 2011.";
  private String profileName;

  public IStatus evaluate(EvaluationContext context) {
	Logger.getGlobalLogger().info(this.getClass().getName() + " - evaluate()");
	IProfile profile = getProfile(context);
	/**
	 * What we got in context:
	 * 
	 * If the profile is present/already created -> return OK status
	 * If the profile is not present/NOT already created -> return CANCEL status
	 */
	if(isThisProfileCreated(profile)){
		return Status.OK_STATUS;
	}
	/**
	 * return CANCEL status, if profile not present
	 */
	return Status.CANCEL_STATUS;
  }
  
  private String getProfileName() {
	return profileName;
  }
  
  public void setProfileName(String profileName) {
	this.profileName = profileName;
  }
  
  /**
   * Returns false, not an error, when the profile or its install location is null or the location
   * is not an existing directory, so all of those cases read as not created.
   */
  private boolean isThisProfileCreated(IProfile profile){
	  
	if(profile != null){
		String instLoc = profile.getInstallLocation();
		if(instLoc != null){
			File dir = new File(instLoc);
			if(dir.exists() && dir.isDirectory()){
				String seperator = System.getProperty("file.separator");
				File profileDir = new File(instLoc + seperator + PROFILE_FOLDER + seperator + this.getProfileName());
				if(profileDir.exists() && profileDir.isDirectory()){
					Logger.getGlobalLogger().info(this.getClass().getName() + " - Profile: " + this.getProfileName() + " is already created.");
					return true;
				}
			}
		}
	}
	Logger.getGlobalLogger().info(this.getClass().getName() + " - Profile: " + this.getProfileName() + " is not already created.");
	return false;
  }
  
  /**
   * Returns null instead of throwing when the context is not adaptable or the adapter is not an
   * IProfile.
   */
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
  
}
