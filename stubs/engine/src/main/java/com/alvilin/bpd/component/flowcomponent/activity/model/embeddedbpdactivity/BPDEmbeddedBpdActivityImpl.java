// Stand-in for the engine's activity of an embedded subprocess: the step runs a process held inside this one.
package com.alvilin.bpd.component.flowcomponent.activity.model.embeddedbpdactivity;

import com.alvilin.bpd.component.flowcomponent.activity.model.BPDActivityImplementation;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

public class BPDEmbeddedBpdActivityImpl implements BPDActivityImplementation {
	private final ID<POType.BPD> processId;

	public BPDEmbeddedBpdActivityImpl(ID<POType.BPD> processId) {
		this.processId = processId;
	}

	public ID<POType.BPD> getEmbeddedProcessId() {
		return processId;
	}
}
