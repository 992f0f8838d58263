/*
 * Copies a script from resource/script to the environment's management machine, makes it
 * executable on non-Windows hosts, and runs it with any extra arguments, logging the output. A
 * task created for any other machine of the environment returns at once, so the script runs only
 * on the management machine.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;

@TaskTarget(Target.Environment)
public class ShellScriptExecution extends ParentTask {

	/**
	 * Element 0 is the script file name; the remaining elements are appended as arguments.
	 */
	private String[] script = null;

	public ShellScriptExecution(AutomationContext context,
			Machine currentMachine, Environment environment, String... script) {
		super(context, environment, currentMachine);
		this.script = script;
	}

	public String getTaskName() {
		return "Execute a Shell Script";
	}

	public void work() {
		Environment env = getCurrentEnvironment();
		if (!getCurrentMachine().equals(env.getManageMachine())) {
			return;
		}

		RemoteMachine rm = RemoteMachine.getRemoteMachine(getContext(),
				getCurrentMachine());

		if (script != null && script.length > 0) {
			rm.syncFile("resource/script/" + script[0]);

			if (!rm.isWindows()) {
				// chmod and run use the remote base dir plus the same relative path that was
				// synced.
				rm.chmod(rm.getRemoteBaseDir()+"/resource/script/" + script[0]);
			}

			String cmd = null;
			cmd = rm.getRemoteBaseDir()+"/resource/script/" + script[0];
			// {"x.sh","a"} yields "<remoteBase>/resource/script/x.sh a".
			for (int i = 1; i < script.length; i++) {
				cmd += " " + script[i];
			}
			logger.info(rm.run(cmd, true));
		}
	}

	protected String[] getRequireProps() {
		return null;
	}

	public static void main(String[] args) {

	}
}
