// Stand-in for the engine's flow object of a process diagram: a node holding its component.
package com.alvilin.bpd.model.runtime;

public class BPDFlowObject {
	private final Object component;

	public BPDFlowObject(Object component) {
		this.component = component;
	}

	public Object getComponent() {
		return component;
	}
}
