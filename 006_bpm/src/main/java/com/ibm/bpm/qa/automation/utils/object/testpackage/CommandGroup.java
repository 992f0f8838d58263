/*
 * A persisted AutomationObj holding an ordered list of Commands plus platform, fullName and
 * autoTransfer strings. With @Embedded, Morphia stores the commands inside the group's own
 * document rather than as separate records. The list is filled through the live reference from
 * getCommands, since there is no setter for it.
 */
package com.ibm.bpm.qa.automation.utils.object.testpackage;

import com.github.jmkgreen.morphia.annotations.Embedded;
import com.ibm.bpm.automation.tap.automationobjects.AutomationObj;

import java.util.ArrayList;

public class CommandGroup extends AutomationObj {
	private static final long serialVersionUID = -2084482760385289387L;
	
	@Override
	public String toString() {
		return "CommandGroup [commands=" + commands + ", platform="
				+ platform + ", fullName=" + fullName + ", autoTransfer="
				+ autoTransfer + "]";
	}


	/**
	 * commands
	 */
	@Embedded
	private ArrayList<Command> commands = new ArrayList<Command>();

	
	
	/**
	 * Returns the list itself, not a copy, so callers add or remove commands through it.
	 */
	public ArrayList<Command> getCommands() {
		return commands;
	}

	/**
	 * platform
	 */
	private String platform = null;
	
	public String getPlatform() {
		return platform;
	}
	public void setPlatform(String platform) {
		this.platform = platform;
	}
	
	/**
	 * autoTransfer is kept as a String, not a boolean; how it is read is left to callers.
	 */
	public String getAutoTransfer() {
		return autoTransfer;
	}
	public void setAutoTransfer(String autoTransfer) {
		this.autoTransfer = autoTransfer;
	}

	
	/**
	* fullName for this package
	* */
	private String fullName = null;
	/**
	 * @return the fullName
	 */
	public String getFullName() {
		return fullName;
	}
	/**
	 * @param fullName the fullName to set
	 */
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}



	private String autoTransfer = null;
	
	
	
}
