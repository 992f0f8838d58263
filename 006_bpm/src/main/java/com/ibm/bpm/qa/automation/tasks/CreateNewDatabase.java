package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Database;
import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.scenario.ScenarioUtils;
import com.ibm.bpm.qa.automation.utils.AutomationContext;

/**
 * Creates the environment's databases when its database asks for new ones (dbCreateNew "true"),
 * running the createDatabase SQL template of the database type on the database machine.
 */
@TaskTarget(Target.Environment)
public class CreateNewDatabase extends ParentTask {

	public CreateNewDatabase(AutomationContext context, Machine currentMachine, Environment environment) {
		super(context, environment, currentMachine);
	}

	public String getTaskName() {
		return "Create New Database";
	}

	String result = null;

	public void work() {
		Database db = getCurrentEnvironment().getDatabase();
		if (db == null || !"true".equalsIgnoreCase(db.getDbCreateNew()))
			return;
		String script = null;
		if ("DB2_UNIVERSAL".equalsIgnoreCase(db.getDbType()) || "db2_dataserver".equalsIgnoreCase(db.getDbType())) {
			script = "createDatabase_DB2.sql";
		}
		if ("Oracle".equalsIgnoreCase(db.getDbType())) {
			script = "createDatabase_Oracle.sql";
		}
		if ("MSSQLSERVER_MICROSOFT".equalsIgnoreCase(db.getDbType())) {
			script = "createDatabase_SQLServer.sql";
		}
		if (script == null) {
			message(new ValidateException("no database script for type [" + db.getDbType() + "]"));
			return;
		}
		result = ScenarioUtils.runSQLScript(getCurrentEnvironment(), getContext(),
				getContext().getAutomationRoot() + "/resource/script/" + script, new String[] { script });
		message(result);
	}

	/**
	 * Output telling of a database that is there already counts as a failure.
	 */
	public void afterExecution() throws ValidateException {
		if (result != null && result.toLowerCase().indexOf("already exists") >= 0) {
			message(new ValidateException("create database failed"));
		}
		super.afterExecution();
	}
}
