/*
 * Carries one build's release, daily-or-test kind, build level label and platform list, and copies
 * them to and from a TWObject. fromTWObject lets the superclass read its part first, then reads
 * the same property names that toTWObject writes onto the object the superclass creates, with
 * platforms passed as a TWList. compareTo orders builds by build level label, highest label first.
 */
package com.ibm.bpm.automation.tap.automationobjects;

import java.util.Arrays;

import alrano.TWList;
import alrano.TWObject;

/**
 * Information about a particular build.
 */
public class BuildInfo extends AutomationObj implements Comparable<BuildInfo> {

	@Override
	public String toString() {
		return "BuildInfo [release=" + release + ", dailyOrTest=" + dailyOrTest + ", buildLevel=" + buildLevel
				+ ", platforms=" + Arrays.toString(platforms) + "]";
	}

	private String release;

	private static final long serialVersionUID = 1939807458932097360L;

	public BuildInfo() {
	}

	public BuildInfo(String dailyOrTest, String buildLevel, String[] platforms) {
		this.dailyOrTest = dailyOrTest;
		this.buildLevel = buildLevel;
		this.platforms = platforms;
	}

	/**
	 * Field initializers run before constructor bodies, so "daily" stays only when the no-argument
	 * constructor is used.
	 */
	private String dailyOrTest = "daily";

	// holds the build level label
	private String buildLevel = null;

	// the list of platforms where this build has been / is to be run
	private String[] platforms = null;

	public String getDailyOrTest() {
		return dailyOrTest;
	}

	public void setDailyOrTest(String dailyOrTest) {
		this.dailyOrTest = dailyOrTest;
	}

	public String getBuildLevel() {
		return buildLevel;
	}

	public void setBuildLevel(String buildLevel) {
		this.buildLevel = buildLevel;
	}

	public String[] getPlatforms() {
		return platforms;
	}

	public void setPlatforms(String[] platforms) {
		this.platforms = platforms;
	}

	public String getRelease() {
		return release;
	}

	public void setRelease(String release) {
		this.release = release;
	}

	public BuildInfo(String release, String dailyOrTest, String buildLevel, String[] platforms) {
		this.release = release;
		this.dailyOrTest = dailyOrTest;
		this.buildLevel = buildLevel;
		this.platforms = platforms;
	}

	@Override
	public void fromTWObject(TWObject twObject) {
		super.fromTWObject(twObject);
		// A null object leaves all of this class's fields as they were.
		if (twObject == null)
			return;
		// Retrieving datas from TWobjects for building class
		this.release = (String) twObject.getPropertyValue("release");
		this.dailyOrTest = (String) twObject.getPropertyValue("dailyOrTest");
		this.buildLevel = (String) twObject.getPropertyValue("buildLevel");
		// The TWList becomes a String array. The copy holds only if the list elements are strings.
		this.platforms = convertSimpleTWListToList((TWList) twObject.getPropertyValue("platforms"))
				.toArray(new String[0]);

	}

	@Override
	public TWObject toTWObject() {
		try {
			TWObject twObject = super.toTWObject();
			twObject.setPropertyValue("release", this.release);
			twObject.setPropertyValue("dailyOrTest", this.dailyOrTest);
			twObject.setPropertyValue("buildLevel", this.buildLevel);
			TWList l1 = convertSimpleArrayToTWList(platforms, String.class);

			twObject.setPropertyValue("platforms", l1);
			return twObject;

		} catch (Exception e) {
			// Any failure is printed and logged, and the method then returns null, so callers must
			// check the result.
			e.printStackTrace();
			logger.info(e.getMessage());

		}
		return null;
	}

	/**
	 * Both build levels must be non-null. Labels compare by characters, not numbers: "B2" against
	 * "B10" gives a positive value at '2' versus '1', negated to negative, so B2 sorts before B10.
	 */
	@Override
	public int compareTo(BuildInfo o) {
		// reverse dictionary order of the build levels
		return -1*buildLevel.compareTo(o.buildLevel);
	}

	

}
