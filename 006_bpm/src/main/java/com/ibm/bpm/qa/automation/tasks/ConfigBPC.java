/*
 * Runs the bpeconfig.jacl script on the current machine through the admin script tool under the
 * machine's home bin folder, in one command. getBPCParams collects the script's options from the
 * environment's admin user, its database entry and fixed defaults. work turns each map entry into
 * a "-key value" pair and appends the admin credentials. getRequireProps reports bpm_home as
 * missing when the machine has none, because both paths in the command start from it.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Database;
import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@TaskTarget(Target.Environment)
public class ConfigBPC extends ParentTask {

	
	public ConfigBPC(AutomationContext context, Machine currentMachine, Environment environment) {
		super(context, environment, currentMachine);
	}
	
	@Override
	public String getTaskName() {
		return "Config BPC";
	}
	
	@Override
	public void work() {
		RemoteMachine rm = RemoteMachine.getRemoteMachine(getContext(), this.getCurrentMachine());

		StringBuffer sb = new StringBuffer();
		// The home path gets a trailing slash and the next literal starts with one, so the command
		// holds a double slash.
		sb.append(this.getCurrentMachine().getBpmHome(getContext()) + "/");
		// Windows hosts run the .bat variant and others the .sh one; -f makes the tool run the
		// script file named next.
		if (rm.isWindows()) {
			sb.append("/bin/wsadmin.bat -f ");
		} else {
			sb.append("/bin/wsadmin.sh -f ");
		}
		
		sb.append(this.getCurrentMachine().getBpmHome(getContext()) + "/");
		sb.append("/ProcessChoreographer/config/bpeconfig.jacl ");
		Map<String, String> params = getBPCParams(rm);
		// HashMap iteration order is unspecified, so option order can vary between runs. Empty
		// values such as cluster yield "-cluster" with nothing after it.
		Set<String> keys = params.keySet();
		for (String key : keys) {
			sb.append(" -").append(key).append(" ").append(params.get(key)).append(" ");
		}
		sb.append(" -username ");
		sb.append(getCurrentEnvironment().getAdminUserName(getContext()));
		sb.append(" -password ");
		sb.append(getCurrentEnvironment().getAdminUserPwd(getContext()));
		rm.run(sb.toString(), true);
		// The session is ended after this single command.
		rm.endSession();

	}

	@Override
	protected String[] getRequireProps() {
		List<String> result = new ArrayList<String>();
		if (this.getCurrentMachine().getBpmHome(getContext()) == null) {
			result.add("bpm_home");
		}
		
		return result.toArray(new String[0]);
	}
	

	
	/**
	 * Builds the option map for bpeconfig.jacl. scauser and scapwd are put first because many
	 * later entries copy them with result.get.
	 */
	private Map<String, String> getBPCParams(RemoteMachine rm)
	{
		Database db = getCurrentEnvironment().getDatabase();
		Map<String, String> result = new HashMap<String, String>();
		result.put("scauser", getCurrentEnvironment().getAdminUserName(getContext()));
		result.put("scapwd", getCurrentEnvironment().getAdminUserPwd(getContext()));

		// Only standalone environments get server1, an empty cluster and node, and the common
		// database credentials; otherwise these keys are absent from the command.
		if (getCurrentEnvironment().isStandalone()) {
			result.put("cluster", "");
			result.put("node", "");
			result.put("server", "server1");
			result.put("medbUser", db.getCmnDbUsername());
			result.put("medbPwd", db.getCmnDbPassword());
			result.put("dbName", db.getCmnDbName());
			result.put("dbServerName", db.getHostname());
			result.put("dbServerPort", db.getDbServerPort());
			result.put("dbUser", db.getCmnDbUsername());
			result.put("dbPwd", db.getCmnDbPassword());
			result.put("mqSchemaName", "BPEDB");
			result.put("dbAdmin", db.getCmnDbUsername());
		}
		
		
		
		// These entries apply to every topology. Each admin, monitor, run-as and mq user reuses
		// scauser, and each related password reuses scapwd.
		result.put("dbSchema", "BPEDB");
		result.put("adminBFMUsers", result.get("scauser"));
		result.put("monitorBFMUsers", result.get("scauser"));
		result.put("jmsBFMRunAsUser", result.get("scauser"));
		result.put("jmsBFMRunAsPwd", result.get("scapwd"));
		result.put("adminHTMUsers", result.get("scauser"));
		result.put("monitorHTMUsers", result.get("scauser"));
		result.put("jmsHTMRunAsUser", result.get("scauser"));
		result.put("jmsHTMRunAsPwd", result.get("scapwd"));
		result.put("mqUser", result.get("scauser"));
		result.put("mqPwd", result.get("scapwd"));
		result.put("restAPIBFM", "http://localhost:9080/rest/bpm/bfm");
		result.put("restAPIHTM", "http://localhost:9080/rest/bpm/htm");
		result.put("mqCreateTables", "true");
		result.put("overwritebpc", "yes");
		result.put("uninstallBeforeUpdate", "yes");
		result.put("dbTablespaceDir", "/tmp");
		result.put("createDB", "no");
		result.put("adminBFMGroups", "");
		result.put("monitorBFMGroups", "");
		result.put("adminHTMGroups", "");
		result.put("monitorHTMGroups", "");
		result.put("mqType", "WPM");
		result.put("hostName", "default_host");
		result.put("meStoreType", "DATASTORE");
		result.put("createEventCollector", "no");
		result.put("createObserver", "no");
		result.put("createHTMMailSession", "no");
		result.put("mqDataSource", "jdbc/SCABPC");
		result.put("mailServerName", "localhost");
		result.put("mailUser", "");
		// Matching is by substring of the upper-cased type, e.g. DB2_UNIVERSAL gives DB2, 8 and
		// Universal. A type containing neither word leaves dbType, dbVersion and driverType unset.
		// A type containing both ends with the DB2 values, because that check runs second.
		if (db.getDbType().toUpperCase().indexOf("ORACLE") >= 0)
		{
			result.put("dbType", "Oracle");
			result.put("dbVersion", "10");
			result.put("driverType", "thin");
		}
		if (db.getDbType().toUpperCase().indexOf("DB2") >= 0)
		{
			result.put("dbType", "DB2");
			result.put("dbVersion", "8");
			result.put("driverType", "Universal");
		}
		// Points the script at resource/jdbc/ under the remote base directory.
		result.put("dbJava", rm.getRemoteBaseDir() + "/" + "resource/jdbc/");
		
		return result;
	}
}
