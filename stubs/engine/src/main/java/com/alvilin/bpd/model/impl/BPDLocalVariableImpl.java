// Stand-in for the engine's variable of a process, made from a "bpdVariable" row: bpd, name, class (type id), kind (input, output or private), list, description, default.
package com.alvilin.bpd.model.impl;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;

import example.platform.engine.Rows;

import java.util.Map;

public class BPDLocalVariableImpl {
	private final Map<String, String> row;

	public BPDLocalVariableImpl(Map<String, String> row) {
		this.row = row;
	}

	public String getName() {
		return row.get("name");
	}

	public Reference<POType.TWClass> getClassId() {
		return new Reference<POType.TWClass>(ID.get(POType.TWClass, row.get("class")));
	}

	public Boolean getArrayOf() {
		return Rows.flag(row, "list");
	}

	public String getDescription() {
		return row.get("description");
	}

	public String getKind() {
		return row.getOrDefault("kind", "private");
	}

	/** The initial value as script text, or null. */
	public String getDefault() {
		return row.get("default");
	}
}
