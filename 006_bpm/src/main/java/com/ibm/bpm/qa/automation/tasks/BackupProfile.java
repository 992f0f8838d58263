/*
 * Zips the profiles directory under the current machine's BPM home, on that machine, into the
 * archive named by the ProfileBackupFileName property, then ends the session. getRequireProps
 * lists bpm_home when the machine's BPM home resolves to null and returns an empty array
 * otherwise.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;
import com.ibm.bpm.qa.automation.utils.ZipUtils;

import java.util.ArrayList;
import java.util.List;

@TaskTarget(Target.Machine)
public class BackupProfile extends ParentTask {

	public BackupProfile(final AutomationContext context,
			final Machine currentMachine, final Environment environment) {
		super(context, environment, currentMachine);
	}

	public String getTaskName() {
		return "Backup Profile";
	}

	public void work() {
		RemoteMachine rm = RemoteMachine.getRemoteMachine(getContext(), getCurrentMachine());
		// The source path keeps a trailing slash, e.g. home /opt/bpm gives /opt/bpm/profiles/.
		ZipUtils.zipFiles(rm, 
				getContext().getProp("ProfileBackupFileName"), 
				getCurrentMachine().getBpmHome(getContext()) +"/profiles/");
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

	public static void main(String[] args) {
	}
}
