/*
 * Registers a web server definition by passing an argument array to the WSAdminExecution task.
 * This happens only when the current machine is the environment's manage machine. The first
 * element is the configureWebserverDefinition.jacl path under the machine's home, and the rest
 * come from the IHS object. Backslashes in the path values become forward slashes. A
 * ValidateException is reported and rethrown as a RuntimeException.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.newobject.IHS;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;

@TaskTarget(Target.Environment)
public class ConfigIHS extends ParentTask {

	public ConfigIHS(AutomationContext context, Machine currentMachine, Environment environment) {
		super(context, environment, currentMachine);
	}
	
	@Override
	public String getTaskName() {
		return "Config IHS";
	}

	@Override
	public void work() {
		Environment env = this.getCurrentEnvironment();
		Machine m = this.getCurrentMachine();
		// Any other machine returns here, before a remote session is opened.
		if (!this.getCurrentMachine().equals(env.getManageMachine()))
			return; 
		
		RemoteMachine rm = RemoteMachine.getRemoteMachine(getContext(), this.getCurrentMachine());
		
		IHS ihs= this.getCurrentEnvironment().getIhs();
		// Element order is the argument order handed to WSAdminExecution. MAP_ALL and unmanaged
		// are fixed values placed between the IHS fields.
		String[] p = new String[]{
				m.getBpmHome(getContext()) + "/bin/configureWebserverDefinition.jacl ",
				ihs.getWebserverName(),
				ihs.getWebserverType(),
				ihs.getWebserverInstallLocation().replace("\\", "/"),
				ihs.getWebserverConfigFile().replace("\\", "/"),
				ihs.getWebserverPort(),
				"MAP_ALL",
				ihs.getPluginInstallLocation().replace("\\", "/"),
				"unmanaged",
				ihs.getWebserverNodeName(),
				ihs.getWebserverHostName(),
				ihs.getWebserverOS(),
				ihs.getAdminPort(),
				ihs.getAdminUserID(),
				ihs.getAdminPassword(),
				ihs.getServiceName()
			};
		
		try {
			TaskFactory.executeTask("WSAdminExecution", getContext(), m, env, p);
		} catch (ValidateException e) {
			message(e);
			throw new RuntimeException(e);
		}
		
		// Ends the session opened above once the task returns normally.
		rm.endSession();
		
	}

	@Override
	protected String[] getRequireProps() {
		return null;
	}


	public static void main(String[] args) {

	}

}
