// Stand-in for the engine's task services: changing the due date, priority and assignment of open tasks.
package com.alvilin.client.delegate;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.core.AlraNoException;

import example.platform.engine.Store;
import example.platform.engine.Tasks;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

public class TaskAPIDelegate {
	/** Sets the due date; notify and alsoInstance (the instance's too) are not used. */
	public void changeTaskDueDate(BigDecimal taskId, Date dueDate, boolean notify, boolean alsoInstance) throws AlraNoException {
		Store.set(Tasks.open(taskId), "due", dueDate);
	}

	public void changeTaskPriority(BigDecimal taskId, ID<POType.Priority> priorityId, boolean notify) throws AlraNoException {
		if (Store.data("priority", ID.getUUID(priorityId)) == null)
			throw new AlraNoException("No priority " + ID.getUUID(priorityId));
		Store.set(Tasks.open(taskId), "priority", ID.getUUID(priorityId));
	}

	/** Gives the task back to the group it was made for. */
	public void reassignTask(BigDecimal taskId, boolean back) throws AlraNoException {
		Map<String, String> task = Tasks.open(taskId);
		Store.set(task, "user", null);
		Store.set(task, "group", task.get("origGroup"));
	}

	public void reassignTaskToRole(BigDecimal taskId, BigDecimal groupId, boolean notify) throws AlraNoException {
		Map<String, String> task = Tasks.open(taskId);
		Store.set(task, "user", null);
		Store.set(task, "group", groupId);
	}

	public void reassignTaskToUser(BigDecimal taskId, BigDecimal userId, boolean notify) throws AlraNoException {
		if (Store.data("user", userId) == null)
			throw new AlraNoException("No user " + userId);
		Store.set(Tasks.open(taskId), "user", userId);
	}
}
