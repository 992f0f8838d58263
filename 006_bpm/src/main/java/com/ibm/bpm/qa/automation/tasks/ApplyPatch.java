/*
 * Installs a patch jar from resource/patch on the environment's manage machine, then on the
 * machine of each topology node other than the manage machine. On each host it syncs the jar,
 * makes it executable on non-Windows hosts, and runs it with java -jar against that machine's BPM
 * home.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.newobject.Node;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;

@TaskTarget(Target.Environment)
public class ApplyPatch extends ParentTask{

	private  String patch =null;

	public ApplyPatch(AutomationContext ctx,Machine machine,Environment env,String... para) {
		super(ctx,env,machine);
		// The patch name is the first extra constructor argument, so at least one must be passed.
		// A null or empty name skips every command, but the node loop still opens remote sessions.
		patch =para[0];
	}
	@Override
	public String getTaskName() {

		return "Applying a patch";
	}

	@Override
	public void work() {
		Environment env = getCurrentEnvironment();
		RemoteMachine rm = RemoteMachine.getRemoteMachine(getContext(),env.getManageMachine());
		String cmd = null;
		if (patch!=null &&patch.length()>0){
			rm.syncFile("resource/patch/"+patch);
			if (!rm.isWindows())
				rm.chmod(rm.getRemoteBaseDir()+"/resource/patch/"+patch);
			cmd= rm.getRemoteBaseDir()+"/resource/patch/"+patch;
			// Example: patch "p.jar" and remote base "/b" give "java -jar /b/resource/patch/p.jar
			// -apply -was <manage BPM home>".
			cmd = "java -jar "+ cmd + " -apply -was "+ env.getManageMachine().getBpmHome(getContext());	
			logger.info(rm.run(cmd, true));
		}
		for (Node node : env.getTopology().getNodes()){
			Machine m = env.getMachineByID(node.getMachineID());
			// equals keeps the manage machine, already patched above, out of this loop.
			if (!m.equals(env.getManageMachine())){
				rm = RemoteMachine.getRemoteMachine(getContext(),m);
				if (patch!=null &&patch.length()>0){
					rm.syncFile("resource/patch/"+patch);
					if (!rm.isWindows())
					rm.chmod(rm.getRemoteBaseDir()+"/resource/patch/"+patch);
					cmd=rm.getRemoteBaseDir()+"/resource/patch/"+patch;
					cmd = "java -jar "+ cmd + " -apply -was "+ m.getBpmHome(getContext());	
					logger.info(rm.run(cmd, true));
				}
			}
		}
		
	}
	@Override
	protected String[] getRequireProps() {


		return null;
	}
	public static void main(String[] args) {
	}

}
