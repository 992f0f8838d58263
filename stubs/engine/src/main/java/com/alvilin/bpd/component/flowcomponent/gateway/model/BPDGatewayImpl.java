// Stand-in for the engine's gateway of a process diagram: the token takes the first outgoing flow whose condition holds.
package com.alvilin.bpd.component.flowcomponent.gateway.model;

import com.alvilin.bpd.component.flowcomponent.common.model.BPDFlowComponentModelImpl;

public class BPDGatewayImpl extends BPDFlowComponentModelImpl {
	public String getComponentType() {
		return "Gateway";
	}
}
