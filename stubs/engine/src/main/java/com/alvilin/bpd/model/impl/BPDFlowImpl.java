// Stand-in for the engine's flow line between two steps of a process diagram.
package com.alvilin.bpd.model.impl;

import com.alvilin.bpd.model.runtime.BPDFlowObject;

import java.util.List;

public class BPDFlowImpl {
	/** The end of a flow line at a step. */
	public static class Port {
		private final BPDFlowObject object;

		public Port(BPDFlowObject object) {
			this.object = object;
		}

		public BPDFlowObject getObject() {
			return object;
		}
	}

	private final Port targetPort;
	private final List<BPDControlPointImpl> controlPoints;
	private final String condition;

	public BPDFlowImpl(BPDFlowObject target, List<BPDControlPointImpl> controlPoints, String condition) {
		this.targetPort = new Port(target);
		this.controlPoints = controlPoints;
		this.condition = condition;
	}

	public Port getTargetPort() {
		return targetPort;
	}

	public List<BPDControlPointImpl> getControlPoints() {
		return controlPoints;
	}

	/** The script condition under which a gateway takes this flow, or null for always. */
	public String getCondition() {
		return condition;
	}
}
