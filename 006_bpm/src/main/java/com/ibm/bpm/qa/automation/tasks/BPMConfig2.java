/*
 * Runs BPMConfig -create -de using properties text built by BPMConfigHelper, written to
 * bpmconfig.properties under the local work dir and synced to each machine. The manage machine
 * runs it first and then starts the deployment manager. The other machines follow, and then
 * startAll brings the environment up. The manage machine's BPMConfig output is kept in a field so
 * that afterExecution can fail the task when that output contains "failed".
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.newobject.Cluster;
import com.ibm.bpm.qa.automation.newobject.Node;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;

@TaskTarget(Target.Environment)
public class BPMConfig2 extends ParentTask{
	
	/**
	 * Output of the manage machine's BPMConfig run only. It stays null if work stops before that
	 * run, and then afterExecution does not flag a failure.
	 */
	private String result=null;
	/**
	 * Generated properties text, reported alongside the output when validation fails.
	 */
	private String prop =null;
	public BPMConfig2(AutomationContext ctx,Machine machine,Environment env) {
		super(ctx,env,machine);
	}
	@Override
	public String getTaskName() {

		return "Config ND Topology By BPMConfig cmd";
	}

	@Override
	public void work() {
		RemoteMachine rm =  RemoteMachine.getRemoteMachine(getContext(),getCurrentEnvironment().getManageMachine());
		Environment env = getCurrentEnvironment();
		logger.info(env==null?"env is null":env.toString());
		String outFile =getCurrentMachine().getMachineWorkDir(getContext())+"/bpmconfig.properties";
		BPMConfigHelper help = new BPMConfigHelper(getContext(), getCurrentEnvironment());
		 prop = help.generatePropStr();
		logger.info(prop);
		try {
			// Creates the local work dir first so that FileWriter can open the file. A write error
			// is only printed, and the steps below still run.
			new File(getContext().getAutomationRoot()+"/"+getCurrentMachine().getMachineWorkDir(getContext())).mkdirs();
			BufferedWriter bw = new BufferedWriter(new FileWriter(getContext().getAutomationRoot()+"/"+outFile));
			bw.write(prop);
			bw.flush();
			bw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		rm.syncFile(outFile);
		
		String cmd=null;
		if (rm.isWindows())
			cmd  = env.getManageMachine().getBpmHome(getContext())+"/bin/BPMConfig.bat ";
		else
			cmd  = env.getManageMachine().getBpmHome(getContext())+"/bin/BPMConfig.sh ";
		cmd +=" -create -de "+  rm.getRemoteBaseDir()+"/"+outFile;
		message(cmd);
		// Output from the other machines is only sent to message and does not feed the failure
		// check.
		result=rm.run(cmd, true);
		message(result);
		if (rm.isWindows())
			cmd  = env.getManageMachine().getBpmHome(getContext())+"/bin/startManager.bat ";
		else
		 	cmd  = env.getManageMachine().getBpmHome(getContext())+"/bin/startManager.sh ";
		message(cmd);
		message(rm.run(cmd, true));
		
		for(Machine m: env.getMachines()){
			if (m!=env.getManageMachine()){
				RemoteMachine r =  RemoteMachine.getRemoteMachine(getContext(),m);
				r.syncFile(outFile);
				// Here each machine uses its own BPM home and its own base dir for the properties path.
				if (r.isWindows())
					cmd  = m.getBpmHome(getContext())+"/bin/BPMConfig.bat ";
				else
				 	cmd  = m.getBpmHome(getContext())+"/bin/BPMConfig.sh ";
				cmd +=" -create -de "+  r.getRemoteBaseDir()+"/"+outFile;
				message(cmd);
				message(r.run(cmd, true));
				r.endSession();
			}
		}
		
		this.startAll(env, getContext());
		HashMap<String, Object> p = new HashMap<String,Object>();
		p.put("env", env);
		
	}
	@Override
	public void afterExecution() throws ValidateException {

		// Case-insensitive search for "failed" in the output; the exception is reported and
		// thrown, before the parent check runs.
		if (result!=null && result.toLowerCase().indexOf("failed")>=0) {
			message(new ValidateException("bpmconfig failed"));
			message(prop);
			message(result);
			throw new ValidateException("bpmconfig failed");
		}
		super.afterExecution();
	}
	@Override
	protected String[] getRequireProps() {
		return null;
	}
	public static void main(String[] args) {

	}
	/**
	 * Static start-up used after configuration; it opens and closes its own remote sessions.
	 */
	public static void startAll(Environment env, AutomationContext ctx) {
		RemoteMachine rm =  RemoteMachine.getRemoteMachine(ctx,env.getManageMachine());
		// ND path: start the deployment manager, then for each node start its node agent, wait,
		// and start every cluster member placed on that node.
		if (!env.isStandalone()) {
			String cmd  = env.getManageMachine().getBpmHome(ctx)+"/bin/startManager";
			if(rm.isWindows())
				cmd+=".bat";
			else
				cmd+=".sh";
			rm.run(cmd, true);
			for (Node node : env.getTopology().getNodes()) {

				Machine machine = env.getMachineByID(node.getMachineID());
				RemoteMachine rm1 = RemoteMachine.getRemoteMachine(ctx, machine);
				cmd= null;
			
				String bpmHome = machine.getBpmHome(ctx);
				cmd = bpmHome + "/profiles/" + node.getProfileName()
						+ "/bin/startNode";
				if (rm1.isWindows()) {
					cmd += ".bat";
				} else {
					cmd += ".sh";
				}

				rm1.run(cmd, true);
				// The three-minute wait runs once per node, inside the loop, before that node's
				// servers are started. An interrupt ends it early and is only printed.
				try {
					Thread.sleep(3 * 60 * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				String serverCmd =null;
				serverCmd=bpmHome + "/profiles/" + node.getProfileName()
				+ "/bin/startServer";
				if (rm1.isWindows()) {
					serverCmd += ".bat";
				} else {
					serverCmd += ".sh";
				}
				for (Cluster cluster: env.getTopology().getClusters()){
					// Example: a cluster with two servers on this node runs startServer with the
					// names for indexes 0 and 1 in turn.
					int cc= cluster.getServerCountsOnNode(node);
					for(int i=0;i<cc;i++){
						rm1.run(serverCmd+" "+cluster.getServerNameByNode(node,i), true);
					}
				}
			
				rm1.endSession();
			}
			
			
			
 		} else {
			// Standalone path with a fixed layout: profile Node1 and server Node1ClusterMember1 on
			// the manage machine, with a three-minute wait between the node and the server.
			String cmd  = env.getManageMachine().getBpmHome(ctx)+"/bin/startManager";
			if(rm.isWindows())
				cmd+=".bat";
			else
				cmd+=".sh";
			rm.run(cmd, true);
			cmd= env.getManageMachine().getBpmHome(ctx)+"/profiles/Node1/bin/startNode";
			if (rm.isWindows())
				cmd+=".bat";
			else
				cmd+=".sh";
			rm.run(cmd, true);
			try {
				Thread.sleep(3 * 60 * 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			cmd= env.getManageMachine().getBpmHome(ctx)+"/profiles/Node1/bin/startServer";
			if (rm.isWindows())
			cmd+=".bat Node1ClusterMember1";
			else
				cmd+=".sh Node1ClusterMember1";
				
			rm.run(cmd, true);
			rm.endSession();
			
		}
		

		rm.endSession();

	}
	

	
}
