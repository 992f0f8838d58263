// Stand-in for the engine's authorization of task actions for the current user: the task's owner, the members of its group and administrators.
package com.alvilin.client.delegate;

import example.platform.engine.Access;
import example.platform.engine.Store;

import java.math.BigDecimal;
import java.util.Map;

public class AuthorizationAPIFacadeDelegate {
	public boolean canViewTask(BigDecimal taskId) {
		Map<String, String> task = Store.row("task", taskId);
		return task != null && Access.mayWorkOn(Access.currentUserId(), task);
	}

	/** Action 7 (claim) for the members of the task's group and administrators; 8 (give back a claimed task) for its owner and administrators. */
	public boolean canExecuteAction(int action, BigDecimal taskId) {
		Map<String, String> task = Store.row("task", taskId);
		long user = Access.currentUserId();
		if (task == null)
			return false;
		if (action == 7)
			return Access.isMember(user, task.get("group")) || Access.isAdmin(user);
		if (action == 8)
			return String.valueOf(user).equals(task.get("user")) || Access.isAdmin(user);
		return false;
	}
}
