/*
 * Holds one process instance row for diagnostic listings: an id, a status string, and either a
 * major event date or a BPD name with create and close dates, depending on which constructor built
 * it. Every field also has a setter, so it can be changed later.
 */
package com.ibm.bpm.search.diagnostic.persistence.spi;

import com.ibm.bpm.search.diagnostic.DiagnosticSearchUtility;

import java.util.GregorianCalendar;

public class InstanceObject {
	public static final String COPYRIGHT = "Copyright Example Software Ltd. 2015.";
	
	private String instanceId;
	private String instanceStatus;
	private GregorianCalendar majorEventDate;

	private String bpdName;
	private GregorianCalendar createDate;
	private GregorianCalendar closeDate;

	/**
	 * This constructor leaves bpdName, createDate and closeDate null.
	 */
	public InstanceObject(String instanceId, String status, GregorianCalendar majorEventDate) {
		this.instanceId = instanceId;
		this.instanceStatus = status;
		this.majorEventDate = majorEventDate;
	}

	/**
	 * The status arrives as taskStatus but is stored as instanceStatus, and majorEventDate stays
	 * null.
	 */
	public InstanceObject(String instanceId, String taskStatus, String bpdName, GregorianCalendar createDate, GregorianCalendar closeDate) {

		this.instanceId      = instanceId;
		this.instanceStatus  = taskStatus;
		this.bpdName         = bpdName;
		this.createDate      = createDate;
		this.closeDate       = closeDate;
	}

	public String getInstanceId() {
		return instanceId;
	}

	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}

	public String getInstanceStatus() {
		return instanceStatus;
	}

	public void setInstanceStatus(String instanceStatus) {
		this.instanceStatus = instanceStatus;
	}

	public GregorianCalendar getMajorEventDate() {
		return majorEventDate;
	}

	public void setMajorEventDate(GregorianCalendar majorEventDate) {
		this.majorEventDate = majorEventDate;
	}

	@Override
	public String toString() {
		
		// Prints only the id, the status and the major event date as formatted by
		// DiagnosticSearchUtility; the BPD name and the create and close dates are left out.
		return "InstanceObject [" +
				"instanceId=" + instanceId +
				", instanceStatus=" + instanceStatus +
				", majorEventDate=" + DiagnosticSearchUtility.getDisplayString(majorEventDate) +
			   "]";
	}

	public String getBpdName() { return bpdName; }
	/**
	 * The parameter named versionId is stored as bpdName.
	 */
	public void   setBpdName(String versionId) { bpdName = versionId; }
	
	public GregorianCalendar getCreateDate() { return createDate; }
	public void              setCreateDate(GregorianCalendar createDate) { this.createDate = createDate; }

	public GregorianCalendar getCloseDate() { return closeDate; }
	public void              setCloseDate(GregorianCalendar closeDate) { this.closeDate = closeDate; }
}
