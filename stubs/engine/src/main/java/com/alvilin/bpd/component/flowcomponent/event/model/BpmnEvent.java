// Stand-in for the engine's event of a process diagram with its actions (timer, tracking).
package com.alvilin.bpd.component.flowcomponent.event.model;

import java.util.List;

public interface BpmnEvent {
	List<BPDEventAction> getEventActions();
}
