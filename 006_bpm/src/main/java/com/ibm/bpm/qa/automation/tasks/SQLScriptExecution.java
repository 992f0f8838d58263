/*
 * Renders a script from a template, copies it to the database machine and runs it there, choosing
 * the client command by database type. work() builds a template model from the environment's
 * database, the environment and the ProductType property. It generates the file under the machine
 * work dir, syncs it and appends any extra arguments. A .sh or .bat name is run directly;
 * otherwise a DB2, Oracle or SQL Server wrapper from DBUtil runs it and the output is kept in
 * result. afterExecution() then scans that output for known error text.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Database;
import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.DBUtil;
import com.ibm.bpm.qa.automation.utils.GenerateFileFromTemplate;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;

import java.util.HashMap;
import java.util.Map;

@TaskTarget(Target.Environment)
public class SQLScriptExecution extends ParentTask {

	/**
	 * Element 0 is the template file name under resource/script/; later elements are passed as
	 * command-line arguments in order.
	 */
	private String[] script = null;

	public SQLScriptExecution(AutomationContext context,
			Machine currentMachine, Environment environment, String... script) {
		super(context, environment, currentMachine);
		this.script = script;
	}

	public String getTaskName() {
		return "Execute a SQL Script";
	}

	/**
	 * Output of the database-client run, read by afterExecution; it stays null for .sh/.bat
	 * scripts and for database types not matched below.
	 */
	String result = null;

	public void work() {
		RemoteMachine rm = RemoteMachine.getRemoteMachine(getContext(),
				getDatabaseMachine());
		Database db = getCurrentEnvironment().getDatabase();

		if (script != null && script.length > 0) {
			Map<String, Object> p = new HashMap<String, Object>();
			p.put("db", db);
			p.put("env", getCurrentEnvironment());
			p.put("productType", getContext().getProp("ProductType"));

			// Path relative to the automation root: work dir "m1" and script "a.sql" give
			// "/m1/a.sql". The same relative path is used for the local file and under the remote
			// base dir.
			String outFile = new StringBuilder("/")
					.append(getDatabaseMachine().getMachineWorkDir(getContext()))
					.append("/").append(script[0]).toString();
			GenerateFileFromTemplate.generate(getContext().getAutomationRoot()
					+ "/resource/script/", script[0], getContext()
					.getAutomationRoot() + outFile, p, getContext());
			// The file is synced before chmod and run, since both act on the remote copy.
			rm.syncFile(outFile);

			if (!rm.isWindows()) {
				rm.chmod(rm.getRemoteBaseDir() + outFile);
			}

			String cmd = null;
			cmd = rm.getRemoteBaseDir() + outFile;

			// Extra arguments are joined with spaces, so {"a.sql","x","y"} yields
			// "<remoteBase>/m1/a.sql x y" before any database wrapper is applied.
			for (int i = 1; i < script.length; i++) {
				cmd += " " + script[i];
			}

			// Checked on the script name, so extra arguments do not affect the match.
			if (script[0].endsWith(".sh") || script[0].endsWith(".bat")) {
				// Returning here leaves result null, so afterExecution skips the error scan for
				// shell and batch scripts.
				logger.info(rm.run(cmd, true));
				return;
			}

			// Type names match case-insensitively. DB2 gets only the command and OS flag; Oracle
			// and SQL Server also get the DBA credentials, and Oracle also gets the instance name.
			if ("DB2_UNIVERSAL".equalsIgnoreCase(db.getDbType())
					|| "db2_dataserver".equalsIgnoreCase(db.getDbType())) {
				result = rm.run(
						DBUtil.getSQLScriptCmdForDB2(cmd, rm.isWindows()), true);
			}
			if ("Oracle".equalsIgnoreCase(db.getDbType())) {
				result = rm.run(DBUtil.getSQLScriptCmdForOracle(cmd,
						db.getDbaUsername(), db.getDbaUserpwd(),
						db.getOracleInstanceName(), rm.isWindows()), false);
			}
			if ("MSSQLSERVER_MICROSOFT".equalsIgnoreCase(db.getDbType())) {
				result = rm.run(DBUtil.getSQLScriptCmdForSQLServer(cmd,
						db.getDbaUsername(), db.getDbaUserpwd()), true);
			}
			logger.info(result);
		}
	}

	protected String[] getRequireProps() {
		return null;
	}

	public void afterExecution() throws ValidateException {
		// Output containing "already exists" or the user/role conflict text, compared in lower
		// case, is reported through message() as a ValidateException before the parent's checks
		// run.
		if (result != null
				&& (result.toLowerCase().indexOf("already exists") >= 0 || result
						.toLowerCase().indexOf(
								"conflicts with another user or role name") >= 0)) {
			message(result);
			logger.info(new StringBuilder("execute SQL failed:").append(result)
					.toString());
			message(new ValidateException("execute SQL failed"));
		}
		super.afterExecution();
	}

	public static void main(String[] args) {

	}
}
