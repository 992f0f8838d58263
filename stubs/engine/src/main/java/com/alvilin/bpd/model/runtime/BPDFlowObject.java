// Stand-in for the engine's flow object of a process diagram: a node holding its component.
package com.alvilin.bpd.model.runtime;

import com.alvilin.bpd.component.flowcomponent.common.model.BPDFlowComponentModel;
import com.alvilin.bpd.model.BpmnObjectId;

public class BPDFlowObject {
	private final BPDFlowComponentModel component;

	public BPDFlowObject(BPDFlowComponentModel component) {
		this.component = component;
	}

	public BPDFlowComponentModel getComponent() {
		return component;
	}

	/** The id of the step in its diagram; none for a flow object not read from a diagram's steps. */
	public BpmnObjectId getBpmnId() {
		return null;
	}

	public String getName() {
		return null;
	}

	public String getDocumentation() {
		return null;
	}
}
