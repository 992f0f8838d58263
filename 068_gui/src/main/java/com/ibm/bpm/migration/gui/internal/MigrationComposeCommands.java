package com.ibm.bpm.migration.gui.internal;

import com.ibm.bpm.migration.gui.MWConstants;
import com.ibm.bpm.migration.gui.internal.datatype.WizardCommonData;

import java.io.File;

public class MigrationComposeCommands {

	
	/**
	 * Utilizes display values from the data structure to produce a string of what the BPM Snapshot command will be
	 * 
	 * @param migData
	 * @return a correctly formatted BPM Snapshot command string
	 */
	//paths are quoted in case they contain spaces
	public static String composeSnapshotCommand(WizardCommonData migData) {		
	
		// The executable path is quoted so an install root with spaces stays one argument; the
		// closing quote follows the extension.
		String cmd = "\"" + System.getProperty("was.install.root") + File.separator + "bin" + File.separator + "BPMSnapshotSourceProfile";
		
		 
		// Windows runs the .bat script, every other system the .sh one.
		if (System.getProperty("os.name").toLowerCase().indexOf("win") >= 0) {
			cmd += ".bat";
		}
		else {
			cmd += ".sh";
		}
		
		cmd += "\"";
		
		// Trace options come before the positional arguments.
		if (migData.isTraceParamsGiven()) 
		{
			cmd += " " + "-trace" + " " + migData.getTraceString();
			cmd += " " + "-traceFile" + " " + "\"" + migData.getTraceFileString() + "\"";
		}

		// Positional order is install directory, profile name, snapshot path.
		cmd += " " + "\"" + migData.getSourceInstall().getInstallDirectory() + "\"";				//need root dir of the install
		cmd += " " + migData.getSourceProfile().getProfileName();
		cmd += " " + "\"" + migData.getSnapshotPath() + "\"";
		
		return cmd;
	}
	
	
	/**
	 * Utilizes display values from the data structure to produce a string of what the BPM Create Target Profile command will be
	 * 
	 * @param migData
	 * @return a correctly formatted BPM Create Target Profile command string
	 */
	public static String composeCreateTargetProfileCommand(WizardCommonData migData) {
		String cmd = "\"" + System.getProperty("was.install.root") + File.separator + "bin" + File.separator + "BPMCreateTargetProfile";
		
		if (System.getProperty("os.name").toLowerCase().indexOf("win") >= 0) {			
			cmd += ".bat";
		}
		else {
			cmd += ".sh";
		}
		
		cmd += "\"";
		
		cmd += " " + "-targetProfileName" + " " + migData.getTargetProfile().getProfileName();
		cmd += " " + "-targetProfileDirectory" + " " + "\"" + migData.getTargetProfile().getProfilePath() + "\"";
		// Here the snapshot path comes before the source profile name.
		cmd += " " + "\"" + migData.getSnapshotPath() + "\"";
		
		cmd += " " + migData.getSourceProfile().getProfileName();
		
		return cmd;	
	}
	
	/**
	 * Wrapper for private composeMigrateCommand method 
	 * @param migData
	 * @return
	 */
	public static String composeExecMigrationCommand(WizardCommonData migData) {
		// This form holds the real password, for running; the logging form masks it.
		return composeMigrateCommand(migData, false); //second parameter refers to whether password is hidden in output
	}
	
	/**
	 * Wrapper for private composeMigrateCommand method 
	 * @param migData
	 * @return
	 */
	public static String composeLoggingMigrationCommand(WizardCommonData migData) {
		return composeMigrateCommand(migData, true);
	}
	
    /**
	 * Utilizes display values from the data structure to produce a string of what the BPM Migrate command will be
	 * 
	 * @param migData
	 * @param hidePassword whether or not to print with password hidden (or displayed)
	 * @return a correctly formatted BPM Migrate command string
	 */
	private static String composeMigrateCommand(WizardCommonData migData, boolean hidePassword) {
		String cmd = "\"" + System.getProperty("was.install.root") + File.separator + "bin" + File.separator + "BPMMigrateProfile";
		
		if (System.getProperty("os.name").toLowerCase().indexOf("win") >= 0) {
			cmd += ".bat";
		}
		else {
			cmd += ".sh";
		}
		
		cmd += "\"";
		
		// Credentials are only passed when the source has security on.
		if (migData.isSourceSecurityOn()) {
			cmd += " " + "-username" + " " + migData.getSecurityUsername(); 
			cmd += " " + "-password" + " ";
			// The masked form is for logs and display only and cannot run.
			if (hidePassword) {
				cmd += "********";
			}
			else {
				cmd += "\"" + migData.getSecurityPassword() + "\"";
			}
		}
		
		
		
		cmd += " " + "-targetProfileName" + " " + migData.getTargetProfile().getProfileName();
		
		//Port configuration settings, only for a default (standalone) source profile whose ports are not kept
		if (migData.getSourceProfile().getProfileType().equals(MWConstants.PROFILE_TYPE_DEFAULT) && !migData.getPortAssignmentType().equals(MWConstants.PORT_ASSIGN_TYPE_SOURCE)) {
			cmd += " " + "-replacePorts";
			if (migData.getPortAssignmentType().equals(MWConstants.PORT_ASSIGN_TYPE_TARGET)) {
				cmd += " " + "false";
			}
			else {
				//defined
				cmd += " " + "true";
				cmd += " " + "-basePort";
				cmd += " " + migData.getPortStartingValue();
			}
		}
		
		//Special configuration if source profile is a DMGR 
		if (migData.getSourceProfile().getProfileType().equals(MWConstants.PROFILE_TYPE_DMGR)) {
			if (!migData.isSupportOldScripts()) {
				cmd += " " + "-scriptCompatibility";
				cmd += " " + "false";
			}
			if (migData.isKeepCurrentAppDir()) {
				cmd += " " + "-keepAppDirectory";
				cmd += " " + "true";
			}
		}
		

		
		

		if (migData.isTraceParamsGiven()) 
		{
			cmd += " " + "-trace" + " " + migData.getTraceString();
			cmd += " " + "-traceFile" + " " + "\"" + migData.getTraceFileString() + "\"";
		}
		
		// Snapshot path and source profile name must stay last, after all options.
		cmd += " " + "\"" + migData.getSnapshotPath() + "\"";										
		
		cmd += " " +  migData.getSourceProfile().getProfileName();
		
		return cmd;
		
	}
	
}
