package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.newobject.Node;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.GenerateFileFromTemplate;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Creates the standalone profile of a standalone environment on its managing machine, from the
 * StandaloneProfile.response template; DeleteStandaloneProfile removes it.
 */
@TaskTarget(Target.Environment)
public class CreateStandaloneProfile extends ParentTask {

	public CreateStandaloneProfile(AutomationContext context, Machine currentMachine, Environment environment) {
		super(context, environment, currentMachine);
	}

	public String getTaskName() {
		return "Create Standalone Profile";
	}

	public void work() {
		Environment env = getCurrentEnvironment();
		if (!env.isStandalone())
			return;
		message(createProfile(this, "StandaloneProfile.response", env.getProfileName(getContext()), null));
	}

	/**
	 * Fills the response template (with env, machine, context, db, profileName and node) into the
	 * machine's work dir, copies it over and runs manageprofiles with it.
	 */
	static String createProfile(ParentTask task, String template, String profileName, Node node) {
		AutomationContext context = task.getContext();
		Machine machine = task.getCurrentMachine();
		HashMap<String, Object> p = new HashMap<String, Object>();
		p.put("env", task.getCurrentEnvironment());
		p.put("machine", machine);
		p.put("context", context);
		p.put("db", task.getCurrentEnvironment().getDatabase());
		p.put("profileName", profileName);
		p.put("node", node);
		RemoteMachine rm = RemoteMachine.getRemoteMachine(context, machine);
		String outFile = machine.getMachineWorkDir(context) + "/" + template;
		GenerateFileFromTemplate.generate(template, context.getAutomationRoot() + "/" + outFile, p, context);
		rm.syncFile(outFile);
		String cmd = machine.getBpmHome(context)
				+ (rm.isWindows() ? "/bin/manageprofiles.bat" : "/bin/manageprofiles.sh");
		String result = rm.run(cmd + " -response " + rm.getRemoteBaseDir() + "/" + outFile, true);
		rm.endSession();
		return result;
	}

	protected String[] getRequireProps() {
		List<String> result = new ArrayList<String>();
		if (getCurrentMachine().getBpmHome(getContext()) == null) {
			result.add("bpm_home");
		}
		return result.toArray(new String[0]);
	}
}
