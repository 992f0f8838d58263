// Stand-in for the engine's activity of an event subprocess: a process inside this one that an event starts.
package com.alvilin.bpd.component.flowcomponent.activity.model.eventembeddedbpdactivity;

import com.alvilin.bpd.component.flowcomponent.activity.model.BPDActivityImplementation;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

public class BPDEventEmbeddedBpdActivityImpl implements BPDActivityImplementation {
	private final ID<POType.BPD> processId;

	public BPDEventEmbeddedBpdActivityImpl(ID<POType.BPD> processId) {
		this.processId = processId;
	}

	public ID<POType.BPD> getEventEmbeddedProcessId() {
		return processId;
	}
}
