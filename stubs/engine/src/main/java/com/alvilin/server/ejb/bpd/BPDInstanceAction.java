// Stand-in for the engine's action a user may take on a process instance: an ad hoc event of its process.
package com.alvilin.server.ejb.bpd;

import com.alvilin.bpd.model.BpmnObjectId;

public class BPDInstanceAction {
	private final BpmnObjectId flowObjectId;
	private final String name;
	private final String description;

	public BPDInstanceAction(BpmnObjectId flowObjectId, String name, String description) {
		this.flowObjectId = flowObjectId;
		this.name = name;
		this.description = description;
	}

	public BpmnObjectId getFlowObjectId() {
		return flowObjectId;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
}
