// Stand-in for the engine's action of a process-diagram event, holding its implementation.
package com.alvilin.bpd.component.flowcomponent.event.model;

public class BPDEventAction {
	private final Object implementation;

	public BPDEventAction(Object implementation) {
		this.implementation = implementation;
	}

	public Object getImplementation() {
		return implementation;
	}
}
