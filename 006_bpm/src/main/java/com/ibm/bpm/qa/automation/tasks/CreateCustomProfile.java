package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.newobject.Node;
import com.ibm.bpm.qa.automation.utils.AutomationContext;

/**
 * Creates on this machine the custom profile of each topology node the machine hosts, from the
 * CustomProfile.response template; FederateNode then adds them to the cell.
 */
@TaskTarget(Target.Machine)
public class CreateCustomProfile extends ParentTask {

	public CreateCustomProfile(AutomationContext context, Machine currentMachine, Environment environment) {
		super(context, environment, currentMachine);
	}

	public String getTaskName() {
		return "Create Custom Profile";
	}

	public void work() {
		Environment env = getCurrentEnvironment();
		if (env.isStandalone())
			return;
		for (Node node : env.getTopology().getNodes()) {
			if (!getCurrentMachine().equals(env.getMachineByNode(node)))
				continue;
			message(CreateStandaloneProfile.createProfile(this, "CustomProfile.response", node.getProfileName(), node));
		}
	}
}
