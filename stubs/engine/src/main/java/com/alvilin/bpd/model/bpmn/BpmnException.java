// Stand-in for the engine's failure to read a process diagram.
package com.alvilin.bpd.model.bpmn;

public class BpmnException extends Exception {
	private static final long serialVersionUID = 1L;

	public BpmnException(String message) {
		super(message);
	}
}
