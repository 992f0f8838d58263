package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;
import com.ibm.bpm.qa.automation.utils.Utils;

/**
 * Makes the machine's work dir of this run, under the local automation root and under the
 * machine's remote base dir; RemoveWorkSpace takes both away again.
 */
@TaskTarget(Target.Machine)
public class CreateWorkSpace extends ParentTask {

	public CreateWorkSpace(AutomationContext context, Machine currentMachine, Environment environment) {
		super(context, environment, currentMachine);
	}

	public String getTaskName() {
		return "Create Work Space";
	}

	public void work() {
		String workDir = getCurrentMachine().getMachineWorkDir(getContext());
		Utils.createDir(getContext().getAutomationRoot() + "/" + workDir);
		RemoteMachine rm = RemoteMachine.getRemoteMachine(getContext(), getCurrentMachine());
		rm.mkdir(rm.getRemoteBaseDir() + "/" + workDir);
		message("work space [" + rm.getRemoteBaseDir() + "/" + workDir + "] created");
		rm.endSession();
	}
}
