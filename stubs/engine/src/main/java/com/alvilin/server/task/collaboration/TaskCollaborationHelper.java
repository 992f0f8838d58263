// Stand-in for the engine's task collaboration store: a task's custom collaboration authorization from its
// "task" row (collabAllUsers=true, or collabUsers=name,name).
package com.alvilin.server.task.collaboration;

import example.platform.engine.EngineData;
import example.platform.engine.Rows;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Map;

public class TaskCollaborationHelper {

	/** Gives null for a task that is not in the engine data. */
	public static TaskCollaborationUserHolder getTaskCollaborationUserHolder(BigDecimal taskId) {
		for (Map<String, String> row : EngineData.get().rows("task"))
			if (new BigDecimal(row.get("id")).equals(taskId)) {
				String users = row.getOrDefault("collabUsers", "");
				return new TaskCollaborationUserHolder(Rows.flag(row, "collabAllUsers"),
						new LinkedHashSet<String>(users.isEmpty() ? Arrays.<String> asList() : Arrays.asList(users.split(","))));
			}
		return null;
	}
}
