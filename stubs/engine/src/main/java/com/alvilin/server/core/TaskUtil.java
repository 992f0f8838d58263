// Stand-in for the engine's access to persistent tasks (the live "task" rows).
package com.alvilin.server.core;

import com.alvilin.client.persistence.Task;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.core.AlraNoException;

import example.platform.engine.Store;

import java.util.Map;

public class TaskUtil {
	public static Task getTask(ID<POType.Task> id) throws AlraNoException {
		Map<String, String> row = Store.row("task", ID.getUUID(id));
		if (row == null)
			throw new AlraNoException("No such task " + ID.getUUID(id));
		return new Task(row);
	}

	/** Keeps the task's changes; the rows are live, so they are kept already. */
	public static void saveTask(Task task) {
	}
}
