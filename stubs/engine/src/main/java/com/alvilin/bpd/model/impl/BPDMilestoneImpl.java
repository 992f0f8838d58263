// Stand-in for the engine's milestone (a phase shown as a column) of a process diagram, made from a "bpdMilestone" row: bpd, name, width.
package com.alvilin.bpd.model.impl;

import com.alvilin.bpd.model.BpmnObjectId;

import java.util.Map;

public class BPDMilestoneImpl {
	private final Map<String, String> row;

	public BPDMilestoneImpl(Map<String, String> row) {
		this.row = row;
	}

	public BpmnObjectId getBpmnId() {
		return new BpmnObjectId(row.get("id"));
	}

	public String getName() {
		return row.get("name");
	}

	public int getWidth() {
		return Integer.parseInt(row.getOrDefault("width", "200"));
	}
}
