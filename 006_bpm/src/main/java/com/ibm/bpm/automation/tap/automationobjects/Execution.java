/*
 * Holds the state of one run: a WORKING/COMPLETED/STOPPED status, a failure flag, release, build
 * and fixpack labels, start and last-update times, and submission flags, together with its
 * referenced ExecutionSet and ExecutionRecord results. fromTWObject fills these fields from a
 * TWObject's named properties, and toTWObject writes them back under the same names, so the two
 * must change together to keep round trips lossless. Nested objects are converted by creating a
 * fresh instance and delegating to its own fromTWObject or toTWObject. Getters and setters only
 * read and replace fields, and arrays are stored and returned as given.
 */
package com.ibm.bpm.automation.tap.automationobjects;

import com.github.jmkgreen.morphia.annotations.Reference;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import alrano.TWList;
import alrano.TWObject;

public class Execution extends AutomationObj{


	/**
	 * Stored in a TWObject by constant name through toString and read back with valueOf, so
	 * renaming a constant breaks reading values written earlier.
	 */
	public enum Status {
		WORKING, COMPLETED, STOPPED
	}

	public boolean isFailed() {
		return isFailed;
	}

	public void setFailed(boolean isFailed) {
		this.isFailed = isFailed;
	}

	/**
	 * Kept apart from status: no setter changes the other field, so a run can be COMPLETED and
	 * failed at the same time.
	 */
	private boolean isFailed = false;

	private Status status = Status.WORKING;

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	
	


	public String getFixpackRelease() {
		return fixpackRelease;
	}

	public void setFixpackRelease(String fixpackRelease) {
		this.fixpackRelease = fixpackRelease;
	}

	public String getFixpackLevel() {
		return fixpackLevel;
	}

	public void setFixpackLevel(String fixpackLevel) {
		this.fixpackLevel = fixpackLevel;
	}

	private String fixpackRelease;

	private String fixpackLevel;

	@Override
	public String toString() {
		// Arrays.toString expands executionResults element by element and prints "null" when the
		// array is unset, while executionSet goes through ExecutionSet.toString.
		return "Execution [isFailed=" + isFailed + ", status=" + status + ", fixpackRelease=" + fixpackRelease
				+ ", fixpackLevel=" + fixpackLevel + ", executionSet=" + executionSet + ", isAutoSubmitReport="
				+ isAutoSubmitReport + ", executionResults=" + Arrays.toString(executionResults) + ", buildLevel="
				+ buildLevel + ", release=" + release + ", startTime=" + startTime + ", lastUpdateTime=" + lastUpdateTime
				+ ", isSubmitted=" + isSubmitted + "]";
	}

	public ExecutionSet getExecutionSet() {
		return executionSet;
	}

	public void setExecutionSet(ExecutionSet executionSet) {
		this.executionSet = executionSet;
	}

	public boolean isAutoSubmitReport() {
		return isAutoSubmitReport;
	}

	public void setAutoSubmitReport(boolean isAutoSubmitReport) {
		this.isAutoSubmitReport = isAutoSubmitReport;
	}

	@Reference
	private ExecutionSet executionSet = null;

	private boolean isAutoSubmitReport =false;
	@Reference
	private ExecutionRecord[] executionResults = null;

	private static final long serialVersionUID = 4027087740845973964L;

	private String buildLevel = null;

	public String getBuildLevel() {
		return buildLevel;
	}

	public void setBuildLevel(String buildLevel) {
		this.buildLevel = buildLevel;
	}

	public String getRelease() {
		return release;
	}

	public void setRelease(String release) {
		this.release = release;
	}

	public ExecutionRecord[] getExecutionResults() {
		return executionResults;
	}

	public void setExecutionResults(ExecutionRecord[] executionResults) {
		this.executionResults = executionResults;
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

	public boolean isSubmitted() {
		return isSubmitted;
	}

	public void setSubmitted(boolean isSubmitted) {
		this.isSubmitted = isSubmitted;
	}

	private String release = null;

	private Date startTime = null;

	private Date lastUpdateTime = null;

	private boolean isSubmitted = false;

	@Override
	public void fromTWObject(TWObject twObject) {
		// The parent conversion runs first, even for a null argument, and only then does a null
		// twObject end the method with every field here unchanged.
		super.fromTWObject(twObject);
		if (twObject == null)
			return;
		// valueOf needs the stored string to match a constant name exactly, for example
		// "COMPLETED"; a missing or unknown value throws and stops the rest of the conversion.
		status = Status.valueOf((String) twObject.getPropertyValue("status"));
		if (this.getPropertyValue(twObject, "executionSet") != null) {
			// A new ExecutionSet is built on each call, so the old instance is replaced rather
			// than updated; when the property is absent, the old value stays.
			executionSet = new ExecutionSet();
			executionSet.fromTWObject((TWObject) twObject.getPropertyValue("executionSet"));
		}
		if (this.getPropertyValue(twObject, "executionResults") != null)
			executionResults = convertComplexTWListToList((TWList) this.getPropertyValue(twObject, "executionResults"),
					ExecutionRecord.class).toArray(new ExecutionRecord[0]);

		// String fields are assigned without the null check used for the object and time fields
		// around them.
		buildLevel = (String) this.getPropertyValue(twObject, "buildLevel");

		release = (String) this.getPropertyValue(twObject, "release");
		fixpackLevel = (String) this.getPropertyValue(twObject, "fixpackLevel");
		fixpackRelease = (String) this.getPropertyValue(twObject, "fixpackRelease");
		// Times arrive as Calendar and are stored as Date through getTime; an absent time leaves
		// the previous Date in place.
		if (this.getPropertyValue(twObject, "startTime") != null)
			startTime = ((Calendar) this.getPropertyValue(twObject, "startTime")).getTime();

		if (this.getPropertyValue(twObject, "lastUpdateTime") != null)
			lastUpdateTime = ((Calendar) twObject.getPropertyValue("lastUpdateTime")).getTime();

		// Each flag is read in its own try block, so a missing or non-Boolean value, which makes
		// the cast or unboxing throw, only prints a stack trace and leaves that one flag at its
		// previous value (false on a new object), and the later flags are still read.
		try {

			isSubmitted = ((Boolean) this.getPropertyValue(twObject, "isSubmitted")).booleanValue();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			isFailed = ((Boolean) this.getPropertyValue(twObject, "isFailed")).booleanValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {

			isAutoSubmitReport = ((Boolean) this.getPropertyValue(twObject, "isAutoSubmitReport")).booleanValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public TWObject toTWObject() {
		try {
			// Any exception from the parent or a property write is printed, its message is logged,
			// and null is returned instead of a partial object, so callers must check for null.
			TWObject twObject = super.toTWObject();
			this.setPropertyValue(twObject, "status", status.toString());
			// A null executionSet is written as a null property; otherwise the set is converted in
			// full, with its batch list and schedulers.
			this.setPropertyValue(twObject, "executionSet",
					((executionSet == null) ? null : executionSet.toTWObject()));
			this.setPropertyValue(twObject, "executionResults",
					convertComplexArrayToTWList(executionResults, ExecutionRecord.class));
			this.setPropertyValue(twObject, "buildLevel", buildLevel);
			this.setPropertyValue(twObject, "release", release);
			this.setPropertyValue(twObject, "startTime", startTime);
			this.setPropertyValue(twObject, "lastUpdateTime", lastUpdateTime);
			this.setPropertyValue(twObject, "isSubmitted", isSubmitted);
			this.setPropertyValue(twObject, "isFailed", isFailed);
			this.setPropertyValue(twObject, "fixpackLevel", fixpackLevel);
			this.setPropertyValue(twObject, "fixpackRelease", fixpackRelease);
			this.setPropertyValue(twObject, "isAutoSubmitReport", isAutoSubmitReport);
			return twObject;
		} catch (Exception e) {
			e.printStackTrace();
			logger.info(e.getMessage());
			return null;

		}
	}

}
