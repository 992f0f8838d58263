// Stand-in for the engine's job of running one item of a service in an execution context.
package com.alvilin.component.common.workflow;

import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;

public class ExecutionJob {
	private final ExecutionContext context;
	private final Reference<POType.TWProcess> service;
	private final String itemId;

	public ExecutionJob(ExecutionContext context, Reference<POType.TWProcess> service, String itemId) {
		this.context = context;
		this.service = service;
		this.itemId = itemId;
	}

	@Override
	public String toString() {
		return "ExecutionJob[" + Reference.toExternalString(service) + " " + itemId + " " + context + "]";
	}
}
