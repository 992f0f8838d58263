// Stand-in for the engine's external task activity: a human task worked on in an outside application (an external activity).
package com.alvilin.bpd.component.flowcomponent.activity.model.taskactivity;

import com.alvilin.bpd.component.flowcomponent.activity.model.BPDActivityImplementation;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;

public class BPDExternalTaskActivityImpl implements BPDActivityImplementation {
	private final Reference<POType.ExternalActivity> attachedActivityId;

	public BPDExternalTaskActivityImpl(Reference<POType.ExternalActivity> attachedActivityId) {
		this.attachedActivityId = attachedActivityId;
	}

	public Reference<POType.ExternalActivity> getAttachedActivityId() {
		return attachedActivityId;
	}

	public Reference<POType.ExternalActivity> getAttachedExternalActivityId() {
		return attachedActivityId;
	}
}
