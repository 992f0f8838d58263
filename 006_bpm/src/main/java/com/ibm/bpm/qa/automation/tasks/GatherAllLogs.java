/*
 * Copies remote profile log folders into the local baseDir. For a standalone environment only the
 * managing machine's profile logs go to baseDir/logs. Otherwise the deployment manager logs go to
 * baseDir/dmgr_logs, then each topology node's profile logs go to
 * baseDir/custom_logs/<ip>_<profile>/. Each session is ended after its download, before the next
 * machine is contacted.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.newobject.Node;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;

/**
 * Gather all the logs information to local machine
 * 
 */
@TaskTarget(Target.Environment)
public class GatherAllLogs extends ParentTask {
	/**
	 * Taken from the first constructor vararg.
	 */
	private String baseDir = null;

	/**
	 * Construction
	 * 
	 * @param aContext
	 * @param aMachine
	 * @param env
	 */
	public GatherAllLogs(AutomationContext aContext, Machine aMachine,
			Environment env, String ...baseDir) {
		super(aContext, env, aMachine);
		// At least one baseDir argument is required, or indexing throws
		// ArrayIndexOutOfBoundsException; further arguments are ignored.
		this.baseDir = baseDir[0];
	}

	/**
	 * Return the task name
	 */
	@Override
	public String getTaskName() {

		return "Gather All Logs";
	}

	/*
	 * Execute the command
	 */
	@Override
	public void work() {
		RemoteMachine rm = RemoteMachine.getRemoteMachine(getContext(),
				this.getCurrentEnvironment().getManageMachine());

		if (!this.getCurrentEnvironment().isStandalone()) {
			rm.downloadRemoteDir(this.getCurrentEnvironment().getManageMachine()
					.getBpmHome(getContext()) + "/profiles/"
					+ this.getCurrentEnvironment().getManageProfileName() + "/logs/",
					baseDir + "/dmgr_logs" , false);
			// The managing machine's session is ended before rm is replaced by one per node.
			rm.endSession();			
			for (Node node : this.getCurrentEnvironment().getTopology()
					.getNodes()) {				
				Machine machine = this.getCurrentEnvironment().getMachineByID(
						node.getMachineID());

				rm = RemoteMachine.getRemoteMachine(getContext(), machine);

				String bpmHome = machine.getBpmHome(getContext());

				// Machine IP and profile name keep the logs of two profiles on one machine in
				// separate folders.
				String dir = baseDir +
						"/custom_logs/"
						+ machine.getMachineIP()
						+ "_" + node.getProfileName()
						+ "/";

				rm.downloadRemoteDir(bpmHome + "/profiles/"
						+ node.getProfileName() + "/logs/",
						dir, false);
				rm.endSession();
			}
		} else {
			rm.downloadRemoteDir(this.getCurrentEnvironment().getManageMachine()
					.getBpmHome(getContext()) + "/profiles/"
					+ this.getCurrentEnvironment().getProfileName(getContext()) + "/logs/",
					baseDir + "/logs" , false);
		}
		// Runs in both branches; in the distributed one it ends the session of the last machine
		// contacted a second time.
		rm.endSession();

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
