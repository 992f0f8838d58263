// Stand-in for the engine's persistent human task, made from an engine data row of kind "task" (or one made at run time, see psapi.data.Task for its fields).
package com.alvilin.client.persistence;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;

import example.platform.engine.Rows;
import example.platform.engine.Store;

import java.math.BigDecimal;
import java.util.Date;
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

	/** The status code: 11 new, 12 received, 32 closed, ... (field status). */
	public String getStatus() {
		return row.get("status");
	}

	public void setStatus(String status) {
		row.put("status", status);
	}

	/** The id of the user the task is assigned to, or null (field user). */
	public String getUserId() {
		return row.get("user");
	}

	public Reference<POType.ExternalActivity> getAttachedExtActivityRef() {
		ID<POType.ExternalActivity> id = Rows.id(POType.ExternalActivity, row.get("externalActivity"));
		return id == null ? null : new Reference<POType.ExternalActivity>(id);
	}

	/** When the task was first opened (field read). */
	public Date getReadDatetime() {
		return Rows.date(row, "read");
	}

	public void setReadDatetime(Date read) {
		Store.set(row, "read", read);
	}

	/** When the task was closed (field closed). */
	public Date getCloseDatetime() {
		return Rows.date(row, "closed");
	}

	public void setCloseDatetime(Date closed) {
		Store.set(row, "closed", closed);
	}

	public void setClosedBy(BigDecimal userId) {
		Store.set(row, "closedBy", userId);
	}
}
