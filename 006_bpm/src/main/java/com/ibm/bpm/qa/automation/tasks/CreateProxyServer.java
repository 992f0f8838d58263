package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.GenerateFileFromTemplate;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;

import java.util.HashMap;

/**
 * Creates the proxy server BPM.Proxy on every node of a network environment, through wsadmin on
 * the deployment manager with the CreateProxyServer.py template; ScenarioUtils starts and stops it.
 */
@TaskTarget(Target.Environment)
public class CreateProxyServer extends ParentTask {

	public CreateProxyServer(AutomationContext context, Machine currentMachine, Environment environment) {
		super(context, environment, currentMachine);
	}

	public String getTaskName() {
		return "Create Proxy Server";
	}

	public void work() {
		Environment env = getCurrentEnvironment();
		if (env.isStandalone())
			return;
		RemoteMachine rm = RemoteMachine.getRemoteMachine(getContext(), env.getManageMachine());
		HashMap<String, Object> p = new HashMap<String, Object>();
		p.put("env", env);
		p.put("topology", env.getTopology());
		p.put("proxyName", "BPM.Proxy");
		String outFile = getCurrentMachine().getMachineWorkDir(getContext()) + "/CreateProxyServer.py";
		GenerateFileFromTemplate.generate("CreateProxyServer.py", getContext().getAutomationRoot() + "/" + outFile, p,
				getContext());
		rm.syncFile(outFile);
		String cmd = env.getManageMachine().getBpmHome(getContext()) + "/profiles/" + env.getManageProfileName()
				+ (rm.isWindows() ? "/bin/wsadmin.bat" : "/bin/wsadmin.sh");
		cmd += " -lang jython -f " + rm.getRemoteBaseDir() + "/" + outFile + " -username "
				+ env.getAdminUserName(getContext()) + " -password " + env.getAdminUserPwd(getContext());
		message(rm.run(cmd, false));
		rm.endSession();
	}
}
