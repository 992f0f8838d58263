// Stand-in for the engine's failure of its workflow manager.
package com.alvilin.component.common.workflow;

public class WorkflowManagerException extends Exception {
	private static final long serialVersionUID = 1L;

	public WorkflowManagerException(String message) {
		super(message);
	}
}
