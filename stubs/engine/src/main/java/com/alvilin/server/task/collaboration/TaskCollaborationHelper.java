// Stand-in for the engine's task collaboration store: a task's custom collaboration authorization from its
// "task" row (collabAllUsers=true, or collabUsers=name,name).
package com.alvilin.server.task.collaboration;

import example.platform.engine.Rows;
import example.platform.engine.Store;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Map;

public class TaskCollaborationHelper {

	/** Gives null for a task that is not in the engine data. */
	public static TaskCollaborationUserHolder getTaskCollaborationUserHolder(BigDecimal taskId) {
		Map<String, String> row = Store.data("task", taskId);
		if (row == null)
			return null;
		String users = row.getOrDefault("collabUsers", "");
		return new TaskCollaborationUserHolder(Rows.flag(row, "collabAllUsers"),
				new LinkedHashSet<String>(users.isEmpty() ? Arrays.<String> asList() : Arrays.asList(users.split(","))));
	}
}
