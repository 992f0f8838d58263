// Stand-in for the engine's answer of a service that stopped at a coach: the coach's id and the coach.
package com.alvilin.component.coach.web;

public class CoachWebUIData {
	private final Object componentId;
	private final Object dataObject;

	public CoachWebUIData(Object componentId, Object dataObject) {
		this.componentId = componentId;
		this.dataObject = dataObject;
	}

	public Object getComponentId() {
		return componentId;
	}

	public Object getDataObject() {
		return dataObject;
	}
}
