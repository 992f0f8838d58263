// Stand-in for the engine's event of a process diagram (start, end or intermediate), made from a "bpdStep" row: timer (the id of its timer), tracking (a tracking group id), adhoc, message.
package com.alvilin.bpd.component.flowcomponent.event.model;

import com.alvilin.bpd.model.BpmnObjectId;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;

import example.platform.engine.Rows;

import java.util.Map;

public class BPDEventImpl extends BPDEvent implements BpmnEvent {
	private final Map<String, String> row;

	public BPDEventImpl(Map<String, String> row) {
		this.row = row;
		if (row.get("timer") != null)
			getEventActions().add(new BPDEventAction(2, new BPDTimerEventActionImpl(new BpmnObjectId(row.get("timer")))));
		if (row.get("tracking") != null)
			getEventActions().add(new BPDEventAction(100, new BPDTrackingEventActionImpl(
					new Reference<POType.TrackingGroup>(ID.get(POType.TrackingGroup, row.get("tracking"))))));
	}

	/** 1 a start (type StartEvent), 2 an end (EndEvent), 3 an intermediate event. */
	public Integer getEventType() {
		return "StartEvent".equals(row.get("type")) ? 1 : "EndEvent".equals(row.get("type")) ? 2 : 3;
	}

	/** Whether the event ends the work it interrupts (field interrupting, default true). */
	public Boolean getDoCloseTask() {
		return !"false".equals(row.get("interrupting"));
	}

	/** Whether a user may trigger the event on a running instance. */
	public boolean isAdhoc() {
		return Rows.flag(row, "adhoc");
	}

	/** The message the event waits for, or null. */
	public String getMessage() {
		return row.get("message");
	}
}
