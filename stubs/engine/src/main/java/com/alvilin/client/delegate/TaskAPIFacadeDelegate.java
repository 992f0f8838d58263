// Stand-in for the engine's task services for the current user: claiming tasks, giving them back, and the priorities.
package com.alvilin.client.delegate;

import com.alvilin.core.AlraNoException;
import com.alvilin.psapi.data.Priority;

import example.platform.engine.Access;
import example.platform.engine.EngineData;
import example.platform.engine.Store;
import example.platform.engine.Tasks;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class TaskAPIFacadeDelegate {
	/** Claims the open, unclaimed task for the current user, who must be in its group (or administer). */
	public void assignTask(BigDecimal taskId) throws AlraNoException {
		Map<String, String> task = Tasks.open(taskId);
		long user = Access.currentUserId();
		if (task.get("user") != null)
			throw new AlraNoException("The task " + taskId + " is claimed already");
		if (!Access.isMember(user, task.get("group")) && !Access.isAdmin(user))
			throw new AlraNoException("The task " + taskId + " is not for the user " + user);
		Store.set(task, "user", user);
	}

	/** Gives claimed tasks back to their groups. */
	public void reassignTasks(Collection<BigDecimal> taskIds) throws AlraNoException {
		for (BigDecimal taskId : taskIds)
			Store.set(Tasks.open(taskId), "user", null);
	}

	public Collection<Priority> getTaskPriorities() {
		List<Priority> priorities = new ArrayList<Priority>();
		for (Map<String, String> row : EngineData.get().rows("priority"))
			priorities.add(new Priority(row));
		return priorities;
	}
}
