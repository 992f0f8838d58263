// Stand-in for the engine's branch (track) of a project, made from an engine data row of kind "branch".
package com.alvilin.client.persistence;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

import example.platform.engine.Rows;

import java.util.Map;

public class Branch {
	private final Map<String, String> row;

	public Branch(Map<String, String> row) {
		this.row = row;
	}

	public ID<POType.Project> getProjectId() {
		return ID.get(POType.Project, row.get("project"));
	}

	public String getName() {
		return row.get("name");
	}

	public boolean getIsDefault() {
		return Rows.flag(row, "default");
	}

	@Override
	public String toString() {
		return "Branch" + row;
	}
}
