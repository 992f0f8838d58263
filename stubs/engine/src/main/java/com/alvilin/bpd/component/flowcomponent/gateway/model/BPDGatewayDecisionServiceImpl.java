// Stand-in for the engine's decision service of a gateway: the (rule) service that decides which flow the gateway takes.
package com.alvilin.bpd.component.flowcomponent.gateway.model;

import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;

public class BPDGatewayDecisionServiceImpl {
	private final Reference<POType.TWProcess> attachedActivityId;

	public BPDGatewayDecisionServiceImpl(Reference<POType.TWProcess> attachedActivityId) {
		this.attachedActivityId = attachedActivityId;
	}

	public Reference<POType.TWProcess> getAttachedActivityId() {
		return attachedActivityId;
	}
}
