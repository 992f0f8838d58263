// Stand-in for the engine's node of a token waiting at a step, with the step's worker (and, for a task, the task's id).
package com.alvilin.bpd.runtime.engine;

import com.alvilin.bpd.component.flowcomponent.common.worker.BPDFlowComponentWorker;
import com.alvilin.bpd.model.runtime.BPDFlowObject;

import java.math.BigDecimal;

public class FlowObjectExecutionTreeNode extends BPDExecutionTreeNode {
	private final BPDFlowComponentWorker worker;
	private final BigDecimal taskId;

	public FlowObjectExecutionTreeNode(BPDExecutionContext context, Integer id, BPDToken token, BPDFlowObject flowObject, BPDFlowComponentWorker worker,
			BigDecimal taskId) {
		super(context, id, token, flowObject);
		this.worker = worker;
		this.taskId = taskId;
	}

	public BPDFlowComponentWorker getWorker() {
		return worker;
	}

	/** The task the token waits for, or null. */
	public BigDecimal getTaskId() {
		return taskId;
	}
}
