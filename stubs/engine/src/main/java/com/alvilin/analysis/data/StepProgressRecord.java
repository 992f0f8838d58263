// Stand-in for the engine's record of a step of a process instance: when a token arrived, when work started (and by whom) and when it finished.
package com.alvilin.analysis.data;

import java.util.Date;

public class StepProgressRecord {
	private final String stepId;
	private final String stepName;
	private final Date arrived;
	private Date started;
	private Date finished;
	private String userName;

	public StepProgressRecord(String stepId, String stepName, Date arrived) {
		this.stepId = stepId;
		this.stepName = stepName;
		this.arrived = arrived;
	}

	public String getStepId() {
		return stepId;
	}

	public String getStepName() {
		return stepName;
	}

	public Date getArrived() {
		return arrived;
	}

	public Date getStarted() {
		return started;
	}

	public Date getFinished() {
		return finished;
	}

	public String getUserName() {
		return userName;
	}

	/** The step was worked on and left. */
	public void finish(Date started, Date finished, String userName) {
		this.started = started;
		this.finished = finished;
		this.userName = userName;
	}
}
