// Stand-in for the engine's gateway of a process diagram: the token takes the first outgoing flow whose condition holds.
package com.alvilin.bpd.component.flowcomponent.gateway.model;

import com.alvilin.bpd.component.flowcomponent.common.model.BPDFlowComponentModelImpl;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;

import java.util.Map;

public class BPDGatewayImpl extends BPDFlowComponentModelImpl {
	private final Map<String, String> row;

	/** The gateway of a "bpdStep" row: gatewayType (default 1), decisionService (a service id). */
	public BPDGatewayImpl(Map<String, String> row) {
		this.row = row;
	}

	public Integer getGatewayType() {
		return Integer.valueOf(row.getOrDefault("gatewayType", "1"));
	}

	/** The service that decides the flow, or null. */
	public BPDGatewayDecisionServiceImpl getDecisionService() {
		String service = row.get("decisionService");
		return service == null ? null : new BPDGatewayDecisionServiceImpl(new Reference<POType.TWProcess>(ID.get(POType.TWProcess, service)));
	}

	public String getComponentType() {
		return "Gateway";
	}
}
