// Stand-in for the engine's branch (track) of a project, made from an engine data row of kind "branch".
package com.alvilin.client.persistence;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

import example.platform.engine.Rows;

import java.util.Date;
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

	public ID<POType.Branch> getId() {
		return ID.get(POType.Branch, row.get("id"));
	}

	public ID<POType.Branch> getBranchId() {
		return getId();
	}

	public String getAcronym() {
		return row.get("acronym");
	}

	public String getDescription() {
		return row.get("description");
	}

	public Date getCreatedOn() {
		return Rows.date(row, "created");
	}

	public String getCreatedByUserId() {
		return row.get("createdBy");
	}

	/** The branch's tip: its snapshot that has no name. */
	public ID<POType.Snapshot> getTipSnapshotId() {
		Snapshot tip = SnapshotFactory.getInstance().getTipOfBranch(getId());
		return tip == null ? null : tip.getId();
	}

	public boolean getIsArchived() {
		return Rows.flag(row, "archived");
	}

	public void setIsArchived(boolean archived) {
		row.put("archived", String.valueOf(archived));
	}
}
