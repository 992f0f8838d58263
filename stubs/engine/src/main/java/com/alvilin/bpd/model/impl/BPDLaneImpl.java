// Stand-in for the engine's swimlane of a process diagram, made from a "bpdLane" row: bpd, name, height, system, group (the group its tasks go to).
package com.alvilin.bpd.model.impl;

import com.alvilin.bpd.model.BpmnObjectId;

import example.platform.engine.Rows;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BPDLaneImpl {
	private final Map<String, String> row;
	private final List<BPDFlowObjectImpl> flowObjects = new ArrayList<BPDFlowObjectImpl>();

	public BPDLaneImpl(Map<String, String> row) {
		this.row = row;
	}

	public BpmnObjectId getBpmnId() {
		return new BpmnObjectId(row.get("id"));
	}

	/** Its steps but the events attached to activities (set by the diagram). */
	public List<BPDFlowObjectImpl> getFlowObjects() {
		return flowObjects;
	}

	public String getName() {
		return row.get("name");
	}

	public int getHeight() {
		return Integer.parseInt(row.getOrDefault("height", "150"));
	}

	public boolean getSystemLane() {
		return Rows.flag(row, "system");
	}

	/** The id of the group whose members receive the tasks of this lane, or null. */
	public String getGroupId() {
		return row.get("group");
	}
}
