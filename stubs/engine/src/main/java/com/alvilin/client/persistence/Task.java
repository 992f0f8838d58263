// Stand-in for the engine's persistent human task, made from an engine data row of kind "task".
package com.alvilin.client.persistence;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;

import example.platform.engine.Rows;

import java.util.Map;

public class Task {
	private final Map<String, String> row;

	public Task(Map<String, String> row) {
		this.row = row;
	}

	public ID<POType.Task> getId() {
		return ID.get(POType.Task, row.get("id"));
	}

	/** The task this one was made from; a task not made from another is its own original. */
	public ID<POType.Task> getOrigTaskId() {
		return ID.get(POType.Task, row.getOrDefault("origTask", row.get("id")));
	}

	public ID<POType.Snapshot> getSnapshotId() {
		return Rows.id(POType.Snapshot, row.get("snapshot"));
	}

	public Reference<POType.TWProcess> getStartProcessRef() {
		ID<POType.TWProcess> id = Rows.id(POType.TWProcess, row.get("startProcess"));
		return id == null ? null : new Reference<POType.TWProcess>(id);
	}

	public ID<POType.UserGroup> getGroupId() {
		return Rows.id(POType.UserGroup, row.get("group"));
	}

	public Reference<POType.UserGroup> getExpertParticipantRef() {
		ID<POType.UserGroup> id = Rows.id(POType.UserGroup, row.get("expert"));
		return id == null ? null : new Reference<POType.UserGroup>(id);
	}

	public String getCreatedByBpdFlowObjectId() {
		return row.get("flowObject");
	}
}
