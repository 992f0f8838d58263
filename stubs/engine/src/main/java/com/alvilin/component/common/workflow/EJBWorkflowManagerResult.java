// Stand-in for the engine's answer of a step of a running service: a coach to show, or the outputs when the service ended.
package com.alvilin.component.common.workflow;

public class EJBWorkflowManagerResult {
	private final Object data;

	public EJBWorkflowManagerResult(Object data) {
		this.data = data;
	}

	public Object getData() {
		return data;
	}
}
