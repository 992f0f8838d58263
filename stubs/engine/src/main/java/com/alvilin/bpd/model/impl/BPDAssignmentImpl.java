// Stand-in for the engine's data assignment of a flow object: when it runs (1 before the step, 2 after it).
package com.alvilin.bpd.model.impl;

public class BPDAssignmentImpl {
	private final int assignTime;

	public BPDAssignmentImpl(int assignTime) {
		this.assignTime = assignTime;
	}

	public int getAssignTime() {
		return assignTime;
	}
}
