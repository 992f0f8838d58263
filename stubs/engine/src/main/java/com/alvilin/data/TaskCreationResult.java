// Stand-in for the engine's result of making tasks: the ids of the tasks made.
package com.alvilin.data;

import java.util.List;

public class TaskCreationResult {
	private final List<String> taskIds;

	public TaskCreationResult(List<String> taskIds) {
		this.taskIds = taskIds;
	}

	public String getIdOfFirstTask() {
		return taskIds.get(0);
	}
}
