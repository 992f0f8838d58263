package com.ibm.bpm.qa.automation.scenario;

import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.qa.automation.utils.AutomationContext;

public interface IScenarioInfo {
	
	public String getScenarioDesciption();
	
	public String start(Environment[] env,AutomationContext context);
	
	public IReport getReport();
	
}
