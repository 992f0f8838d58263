/*
 * A scenario starter whose start method does nothing with the automation service it receives.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.adapter.AutomationService;
import com.ibm.bpm.automation.tap.adapter.IScenarioStarter;

public class TestBRTScenario implements IScenarioStarter {

	@Override
	public void start(AutomationService automationService) {
	}

}
