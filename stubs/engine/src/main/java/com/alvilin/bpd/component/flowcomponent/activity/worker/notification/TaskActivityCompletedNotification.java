// Stand-in for the engine's notification that a task of a process instance was completed, with its outputs.
package com.alvilin.bpd.component.flowcomponent.activity.worker.notification;

import com.alvilin.bpd.runtime.engine.BPDToken;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

public class TaskActivityCompletedNotification {
	private final Map<String, Object> outputs;
	private final BigDecimal taskId;

	public TaskActivityCompletedNotification(BPDToken token, BigDecimal userId, Object data, Map<String, Object> outputs, BigDecimal taskId, Date read,
			Date closed) {
		this.outputs = outputs;
		this.taskId = taskId;
	}

	public Map<String, Object> getOutputs() {
		return outputs;
	}

	public BigDecimal getTaskId() {
		return taskId;
	}
}
