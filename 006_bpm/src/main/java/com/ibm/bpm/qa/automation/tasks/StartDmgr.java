/*
 * Prepares and starts the deployment manager of the current environment. work() downloads
 * soap.client.props from the management profile and sets com.ibm.SOAP.requestTimeout to 18000 in
 * the local copy. It pushes the file back, then runs startManager on the management machine unless
 * the environment is standalone. The property edit runs in both cases.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;
import com.ibm.bpm.qa.automation.utils.Utils;

import java.util.HashMap;
import java.util.Map;

@TaskTarget(Target.Environment)
public class StartDmgr extends ParentTask {

	public StartDmgr(AutomationContext context, Machine currentMachine,
			Environment environment) {
		super(context, environment,currentMachine);
	}

	public String getTaskName() {
		return "Start DMGR";
	}

	public void work() {
		RemoteMachine rm = RemoteMachine.getRemoteMachine(getContext(),
				getCurrentEnvironment().getManageMachine());

		Environment env = getCurrentEnvironment();

		// The file path is "<bpmHome>/profiles/<manageProfile>/properties/soap.client.props" on
		// the management machine.
		String remotefile = getCurrentEnvironment().getManageMachine()
				.getBpmHome(getContext())
				+ "/profiles/"
				+ getCurrentEnvironment().getManageProfileName()
				+ "/properties/soap.client.props";

		String localfile = rm
				.downloadRemoteFile(remotefile,
						getContext().getAutomationRoot()
								+ "/"
								+ getCurrentEnvironment().getManageMachine()
										.getMachineWorkDir(getContext()),
						false);

		Map<String, String> p = new HashMap<String, String>();
		p.put("com.ibm.SOAP.requestTimeout", "18000");

		// A failed edit or upload is only printed; the manager start below still goes ahead.
		try {
			Utils.replaceOneFile(localfile, p);
			rm.syncFile(localfile, remotefile, false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		
		if (!env.isStandalone()) {
			String cmd = getCurrentEnvironment().getManageMachine()
					.getBpmHome(getContext()) + "/bin/startManager";
			// The script suffix follows the remote OS: startManager.bat on Windows,
			// startManager.sh otherwise.
			if (rm.isWindows()) {
				cmd += ".bat";
			} else {
				cmd += ".sh";
			}

			rm.run(cmd, true);
		}
	}

	protected String[] getRequireProps() {
		return null;
	}

	public static void main(String[] args) {

	}
}
