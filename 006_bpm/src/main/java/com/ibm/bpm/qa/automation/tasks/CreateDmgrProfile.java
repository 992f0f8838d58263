package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.utils.AutomationContext;

/**
 * Creates the deployment manager profile of a network environment on its managing machine, from
 * the DmgrProfile.response template.
 */
@TaskTarget(Target.Environment)
public class CreateDmgrProfile extends ParentTask {

	public CreateDmgrProfile(AutomationContext context, Machine currentMachine, Environment environment) {
		super(context, environment, currentMachine);
	}

	public String getTaskName() {
		return "Create Deployment Manager Profile";
	}

	public void work() {
		Environment env = getCurrentEnvironment();
		if (env.isStandalone())
			return;
		message(CreateStandaloneProfile.createProfile(this, "DmgrProfile.response", env.getManageProfileName(), null));
	}
}
