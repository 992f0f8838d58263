// Stand-in for the engine's process app or toolkit (project), made from an engine data row of kind "project".
package com.alvilin.client.persistence;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

import example.platform.engine.Rows;

import java.util.Map;

public class Project {
	private final Map<String, String> row;

	public Project(Map<String, String> row) {
		this.row = row;
	}

	public ID<POType.Project> getId() {
		return ID.get(POType.Project, row.get("id"));
	}

	public ID<POType.Project> getProjectId() {
		return getId();
	}

	public String getName() {
		return row.get("name");
	}

	public String getShortName() {
		return row.get("acronym");
	}

	public String getDescription() {
		return row.get("description");
	}

	public boolean getIsToolkit() {
		return Rows.flag(row, "toolkit");
	}

	public boolean getIsArchived() {
		return Rows.flag(row, "archived");
	}

	public boolean getIsHidden() {
		return Rows.flag(row, "hidden");
	}

	public boolean getIsSystem() {
		return Rows.flag(row, "system");
	}

	@Override
	public String toString() {
		return "Project" + row;
	}

	/** The process app's capability (field capability): Standard, Advanced or AdvancedMonitor. */
	public String getCapability() {
		return row.getOrDefault("capability", "Standard");
	}

	public void setIsBranchingEnabled(Boolean enabled) {
		row.put("branching", String.valueOf(enabled));
	}

	public void setIsArchived(boolean archived) {
		row.put("archived", String.valueOf(archived));
	}

	public void setName(String name) {
		row.put("name", name);
	}

	public void setShortName(String shortName) {
		row.put("acronym", shortName);
	}

	public void setDescription(String description) {
		row.put("description", description);
	}
}
