// Stand-in for the engine's swimlane of a process diagram, made from a "bpdLane" row: bpd, name, height, system, group (the group its tasks go to).
package com.alvilin.bpd.model.impl;

import example.platform.engine.Rows;

import java.util.Map;

public class BPDLaneImpl {
	private final Map<String, String> row;

	public BPDLaneImpl(Map<String, String> row) {
		this.row = row;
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
