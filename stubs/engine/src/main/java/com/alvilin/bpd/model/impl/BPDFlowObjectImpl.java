// Stand-in for the engine's step of a process diagram, made from a "bpdStep" row: bpd, name, type (StartEvent, EndEvent, IntermediateEvent, Gateway or Activity), lane, x, y, to (the steps its flows lead to, a,b), points.<to> (bends, x,y;x,y), condition.<to>, attachedTo (the activity an event sits on), position (where on it: bottomCenter, ...), color (index), icon, assignments (times: 1 before, 2 after; a,b), documentation; flow.<to> (the flow's id), name.<to> (its shown name), ports.<to> (where it docks: source,target, default rightCenter,leftCenter); an activity's service, externalActivity, subProcess, embeddedProcess or eventProcess (a process id), subject, priority, script, conditional, loopType, miOrdering, taskType; an event's interrupting (default true); a gateway's gatewayType, decisionService.
package com.alvilin.bpd.model.impl;

import com.alvilin.bpd.component.flowcomponent.activity.model.BPDActivityImpl;
import com.alvilin.bpd.component.flowcomponent.activity.model.embeddedbpdactivity.BPDEmbeddedBpdActivityImpl;
import com.alvilin.bpd.component.flowcomponent.activity.model.eventembeddedbpdactivity.BPDEventEmbeddedBpdActivityImpl;
import com.alvilin.bpd.component.flowcomponent.activity.model.subbpdactivity.BPDSubBpdActivityImpl;
import com.alvilin.bpd.component.flowcomponent.activity.model.taskactivity.BPDExternalTaskActivityImpl;
import com.alvilin.bpd.component.flowcomponent.activity.model.taskactivity.BPDTaskActivityImpl;
import com.alvilin.bpd.component.flowcomponent.common.model.BPDFlowComponentModel;
import com.alvilin.bpd.component.flowcomponent.event.model.BPDEventImpl;
import com.alvilin.bpd.component.flowcomponent.gateway.model.BPDGatewayImpl;
import com.alvilin.bpd.model.BpmnObjectId;
import com.alvilin.bpd.model.runtime.BPDFlowObject;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BPDFlowObjectImpl extends BPDFlowObject {
	private final Map<String, String> row;
	private final BPDLaneImpl lane;
	private final List<BPDFlowImpl> outgoingFlows = new ArrayList<BPDFlowImpl>();
	private final List<BPDFlowObjectImpl> attachedEvents = new ArrayList<BPDFlowObjectImpl>();
	private final List<BPDFlowImpl> incomingFlows = new ArrayList<BPDFlowImpl>();
	/** The activity an attached event sits on (set by the diagram). */
	BPDFlowObjectImpl flowObjectParent;

	public BPDFlowObjectImpl(Map<String, String> row, BPDLaneImpl lane) {
		super(component(row));
		this.row = row;
		this.lane = lane;
	}

	private static BPDFlowComponentModel component(Map<String, String> row) {
		String type = row.getOrDefault("type", "Activity");
		if (type.endsWith("Event"))
			return new BPDEventImpl(row);
		if (type.equals("Gateway"))
			return new BPDGatewayImpl(row);
		if (row.get("service") != null)
			return new BPDActivityImpl(new BPDTaskActivityImpl(new Reference<POType.TWProcess>(ID.get(POType.TWProcess, row.get("service")))), row);
		if (row.get("externalActivity") != null)
			return new BPDActivityImpl(new BPDExternalTaskActivityImpl(
					new Reference<POType.ExternalActivity>(ID.get(POType.ExternalActivity, row.get("externalActivity")))), row);
		if (row.get("subProcess") != null)
			return new BPDActivityImpl(new BPDSubBpdActivityImpl(new Reference<POType.BPD>(ID.get(POType.BPD, row.get("subProcess")))), row);
		if (row.get("embeddedProcess") != null)
			return new BPDActivityImpl(new BPDEmbeddedBpdActivityImpl(ID.get(POType.BPD, row.get("embeddedProcess"))), row);
		if (row.get("eventProcess") != null)
			return new BPDActivityImpl(new BPDEventEmbeddedBpdActivityImpl(ID.get(POType.BPD, row.get("eventProcess"))), row);
		return new BPDActivityImpl(null, row);
	}

	@Override
	public BpmnObjectId getBpmnId() {
		return new BpmnObjectId(row.get("id"));
	}

	@Override
	public String getName() {
		return row.get("name");
	}

	@Override
	public String getDocumentation() {
		return row.get("documentation");
	}

	/** A field of the step's row (subject, priority, script, attachedTo, ...). */
	public String get(String field) {
		return row.get(field);
	}

	public BPDControlPointImpl getPosition() {
		return new BPDControlPointImpl(Integer.parseInt(row.getOrDefault("x", "0")), Integer.parseInt(row.getOrDefault("y", "0")));
	}

	public BPDLaneImpl getLane() {
		return lane;
	}

	/** "Color" when the step is drawn in one of the palette's colours. */
	public String getColorInput() {
		return row.get("color") != null ? "Color" : null;
	}

	/** The palette index of the step's colour. */
	public Integer getDropIconUrl() {
		return row.get("color") != null ? Integer.valueOf(row.get("color")) : null;
	}

	public List<BPDFlowImpl> getOutgoingFlows() {
		return outgoingFlows;
	}

	public List<BPDFlowObjectImpl> getAttachedEvents() {
		return attachedEvents;
	}

	public List<BPDFlowImpl> getIncomingFlows() {
		return incomingFlows;
	}

	public List<BPDFlowImpl> getOutgoingFlowLines() {
		return outgoingFlows;
	}

	/** The ports its outgoing flows leave by. */
	public List<BPDPortImpl> getOutputPorts() {
		List<BPDPortImpl> ports = new ArrayList<BPDPortImpl>();
		for (BPDFlowImpl flow : outgoingFlows)
			ports.add(new BPDPortImpl(this, flow, flow.getPortPositions()[0]));
		return ports;
	}

	/** The ports its incoming flows end at. */
	public List<BPDPortImpl> getInputPorts() {
		List<BPDPortImpl> ports = new ArrayList<BPDPortImpl>();
		for (BPDFlowImpl flow : incomingFlows)
			ports.add(new BPDPortImpl(this, flow, flow.getPortPositions()[1]));
		return ports;
	}

	public List<BPDAssignmentImpl> getAssignments() {
		List<BPDAssignmentImpl> assignments = new ArrayList<BPDAssignmentImpl>();
		for (String time : row.getOrDefault("assignments", "").split(","))
			if (!time.trim().isEmpty())
				assignments.add(new BPDAssignmentImpl(Integer.parseInt(time.trim())));
		return assignments;
	}

	public String getIconUrl() {
		return row.get("icon");
	}

	/** Where on its activity an attached event sits. */
	public String getPositionId() {
		return row.getOrDefault("position", "bottomCenter");
	}

	public BPDFlowObject getFlowObjectParent() {
		return flowObjectParent;
	}
}
