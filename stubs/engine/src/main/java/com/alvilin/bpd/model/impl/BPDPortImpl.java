// Stand-in for the engine's port of a flow object: where on its shape (leftCenter, rightTop, ...) one of its flows docks.
package com.alvilin.bpd.model.impl;

import com.alvilin.bpd.model.runtime.BPDFlow;

public class BPDPortImpl {
	private final BPDFlowObjectImpl object;
	private final BPDFlowImpl flow;
	private final String positionId;

	public BPDPortImpl(BPDFlowObjectImpl object, BPDFlowImpl flow, String positionId) {
		this.object = object;
		this.flow = flow;
		this.positionId = positionId;
	}

	public BPDFlowObjectImpl getObject() {
		return object;
	}

	public BPDFlow getFlow() {
		return flow;
	}

	public String getPositionId() {
		return positionId;
	}
}
