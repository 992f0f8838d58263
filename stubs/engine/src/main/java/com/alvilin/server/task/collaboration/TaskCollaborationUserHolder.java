// Stand-in for the engine's custom collaboration authorization of a task: all users, or the users named.
package com.alvilin.server.task.collaboration;

import java.util.Set;

public class TaskCollaborationUserHolder {
	private final boolean allUsers;
	private final Set<String> allowedUsers;

	public TaskCollaborationUserHolder(boolean allUsers, Set<String> allowedUsers) {
		this.allUsers = allUsers;
		this.allowedUsers = allowedUsers;
	}

	public boolean isAllUsers() {
		return allUsers;
	}

	public Set<String> getAllowedUsers() {
		return allowedUsers;
	}
}
