/*
 * Describes a test case, its scripts, tags and package details, and converts it to and from a
 * TWObject property bag. fromTWObject first lets the base class read common fields, then fills
 * each field from a named property; toTWObject writes the same names back, encoding status by its
 * name and the script and tag arrays as TWLists.
 */
package com.ibm.bpm.automation.tap.automationobjects;

import com.github.jmkgreen.morphia.annotations.Reference;

import java.util.ArrayList;
import java.util.Arrays;

import alrano.TWList;
import alrano.TWObject;

public class TestCase extends AutomationObj {

	private static final long serialVersionUID = 7283730842050972703L;

	@Override
	public String toString() {
		// An object with no oid shows an empty id instead of the text null.
		return "TestCase [testScripts=" + Arrays.toString(testScripts) + ", name=" + name + ", testPackageLocation="
				+ testPackageLocation + ", testPackageVersion=" + testPackageVersion + ", status=" + status
				+ ", testCategory=" + testCategory + ", tags=" + Arrays.toString(tags) + ", starterClass=" + starterClass
				+ ", id=" + (this.getOid() == null ? "" : this.getOid().toString()) + "]";
	}

	public enum Status {
		APPROVED, DRAFT
	}

	@Reference
	private TestScript[] testScripts = null;
	private String name = null;
	private String testPackageLocation = null;
	private String testPackageVersion = null;
	/**
	 * New cases start as drafts.
	 */
	private Status status = Status.DRAFT;
	private String testCategory = null;
	private String[] tags = null;
	private String starterClass = null;

	public void addTestScript(TestScript ts) {
		// Copies the current scripts, treating null as empty, and replaces the array with one
		// longer by one; after this call testScripts is never null.
		ArrayList<TestScript> l = new ArrayList<TestScript>();
		if (this.testScripts != null) {
			for (TestScript testScript : this.testScripts) {
				l.add(testScript);
			}
		}
		l.add(ts);
		this.testScripts = l.toArray(new TestScript[0]);
	}

	public TestScript[] getTestScripts() {
		return testScripts;
	}

	public void setTestScripts(TestScript[] testScripts) {
		this.testScripts = testScripts;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTestPackageLocation() {
		return testPackageLocation;
	}

	public void setTestPackageLocation(String testPackageLocation) {
		this.testPackageLocation = testPackageLocation;
	}

	public String getTestPackageVersion() {
		return testPackageVersion;
	}

	public void setTestPackageVersion(String testPackageVersion) {
		this.testPackageVersion = testPackageVersion;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public String getTestCategory() {
		return testCategory;
	}

	public void setTestCategory(String testCategory) {
		this.testCategory = testCategory;
	}

	@Override
	public void fromTWObject(TWObject twObject) {
		super.fromTWObject(twObject);
		if (twObject == null)
			return;
		// Status.valueOf needs the exact constant name, APPROVED or DRAFT; any other string throws
		// IllegalArgumentException and a null one NullPointerException, leaving the remaining
		// fields unread.
		this.status = Status.valueOf((String) twObject.getPropertyValue("status"));
		this.name = (String) getPropertyValue(twObject, "name");
		this.starterClass = (String) getPropertyValue(twObject, "starterClass");
		this.testPackageLocation = (String) twObject.getPropertyValue("testPackageLocation");
		this.testPackageVersion = (String) twObject.getPropertyValue("testPackageVersion");
		this.testCategory = (String) getPropertyValue(twObject, "testCategory");
		// Scripts and tags are replaced only when the property is present; otherwise whatever the
		// object already held is kept.
		if (getPropertyValue(twObject, "testScripts") != null)
			this.testScripts = convertComplexTWListToList((TWList) getPropertyValue(twObject, "testScripts"),
					TestScript.class).toArray(new TestScript[0]);
		if (getPropertyValue(twObject, "tags") != null)
			this.tags = convertSimpleTWListToList((TWList) getPropertyValue(twObject, "tags"))
					.toArray(new String[0]);
	}

	@Override
	public TWObject toTWObject() {
		try {
			TWObject twObject = super.toTWObject();
			// Written as the enum name, the form fromTWObject reads back with Status.valueOf; a
			// null status throws here and ends in the catch below.
			setPropertyValue(twObject, "status", this.status.toString());
			setPropertyValue(twObject, "name", this.name);
			setPropertyValue(twObject, "testPackageLocation", this.testPackageLocation);
			setPropertyValue(twObject, "testPackageVersion", this.testPackageVersion);
			setPropertyValue(twObject, "testCategory", this.testCategory);
			setPropertyValue(twObject, "starterClass", starterClass);
			setPropertyValue(twObject, "testScripts",
					convertComplexArrayToTWList(testScripts, TestScript.class));
			setPropertyValue(twObject, "tags", convertSimpleArrayToTWList(this.tags, String.class));
			return twObject;
		} catch (Exception e) {
			e.printStackTrace();
			logger.info(e.getMessage());
			return null;
		}
	}

	public String[] getTags() {
		return tags;
	}

	public void setTags(String[] tags) {
		this.tags = tags;
	}

	public String getStarterClass() {
		return starterClass;
	}

	public void setStarterClass(String starterClass) {
		this.starterClass = starterClass;
	}
}
