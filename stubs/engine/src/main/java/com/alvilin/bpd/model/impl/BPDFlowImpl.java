// Stand-in for the engine's flow line between two steps of a process diagram.
package com.alvilin.bpd.model.impl;

import com.alvilin.bpd.component.connection.sequenceflow.model.BPDSequenceFlowImpl;
import com.alvilin.bpd.model.BpmnObjectId;
import com.alvilin.bpd.model.runtime.BPDFlow;
import com.alvilin.bpd.model.runtime.BPDFlowObject;

import java.util.List;

public class BPDFlowImpl implements BPDFlow {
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
	private BPDFlowObjectImpl source;
	private String key;

	public BPDFlowImpl(BPDFlowObject target, List<BPDControlPointImpl> controlPoints, String condition) {
		this.targetPort = new Port(target);
		this.controlPoints = controlPoints;
		this.condition = condition;
	}

	/** The flow of the source step's row to the step named key there; the target counts it among its incoming flows. */
	public BPDFlowImpl(BPDFlowObjectImpl source, String key, BPDFlowObject target, List<BPDControlPointImpl> controlPoints, String condition) {
		this(target, controlPoints, condition);
		this.source = source;
		this.key = key;
		if (target instanceof BPDFlowObjectImpl)
			((BPDFlowObjectImpl) target).getIncomingFlows().add(this);
	}

	public BpmnObjectId getBpmnId() {
		String id = source.get("flow." + key);
		return new BpmnObjectId(id != null ? id : source.getBpmnId().getObjectId() + "-" + key);
	}

	/** The name shown on the flow ("" when none). */
	public String getName() {
		String name = source.get("name." + key);
		return name == null ? "" : name;
	}

	public Boolean getNameVisible() {
		return source.get("name." + key) != null;
	}

	public Object getConnectionModel() {
		return new BPDSequenceFlowImpl(condition);
	}

	/** Where the flow docks: at its source, then at its target. */
	String[] getPortPositions() {
		String ports = source.get("ports." + key);
		return (ports == null ? "rightCenter,leftCenter" : ports).trim().split("\\s*,\\s*");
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
