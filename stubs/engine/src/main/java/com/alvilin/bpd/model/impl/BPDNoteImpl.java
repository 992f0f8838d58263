// Stand-in for the engine's note on a process diagram, made from a "bpdNote" row: bpd, lane, x, y (in the lane), width, height, documentation (its text).
package com.alvilin.bpd.model.impl;

import com.alvilin.bpd.model.BpmnObjectId;

import java.util.Map;

public class BPDNoteImpl {
	private final Map<String, String> row;
	private final BPDLaneImpl lane;

	public BPDNoteImpl(Map<String, String> row, BPDLaneImpl lane) {
		this.row = row;
		this.lane = lane;
	}

	public BpmnObjectId getBpmnId() {
		return new BpmnObjectId(row.get("id"));
	}

	public String getDocumentation() {
		return row.get("documentation");
	}

	public BPDLaneImpl getLane() {
		return lane;
	}

	public BPDControlPointImpl getPosition() {
		return new BPDControlPointImpl(Integer.parseInt(row.getOrDefault("x", "0")), Integer.parseInt(row.getOrDefault("y", "0")));
	}

	public BPDDimensionImpl getDimension() {
		return new BPDDimensionImpl(Integer.parseInt(row.getOrDefault("width", "100")), Integer.parseInt(row.getOrDefault("height", "50")));
	}

	/** A field of the row. */
	String get(String field) {
		return row.get(field);
	}
}
