/*
 * Static helpers that drive remote test machines: most methods open a RemoteMachine session for a
 * Machine, upload files or build a command line, run it there and end the session before returning
 * the output. The script runners copy every given file into the machine's work directory and mark
 * it executable on non-Windows hosts before running the first one. stopAll and startAll pick one
 * of three paths from the BPMRelease property and the standalone flag, stopping proxies, cluster
 * servers, nodes and the manager in that order and starting them in the reverse order.
 * uploadResults pushes one file to an FTP folder named after the context GUID.
 */
package com.ibm.bpm.qa.automation.scenario;

import com.ibm.bpm.automation.tap.automationobjects.Database;
import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.newobject.Cluster;
import com.ibm.bpm.qa.automation.newobject.Node;
import com.ibm.bpm.qa.automation.tasks.TaskFactory;
import com.ibm.bpm.qa.automation.tasks.ValidateException;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.DBUtil;
import com.ibm.bpm.qa.automation.utils.FTPUtils;
import com.ibm.bpm.qa.automation.utils.GenerateFileFromTemplate;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;

import java.io.File;
import java.util.HashMap;
import java.util.logging.Logger;

public abstract class ScenarioUtils {
	/**
	 * Shared by the static methods below; stopAll logs each shutdown phase through it.
	 */
	public static Logger logger = Logger.getLogger(ScenarioUtils.class.getName());

	/**
	 * Delegates to the "GatherAllLogs" task on the manage machine and returns workingDir
	 * unchanged, so the caller gets back the folder the task wrote into.
	 */
	public static String retriveAllLogs(Environment env, AutomationContext context, String workingDir) {
		System.out.println("retriveAllLogs");
		try {
			TaskFactory.executeTask("GatherAllLogs", context, env.getManageMachine(), env, workingDir);
			return workingDir;
		} catch (ValidateException e) {
			// Wraps the checked ValidateException so that callers need not declare it.
			throw new RuntimeException(e);
		}
	}

	/**
	 * files[0] is the script wsadmin runs with -f, and files[1..] are uploaded beside it so it can
	 * load them; an empty array fails with ArrayIndexOutOfBoundsException before any upload.
	 */
	public static String runWSAdminScript(Environment env, AutomationContext context, String[] files, String args) {
		System.out.println("runWSAdminScript");
		Machine machine = env.getManageMachine();
		RemoteMachine rm = RemoteMachine.getRemoteMachine(context, machine);
		String destDir = rm.getRemoteBaseDir() + "/" + machine.getMachineWorkDir(context);
		// The file name is appended to destDir with no separator added here, so the work dir value
		// decides where the file lands; syncFile returns the remote path that is later passed to
		// -f.
		String wsadminFile = rm.syncFile(files[0], destDir + new File(files[0]).getName(), false);
		if (!rm.isWindows()) {
			rm.chmod(wsadminFile);
		}

		for (int i = 1; i < files.length; i++) {
			String moduleScript = rm.syncFile(files[i], destDir + new File(files[i]).getName(), false);
			if (!rm.isWindows()) {
				rm.chmod(moduleScript);
			}
		}

		String wsadminCmd = null;
		// A standalone setup runs wsadmin from its single profile, while a deployment environment
		// runs it from the manage profile.
		if (env.isStandalone()) {
			wsadminCmd = env.getManageMachine().getBpmHome(context) + "/profiles/" + env.getProfileName(context);
		} else {
			wsadminCmd = env.getManageMachine().getBpmHome(context) + "/profiles/" + env.getManageProfileName();
		}
		if (rm.isWindows()) {
			wsadminCmd += "/bin/wsadmin.bat ";
		} else {
			wsadminCmd += "/bin/wsadmin.sh ";
		}
		// The slashes are swapped before -f and the arguments are appended, so only the wsadmin
		// path changes: for example "X:/bpm/profiles/P1/bin/wsadmin.bat " becomes
		// "X:\bpm\profiles\P1\bin\wsadmin.bat ", and the uploaded script path keeps its form.
		if (rm.isWindows())
			wsadminCmd = wsadminCmd.replace("/", "\\");
		// The uploaded script is always passed with -f; args follow it when given.
		wsadminCmd += " -f " + wsadminFile;
		if (args != null) {
			wsadminCmd += " " + args;
		}
		wsadminCmd += " -username " + env.getAdminUserName(context) + " -password " + env.getAdminUserPwd(context);
		String output = rm.run(wsadminCmd, false);
		rm.endSession();
		return output;
	}

	/**
	 * Follows the same upload and chmod steps as runWSAdminScript on any machine, then runs
	 * files[0] directly with args appended after one space.
	 */
	public static String runShellScript(Machine machine, AutomationContext context, String[] files, String args) {
		System.out.println("runShellScript");
		RemoteMachine rm = RemoteMachine.getRemoteMachine(context, machine);
		String destDir = rm.getRemoteBaseDir() + "/" + machine.getMachineWorkDir(context);
		String shellFile = rm.syncFile(files[0], destDir + new File(files[0]).getName(), false);
		if (!rm.isWindows()) {
			rm.chmod(shellFile);
		}

		for (int i = 1; i < files.length; i++) {
			String moduleScript = rm.syncFile(files[i], destDir + new File(files[i]).getName(), false);
			if (!rm.isWindows()) {
				rm.chmod(moduleScript);
			}
		}

		String cmd = shellFile;
		// args is concatenated as it stands, so a null value puts the text "null" on the command
		// line.
		cmd += " " + args;
		String output = rm.run(cmd, true);
		rm.endSession();
		return output;
	}

	/**
	 * Builds a throwaway Machine for the database host from the database's host name, admin user,
	 * password and keyStoreFile property, so RemoteMachine can log on to it like any other
	 * machine.
	 */
	private static Machine getDatabaseMachine(Environment env) {
		Database db = env.getDatabase();
		Machine dbMachine = new Machine();
		dbMachine.setMachineIP(db.getHostname());
		dbMachine.setUserName(db.getAdminUserName());
		dbMachine.setUserPwd(db.getAdminUserPwd());
		dbMachine.setKeyStoreFile(db.getProp("keyStoreFile"));
		return dbMachine;
	}

	public static String getOSType(Machine machine, AutomationContext context) {
		RemoteMachine rm = RemoteMachine.getRemoteMachine(context, machine);
		String result = rm.getOSType();
		rm.endSession();
		return result;
	}

	/**
	 * Renders scriptFile as a template with the database and environment exposed as "db" and
	 * "env", uploads the result to the database host, then runs it either directly or through the
	 * client command that DBUtil builds for the database type.
	 */
	public static String runSQLScript(Environment env, AutomationContext context, String scriptFile, String[] paras) {
		System.out.println("runSQLScript");

		RemoteMachine rm = RemoteMachine.getRemoteMachine(context, getDatabaseMachine(env));
		Database db = env.getDatabase();
		HashMap<String, Object> scriptObjects = new HashMap<String, Object>();
		scriptObjects.put("db", db);
		scriptObjects.put("env", env);

		File script = new File(scriptFile);
		// wkScript is a path relative to both the local automation root and the remote base dir,
		// so one value names the generated local file, the sync source and the remote target.
		String wkScript = "/" + getDatabaseMachine(env).getMachineWorkDir(context) + "/" + script.getName();
		GenerateFileFromTemplate.generate(script.getAbsolutePath(), script.getName(), context.getAutomationRoot() + wkScript, scriptObjects,
				context);
		rm.syncFile(wkScript);
		if (!rm.isWindows()) {
			rm.chmod(rm.getRemoteBaseDir() + wkScript);
		}
		String sqlScriptCmd = null;
		sqlScriptCmd = rm.getRemoteBaseDir() + wkScript;

		// Only paras[1] onward are appended, each after a single space; with paras = {"a", "b",
		// "c"} the command gains " b c".
		for (int i = 1; i < paras.length; i++) {
			sqlScriptCmd += " " + paras[i];
		}
		String result = null;
		// A shell or batch script is run as is; the type checks that follow are separate ifs, so a
		// matching database type runs the command again and overwrites result.
		if (sqlScriptCmd.endsWith(".sh") || sqlScriptCmd.endsWith(".bat")) {
			result = rm.run(sqlScriptCmd, true);
		}

		// Both DB2 type names take the same DB2 command, which is built from the script path and
		// the host OS only.
		if ("DB2_UNIVERSAL".equalsIgnoreCase(db.getDbType()) || "db2_dataserver".equalsIgnoreCase(db.getDbType())) {
			result = rm.run(DBUtil.getSQLScriptCmdForDB2(sqlScriptCmd, rm.isWindows()), true);
		}

		// Oracle needs the DBA credentials and the instance name, and is the only database type
		// whose run passes false as the second argument.
		if ("Oracle".equalsIgnoreCase(db.getDbType())) {
			result = rm.run(DBUtil.getSQLScriptCmdForOracle(sqlScriptCmd, db.getDbaUsername(), db.getDbaUserpwd(), db.getOracleInstanceName(),
					rm.isWindows()), false);
		}

		if ("MSSQLSERVER_MICROSOFT".equalsIgnoreCase(db.getDbType())) {
			result = rm.run(DBUtil.getSQLScriptCmdForSQLServer(sqlScriptCmd, db.getDbaUsername(), db.getDbaUserpwd()), true);
		}
		rm.endSession();
		// result stays null when the script has no .sh or .bat ending and the database type
		// matches none of the four names.
		return result;
	}

	/**
	 * Copies localDir onto the machine at remoteDir; unlike the other transfer helpers it declares
	 * Exception, so failures from putDir reach the caller.
	 */
	public static void uploadDir(Machine machine, AutomationContext context, String localDir, String remoteDir) throws Exception {
		System.out.println("uploadDir");
		RemoteMachine rm = RemoteMachine.getRemoteMachine(context, machine);
		rm.putDir(localDir, remoteDir);
		rm.endSession();
	}

	public static void downloadDir(Machine machine, AutomationContext context, String localDir, String remoteDir) {
		System.out.println("downloadDir");
		RemoteMachine rm = RemoteMachine.getRemoteMachine(context, machine);
		// The argument order of downloadRemoteDir is remote first, then local, the reverse of this
		// method's parameters.
		rm.downloadRemoteDir(remoteDir, localDir, false);
		rm.endSession();
	}

	public static void uploadFile(Machine machine, AutomationContext context, String localFile, String remoteFile) {
		System.out.println("uploadFile");
		RemoteMachine rm = RemoteMachine.getRemoteMachine(context, machine);
		rm.syncFile(localFile, remoteFile, false);
		rm.endSession();
	}

	public static void downloadFile(Machine machine, AutomationContext context, String remoteFile, String localDir) {
		System.out.println("downloadFile");
		RemoteMachine rm = RemoteMachine.getRemoteMachine(context, machine);
		rm.downloadRemoteFile(remoteFile, localDir, false);
		rm.endSession();
	}

	/**
	 * Sends one wsadmin stopServer call per topology node for the server named BPM.Proxy, all
	 * through the manage machine's session and manage profile.
	 */
	public static void stopProxyServer(Environment env, AutomationContext context) {
		RemoteMachine rm = RemoteMachine.getRemoteMachine(context, env.getManageMachine());
		for (Node node : env.getTopology().getNodes()) {
			String wsadminCmd = env.getManageMachine().getBpmHome(context) + "/profiles/" + env.getManageProfileName();
			if (rm.isWindows()) {
				wsadminCmd += "/bin/wsadmin.bat ";
			} else {
				wsadminCmd += "/bin/wsadmin.sh ";
			}
			wsadminCmd += " -username " + env.getAdminUserName(context) + " -password " + env.getAdminUserPwd(context);

			if (rm.isWindows()) {
				wsadminCmd += "  -c  \"$AdminControl  stopServer BPM.Proxy " + node.getNodeName() + "\"";
			} else {
				// On Unix the dollar sign is escaped so the remote shell passes $AdminControl to
				// wsadmin instead of expanding it as a shell variable; cmd.exe does not expand $,
				// so the Windows form leaves it bare.
				wsadminCmd += "  -c  \"\\$AdminControl stopServer BPM.Proxy " + node.getNodeName() + "\"";
			}

			rm.run(wsadminCmd, false);
		}
		rm.endSession();

	}

	/**
	 * Mirrors stopProxyServer with startServer, once per node.
	 */
	public static void startProxyServer(Environment env, AutomationContext context) {
		RemoteMachine rm = RemoteMachine.getRemoteMachine(context, env.getManageMachine());
		for (Node node : env.getTopology().getNodes()) {
			String wsadminCmd = env.getManageMachine().getBpmHome(context) + "/profiles/" + env.getManageProfileName();
			if (rm.isWindows()) {
				wsadminCmd += "/bin/wsadmin.bat ";
			} else {
				wsadminCmd += "/bin/wsadmin.sh ";
			}
			wsadminCmd += " -username " + env.getAdminUserName(context) + " -password " + env.getAdminUserPwd(context);
			if (rm.isWindows()) {
				wsadminCmd += "  -c  \"$AdminControl  startServer  BPM.Proxy " + node.getNodeName() + "\"";
			} else {
				wsadminCmd += "  -c  \"\\$AdminControl startServer  BPM.Proxy " + node.getNodeName() + "\"";
			}

			rm.run(wsadminCmd, false);
		}
		rm.endSession();
	}

	/**
	 * Stops the whole environment on one of three paths: a release string sorting at or after
	 * "850", a deployment environment on older releases, or a standalone server.
	 */
	public static void stopAll(Environment env, AutomationContext context) {
		RemoteMachine rm = RemoteMachine.getRemoteMachine(context, env.getManageMachine());
		String bpmRelease = context.getProp("BPMRelease");
		logger.info("stop all: " + bpmRelease);

		// This is a string comparison, not a numeric one: "855" gives a negative result and takes
		// this path, while "8001" and "1000" both compare as greater than zero and fall through.
		if (bpmRelease != null && "850".compareTo(bpmRelease) <= 0)
		{
			logger.info("stop all: proxy server");
			stopProxyServer(env, context);

			logger.info("stop all:  servers");
			// Each node gets its own session on the machine that hosts it, and the stop script
			// comes from that node's profile, so Windows and Unix nodes can be mixed.
			for (Node node : env.getTopology().getNodes()) {
				Machine machine = env.getMachineByID(node.getMachineID());
				RemoteMachine nodeMachine = RemoteMachine.getRemoteMachine(context, machine);
				String bpmHome = machine.getBpmHome(context);
				String stopServerCmd = null;
				stopServerCmd = bpmHome + "/profiles/" + node.getProfileName() + "/bin/stopServer";
				if (nodeMachine.isWindows()) {
					stopServerCmd += ".bat";
				} else {
					stopServerCmd += ".sh";
				}
				for (Cluster cluster : env.getTopology().getClusters()) {
					// Every cluster member on this node is stopped by name; a cluster with two
					// members here runs stopServer for index 0 and then index 1, and a count of
					// zero skips the cluster.
					int count = cluster.getServerCountsOnNode(node);
					for (int i = 0; i < count; i++) {
						nodeMachine.run(stopServerCmd + " " + cluster.getServerNameByNode(node, i) + " -username "
								+ env.getDeAdminUserName() + " -password " + env.getDeAdminUserPwd(), true);
					}
				}
				nodeMachine.endSession();
			}

			// Nodes are stopped only after every server loop has finished, and the manager is
			// stopped last.
			logger.info("stop all:  nodes ");
			for (Node node : env.getTopology().getNodes()) {
				Machine machine = env.getMachineByID(node.getMachineID());
				RemoteMachine nodeMachine = RemoteMachine.getRemoteMachine(context, machine);
				String stopNodeCmd = null;
				String bpmHome = machine.getBpmHome(context);
				stopNodeCmd = bpmHome + "/profiles/" + node.getProfileName() + "/bin/stopNode";
				if (nodeMachine.isWindows()) {
					stopNodeCmd += ".bat";
				} else {
					stopNodeCmd += ".sh";
				}
				stopNodeCmd += " -username " + env.getDeAdminUserName() + " -password " + env.getDeAdminUserPwd();
				nodeMachine.run(stopNodeCmd, true);
				nodeMachine.endSession();
			}

			logger.info("stop all:  dmgr ");

			String stopServerCmd = env.getManageMachine().getBpmHome(context) + "/bin/stopManager";
			if (rm.isWindows()) {
				stopServerCmd += ".bat";
			} else {
				stopServerCmd += ".sh";
			}
			stopServerCmd += " -username " + env.getDeAdminUserName() + " -password " + env.getDeAdminUserPwd();
			rm.run(stopServerCmd, true);
		}
		else if (!env.isStandalone()) {
			stopProxyServer(env, context);
			String topologyName = env.getTopology().getName();
			String wsadminCmd = env.getManageMachine().getBpmHome(context) + "/profiles/" + env.getManageProfileName();
			if (rm.isWindows()) {
				wsadminCmd += "/bin/wsadmin.bat ";
			} else {
				wsadminCmd += "/bin/wsadmin.sh ";
			}
			wsadminCmd += " -username " + env.getAdminUserName(context) + " -password " + env.getAdminUserPwd(context);

			if (rm.isWindows()) {
				wsadminCmd += "  -c  \"$AdminTask stopDeploymentEnv {-topologyName " + topologyName + "}\" ";
			} else {
				wsadminCmd += "  -c  \"\\$AdminTask stopDeploymentEnv {-topologyName " + topologyName + "}\" ";
			}
			rm.run(wsadminCmd, false);

			for (Node node : env.getTopology().getNodes()) {
				Machine machine = env.getMachineByID(node.getMachineID());
				RemoteMachine nodeMachine = RemoteMachine.getRemoteMachine(context, machine);
				String stopNodeCmd = null;
				String bpmHome = machine.getBpmHome(context);
				stopNodeCmd = bpmHome + "/profiles/" + node.getProfileName() + "/bin/stopNode";
				if (nodeMachine.isWindows()) {
					stopNodeCmd += ".bat";
				} else {
					stopNodeCmd += ".sh";
				}
				stopNodeCmd += " -username " + env.getAdminUserName(context) + " -password " + env.getAdminUserPwd(context);
				nodeMachine.run(stopNodeCmd, true);
				nodeMachine.endSession();
			}

			String stopServerCmd = env.getManageMachine().getBpmHome(context) + "/bin/stopManager";
			if (rm.isWindows()) {
				stopServerCmd += ".bat";
			} else {
				stopServerCmd += ".sh";
			}
			stopServerCmd += " -username " + env.getAdminUserName(context) + " -password " + env.getAdminUserPwd(context);
			rm.run(stopServerCmd, true);

		} else {

			// A standalone setup has only server1, stopped from the manage machine's install bin
			// directory.
			String stopServerCmd = env.getManageMachine().getBpmHome(context) + "/bin/stopServer";

			if (rm.isWindows()) {
				stopServerCmd += ".bat server1";
			} else {
				stopServerCmd += ".sh server1";
			}
			stopServerCmd += " -username " + env.getAdminUserName(context) + " -password " + env.getAdminUserPwd(context);
			rm.run(stopServerCmd, true);
		}
		rm.endSession();
	}

	/**
	 * Reverses stopAll on the same three paths: manager first, then nodes and their servers, with
	 * the proxy servers started last.
	 */
	public static void startAll(Environment env, AutomationContext context) {
		RemoteMachine rm = RemoteMachine.getRemoteMachine(context, env.getManageMachine());
		String bpmRelease = context.getProp("BPMRelease");
		if (bpmRelease != null && "850".compareTo(bpmRelease) <= 0)
		{
			// The variable holds the startManager command despite its name; no credentials are
			// passed on this path.
			String stopServerCmd = env.getManageMachine().getBpmHome(context) + "/bin/startManager";
			if (rm.isWindows()) {
				stopServerCmd += ".bat";
			} else {
				stopServerCmd += ".sh";
			}
			rm.run(stopServerCmd, true);

			// Each node agent is started before its cluster members, within the same session on
			// that node's machine.
			for (Node node : env.getTopology().getNodes()) {
				Machine machine = env.getMachineByID(node.getMachineID());
				RemoteMachine nodeMachine = RemoteMachine.getRemoteMachine(context, machine);
				String startNodeCmd = null;
				String bpmHome = machine.getBpmHome(context);
				startNodeCmd = bpmHome + "/profiles/" + node.getProfileName() + "/bin/startNode";
				if (nodeMachine.isWindows()) {
					startNodeCmd += ".bat";
				} else {
					startNodeCmd += ".sh";
				}
				nodeMachine.run(startNodeCmd, true);

				String startServerCmd = null;
				startServerCmd = bpmHome + "/profiles/" + node.getProfileName() + "/bin/startServer";
				if (nodeMachine.isWindows()) {
					startServerCmd += ".bat";
				} else {
					startServerCmd += ".sh";
				}
				for (Cluster cluster : env.getTopology().getClusters()) {
					int count = cluster.getServerCountsOnNode(node);
					for (int i = 0; i < count; i++) {
						nodeMachine.run(startServerCmd + " " + cluster.getServerNameByNode(node, i), true);
					}
				}
				nodeMachine.endSession();
			}
			startProxyServer(env, context);
			// Returning here skips the older paths and the final endSession, so the manage-machine
			// session opened above is not ended on this path.
			return;

		}
		if (!env.isStandalone()) {
			String startServerCmd = env.getManageMachine().getBpmHome(context) + "/bin/startManager";
			if (rm.isWindows()) {
				startServerCmd += ".bat";
			} else {
				startServerCmd += ".sh";
			}
			rm.run(startServerCmd, true);

			// On older releases every node agent is started before the single startDeploymentEnv
			// call that brings up the clusters.
			for (Node node : env.getTopology().getNodes()) {
				Machine machine = env.getMachineByID(node.getMachineID());
				RemoteMachine nodeMachine = RemoteMachine.getRemoteMachine(context, machine);
				String startNodeCmd = null;
				String bpmHome = machine.getBpmHome(context);
				startNodeCmd = bpmHome + "/profiles/" + node.getProfileName() + "/bin/startNode";
				if (nodeMachine.isWindows()) {
					startNodeCmd += ".bat";
				} else {
					startNodeCmd += ".sh";
				}
				nodeMachine.run(startNodeCmd, true);
				nodeMachine.endSession();
			}

			String topologyName = env.getTopology().getName();
			String wsadminCmd = env.getManageMachine().getBpmHome(context) + "/profiles/" + env.getManageProfileName();
			if (rm.isWindows()) {
				wsadminCmd += "/bin/wsadmin.bat ";
			} else {
				wsadminCmd += "/bin/wsadmin.sh ";
			}
			wsadminCmd += " -username " + env.getAdminUserName(context) + " -password " + env.getAdminUserPwd(context);
			if (rm.isWindows()) {
				wsadminCmd += "  -c  \"$AdminTask startDeploymentEnv {-topologyName " + topologyName + "}\" ";
			} else {
				wsadminCmd += "  -c  \"\\$AdminTask startDeploymentEnv {-topologyName " + topologyName + "}\" ";
			}
			rm.run(wsadminCmd, false);
			startProxyServer(env, context);
		} else {
			// Standalone start uses server1, the same server name that stopAll stops.
			String startServerCmd = env.getManageMachine().getBpmHome(context) + "/bin/startServer";
			if (rm.isWindows()) {
				startServerCmd += ".bat server1";
			} else {
				startServerCmd += ".sh server1";
			}
			rm.run(startServerCmd, true);
			rm.endSession();
		}
		rm.endSession();

	}

	/**
	 * Uploads localFile into an FTP folder named after the context GUID and returns a URL for it
	 * with the user name and password embedded after the scheme.
	 */
	public static String uploadResults(String localFile, AutomationContext context) throws Exception {
		String reqid = context.getGuid();

		String baseUrl = context.getProp("ScenarioResultFTP.url");
		String userName = context.getProp("ScenarioResultFTP.username");
		String userPwd = context.getProp("ScenarioResultFTP.password");
		FTPUtils.uploadOneFileToFtp(localFile, baseUrl + "/" + reqid + "/", userName, userPwd);

		String[] tmp = baseUrl.split("://");
		String uploadUrl = tmp[0] + "://" + userName + ":" + userPwd + "@" + tmp[1] + "/" + reqid + "/" + new File(localFile).getName();
		// log the location without the credentials
		logger.info(tmp[0] + "://" + tmp[1] + "/" + reqid + "/" + new File(localFile).getName());
		return uploadUrl;
	}

}
