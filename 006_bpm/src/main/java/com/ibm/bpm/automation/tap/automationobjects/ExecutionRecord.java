/*
 * Describes the outcome of running one test: a status, log and result file names, the referenced
 * TestScript, TestCase, owning Execution and Environments, a successful-point count, times, and
 * seven sum counters. fromTWObject and toTWObject map these to TWObject properties by name and
 * build fresh nested objects on the way in. The child-record array lives only in memory, grows one
 * record at a time through addChildERs, and is never part of either conversion. toTWObject writes
 * the sum counters, but fromTWObject does not read them back, so they are 0 on a record rebuilt
 * from a TWObject.
 */
package com.ibm.bpm.automation.tap.automationobjects;

import com.github.jmkgreen.morphia.annotations.Reference;
import com.github.jmkgreen.morphia.annotations.Transient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import alrano.TWList;
import alrano.TWObject;

public class ExecutionRecord extends AutomationObj{

	/**
	 * Persisted by constant name, and valueOf in fromTWObject must find that exact name, so
	 * renaming or removing a constant breaks stored records.
	 */
	public enum Status {
		FAILED, BLOCKED, NOTATTEMPTED, SUCCESSFUL, WORKING ,STOPPED
	}

	/**
	 * A new record counts as NOTATTEMPTED until a status is set or read.
	 */
	private Status status = Status.NOTATTEMPTED;
	private static final long serialVersionUID = -5292659625016547869L;

	@Override
	public String toString() {
		// The output includes the referenced Execution's own toString, and each child and
		// environment through Arrays.toString, so it grows with the linked objects.
		return "ExecutionRecord [status=" + status + ", logFile=" + logFile + ", resultFile=" + resultFile
				+ ", testScript=" + testScript + ", testCase=" + testCase + ", execution=" + execution + ", childERs="
				+ Arrays.toString(childERs) + ", environments=" + Arrays.toString(environments) + ", successfulPoint="
				+ successfulPoint + ", startTime=" + startTime + ", lastUpdateTime=" + lastUpdateTime
				+ ", sumTotalPoint=" + sumTotalPoint + ", sumSuccessfulPoint=" + sumSuccessfulPoint
				+ ", sumFailedPoint=" + sumFailedPoint + ", sumBlockedPoint=" + sumBlockedPoint
				+ ", sumUnattemptedPoint=" + sumUnattemptedPoint + ", sumStoppedPoint=" + sumStoppedPoint
				+ ", sumWorkingPoint=" + sumWorkingPoint + "]";
	}

	private String logFile = null;

	private String resultFile = null;

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public String getLogFile() {
		return logFile;
	}

	public void setLogFile(String logFile) {
		this.logFile = logFile;
	}

	public String getResultFile() {
		return resultFile;
	}

	public void setResultFile(String resultFile) {
		this.resultFile = resultFile;
	}

	public TestScript getTestScript() {
		return testScript;
	}

	public void setTestScript(TestScript testScript) {
		this.testScript = testScript;
	}

	public TestCase getTestCase() {
		return testCase;
	}

	public void setTestCase(TestCase testCase) {
		this.testCase = testCase;
	}

	public int getSuccessfulPoint() {
		return successfulPoint;
	}

	public void setSuccessfulPoint(int successfulPoint) {
		this.successfulPoint = successfulPoint;
	}

	public Execution getExecution() {
		return execution;
	}

	public void setExecution(Execution execution) {
		this.execution = execution;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(Date lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public Environment[] getEnvironments() {
		return environments;
	}

	public void setEnvironments(Environment[] environments) {
		this.environments = environments;
	}

	public ExecutionRecord[] getChildERs() {
		return childERs;
	}

	public void setChildERs(ExecutionRecord[] childERs) {
		this.childERs = childERs;
	}

	@Reference
	private TestScript testScript = null;

	@Reference
	private TestCase testCase = null;

	@Reference
	private Execution execution = null;

	@Transient
	private ExecutionRecord[] childERs = null;

	/**
	 * Copies the current children into a new list, appends er and replaces the array, so each call
	 * allocates an array one longer. A null array counts as empty, so starting from null, two
	 * calls give length 2. A null er or a duplicate is appended like any other value.
	 */
	public void addChildERs(ExecutionRecord er) {
		ArrayList<ExecutionRecord> list = new ArrayList<ExecutionRecord>();
		if (this.childERs != null)
			for (ExecutionRecord record : this.childERs) {
				list.add(record);
			}
		list.add(er);
		this.childERs = list.toArray(new ExecutionRecord[0]);
	}

	@Reference
	private Environment[] environments = null;

	/**
	 * fromTWObject reads this by unboxing an Integer with no null check, so the property must be
	 * present there or the conversion throws.
	 */
	private int successfulPoint = 0;

	private Date startTime = null;

	private Date lastUpdateTime = null;

	@Override
	public void fromTWObject(TWObject twObject) {
		super.fromTWObject(twObject);
		// A null argument still reaches the parent conversion first; after that it ends the method
		// with all fields unchanged.
		if (twObject == null)
			return;
		// The exact constant name is required, for example "SUCCESSFUL"; anything else throws
		// before the remaining fields are read.
		status = Status.valueOf((String) twObject.getPropertyValue("status"));
		logFile = (String) this.getPropertyValue(twObject, "logFile");
		resultFile = (String) this.getPropertyValue(twObject, "resultFile");
		if (this.getPropertyValue(twObject, "testScript") != null) {
			testScript = new TestScript();
			testScript.fromTWObject((TWObject) twObject.getPropertyValue("testScript"));
		}
		if (this.getPropertyValue(twObject, "testCase") != null) {
			testCase = new TestCase();
			testCase.fromTWObject((TWObject) twObject.getPropertyValue("testCase"));
		}
		// Converting the owning Execution also converts that execution's ExecutionSet and results,
		// so one record can pull in a whole tree of nested objects.
		if (this.getPropertyValue(twObject, "execution") != null) {
			execution = new Execution();
			execution.fromTWObject((TWObject) twObject.getPropertyValue("execution"));
		}
		// Environments are replaced only when the property is present; otherwise the current array
		// stays.
		if (this.getPropertyValue(twObject, "environments") != null)
			environments = convertComplexTWListToList((TWList) this.getPropertyValue(twObject, "environments"),
					Environment.class).toArray(new Environment[0]);
		successfulPoint = ((Integer) twObject.getPropertyValue("successfulPoint")).intValue();
		// Times arrive as Calendar and are kept as Date through getTime; an absent time leaves the
		// old value.
		if (this.getPropertyValue(twObject, "startTime") != null)
			startTime = ((Calendar) this.getPropertyValue(twObject, "startTime")).getTime();
		if (this.getPropertyValue(twObject, "lastUpdateTime") != null)
			lastUpdateTime = ((Calendar) twObject.getPropertyValue("lastUpdateTime")).getTime();
	}

	public TWObject toTWObject() {
		try {
			// A failure anywhere is printed and logged, and null is returned; a nested Execution
			// whose own conversion failed is written here as a null property.
			TWObject twObject = super.toTWObject();
			this.setPropertyValue(twObject, "status", status.toString());
			this.setPropertyValue(twObject, "logFile", logFile);
			this.setPropertyValue(twObject, "resultFile", resultFile);
			this.setPropertyValue(twObject, "testScript", ((testScript == null) ? null : testScript.toTWObject()));
			this.setPropertyValue(twObject, "testCase", ((testCase == null) ? null : testCase.toTWObject()));
			this.setPropertyValue(twObject, "execution", ((execution == null) ? null : execution.toTWObject()));
			this.setPropertyValue(twObject, "environments",
					convertComplexArrayToTWList(this.environments, Environment.class));
			this.setPropertyValue(twObject, "successfulPoint", successfulPoint);
			this.setPropertyValue(twObject, "startTime", startTime);
			this.setPropertyValue(twObject, "lastUpdateTime", lastUpdateTime);
			// Logs the total right before the seven counters are written.
			logger.info("sumTotalPoint=" + sumTotalPoint);
			this.setPropertyValue(twObject, "sumTotalPoint", sumTotalPoint);
			this.setPropertyValue(twObject, "sumSuccessfulPoint", sumSuccessfulPoint);
			this.setPropertyValue(twObject, "sumFailedPoint", sumFailedPoint);
			this.setPropertyValue(twObject, "sumBlockedPoint", sumBlockedPoint);
			this.setPropertyValue(twObject, "sumUnattemptedPoint", sumUnattemptedPoint);
			this.setPropertyValue(twObject, "sumStoppedPoint", sumStoppedPoint);
			this.setPropertyValue(twObject, "sumWorkingPoint", sumWorkingPoint);
			return twObject;
		} catch (Exception e) {
			e.printStackTrace();
			logger.info(e.getMessage());
			return null;
		}
	}

	@Transient
	private int sumTotalPoint;

	@Transient
	private int sumSuccessfulPoint;

	@Transient
	private int sumFailedPoint;

	@Transient
	private int sumBlockedPoint;

	@Transient
	private int sumUnattemptedPoint;

	@Transient
	private int sumStoppedPoint;

	@Transient
	private int sumWorkingPoint;

	public int getSumTotalPoint() {
		return sumTotalPoint;
	}

	public void setSumTotalPoint(int sumTotalPoint) {
		this.sumTotalPoint = sumTotalPoint;
	}

	public int getSumSuccessfulPoint() {
		return sumSuccessfulPoint;
	}

	public void setSumSuccessfulPoint(int sumSuccessfulPoint) {
		this.sumSuccessfulPoint = sumSuccessfulPoint;
	}

	public int getSumFailedPoint() {
		return sumFailedPoint;
	}

	public void setSumFailedPoint(int sumFailedPoint) {
		this.sumFailedPoint = sumFailedPoint;
	}

	public int getSumBlockedPoint() {
		return sumBlockedPoint;
	}

	public void setSumBlockedPoint(int sumBlockedPoint) {
		this.sumBlockedPoint = sumBlockedPoint;
	}

	public int getSumUnattemptedPoint() {
		return sumUnattemptedPoint;
	}

	public void setSumUnattemptedPoint(int sumUnattemptedPoint) {
		this.sumUnattemptedPoint = sumUnattemptedPoint;
	}

	public int getSumStoppedPoint() {
		return sumStoppedPoint;
	}

	public void setSumStoppedPoint(int sumStoppedPoint) {
		this.sumStoppedPoint = sumStoppedPoint;
	}

	public int getSumWorkingPoint() {
		return sumWorkingPoint;
	}

	public void setSumWorkingPoint(int sumWorkingPoint) {
		this.sumWorkingPoint = sumWorkingPoint;
	}

}
