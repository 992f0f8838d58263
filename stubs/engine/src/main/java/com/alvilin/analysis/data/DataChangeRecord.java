// Stand-in for the engine's record of a change of a tracked value of a process instance: old and new value, when, at which step.
package com.alvilin.analysis.data;

import java.util.Date;

public class DataChangeRecord {
	private final Object oldValue;
	private final Object newValue;
	private final Date changeDate;
	private final String stepId;
	private final String stepName;

	public DataChangeRecord(Object oldValue, Object newValue, Date changeDate, String stepId, String stepName) {
		this.oldValue = oldValue;
		this.newValue = newValue;
		this.changeDate = changeDate;
		this.stepId = stepId;
		this.stepName = stepName;
	}

	public Object getOldValue() {
		return oldValue;
	}

	public Object getNewValue() {
		return newValue;
	}

	public Date getChangeDate() {
		return changeDate;
	}

	public String getStepId() {
		return stepId;
	}

	public String getStepName() {
		return stepName;
	}
}
