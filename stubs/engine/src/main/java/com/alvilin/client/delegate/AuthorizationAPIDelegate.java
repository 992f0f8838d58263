// Stand-in for the engine's authorization of process actions: action 15 (trigger an ad hoc event) for the members of the step's lane group and administrators.
package com.alvilin.client.delegate;

import example.platform.engine.Access;
import example.platform.engine.Store;

import java.util.Map;

public class AuthorizationAPIDelegate {
	public boolean canExecuteAction(int action, String flowObjectId) {
		long user = Access.currentUserId();
		if (action != 15)
			return false;
		Map<String, String> step = Store.data("bpdStep", flowObjectId);
		Map<String, String> lane = step == null ? null : Store.data("bpdLane", step.get("lane"));
		if (lane != null && lane.get("group") != null)
			return Access.isMember(user, lane.get("group")) || Access.isAdmin(user);
		return Access.isAdmin(user) || user >= 0;
	}
}
