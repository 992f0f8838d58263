/*
 * Carries one task row for diagnostic listings: identifiers, status, process and activity names,
 * assigned user and group, due, received, close and major event dates, snapshot and subject, plus
 * the instance, BPD and snapshot names. The single constructor fills all sixteen instance fields
 * by position. Each field has a plain getter and setter that store or return the value directly,
 * with no checks.
 */
package com.ibm.bpm.search.diagnostic.persistence.spi;

import java.util.GregorianCalendar;

public class TaskObject {
	public static final String COPYRIGHT = "Copyright Example Software Ltd. 2015.";
	
	private String taskId;
	private String instanceId;
	private String taskStatus;
	private String processName;
	/**
	 * The field, getter and setter all spell the name activutyName, so a rename must change
	 * getActivutyName, setActivutyName and every caller together.
	 */
	private String activutyName;
	/**
	 * User and group ids are the only boxed Integer fields, so they can be null, and unboxing them
	 * needs a null check.
	 */
	private Integer userId;
	private Integer groupId;
	private GregorianCalendar dueDate;
	private GregorianCalendar rcvdDate;
	private GregorianCalendar closeDate;
	
	private String snapshotId;
	private String subject;
	
	private GregorianCalendar majorEventDatetime;
	
	private String instanceName;
	private String bpdName;
	private String snapshotName;
    
	/**
	 * Ten of the sixteen parameters are Strings and four are calendars, so the compiler cannot
	 * catch swapped arguments. For example, a call that passes instanceName and bpdName in each
	 * other's places compiles and stores both in the wrong fields.
	 */
	public TaskObject(String taskId, String instanceId, String taskStatus, String processName,
		String activutyName, Integer userId, Integer groupId, GregorianCalendar dueDate, 
		GregorianCalendar rcvdDate, GregorianCalendar closeDate, String snapshotId, 
		String subject, GregorianCalendar majorEventDatetime, String instanceName, String bpdName, String snapshotName) {

		this.taskId          = taskId;
		this.instanceId      = instanceId;
		this.taskStatus      = taskStatus;
		this.processName     = processName;
		this.activutyName    = activutyName;
		this.userId          = userId;
		this.groupId         = groupId;
		this.dueDate         = dueDate;
		this.rcvdDate        = rcvdDate;
		this.closeDate       = closeDate;
		this.snapshotId      = snapshotId;
		this.subject         = subject;
		this.majorEventDatetime = majorEventDatetime;
		this.instanceName    = instanceName;
		this.bpdName         = bpdName;
		this.snapshotName    = snapshotName;
	}

	public String getTaskId() {
		return taskId;
	}
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
	public String getInstanceId() {
		return instanceId;
	}
	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}
	public String getTaskStatus() {
		return taskStatus;
	}
	public void setTaskStatus(String taskStatus) {
		this.taskStatus = taskStatus;
	}
	
	public String getProcessName() {
		return processName;
	}
	public void setProcessName(String processName) {
		this.processName = processName;
	}
	public String getActivutyName() {
		return activutyName;
	}
	public void setActivutyName(String activutyName) {
		this.activutyName = activutyName;
	}
	/**
	 * The calendar getters return the stored object itself, so changing a returned
	 * GregorianCalendar changes this task's value.
	 */
	public GregorianCalendar getRcvdDate() {
		return rcvdDate;
	}
	public void setRcvdDate(GregorianCalendar rcvdDate) {
		this.rcvdDate = rcvdDate;
	}
	public GregorianCalendar getCloseDate() {
		return closeDate;
	}
	public void setCloseDate(GregorianCalendar closeDate) {
		this.closeDate = closeDate;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Integer getGroupId() {
		return groupId;
	}

	public void setGroupId(Integer groupId) {
		this.groupId = groupId;
	}

	public GregorianCalendar getDueDate() {
		return dueDate;
	}

	public void setDueDate(GregorianCalendar dueDate) {
		this.dueDate = dueDate;
	}

	public String getSnapshotId() {
		return snapshotId;
	}
	public void setSnapshotId(String snapshotId) {
		this.snapshotId = snapshotId;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	/**
	 * InstanceObject calls its matching field majorEventDate, while this type uses
	 * majorEventDatetime.
	 */
	public GregorianCalendar getMajorEventDatetime() {
		return majorEventDatetime;
	}

	public void setMajorEventDatetime(GregorianCalendar majorEventDatetime) {
		this.majorEventDatetime = majorEventDatetime;
	}

	public String getInstanceName() {
		return instanceName;
	}
	public void setInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}
	public String getBpdName() {
		return bpdName;
	}
	public void setBpdName(String bpdName) {
		this.bpdName = bpdName;
	}
	public String getSnapshotName() {
		return snapshotName;
	}
	public void setSnapshotName(String snapshotName) {
		this.snapshotName = snapshotName;
	}
	
	@Override
	public String toString() {
		// Prints only the task id and status; the other fourteen fields are left out of log
		// output.
		return "TaskObject [" +
				"taskId=" + taskId +
				", taskStatus=" + taskStatus +
			   "]";
	}
}
