// Stand-in for the engine's sub-process activity: the step runs another process.
package com.alvilin.bpd.component.flowcomponent.activity.model.subbpdactivity;

import com.alvilin.bpd.component.flowcomponent.activity.model.BPDActivityImplementation;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;

public class BPDSubBpdActivityImpl implements BPDActivityImplementation {
	private final Reference<POType.BPD> attachedProcessId;

	public BPDSubBpdActivityImpl(Reference<POType.BPD> attachedProcessId) {
		this.attachedProcessId = attachedProcessId;
	}

	public Reference<POType.BPD> getAttachedProcessId() {
		return attachedProcessId;
	}
}
