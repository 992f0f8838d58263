/*
 * Creates and starts a deployment environment across all machines of an environment by running
 * batch or shell scripts over remote sessions, picking .bat or .sh from each target machine's
 * isWindows result. work runs BPMConfig -create -de on the manage machine with its properties file
 * and starts the deployment manager. It then runs the same create command on every other machine,
 * calls startAll, and finally runs bootstrapProcessServerData on the manage machine for the
 * topology's application cluster. The static startAll starts the manager, the nodes and the
 * deployment environment when the environment is not standalone, and otherwise branches on the
 * BPMRelease property.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.newobject.Node;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;

@TaskTarget(Target.Environment)
public class BPMConfigLocal extends ParentTask {

	public BPMConfigLocal(final AutomationContext context,
			final Machine currentMachine, final Environment environment) {
		super(context, environment, currentMachine);
	}

	public String getTaskName() {
		return "Config ND Topology By BPMConfig cmd";
	}

	public void work() {
		RemoteMachine rm = RemoteMachine.getRemoteMachine(getContext(), getCurrentEnvironment().getManageMachine());
	    Environment env = getCurrentEnvironment();
	    String cmd = null;
	    // The manage machine's OS decides the script suffix, so a Windows manage machine gets,
	    // e.g., <bpmHome>/bin/BPMConfig.bat  -create -de <propFile>, with the doubled space coming
	    // from the two concatenated strings.
	    if(rm.isWindows()){
	    	cmd = env.getManageMachine().getBpmHome(getContext()) + "/bin/BPMConfig.bat ";
	    }else{
	    	cmd = env.getManageMachine().getBpmHome(getContext())+ "/bin/BPMConfig.sh ";
	    }
	    cmd += " -create -de " + env.getManageMachine().getBpmConfigPropFile();
	    message(cmd);
	    message(rm.run(cmd, true));
		
		// The deployment manager is started here, before the other machines run their create step;
		// startAll later runs startManager on the manage machine again.
		if(rm.isWindows()){
			cmd = env.getManageMachine().getBpmHome(getContext())+ "/bin/startManager.bat ";
		}else{
			cmd = env.getManageMachine().getBpmHome(getContext())+ "/bin/startManager.sh ";
		}
		message(cmd);
	    message(rm.run(cmd, true));
	    
		
		for(Machine m : env.getMachines()){
			// The comparison is by reference, so only the exact Machine object returned by
			// getManageMachine is skipped, because it was already configured above.
			if(m == env.getManageMachine()){
				continue;
			}		
			RemoteMachine memberRm = RemoteMachine.getRemoteMachine(getContext(), m);
			String memberCmd = null;
			if(memberRm.isWindows()){
				// The script path comes from the member's own BPM home, and the bat/sh choice
				// follows the member's OS.
				memberCmd = m.getBpmHome(getContext())+ "/bin/BPMConfig.bat ";
			}else{
				memberCmd = m.getBpmHome(getContext())+ "/bin/BPMConfig.sh ";
			}
			memberCmd += " -create -de " + m.getBpmConfigPropFile();
			message(memberCmd);
		    message(memberRm.run(memberCmd, true));
		    // Each member's session is ended right after its single command, so every loop pass
		    // opens its own session.
		    memberRm.endSession();
		}
		
		// Bootstrapping runs only after startAll has run the startup scripts for the manager, the
		// nodes and the deployment environment.
		startAll(env, getContext());
		
		// The bootstrap command is built with cluster name and admin credentials, then passed to
		// run.
		String bootstrapcmd = null;
		if(rm.isWindows()){
			bootstrapcmd = env.getManageMachine().getBpmHome(getContext())+ "/profiles/" + getCurrentEnvironment().getManageProfileName()+"/bin/bootstrapProcessServerData.bat ";
		}else{
			bootstrapcmd = env.getManageMachine().getBpmHome(getContext())+ "/profiles/" + getCurrentEnvironment().getManageProfileName()+"/bin/bootstrapProcessServerData.sh ";
		}
		bootstrapcmd += " -clusterName " + env.getTopology().getAppCluster().getClusterName();
		bootstrapcmd += " -username " + env.getAdminUserName(getContext()) + " -password " + env.getAdminUserPwd(getContext());
		message(rm.run(bootstrapcmd, true));
	}

	@Override
	protected String[] getRequireProps() {
		// Declares no required properties by returning null.
		return null;
	}

	public static void main(String[] args) {

	}
	
	/**
	 * Static so it can be called without a task instance; it uses one session on the manage
	 * machine plus one short-lived session per topology node.
	 */
	public static void startAll(Environment env, AutomationContext context){
	    RemoteMachine rm = RemoteMachine.getRemoteMachine(context,
	      env.getManageMachine());
	    if (!env.isStandalone()) {
	      String cmd = env.getManageMachine().getBpmHome(context)
	        + "/bin/startManager";
	      if (rm.isWindows())
	        cmd = cmd + ".bat";
	      else {
	        cmd = cmd + ".sh";
	      }
	      rm.run(cmd, true);
	      Node[] nodes;
	      // Each topology node is resolved to its machine by ID, and the script path uses that
	      // machine's own BPM home and the node's profile name, e.g. home /opt/bpm with profile
	      // Node1 gives /opt/bpm/profiles/Node1/bin/startNode.sh.
	      int length = (nodes = env.getTopology().getNodes()).length;
	      for (int i = 0; i < length; i++) {
	        Node node = nodes[i];
	        Machine machine = env.getMachineByID(node.getMachineID());
	        RemoteMachine nodeRm = RemoteMachine.getRemoteMachine(context,
	          machine);
	        String nodeCmd = null;
	        String bpmHome = machine.getBpmHome(context);
	        nodeCmd = bpmHome + "/profiles/" + node.getProfileName()
	          + "/bin/startNode";
	        if (nodeRm.isWindows()) {
	          nodeCmd = nodeCmd + ".bat";
	        } else {
	          nodeCmd = nodeCmd + ".sh";
	        }
	        nodeRm.run(nodeCmd, true);
	        nodeRm.endSession();
	      }
	      // give the node agents time to come up
	      try {
	        // The wait is 180000 ms, three minutes; an interruption is only printed and startup
	        // carries on.
	        Thread.sleep(180000L);
	      } catch (InterruptedException e) {
	        e.printStackTrace();
	      }
	      String toplogyName = env.getTopology().getName();
	      cmd = env.getManageMachine().getBpmHome(context) + "/profiles/"
	        + env.getManageProfileName();
	      if (rm.isWindows()) {
	        cmd = cmd + "/bin/wsadmin.bat ";
	      } else {
	        cmd = cmd + "/bin/wsadmin.sh ";
	      }

	      cmd = cmd + " -username " + env.getAdminUserName(context)
	        + " -password " + env.getAdminUserPwd(context);
	      // On non-Windows machines the $ is escaped so the shell does not expand $AdminTask
	      // inside the double quotes and wsadmin receives it literally; the Windows form passes it
	      // unescaped.
	      if (rm.isWindows()) {
	        cmd = cmd + "  -c  \"$AdminTask startDeploymentEnv {-topologyName " + toplogyName + "}\" ";
	      } else {
	        cmd = cmd
	          + "  -c  \"\\$AdminTask startDeploymentEnv {-topologyName "
	          + toplogyName + "}\" ";
	      }
	      // Unlike the other commands, this wsadmin call is run with false as the second argument.
	      rm.run(cmd, false);
	    } else
	    {
	    	String bpmRelease = context.getProp("BPMRelease");
	    	// The check is a lexicographic string comparison: "850".compareTo("751") is positive,
	    	// so 751 takes the startServer path, while "850", "851" or a missing property take the
	    	// else branch.
	    	if(null != bpmRelease && "850".compareTo(bpmRelease) > 0)
	    	{
	    		String cmd = env.getManageMachine().getBpmHome(context)
		          + "/bin/startServer";
	    		if (rm.isWindows()) {
	    			// The standalone server started here is always named server1.
	    			cmd = cmd + ".bat server1";
	    		} else {
	    			cmd = cmd + ".sh server1";
	    		}
	    		rm.run(cmd, true);
		        rm.endSession();
	    	}
	    	else
	    	{
	    		// For 850 and later, the profile name Node1 and the server name
	    		// Node1ClusterMember1 are fixed. The node is started and given the same
	    		// three-minute wait before the cluster member is started.
	    		String cmd = env.getManageMachine().getBpmHome(context)
		          + "/bin/startManager";
	    		if (rm.isWindows()) {
	    			cmd = cmd + ".bat";
	    		} else {
	    			cmd = cmd + ".sh";
	    		}
    			rm.run(cmd, true);
    			cmd = env.getManageMachine().getBpmHome(context)
    					+ "/profiles/Node1/bin/startNode";
		        if (rm.isWindows()) {
		          cmd = cmd + ".bat";
		        } else {
		          cmd = cmd + ".sh";
		        }
		        rm.run(cmd, true);
		        try {
		        	Thread.sleep(180000L);
		        }catch(InterruptedException e){
		        	e.printStackTrace();
		        }
		        cmd = env.getManageMachine().getBpmHome(context)
		        		+ "/profiles/Node1/bin/startServer";
		        if(rm.isWindows()) {
			          cmd = cmd + ".bat Node1ClusterMember1";
			        } else {
			          cmd = cmd + ".sh Node1ClusterMember1";
			        }
			        rm.run(cmd, true);
		        rm.endSession();
	    	}
	    }
	    rm.endSession();
	  }	

}
