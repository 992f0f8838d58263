// Stand-in for the engine's component of a step of a process diagram (an event, gateway or activity).
package com.alvilin.bpd.component.flowcomponent.common.model;

public interface BPDFlowComponentModel {
	/** "Event", "Gateway" or "Activity". */
	String getComponentType();
}
