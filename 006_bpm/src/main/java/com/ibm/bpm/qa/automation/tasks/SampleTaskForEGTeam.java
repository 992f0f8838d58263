/*
 * Shows a minimal remote-command task: it reads host, user and password from context properties
 * and builds a Machine from them. It then opens a RemoteMachine, prints the output of a few
 * commands and ends the session.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;

/**
 * A sample task that runs shell commands on a remote machine.
 */
@TaskTarget(Target.Local)
public class SampleTaskForEGTeam extends ParentTask {

	public SampleTaskForEGTeam(AutomationContext context) {
		super(context);
	}

	public String getTaskName() {
		return "A sample task of invoking a shell command on a remote machine";
	}

	public void work() {

		String remoteMachineIP = getContext().getProp("remoteMachineIP");
		String remoteMachineUserName = getContext().getProp(
				"remoteMachineUserName");
		String remoteMachinePassword = getContext().getProp(
				"remoteMachinePassword");

		Machine m = new Machine();

		m.setMachineIP(remoteMachineIP);
		m.setUserName(remoteMachineUserName);
		m.setUserPwd(remoteMachinePassword);

		RemoteMachine rm = RemoteMachine.getRemoteMachine(getContext(), m);

		// Whether the echo below sees this variable depends on RemoteMachine keeping one shell
		// across run calls.
		rm.run("export Hello=World", false);

		System.out.println(rm.run("echo $Hello", false));

		System.out.println();

		System.out.println(rm.run("ls -l", false, "/opt/"));

		// close the remote session
		rm.endSession();
	}
}
