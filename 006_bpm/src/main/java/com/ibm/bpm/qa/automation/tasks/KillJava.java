/*
 * Runs a kill-java script on the environment's managing machine and, unless the environment is
 * standalone, on the machine of every topology node. For each machine it copies the Windows .bat
 * or the Unix .sh from resource/script to the remote base directory and makes the .sh executable.
 * It then runs the script and logs the output.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.newobject.Node;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;

import java.util.ArrayList;

/**
 * Kill all java processes.
 */
@TaskTarget(Target.Environment)
public class KillJava extends ParentTask {

	public KillJava(AutomationContext context, Machine currentMachine,
			Environment environment) {
		super(context, environment, currentMachine);
	}

	@Override
	public String getTaskName() {
		return "Kill Java Process";
	}

	@Override
	public void work() {
		Environment env = getCurrentEnvironment();
		ArrayList<Machine> machines = new ArrayList<Machine>();
		// The managing machine always comes first. A machine hosting several nodes is added once
		// per node, so its script runs again for each of them.
		machines.add(env.getManageMachine());
		if (!env.isStandalone()) {
			for (Node node : env.getTopology().getNodes()) {
				Machine machine = env.getMachineByID(node.getMachineID());
				machines.add(machine);
			}
		}

		for (Machine machine : machines) {
			RemoteMachine rm = RemoteMachine
					.getRemoteMachine(getContext(), machine);
			String script = null;
			if (rm.isWindows()) {
				script = "killJAVA.bat";
			} else {
				script = "killJAVA.sh";
			}

			// The script is synced on every run, and the chmod below is needed before a Unix shell
			// can execute the copy.
			rm.syncFile("resource/script/" + script);

			if (!rm.isWindows()) {
				rm.chmod(rm.getRemoteBaseDir() + "/resource/script/" + script);
			}

			String cmd = null;

			cmd = rm.getRemoteBaseDir() + "/resource/script/" + script;
			logger.info(rm.run(cmd, true));
			rm.endSession();
		}
	}

	@Override
	protected String[] getRequireProps() {

		// Returns null rather than an empty array, because this task requires no properties.
		return null;
	}

	public static void main(String[] args) {

	}

}
