package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Ldap;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.GenerateFileFromTemplate;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;

import java.util.HashMap;

/**
 * Makes the environment's LDAP the stand-alone user registry of the cell, through wsadmin with the
 * STDLDAPConfig.py template; ConfigFederateLdap adds it to a federated registry instead.
 */
@TaskTarget(Target.Environment)
public class ConfigSTDLDAP extends ParentTask {

	public ConfigSTDLDAP(AutomationContext context, Machine currentMachine, Environment environment) {
		super(context, environment, currentMachine);
	}

	public String getTaskName() {
		return "Config Standalone Ldap";
	}

	public void work() {
		Environment env = getCurrentEnvironment();
		Ldap ldap = env.getLdap();
		if (ldap == null)
			return;
		RemoteMachine rm = RemoteMachine.getRemoteMachine(getContext(), env.getManageMachine());
		HashMap<String, Object> p = new HashMap<String, Object>();
		p.put("ldap", ldap);
		p.put("env", env);
		String outFile = getCurrentMachine().getMachineWorkDir(getContext()) + "/STDLDAPConfig.py";
		GenerateFileFromTemplate.generate("STDLDAPConfig.py", getContext().getAutomationRoot() + "/" + outFile, p,
				getContext());
		rm.syncFile(outFile);
		String cmd = env.getManageMachine().getBpmHome(getContext()) + "/profiles/"
				+ (env.isStandalone() ? env.getProfileName(getContext()) : env.getManageProfileName())
				+ (rm.isWindows() ? "/bin/wsadmin.bat" : "/bin/wsadmin.sh");
		cmd += " -lang jython -f " + rm.getRemoteBaseDir() + "/" + outFile + " -username "
				+ env.getAdminUserName(getContext()) + " -password " + env.getAdminUserPwd(getContext());
		message(rm.run(cmd, false));
		rm.endSession();
	}
}
