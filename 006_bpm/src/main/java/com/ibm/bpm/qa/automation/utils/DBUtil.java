/*
 * Builds command-line strings that run a SQL script with the DB2, Oracle or SQL Server
 * command-line client; nothing is run here.
 */
package com.ibm.bpm.qa.automation.utils;

public abstract class DBUtil
{
	/**
	 * Example: script a.sql gives 'db2cmd db2 -tf a.sql' on Windows and 'db2 -tf a.sql' elsewhere.
	 */
	public static String getSQLScriptCmdForDB2(String script,boolean isWindows){
		if(isWindows){
			return new StringBuilder().append("db2cmd db2 -tf ").append(script).toString();
		}
		return new StringBuilder().append("db2 -tf ").append(script).toString();
	}

	public static String getSQLScriptCmdForOracle(String script,String username,String password,String instanceName,boolean iswindows){
		if(iswindows){
			return new StringBuilder().append("sqlplus ").append(username).append("/").append(password).append("@").append(instanceName).append(" as sysdba @").append(script).toString();
		}
		return new StringBuilder().append("sqlplus ").append(username).append("/").append(password).append("@").append(instanceName).append(" as sysdba @").append(script).toString();
	}
	
	/**
	 * Example: 'sqlcmd -U u -P p  -i a.sql', with two spaces before -i.
	 */
	public static String getSQLScriptCmdForSQLServer(String script,String username,String password){
		return new StringBuilder().append("sqlcmd -U ").append(username).append(" -P ").append(password).append("  -i ").append(script).toString();
	}
	
}
