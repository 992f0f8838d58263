// Stand-in for the engine's action of a process-diagram event, holding its implementation.
package com.alvilin.bpd.component.flowcomponent.event.model;

public class BPDEventAction {
	private final Object implementation;
	private Integer actionType;

	public BPDEventAction(Object implementation) {
		this.implementation = implementation;
	}

	/** An action of a type: 2 a timer, 100 tracking. */
	public BPDEventAction(Integer actionType, Object implementation) {
		this(implementation);
		this.actionType = actionType;
	}

	public Integer getActionType() {
		return actionType;
	}

	public Object getImplementation() {
		return implementation;
	}
}
