/*
 * Stops the members of the current environment by delegating to ScenarioUtils.stopAll with the
 * shared context; it is the counterpart of StartAll.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.scenario.ScenarioUtils;
import com.ibm.bpm.qa.automation.utils.AutomationContext;

@TaskTarget(Target.Environment)
public class StopAll extends ParentTask {

	public StopAll(AutomationContext context, Machine currentMachine,Environment environment) {
		super(context, environment,currentMachine);
	}

	public String getTaskName() {
		return "Stop All Members";
	}

	public void work() {
		Environment env = getCurrentEnvironment();
		// As in StartAll, the choice of members and their order is left to ScenarioUtils.
		ScenarioUtils.stopAll(env,getContext());
	}

	protected String[] getRequireProps() {
		return null;
	}

	public static void main(String[] args) {

	}
}
