// Stand-in for the engine's finder of persistent tasks (the live "task" rows).
package com.alvilin.client.persistence;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

import example.platform.engine.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TaskFactory {
	private static final TaskFactory INSTANCE = new TaskFactory();

	public static TaskFactory getInstance() {
		return INSTANCE;
	}

	/** The tasks assigned to the group (field group). */
	public List<Task> findByGroupId(ID<POType.UserGroup> groupId) {
		List<Task> tasks = new ArrayList<Task>();
		for (Map<String, String> row : Store.where("task", "group", ID.getUUID(groupId)))
			tasks.add(new Task(row));
		return tasks;
	}
}
