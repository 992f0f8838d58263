// Stand-in for the engine's flow (a connection between two flow objects) of a process diagram.
package com.alvilin.bpd.model.runtime;

import com.alvilin.bpd.model.BpmnObjectId;

public interface BPDFlow {
	BpmnObjectId getBpmnId();

	String getName();

	/** What the flow is: a sequence flow (BPDSequenceFlowImpl), or null. */
	Object getConnectionModel();
}
