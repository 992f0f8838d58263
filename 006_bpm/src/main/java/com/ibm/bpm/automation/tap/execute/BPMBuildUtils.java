/*
 * Answers fix-pack questions from properties: a comma-separated FixPackBuild list, and per-release
 * keys formed by appending the release name.
 */
package com.ibm.bpm.automation.tap.execute;

import com.ibm.bpm.qa.automation.utils.AutomationProps;

public class BPMBuildUtils {

	public BPMBuildUtils(AutomationProps props) {
		super();
		this.props = props;
	}
	
	private AutomationProps props = null;

	
	
	public boolean isFixPackBuild(String release) {
		// Entries are not trimmed, so with "8.5.7, 8.6" the release "8.6" is not found.
		for (String f:props.getProp("FixPackBuild").split(",")) {
			if (f.equals(release)) {
				return true;
			}
		}
		return false;
	}
	
	public String getMainRelease(String fixPackRelease) {
		return props.getProp("FixPackMainRelease."+fixPackRelease);
	}
	
	public String getMainReleaseBuildLevel(String fixPackRelease) {
		return props.getProp("FixPackMainBuildLevel."+fixPackRelease);
	}
}
