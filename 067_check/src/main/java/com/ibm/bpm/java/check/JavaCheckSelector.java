/*
 * Checks, during the installer's dependency validation, that the offerings that will result from
 * the operation include a non-fix Java offering with a major version of 7 or more. validate logs
 * the profile, the installed offerings and the resulting offerings, then passes the resulting list
 * to isJavaInstalled. If that check fails, the uninstalled list goes to isJavaUnInstalled, which
 * only decides which error message is returned.
 */
package com.ibm.bpm.java.check;

import com.ibm.cic.agent.core.api.IDependencyExtender;
import com.ibm.cic.agent.core.api.IDependencyValidationContext;
import com.ibm.cic.common.core.model.IFix;
import com.ibm.cic.common.core.model.IOffering;
import com.ibm.cic.common.core.model.IOfferingOrFix;
import com.ibm.cic.common.logging.Logger;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class JavaCheckSelector implements IDependencyExtender{
	
	public static final String COPYRIGHT = "(c) Copyright Example Vendor 2015.";
	
	public static final String PLUGIN_ID = "com.ibm.bpm.java.check"; //$NON-NLS-1$

	
	/*
	 * Following is the ID of the offering that needs to be checked if it is present in the resulting offerings.
	 */
	private String JAVA_OFF_ID = "com.ibm.websphere.liberty.IBMJAVA";
	
	/**
	 * Returns OK when the context has no profile or when Java 7 or later remains; otherwise it
	 * returns an ERROR status with code 1, whose text depends on whether Java is among the
	 * offerings being uninstalled.
	 */
	public IStatus validate(IDependencyValidationContext context) {
        String log = getClass().getName() + " - validate()";
        Logger.getGlobalLogger().debug(log);
 
        if (context.getProfile() == null)
        	return Status.OK_STATUS;
        
        log = getClass().getName() + " - " + "isProfilePreliminary: " + context.isProfilePreliminary();
        Logger.getGlobalLogger().debug(log);
   
        log = getClass().getName() + " - " + "Profile ID : " + context.getProfile().getProfileId();
        Logger.getGlobalLogger().debug(log);
   
        log = getClass().getName() + " - Installed offerings: ";
        Logger.getGlobalLogger().debug(log);
        // Logged only; the installed list plays no part in the decision.
        IOffering[] currentlyInstalled = context.getProfile().getInstalledOfferings();
        for (int i = 0; i < currentlyInstalled.length; i++) {
                log = getClass().getName() + " - Offering ID " + currentlyInstalled[i].getIdentity().getId();
                Logger.getGlobalLogger().debug(log);
        }

        IOfferingOrFix[] result = context.getResultingOfferingsOrFixes();
        log = getClass().getName() + " - Resulting offerings: ";
        Logger.getGlobalLogger().debug(log);
        
        for (int i = 0; i < result.length; i++) {
        	log = getClass().getName() + " - Offering ID " + result[i].getIdentity().getId();
        	Logger.getGlobalLogger().debug(log);
        
        }
         
        
     
        if(isJavaInstalled(result)){
        	
        	return Status.OK_STATUS;
        
        }else{
        
        IStatus javaStatus = null;
        
        IOfferingOrFix[] uninstall = context.getUninstalledOfferingsOrFixes();
        
        String javaStr = "";
        // Both templates take the same two arguments, so the only difference is whether the user
        // is told that Java is being removed or that it is absent.
        if (isJavaUnInstalled(uninstall))
        	javaStr = Messages.bind(Messages.java_uninstall,Messages.installed_product,Messages.required_java);
        else
        	javaStr = Messages.bind(Messages.java_notinstalled,Messages.installed_product,Messages.required_java);

       	javaStatus = new Status(IStatus.ERROR , PLUGIN_ID, 1, javaStr , null);
       	return javaStatus;	      

        }
	}
	
	/**
	 * Scans entries in order until one qualifies; fixes are ignored even when their ID matches,
	 * and a null or empty array means no Java.
	 */
	private boolean isJavaInstalled(IOfferingOrFix[] result){
        
        if ((result == null) || (result.length == 0))
        	return false;

        String log;
        for (int i = 0; i < result.length; i++) {
        	String strId = (result[i].getIdentity()).getId();
        	if( (result[i] != null) && !(result[i] instanceof IFix) && (strId.startsWith(JAVA_OFF_ID))){
        		log = getClass().getName() + " - Java is or will be installed.";
        		Logger.getGlobalLogger().debug(log);
        		String javaVersion = (result[i].getVersion()).toString();
        		log = getClass().getName() + " java version is "+javaVersion;
        		Logger.getGlobalLogger().info(log);
        		// The major version is the text before the first dot, e.g. "8.0.5" gives 8 and "11.0.2" gives 11.
        		int majorVersion=Integer.parseInt(javaVersion.split("\\.")[0]);
        		// An offering such as 6.1 does not return here, so the scan goes on and can still
        		// succeed on a later entry.
        		if(majorVersion>=7)return true;
        	}
        	
        }
        
        log = getClass().getName() + " - Java is required.";
		Logger.getGlobalLogger().debug(log);
        
        return false;
	}
	
	/**
	 * Uses the same ID prefix and fix exclusion as isJavaInstalled but no version test, so the
	 * first matching offering in the uninstall list yields true.
	 */
	private boolean isJavaUnInstalled(IOfferingOrFix[] result){
        
        if ((result == null) || (result.length == 0))
        	return false;

        String log;
        for (int i = 0; i < result.length; i++) {
        	String strId = (result[i].getIdentity()).getId();
        	if( (result[i] != null) && !(result[i] instanceof IFix) && (strId.startsWith(JAVA_OFF_ID))){
        		log = getClass().getName() + " - Java will be uninstalled.";
        		Logger.getGlobalLogger().debug(log);
        		// The version is only logged here and never compared.
        		String javaVersion = (result[i].getVersion()).toString();
        		log = getClass().getName() + " java version is "+javaVersion;
        		Logger.getGlobalLogger().info(log);
        		return true;
        	}
        	
        }
        
        log = getClass().getName() + " - Java is not uninstalled.";
		Logger.getGlobalLogger().debug(log);
        
        return false;
	}
}
