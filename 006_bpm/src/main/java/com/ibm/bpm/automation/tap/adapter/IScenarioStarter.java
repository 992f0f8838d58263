/*
 * Entry point a scenario implements; it receives the AutomationService for its run.
 */
package com.ibm.bpm.automation.tap.adapter;

public interface IScenarioStarter {

	public void start(AutomationService service);
}
