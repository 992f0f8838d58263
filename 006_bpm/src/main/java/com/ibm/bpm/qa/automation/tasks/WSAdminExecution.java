/*
 * Runs a wsadmin script against an environment, but only from the environment's managing machine.
 * The first vararg names the script, either absolute or relative to the automation resource
 * folder, and the rest are passed on as script arguments. Admin credentials are appended according
 * to the BPMRelease property.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;

@TaskTarget(Target.Environment)
public class WSAdminExecution extends ParentTask {
	private String[] script = null;

	public WSAdminExecution(AutomationContext context, Machine currentMachine,
			Environment environment, String... script) {
		super(context, environment, currentMachine);
		this.script = script;
	}

	public static void main(String[] args) {
	}

	@Override
	public String getTaskName() {
		 
		return "Execute a WSAdmin Task";
	}

	@Override
	public void work() {
		Environment env = this.getCurrentEnvironment();
		// Any machine of the environment may call this; every machine except the managing one
		// returns without doing anything.
		if (!this.getCurrentMachine().equals(env.getManageMachine()))
			return;

		RemoteMachine rm = RemoteMachine.getRemoteMachine(this.getContext(),
				this.getCurrentMachine());
		if (script != null && script.length > 0) {
			String cmd = null;
			
			if(this.getCurrentEnvironment().isStandalone()){
				cmd = env.getManageMachine().getBpmHome(getContext())
			 
						+ "/profiles/"+env.getProfileName(getContext());
			}
			else{
			cmd = env.getManageMachine().getBpmHome(getContext())
		 
					+ "/profiles/"+env.getManageProfileName();
			}
			
			
			if (rm.isWindows())
				cmd += "/bin/wsadmin.bat ";
			else
				cmd += "/bin/wsadmin.sh ";
			// This runs before the script path is appended, so on Windows only the wsadmin path
			// gets backslashes.
			if(rm.isWindows())
				cmd=cmd.replace("/", "\\");

			// A path starting with "/" or with a drive from c: to g: is used as given; any other
			// path is resolved under resource/script.
			if (script[0].startsWith("/") || script[0].toLowerCase().startsWith("c:")
					|| script[0].toLowerCase().startsWith("d:")
					|| script[0].toLowerCase().startsWith("e:")
					|| script[0].toLowerCase().startsWith("f:")
					|| script[0].toLowerCase().startsWith("g:")
			) {
				//jython script not under automation. 
				cmd += " -f " + script[0];
			} else{
				//it is relative to automation folder.
				cmd += " -f " + rm.getRemoteBaseDir() + "/resource/script/"
						+ script[0];
				// Copies the script to the remote host so that the relative path exists when
				// wsadmin runs.
				rm.syncFile("resource/script/"+script[0]);
			}
				

			for (int i = 1; i < script.length; i++) {
				cmd += " " + script[i];
			}
			String bpmRelease = this.getContext().getProp("BPMRelease");
			// The comparison is on strings, not numbers: "8011" gives a positive result ('5' over
			// '0') and uses these credentials. "8501" has "850" as a prefix, compares negative and
			// uses the deployment environment ones, as does a missing BPMRelease.
			if (bpmRelease != null && "850".compareTo(bpmRelease) > 0) // for version < 850, use dmgr's
													// admin user name
				cmd += " -username " + env.getAdminUserName(this.getContext())
						+ " -password " + env.getAdminUserPwd(this.getContext());
			else
				cmd += " -username " + env.getDeAdminUserName()
						+ " -password " + env.getDeAdminUserPwd();
			rm.run(cmd,false);
		}

	}

	@Override
	protected String[] getRequireProps() {
		 
		return null;
	}

}
