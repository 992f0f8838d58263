/*
 * Builds a deployment-environment properties file from a template, runs BPMConfig -create -de with
 * it on the manage machine, and starts the deployment manager. It then runs the same command on
 * every other machine, starts the whole environment, and bootstraps process server data for the
 * application cluster. startAll is static and opens its own sessions. It starts an ND topology
 * node by node and ends with wsadmin startDeploymentEnv. For a standalone environment it picks a
 * start sequence from the BPMRelease property.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.newobject.Node;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.GenerateFileFromTemplate;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;

import java.util.HashMap;

@TaskTarget(Target.Environment)
public class BPMConfig extends ParentTask{
	
	public BPMConfig(AutomationContext ctx,Machine machine,Environment env) {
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
		String productType = getContext().getProp("ProductType");
		HashMap<String, Object> p = new HashMap<String,Object>();
		p.put("env", env);
		p.put("context", getContext());
			p.put("db", env.getDatabase());
			p.put("topology",env.getTopology());
	  
		// Property key of the template name. For example, ProductType "A", topology type "T" and
		// db type "D" give "bpmConfigPropertiesFile.A.T.D".
		String name="bpmConfigPropertiesFile."+productType+"."+env.getTopology().getTopologyType().toString()+"."+env.getDatabase().getDbType();
		String propertiesFile=getContext().getProp(name);
		logger.info(name +" is "+ propertiesFile);
		// outFile is relative. It is written under the local automation root and synced to the
		// same relative path under each remote base dir, which is how the -de argument finds it.
		String outFile =getCurrentMachine().getMachineWorkDir(getContext())+"/"+propertiesFile;
		// The template can reference the env, context, db and topology entries of p.
		GenerateFileFromTemplate.generate(propertiesFile, getContext().getAutomationRoot()+"/"+ outFile, p, getContext());
		rm.syncFile(outFile);
		String cmd=null;
		if (rm.isWindows())
			cmd  = env.getManageMachine().getBpmHome(getContext())+"/bin/BPMConfig.bat ";
		else
			cmd  = env.getManageMachine().getBpmHome(getContext())+"/bin/BPMConfig.sh ";
		cmd +=" -create -de "+  rm.getRemoteBaseDir()+"/"+outFile;
		message(cmd);
		message(rm.run(cmd, true));
		// The deployment manager starts after the manage machine's BPMConfig run and before the
		// other machines run theirs.
		if (rm.isWindows())
			cmd  = env.getManageMachine().getBpmHome(getContext())+"/bin/startManager.bat ";
		else
		 	cmd  = env.getManageMachine().getBpmHome(getContext())+"/bin/startManager.sh ";
		message(cmd);
		message(rm.run(cmd, true));
		
		for(Machine m: env.getMachines()){
			// Identity comparison: only the exact object returned by getManageMachine is skipped.
			if (m!=env.getManageMachine()){
				RemoteMachine r =  RemoteMachine.getRemoteMachine(getContext(),m);
				r.syncFile(outFile);
				// The script path uses machine r's own BPM home and remote base dir.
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
		
		  // startAll is static, so "this." only qualifies the call; it opens a fresh session on
		  // the manage machine.
		  this.startAll(env, getContext());
        // The bootstrap command is assembled with the admin password, then run.
        String bootstrapcmd=null;
        if (rm.isWindows())
        	bootstrapcmd=env.getManageMachine().getBpmHome(getContext())+"/profiles/"+getCurrentEnvironment().getManageProfileName()+"/bin/bootstrapProcessServerData.bat ";
        else
        	bootstrapcmd=env.getManageMachine().getBpmHome(getContext())+"/profiles/"+getCurrentEnvironment().getManageProfileName()+"/bin/bootstrapProcessServerData.sh ";
        // The command needs the topology to have an application cluster.
        bootstrapcmd+=" -clusterName "+env.getTopology().getAppCluster().getClusterName();
        bootstrapcmd+=" -username "+env.getAdminUserName(getContext() )+" -password "+env.getAdminUserPwd(getContext());
        message(rm.run(bootstrapcmd, true));
        
			

	}
	@Override
	protected String[] getRequireProps() {
		return null;
	}
	public static void main(String[] args) {

	}
	/**
	 * Returns when the start commands have been issued. The remote session for the manage machine
	 * is reused across the steps and closed at the end.
	 */
	public static void startAll(Environment env, AutomationContext ctx) {
		RemoteMachine rm =  RemoteMachine.getRemoteMachine(ctx,env.getManageMachine());
		// ND sequence: start the deployment manager, start each node agent on its own machine,
		// wait, then start the deployment environment through wsadmin.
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
				rm1.endSession();
			}
			try {
				// A fixed 180000 ms wait lets the node agents come up. An interrupt ends it early
				// and is only printed.
				Thread.sleep(3 * 60 * 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			String toplogyName= env.getTopology().getName();
			cmd  = env.getManageMachine().getBpmHome(ctx)+"/profiles/"+env.getManageProfileName();
			if(rm.isWindows())
				cmd+="/bin/wsadmin.bat ";
			else
				cmd+="/bin/wsadmin.sh ";
			
			cmd+= " -username "+env.getAdminUserName(ctx)+" -password "+env.getAdminUserPwd(ctx);
			// On non-Windows the $ is backslash-escaped so the remote shell does not expand
			// $AdminTask inside the double quotes.
			if  (rm.isWindows())			
				cmd+= "  -c  \"$AdminTask startDeploymentEnv {-topologyName "+toplogyName+"}\" ";
			else
				cmd+= "  -c  \"\\$AdminTask startDeploymentEnv {-topologyName "+toplogyName+"}\" ";
			rm.run(cmd, false);
		} else {
			String bpmRelease = ctx.getProp("BPMRelease");
			// Lexicographic string compare. "801" sorts below "850" and takes the server1 path.
			// "855" or a null release takes the manager/node path.
			if ((null != bpmRelease) && ("850".compareTo(bpmRelease) > 0))
			{
	            String cmd1  = env.getManageMachine().getBpmHome(ctx)+"/bin/startServer";
	            if(rm.isWindows())
	                cmd1+=".bat server1";
	            else
	                cmd1+=".sh server1";
	            rm.run(cmd1, true);
	            rm.endSession();
			}
		    else
		    {
		        String cmd1  = env.getManageMachine().getBpmHome(ctx)+"/bin/startManager";
	            if(rm.isWindows())
	            	cmd1+=".bat";
	            else
	            	cmd1+=".sh";
	            rm.run(cmd1, true);
	            
	            // This branch assumes a profile named Node1 whose cluster member is
	            // Node1ClusterMember1.
	            cmd1  = env.getManageMachine().getBpmHome(ctx)+"/profiles/Node1/bin/startNode";
	            if(rm.isWindows()) 
	            	cmd1+=".bat";  
	            else
	            	cmd1+=".sh";
	            rm.run(cmd1, true);
	            try {
					Thread.sleep(3 * 60 * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}	           
	            cmd1  = env.getManageMachine().getBpmHome(ctx)+"/profiles/Node1/bin/startServer";
	            if(rm.isWindows())
	            	cmd1+=".bat Node1ClusterMember1";
	            else
	            	cmd1+=".sh Node1ClusterMember1";
	            rm.run(cmd1, true);
	            rm.endSession();
		    }

		}
		

		rm.endSession();

	}
	

	
}
