/*
 * Holds scheduling settings: a release, a start date, an end date and a planned start time kept as
 * strings, an interval type, and an array of enabled days. fromTWObject and toTWObject map each
 * field to the TWObject property of the same name, with the interval type stored by constant name.
 * Nothing here parses or checks the date and time strings; they are kept exactly as read or set.
 */
package com.ibm.bpm.automation.tap.automationobjects;

import java.util.Arrays;

import alrano.TWList;
import alrano.TWObject;

public class ExecutionScheduler extends AutomationObj {


	private static final long serialVersionUID = -1393888932337003591L;

	/**
	 * Stored by constant name, which is case-sensitive: valueOf accepts "everyDay" but not
	 * "EVERYDAY".
	 */
	public enum IntervalType {
		onSpecifiedDays, everyDay, everyWeek, everyMonth,byBuildLevel
	}

	@Override
	public String toString() {
		return "ExecutionScheduler [release=" + release + ", scheduleStartDate=" + scheduleStartDate + ", scheduleEndDate="
				+ scheduleEndDate + ", planStartTime=" + planStartTime + ", intervalType=" + intervalType
				+ ", enableDay=" + Arrays.toString(enableDay) + "]";
	}

	

	public String getRelease() {
		return release;
	}

	public void setRelease(String release) {
		this.release = release;
	}

	private String release = null;

	private String planStartTime;

	private String scheduleStartDate;

	private String scheduleEndDate;

	public String getScheduleEndDate() {
		return scheduleEndDate;
	}

	public void setScheduleEndDate(String scheduleEnddate) {
		this.scheduleEndDate = scheduleEnddate;
	}

	public String getScheduleStartDate() {
		return scheduleStartDate;
	}

	public void setScheduleStartDate(String scheduleStartDate) {
		this.scheduleStartDate = scheduleStartDate;
	}

	/**
	 * Starts as null, and toTWObject calls toString on it, so it must be set before writing or the
	 * whole conversion returns null.
	 */
	private IntervalType intervalType = null;

	public String getPlanStartTime() {
		return planStartTime;
	}

	public void setPlanStartTime(String planStartTime) {
		this.planStartTime = planStartTime;
	}

	public IntervalType getIntervalType() {
		return intervalType;
	}

	public void setIntervalType(IntervalType intervalType) {
		this.intervalType = intervalType;
	}

	public Integer[] getEnableDay() {
		return enableDay;
	}

	public void setEnableDay(Integer[] enableDay) {
		this.enableDay = enableDay;
	}

	/**
	 * Stored and returned without copying, so a caller that changes the array also changes this
	 * scheduler.
	 */
	private Integer[] enableDay = null;

	@Override
	public void fromTWObject(TWObject twObject) {
		// The parent conversion runs before the null check, and a null twObject then leaves all
		// fields here unchanged.
		super.fromTWObject(twObject);
		if (twObject == null)
			return;
		// This is read first, so a missing or unknown interval name throws before any later field
		// is read.
		intervalType = IntervalType.valueOf((String) twObject.getPropertyValue("intervalType"));
		planStartTime = (String) twObject.getPropertyValue("planStartTime");

		release = (String) this.getPropertyValue(twObject, "release");

		// Unlike the other lists there is no null check here, so a missing enableDay property
		// reaches the conversion as null. The result is an Integer[] because toArray is given an
		// Integer[] to fill.
		enableDay = convertSimpleTWListToList((TWList) this.getPropertyValue(twObject, "enableDay"))
				.toArray(new Integer[0]);

		// Both dates are cast straight to String, so the properties must hold strings or be
		// absent.
		scheduleStartDate = (String) twObject.getPropertyValue("scheduleStartDate");
		scheduleEndDate = (String) twObject.getPropertyValue("scheduleEndDate");
	}

	public TWObject toTWObject() {
		// Any exception, including one from a null intervalType, is printed and logged, and the
		// method returns null.
		try {
			TWObject twObject = super.toTWObject();
			this.setPropertyValue(twObject, "scheduleStartDate", scheduleStartDate);
			this.setPropertyValue(twObject, "scheduleEndDate", scheduleEndDate);
			this.setPropertyValue(twObject, "intervalType", intervalType.toString());
			this.setPropertyValue(twObject, "planStartTime", planStartTime);
			this.setPropertyValue(twObject, "release", release);
			// enableDay goes through the simple-value conversion with Integer.class as element
			// type, the counterpart of the simple-list read in fromTWObject.
			this.setPropertyValue(twObject, "enableDay", convertSimpleArrayToTWList(enableDay, Integer.class));
			return twObject;
		} catch (Exception e) {
			e.printStackTrace();
			logger.info(e.getMessage());
			return null;

		}
	}

}
