// Stand-in for the engine's event component of a process diagram with its actions.
package com.alvilin.bpd.component.flowcomponent.event.model;

import java.util.ArrayList;
import java.util.List;

public class BPDEvent {
	private final List<BPDEventAction> eventActions = new ArrayList<BPDEventAction>();

	public List<BPDEventAction> getEventActions() {
		return eventActions;
	}
}
