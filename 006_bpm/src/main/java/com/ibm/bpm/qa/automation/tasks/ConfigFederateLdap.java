/*
 * Sets up federated LDAP on the environment's manage machine. It renders LDAPConfig.props and
 * LDAPConfig.py from resource/script with the environment's Ldap object and the remote work
 * directory, then syncs each file to the remote side. It then runs the Jython script with the
 * admin tool from the profile's bin folder. The command refers only to the .py file.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Ldap;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.GenerateFileFromTemplate;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;

import java.util.HashMap;

@TaskTarget(Target.Environment)
public class ConfigFederateLdap extends ParentTask {

	public ConfigFederateLdap(AutomationContext context, Machine currentMachine, Environment environment) {
		super(context, environment, currentMachine);
	}
	
	@Override
	public String getTaskName() {
		return "Config Federated Ldap";
	}

	@Override
	public void work() {
		// Remote work goes to the manage machine, while every file path is built from the current
		// machine's work directory.
		RemoteMachine rm = RemoteMachine.getRemoteMachine(getContext(), getCurrentEnvironment().getManageMachine());
		
		HashMap<String, Object> p = new HashMap<String, Object>();
		Ldap ldap = getCurrentEnvironment().getLdap();
		logger.info("ConfigFederateLdap:ldap=" + ldap);
		p.put("ldap", ldap);
		// dir is given to both templates as the remote work directory.
		p.put("dir", rm.getRemoteBaseDir() + "/" + this.getCurrentMachine().getMachineWorkDir(getContext()));
		
		String outFile = this.getCurrentMachine().getMachineWorkDir(getContext()) + "/" + "LDAPConfig.props";
		GenerateFileFromTemplate.generate(getContext().getAutomationRoot() + "/resource/script/", "LDAPConfig.props", getContext().getAutomationRoot() + "/" + outFile, p, getContext());
		// syncFile takes the path relative to the automation root, matching the local output path
		// built just above.
		rm.syncFile(outFile);
		
		
		outFile = this.getCurrentMachine().getMachineWorkDir(getContext()) + "/" + "LDAPConfig.py";
		GenerateFileFromTemplate.generate(getContext().getAutomationRoot() + "/resource/script/", "LDAPConfig.py", getContext().getAutomationRoot() + "/" + outFile, p, getContext());
		rm.syncFile(outFile);
		
		String cmd = null;
		Environment env = this.getCurrentEnvironment();
		// Standalone environments use the environment's profile name, and others use the manage
		// profile name.
		if (this.getCurrentEnvironment().isStandalone()) {
			cmd = env.getManageMachine().getBpmHome(getContext()) + "/profiles/" + env.getProfileName(getContext());
		}else {
			cmd = env.getManageMachine().getBpmHome(getContext()) + "/profiles/" + env.getManageProfileName();
		}
		if (rm.isWindows()) {
			cmd = cmd + "/bin/wsadmin.bat ";
		}else {
			cmd = cmd + "/bin/wsadmin.sh ";
		}
		// outFile holds the .py path at this point, so the script that runs is LDAPConfig.py.
		cmd = cmd + " -lang jython -f " + rm.getRemoteBaseDir() + "/" + outFile;
		
		// Uses the deployment environment admin credentials rather than getAdminUserName.
		cmd = cmd + " -username " + env.getDeAdminUserName() + " -password " + env.getDeAdminUserPwd();
		
		// The command runs with the remote work directory passed as the third argument, and its
		// output is reported through message.
		message(rm.run(cmd, false, rm.getRemoteBaseDir() + "/" + this.getCurrentMachine().getMachineWorkDir(getContext())));
		
		rm.endSession();

	}

	@Override
	protected String[] getRequireProps() {
		// Returning null declares no required properties.
		return null;
	}
	
	public static void main(String[] args) {

	}	

}
