/*
 * Runs the installation verification script on the managing machine only, and returns at once on
 * any other machine. The command is built from the BPM home as profiles/<profile>/bin/ivt.bat or
 * ivt.sh. It takes two arguments: server1 and the profile name for a standalone environment, or
 * dmgr and the manage profile name otherwise. The script output is reported through message.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;

/**
 * IVT Validation
 * 
 */
@TaskTarget(Target.Environment)
public class IVTValidation extends ParentTask {

	/**
	 * Construction
	 * @param aContext
	 * @param aMachine
	 * @param env
	 */
	public IVTValidation(AutomationContext aContext, Machine aMachine,
			Environment env) {
		super(aContext, env, aMachine);

	}

	/**
	 * Return the task name
	 */
	@Override
	public String getTaskName() {

		return "IVT Validation";
	}

	/*
	 * Execute the command
	 */
	@Override
	public void work() {
		Environment env = this.getCurrentEnvironment();
		Machine machine = this.getCurrentMachine();

		// This command only runs on the managing machine
		if (!this.getCurrentMachine().equals(env.getManageMachine())){
			// Returns before any remote session is opened.
			return;
		}
		RemoteMachine rm = RemoteMachine.getRemoteMachine(getContext(),
				this.getCurrentMachine());

		// Command line
		String cmd = machine.getBpmHome(getContext());

		String profileName = null;

		if (env.isStandalone()) {
			cmd += "/profiles/" + env.getProfileName(getContext())
					+ "/bin/";
			// The server name argument comes before the profile, e.g. "ivt.sh server1 <profile>".
			profileName = "server1 " + env.getProfileName(getContext());
		} else {
			cmd += "/profiles/" + env.getManageProfileName() + "/bin/";
			profileName = "dmgr " + env.getManageProfileName();
		}

		// The script suffix follows the remote OS.
		if (rm.isWindows()) {
			cmd += "ivt.bat";
		} else {
			cmd += "ivt.sh";
		}
		cmd += " " + profileName;

		// Trigger the command
		message(rm.run(cmd, false));

		// Closes the session opened for this run.
		rm.endSession();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.bpm.qa.automation.tasks.ParentTask#getRequireProps()
	 */
	@Override
	protected String[] getRequireProps() {
		return null;
	}

	public static void main(String args[]) {

	}
}
