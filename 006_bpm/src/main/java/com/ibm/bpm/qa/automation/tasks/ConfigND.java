/*
 * For non-standalone environments, generates a database design file and ConfigND.py, syncs both to
 * the manage machine, and runs the script with the admin tool. It then bootstraps the AppTarget
 * cluster's data, and runs modifyrepo.py through WSAdminExecution when a process center URL is
 * set. The design template is picked by database type. The script's template data points at the
 * design file by its remote path, so both files are synced before the command runs.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Database;
import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.GenerateFileFromTemplate;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;

import java.util.HashMap;

@TaskTarget(Target.Environment)
public class ConfigND extends ParentTask {

	public ConfigND(AutomationContext context, Machine currentMachine, Environment environment) {
		super(context, environment, currentMachine);
	}
	
	@Override
	public String getTaskName() {
		return "Config ND Topology";
	}

	@Override
	public void work() {
		RemoteMachine rm = RemoteMachine.getRemoteMachine(getContext(), getCurrentEnvironment().getManageMachine());

		
		Environment env = this.getCurrentEnvironment();
		Database db = env.getDatabase();
		
		
		// A standalone environment returns here, after only the remote connection above has been
		// obtained.
		if (env.isStandalone())
			return;
		
		String dbTemplateFile = null;

		// Names are compared exactly, ignoring case. DB2_UNIVERSAL and db2_dataserver share the
		// DB2 design, and any other type leaves dbTemplateFile null.
		if ("DB2_UNIVERSAL".equalsIgnoreCase(db.getDbType()) || "db2_dataserver".equalsIgnoreCase(db.getDbType())) {
			dbTemplateFile = "db2.bpm.advanced.nd.topology.dbDesign";
		}
		if ("Oracle".equalsIgnoreCase(db.getDbType())) {
			dbTemplateFile = "oracle.bpm.advanced.nd.topology.dbDesign";
		}
		
		if ("MSSQLSERVER_MICROSOFT".equalsIgnoreCase(db.getDbType())) {
			dbTemplateFile = "sqlserver.bpm.advanced.nd.topology.dbDesign";
		}
		
		HashMap<String, Object> p = new HashMap<String, Object>();
		p.put("env", env);
		p.put("db", db);

		// ddl_outDir gives the design template the manage machine's remote work directory.
		p.put("ddl_outDir", rm.getRemoteBaseDir() + "/"
				+ env.getManageMachine().getMachineWorkDir(getContext()));
		
		String dboutFile = this.getCurrentMachine().getMachineWorkDir(getContext()) + "/" + dbTemplateFile;
		GenerateFileFromTemplate.generate(dbTemplateFile, getContext().getAutomationRoot() + "/" + dboutFile, p, getContext());
		
		String pyTemplateFile =  "ConfigND.py";
		// A fresh map for the script holds only the topology and the remote path of the design
		// file, e.g. base/work/db2.bpm.advanced.nd.topology.dbDesign.
		p = new HashMap<String, Object>();
		p.put("topology", env.getTopology());
		p.put("dbdesignfile", rm.getRemoteBaseDir() + "/" + dboutFile);
		
		String pyoutFile = this.getCurrentMachine().getMachineWorkDir(getContext()) + "/" + pyTemplateFile;
		GenerateFileFromTemplate.generate(pyTemplateFile, getContext().getAutomationRoot() + "/" + pyoutFile, p, getContext());
		
		rm.syncFile(dboutFile);
		rm.syncFile(pyoutFile);
		
		String cmd = null;
		if (rm.isWindows()) {
			cmd = env.getManageMachine().getBpmHome(getContext()) + "/bin/wsadmin.bat ";
		}else {
			cmd = env.getManageMachine().getBpmHome(getContext()) + "/bin/wsadmin.sh ";
		}
		cmd = cmd + " -f " + rm.getRemoteBaseDir() + "/" + pyoutFile;
		
		// The command text, including these credentials, is passed to message before it runs.
		cmd = cmd + " -username " + env.getAdminUserName(getContext()) + " -password " + env.getAdminUserPwd(getContext());
		message(cmd);
		message(rm.run(cmd, true));
		
		String bootstrapcmd = null;

		if (rm.isWindows())
			bootstrapcmd = env.getManageMachine().getBpmHome(getContext()) + "/profiles/" + getCurrentEnvironment().getManageProfileName() + "/bin/bootstrapProcessServerData.bat ";
		else
			bootstrapcmd = env.getManageMachine().getBpmHome(getContext()) + "/profiles/" + getCurrentEnvironment().getManageProfileName() + "/bin/bootstrapProcessServerData.sh ";
		
		// Skipped only when BPMRelease is 801. The cluster name is the topology name plus
		// .AppTarget, e.g. T1.AppTarget.
		if (!"801".equalsIgnoreCase(getContext().getProp("BPMRelease")))
			rm.run(bootstrapcmd + " -clusterName " + env.getTopology().getName() + ".AppTarget" , true);
		
		if (env.getProcessCenterURL() != null) {
			p.put("processCenterURL", env.getProcessCenterURL());
			p.put("pcUser", env.getProcessCenterUserId());
			p.put("pcPwd", env.getProcessCenterPassword());
			
			// modifyrepo.py receives the center URL, user, password, topology name, environment
			// name and environmentType, which defaults to Test when unset.
			String[] p2 = new String[] {
					"modifyrepo.py",
					env.getProcessCenterURL(),
					env.getProcessCenterUserId(),
					env.getProcessCenterPassword(),
					env.getTopology().getName(),
					env.getEnvironmentName(getContext()),
					(env.getProp("environmentType") == null ? "Test" : env.getProp("environmentType"))
			};
			try {
				// Runs on the current machine, while the earlier commands ran on the manage
				// machine; validation failures become a RuntimeException.
				TaskFactory.executeTask("WSAdminExecution", getContext(), getCurrentMachine(), getCurrentEnvironment(), p2);
			} catch (ValidateException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	protected String[] getRequireProps() {
		// Returning null declares no required properties.
		return null;
	}
	
	public static void main(String[] args) {

	}	

}
