// Stand-in for the engine's routing services: moving a token of an instance to a step.
package com.alvilin.client.delegate;

import com.alvilin.bpd.runtime.BPDInstanceId;
import com.alvilin.core.AlraNoException;

import example.platform.engine.Processes;

import java.util.List;

public class RoutingAPIFacadeDelegate {
	/** Moves a token to the step (the flags of the routing are not used); the ids of the tasks this made. */
	public List<String> routeToken(int flags, BPDInstanceId instanceId, String flowObjectId, Object data) throws AlraNoException {
		return Processes.route(instanceId.getData(), flowObjectId);
	}
}
