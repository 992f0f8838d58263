// Stand-in for the engine's event component of a process diagram with its actions.
package com.alvilin.bpd.component.flowcomponent.event.model;

import com.alvilin.bpd.component.flowcomponent.common.model.BPDFlowComponentModelImpl;

import java.util.ArrayList;
import java.util.List;

public class BPDEvent extends BPDFlowComponentModelImpl {
	private final List<BPDEventAction> eventActions = new ArrayList<BPDEventAction>();

	public List<BPDEventAction> getEventActions() {
		return eventActions;
	}

	public String getComponentType() {
		return "Event";
	}

	public boolean hasTimerEventAction() {
		for (BPDEventAction action : eventActions)
			if (Integer.valueOf(2).equals(action.getActionType()))
				return true;
		return false;
	}
}
