/*
 * Deletes the default standalone profile on the current machine through the product's
 * manageprofiles script, choosing the .bat or .sh form from the remote OS. work first deletes the
 * profile named by DefaultProfileName, then runs a registry validation, then removes the profile
 * directory and the ProfileBackupFileName files, and finally ends the remote session.
 * getRequireProps reports bpm_home as missing when the machine resolves no BPM home.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;

import java.util.ArrayList;
import java.util.List;

/**
 * Delete an existing standalone profile
 * 
 */
@TaskTarget(Target.Environment)
public class DeleteStandaloneProfile extends ParentTask {
	
	
	public DeleteStandaloneProfile(AutomationContext context, Machine currentMachine,
			Environment environment) {
		super(context, environment, currentMachine);
	}

	@Override
	public String getTaskName() {
		return "Delete Standalone Profile";
	}

	@Override
	public void work() {
		RemoteMachine rm = RemoteMachine.getRemoteMachine(getContext(), this.getCurrentMachine());
		String cmd = null;
		String bpmHome = this.getCurrentMachine().getBpmHome(getContext());
		// The script path keeps a trailing space, and the options appended next start with one, so
		// the command reads like ".../manageprofiles.sh  -delete -profileName X".
		if (rm.isWindows()) {
			cmd = bpmHome + "/bin/manageprofiles.bat ";
		} else {
			cmd = bpmHome + "/bin/manageprofiles.sh ";
		}
		cmd += " -delete -profileName " + getContext().getProp("DefaultProfileName");
		message(rm.run(cmd, true));
		// remove all related directory
		if (rm.isWindows()) {
			// Registry validation runs after the delete and before the profile directories are
			// removed.
			cmd = bpmHome + "/bin/manageprofiles.bat -validateAndUpdateRegistry";
		} else {
			cmd = bpmHome + "/bin/manageprofiles.sh -validateAndUpdateRegistry";
		}
		message(rm.run(cmd, true));
		rm.rm(bpmHome+ "/profiles/" + getContext().getProp("DefaultProfileName"));
		// The ".*" suffix makes the removed path cover the backup name with any extension, e.g. a
		// value of bak gives profiles/bak.*.
		rm.rm(bpmHome+ "/profiles/" + getContext().getProp("ProfileBackupFileName")+".*");
		message("Profile "+ getContext().getProp("DefaultProfileName")+ " has been successfully deleted.");
		rm.endSession();
	}

	@Override
	protected String[] getRequireProps() {
		List<String> result = new ArrayList<String>();
		// An empty array means nothing is missing.
		if (this.getCurrentMachine().getBpmHome(getContext()) == null) {
			result.add("bpm_home");
		}
		return result.toArray(new String[0]);
	}

	public static void main(String[] args) {
		
	}



}
