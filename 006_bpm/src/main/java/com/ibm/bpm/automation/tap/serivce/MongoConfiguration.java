/*
 * Holds the MongoDB host, port and database name in one eagerly created instance that everyone
 * shares. The fields begin with built-in defaults. init overwrites a default only when the
 * matching property is present in the AutomationContext. Code that reads the values before init,
 * or without calling init at all, gets the defaults.
 */
package com.ibm.bpm.automation.tap.serivce;

import com.ibm.bpm.qa.automation.utils.AutomationContext;

public class MongoConfiguration {
	
	private MongoConfiguration(){
		
	}
	/**
	 * The instance is created when the class loads, so getInstance never returns null.
	 */
	private static MongoConfiguration instance = new MongoConfiguration();
	public static MongoConfiguration getInstance(){
		return instance;
	}
    
	public String getServerIP() {
		return serverIP;
	}



	public void setServerIP(String serverIP) {
		this.serverIP = serverIP;
	}



	public int getServerPort() {
		return serverPort;
	}



	public void setServerPort(int serverPort) {
		this.serverPort = serverPort;
	}



	public String getDatabaseName() {
		return databaseName;
	}



	public void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}



	/**
	 * These are the defaults used until init or a setter replaces them; 27017 is MongoDB's
	 * standard port.
	 */
	private String serverIP = "203.0.113.63";
	private int serverPort = 27017;
	private String databaseName = "productstore01";
	
	/**
	 * A missing property keeps the current value. A port value that is not an integer makes
	 * Integer.valueOf throw NumberFormatException, and in that case the IP may already have been
	 * changed.
	 */
	public static void init(AutomationContext context){
		if(context.getProp("MongoDBServerIP") !=null){
			getInstance().setServerIP(context.getProp("MongoDBServerIP"));
		}
		if(context.getProp("MongoDBServerPort")!=null){
			getInstance().setServerPort(Integer.valueOf(context.getProp("MongoDBServerPort")));
		}
		if(context.getProp("MongoDBDatabaseName")!=null){
			getInstance().setDatabaseName(context.getProp("MongoDBDatabaseName"));
		}
	}
}
