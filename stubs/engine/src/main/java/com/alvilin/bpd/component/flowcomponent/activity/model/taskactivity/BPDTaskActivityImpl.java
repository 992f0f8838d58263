// Stand-in for the engine's task activity: a human task that runs the attached service.
package com.alvilin.bpd.component.flowcomponent.activity.model.taskactivity;

import com.alvilin.bpd.component.flowcomponent.activity.model.BPDActivityImplementation;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;

public class BPDTaskActivityImpl implements BPDActivityImplementation {
	private final Reference<POType.TWProcess> attachedActivityId;

	public BPDTaskActivityImpl(Reference<POType.TWProcess> attachedActivityId) {
		this.attachedActivityId = attachedActivityId;
	}

	public Reference<POType.TWProcess> getAttachedActivityId() {
		return attachedActivityId;
	}
}
