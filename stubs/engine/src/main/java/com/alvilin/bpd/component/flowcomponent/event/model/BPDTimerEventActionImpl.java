// Stand-in for the engine's timer action of an event: the event fires when its timer does.
package com.alvilin.bpd.component.flowcomponent.event.model;

import com.alvilin.bpd.model.BpmnObjectId;

public class BPDTimerEventActionImpl {
	private final BpmnObjectId bpmnId;

	public BPDTimerEventActionImpl(BpmnObjectId bpmnId) {
		this.bpmnId = bpmnId;
	}

	public BpmnObjectId getBpmnId() {
		return bpmnId;
	}
}
