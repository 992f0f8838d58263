/*
 * Adds every node of the environment topology to the deployment manager. For each node it runs
 * that node profile's addNode script on the node's own machine, pointing at the managing machine's
 * IP with the environment admin user name and password. The script suffix follows each machine's
 * OS, and the output is passed to message. When the output looks like a failure, a
 * ValidateException is given to message rather than thrown, so the loop goes on with the next
 * node.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.newobject.Node;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;

/**
 * Federate a node to DMGR
 * 
 * 
 */
@TaskTarget(Target.Environment)
public class FederateNode extends ParentTask {

	/**
	 * Construction
	 * @param aContext
	 * @param aMachine
	 * @param env
	 */
	public FederateNode(AutomationContext aContext, Machine aMachine,
			Environment env) {
		super(aContext, env, aMachine);

	}

	/**
	 * Return the task name
	 */
	@Override
	public String getTaskName() {

		return "Federate to DMGR";
	}

	/*
	 * Execute the command
	 */
	@Override
	public void work() {
		String managedMachineIP = this.getCurrentEnvironment()
				.getManageMachine().getMachineIP();
		// Each node is resolved to its machine by ID and gets its own RemoteMachine.
		for (Node node : this.getCurrentEnvironment().getTopology().getNodes()) {
			Machine machine = this.getCurrentEnvironment().getMachineByID(
					node.getMachineID());
			RemoteMachine rm = RemoteMachine.getRemoteMachine(getContext(),
					machine);
			String result = null;
			if (rm.isWindows()) {

				result = rm.run(machine.getBpmHome(getContext()) + "/profiles/"
						+ node.getProfileName() + "/bin/addNode.bat "
						+ managedMachineIP + " -username "
						+ this.getCurrentEnvironment().getAdminUserName(getContext()) + " -password "
						+ this.getCurrentEnvironment().getAdminUserPwd(getContext()), false);
			} else {

				result = rm.run(machine.getBpmHome(getContext()) + "/profiles/"
						+ node.getProfileName() + "/bin/addNode.sh "
						+ managedMachineIP + " -username "
						+ this.getCurrentEnvironment().getAdminUserName(getContext()) + " -password "
						+ this.getCurrentEnvironment().getAdminUserPwd(getContext()), false);
			}
			message(result);
			// The match is a case-insensitive substring test, so any output word such as
			// "failover" also counts as a failure.
			if (result.toLowerCase().indexOf("error") >= 0
					|| result.toLowerCase().indexOf("fail") >= 0) {
				message(new ValidateException("federate failed: " + result));
			}

		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.bpm.qa.automation.tasks.ParentTask#getRequireProps()
	 */
	@Override
	protected String[] getRequireProps() {

		return null;
	}

	public static void main(String args[]) {

	}
}
