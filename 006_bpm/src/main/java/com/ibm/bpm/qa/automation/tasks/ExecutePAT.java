/*
 * Handles every test package of the current environment in array order. Each package is prepared,
 * executed, and its result compressed and uploaded, and all three steps finish before the next
 * package starts. The first exception stops the loop and is rethrown as a RuntimeException.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.object.testpackage.TestPackage;

@TaskTarget(Target.Environment)
public class ExecutePAT extends ParentTask {

	public ExecutePAT(AutomationContext c, Machine m, Environment env) {
		super(c, env, m);
	}

	@Override
	public String getTaskName() {
		return "ExecutePAT";
	}

	@Override
	public void work() {

		AutomationContext c = this.getContext();
		Machine machine = this.getCurrentMachine();
		Environment env = this.getCurrentEnvironment();
		TestPackage[] packages = env.getTestPackage();
		try {
			for (TestPackage testpackage : packages) {
				this.message("Execute test package: " + "" + "Current test package is " + testpackage.getPackageFileName());
				// The three steps share the same context, machine, environment and package.
				new PrepareOneTestPackage(c, machine, env, testpackage).work();
				new ExecuteOneTestPackage(c, machine, env, testpackage).work();
				new CompressUploadOneTestResult(c, machine, env, testpackage).work();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	public static void main(String[] args) {

	}
}
