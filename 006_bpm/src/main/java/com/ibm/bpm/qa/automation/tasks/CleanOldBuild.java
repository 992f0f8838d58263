/*
 * Removes a previous install from the current machine over a remote session. It first deletes the
 * installer's data and registry locations, which differ by OS and, off Windows, by whether the
 * user is root. It then deletes the BPM home, the IM home and the session's remote base directory.
 * getRequireProps lists bpm_home when the machine's BPM home is null and returns an empty array
 * otherwise.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;

import java.util.ArrayList;
import java.util.List;

@TaskTarget(Target.Machine)
public class CleanOldBuild extends ParentTask {

	public CleanOldBuild(final AutomationContext context,
			final Machine currentMachine, final Environment environment) {
		super(context, environment, currentMachine);
	}

	public String getTaskName() {
		return "Clean old Build";
	}

	public void work() {
		RemoteMachine rm = RemoteMachine.getRemoteMachine(getContext(), getCurrentMachine());
		if (rm.isWindows()){
			String driver = rm.getBootDriveWin();
			// The Windows paths contain spaces, so each one is wrapped in double quotes. Both the
			// Documents and Settings layout and the ProgramData layout are removed, whichever
			// exists.
			rm.rm( "\""+driver +"/Documents and Settings/All Users/Application Data/IBM/Installation Manager" + "\"");
			rm.rm( "\""+driver + "/Documents and Settings/All Users/Application Data/IBM/Installation Manager WS_Beta" + "\"");
		
			rm.rm( "\""+driver +"/ProgramData/IBM/Installation Manager" + "\"");
			rm.rm( "\""+driver + "/ProgramData/IBM/Installation Manager WS_Beta" + "\"");
		} else{
			
			// A non-root user also has per-user copies under /home/<user>/var/ibm. The system-wide
			// paths below are attempted for every user.
			if (!rm.isRootUser()){
				rm.rm("/home/" + rm.getUserName() + "/var/ibm/InstallationManager/");
				rm.rm("/home/" + rm.getUserName() + "/var/ibm/InstallationManagerWS_Beta/");
			} 
			rm.rm("/var/ibm/InstallationManager/");
			rm.rm("/var/ibm/InstallationManagerWS_Beta/");
			rm.rm("/etc/.ibm/registry/InstallationManager.dat");
			rm.rm("/etc/.ibm/registry/InstallationManagerWS_Beta.dat");
		}
	
		rm.rm(getCurrentMachine().getBpmHome(getContext()));
		// The IM home depends on the OS, so the Windows flag is passed in.
		String imHome = getCurrentMachine().getImHome(getContext(), rm.isWindows());
		rm.rm(imHome);
		rm.rm(rm.getRemoteBaseDir());
		rm.endSession();
	}

	@Override
	protected String[] getRequireProps() {
		List<String>  result = new ArrayList<String>();
		if(getCurrentMachine().getBpmHome(getContext()) == null){
			result.add("bpm_home");
		}
		return result.toArray(new String[]{});
	}
}
