// Stand-in for the engine's node of an event attached to an activity a token waits at (a timer on the activity).
package com.alvilin.bpd.runtime.engine;

import com.alvilin.bpd.component.flowcomponent.common.worker.BPDFlowComponentWorker;
import com.alvilin.bpd.model.runtime.BPDFlowObject;

public class AttachedFlowObjectExecutionTreeNode extends FlowObjectExecutionTreeNode {
	public AttachedFlowObjectExecutionTreeNode(BPDExecutionContext context, Integer id, BPDToken token, BPDFlowObject flowObject,
			BPDFlowComponentWorker worker) {
		super(context, id, token, flowObject, worker, null);
	}
}
