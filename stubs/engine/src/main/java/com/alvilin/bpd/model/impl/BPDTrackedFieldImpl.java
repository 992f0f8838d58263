// Stand-in for the engine's automatically tracked field of a process, made from a "bpdTrackedField" row: bpd, name, type (string, number or datetime), variable (the process variable it tracks).
package com.alvilin.bpd.model.impl;

import com.alvilin.bpd.model.BpmnObjectId;
import com.alvilin.bpd.model.runtime.BPDTrackedField;

import java.util.Map;

public class BPDTrackedFieldImpl implements BPDTrackedField {
	private final Map<String, String> row;

	public BPDTrackedFieldImpl(Map<String, String> row) {
		this.row = row;
	}

	public BpmnObjectId getBpmnId() {
		return new BpmnObjectId(row.get("id"));
	}

	public String getName() {
		return row.get("name");
	}

	public Integer getType() {
		String type = row.getOrDefault("type", "string");
		return type.equals("number") ? NUMBER_TYPE : type.equals("datetime") ? DATETIME_TYPE : STRING_TYPE;
	}

	public String getVariable() {
		return row.getOrDefault("variable", getName());
	}
}
