/*
 * A persisted AutomationObj describing a test package: its name, file name, a type string and an
 * array of CommandGroups. Fields are only stored and returned, with no checks or defaults beyond
 * null.
 */
package com.ibm.bpm.qa.automation.utils.object.testpackage;

import com.ibm.bpm.automation.tap.automationobjects.AutomationObj;

import java.util.Arrays;

public class TestPackage extends AutomationObj {
	private static final long serialVersionUID = -3483159303185820407L;
	
	@Override
	public String toString() {
		// Arrays.toString prints the groups by content, and prints "null" when none were set.
		return "TestPackage [packageName=" + packageName
				+ ", packageFileName=" + packageFileName + ", type=" + type
				+ ", commandGroups=" + Arrays.toString(commandGroups) + "]";
	}

	/**
	 * 	packageName
	 */
	private String packageName = null;
	
	/**
	 * packageFileName
	 */
	private String packageFileName = null;
	
	/**
	 * type
	 */
	private String type = null;

	
	/**
	 * command groups
	 */
	private CommandGroup [] commandGroups = null;



	public String getPackageName() {
		return packageName;
	}


	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageFileName() {
		return packageFileName;
	}


	public void setPackageFileName(String packageFileName) {
		this.packageFileName = packageFileName;
	}


	/**
	 * Returns the stored array itself, so element changes through it are seen by the package.
	 */
	public CommandGroup [] getCommandGroups() {
		return commandGroups;
	}


	/**
	 * The parameter is named commands but holds the groups, and the array is kept as given.
	 */
	public void setCommandGroups(CommandGroup [] commands) {
		this.commandGroups = commands;
	}


	public void setType(String type) {
		this.type = type;
	}


	public String getType() {
		return type;
	}

}
