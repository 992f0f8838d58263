// Stand-in for the engine's activity of a process diagram and what implements it.
package com.alvilin.bpd.component.flowcomponent.activity.model;

import com.alvilin.bpd.component.flowcomponent.common.model.BPDFlowComponentModelImpl;

public class BPDActivityImpl extends BPDFlowComponentModelImpl {
	private final BPDActivityImplementation implementation;

	public BPDActivityImpl(BPDActivityImplementation implementation) {
		this.implementation = implementation;
	}

	public String getComponentType() {
		return "Activity";
	}

	/** The implementation, or null for a step the system completes at once. */
	public BPDActivityImplementation getImplementation() {
		return implementation;
	}
}
