// Stand-in for the engine's snapshot: a named, installable version of a process app.
package com.alvilin.client.persistence;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

import example.platform.engine.Rows;

import java.util.Date;
import java.util.Map;

public class Snapshot {
	private final Map<String, String> row;

	public Snapshot(Map<String, String> row) {
		this.row = row;
	}

	public ID<POType.Snapshot> getId() {
		return ID.get(POType.Snapshot, row.get("id"));
	}

	public ID<POType.Project> getProjectId() {
		return ID.get(POType.Project, row.get("project"));
	}

	public ID<POType.Branch> getBranchId() {
		return Rows.id(POType.Branch, row.get("branch"));
	}

	public String getName() {
		return row.get("name");
	}

	public String getRealAcronym() {
		return row.get("acronym");
	}

	public Date getActivatedOn() {
		return Rows.date(row, "activatedOn");
	}

	public boolean getIsDefault() {
		return Rows.flag(row, "default");
	}

	/** Whether the snapshot is installed on this server (field installed). */
	public boolean isInstalled() {
		return Rows.flag(row, "installed");
	}

	/** Whether the snapshot is installed and active (field active). */
	public boolean isActive() {
		return isInstalled() && Rows.flag(row, "active");
	}

	public Date getCreated() {
		return Rows.date(row, "created");
	}

	@Override
	public String toString() {
		return "Snapshot" + row;
	}

	public String getAcronym() {
		return getRealAcronym();
	}

	public String getDescription() {
		return row.get("description");
	}

	public Date getCreatedOn() {
		return getCreated();
	}

	public String getCreatedByUserId() {
		return row.get("createdBy");
	}

	public boolean getIsArchived() {
		return Rows.flag(row, "archived");
	}

	public void setIsArchived(boolean archived) {
		row.put("archived", String.valueOf(archived));
	}
}
