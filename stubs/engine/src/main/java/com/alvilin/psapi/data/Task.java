// Stand-in for the engine's task record, made from a live "task" row: status (11 new, 12 received, 32 closed, 91 deleted), user, group, origGroup, subject, narrative, priority, due, received, read, closed, closedBy, instance, snapshot, startProcess, externalActivity, flowObject, activity, from; or from a "comment" row of an instance (status 63).
package com.alvilin.psapi.data;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;

import example.platform.engine.Rows;
import example.platform.engine.Store;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Task {
	private static final Map<String, String> STATUS_NAMES = new HashMap<String, String>();
	static {
		String[] names = { "11", "New", "12", "Received", "13", "Replied", "14", "Forwarded", "21", "Sent", "31", "Actioned", "32", "Closed", "41", "Special",
				"61", "Alert", "62", "Help_Request", "63", "Comment", "65", "Answered_Help_Request", "66", "Ignored_Help_Request", "91", "Deleted" };
		for (int i = 0; i < names.length; i += 2)
			STATUS_NAMES.put(names[i], names[i + 1]);
	}

	private final Map<String, String> row;

	public Task(Map<String, String> row) {
		this.row = row;
	}

	public long getTaskID() {
		return Long.parseLong(row.get("id"));
	}

	/** The status code, such as "12". */
	public String getStatus() {
		return row.get("status");
	}

	/** The name of the status, such as "Received". */
	public String getStatusCodeName() {
		return STATUS_NAMES.get(row.get("status"));
	}

	/** The id of the user the task is assigned to, -1 for none. */
	public long getUserID() {
		return Store.number(row, "user", -1);
	}

	/** The id of the group the task is assigned to, -1 for none. */
	public long getGroupID() {
		return Store.number(row, "group", -1);
	}

	/** The name of the user the task is assigned to, empty for none. */
	public String getTaskUserName() {
		Map<String, String> user = Store.data("user", row.get("user"));
		return user == null ? "" : user.get("name");
	}

	public long getbpdInstanceID() {
		return Store.number(row, "instance", 0);
	}

	public ID<POType.Snapshot> getSnapshotId() {
		return Rows.id(POType.Snapshot, row.get("snapshot"));
	}

	public Reference<POType.TWProcess> getStartProcessReference() {
		return row.get("startProcess") == null ? null : new Reference<POType.TWProcess>(ID.get(POType.TWProcess, row.get("startProcess")));
	}

	public Reference<POType.ExternalActivity> getAttachedExternalActivity() {
		return row.get("externalActivity") == null ? null
				: new Reference<POType.ExternalActivity>(ID.get(POType.ExternalActivity, row.get("externalActivity")));
	}

	/** The id of the process step that made the task. */
	public String getCreatedByBpdIDFlowObjectID() {
		return row.get("flowObject");
	}

	public String getActivityName() {
		return row.get("activity");
	}

	public String getSubject() {
		return row.get("subject");
	}

	public String getNarrative() {
		return row.get("narrative");
	}

	public Date getRcvdDateTime() {
		return Rows.date(row, "received");
	}

	public Date getCloseDateTime() {
		return Rows.date(row, "closed");
	}

	public Date getDueDate() {
		return Rows.date(row, "due");
	}

	/** The priority's id (its ranking: 10 highest to 50 lowest). */
	public long getPriorityID() {
		return Store.number(row, "priority", 30);
	}

	public String getPriorityName() {
		Map<String, String> priority = Store.data("priority", getPriorityID());
		return priority == null ? null : priority.get("name");
	}

	/** Who the task came from: the user who started its process. */
	public String getRcvdFromName() {
		return row.get("from");
	}
}
