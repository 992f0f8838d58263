// Stand-in for the engine's task services over the engine data's "task" rows.
package com.alvilin.client.delegate;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.core.AlraNoException;
import com.alvilin.data.Task;
import com.alvilin.data.TaskCreationResult;
import com.alvilin.psapi.data.User;

import example.platform.engine.Store;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TaskDelegate {

	/** The names of the users collaborating on the task now (field "collaborators", name,name). */
	public Set<String> getCurrentCollaboratingUserList(BigDecimal taskId) throws AlraNoException {
		Map<String, String> row = Store.data("task", taskId);
		if (row == null)
			throw new AlraNoException("No such task " + taskId);
		String users = row.getOrDefault("collaborators", "");
		return new LinkedHashSet<String>(users.isEmpty() ? Arrays.<String> asList() : Arrays.asList(users.split(",")));
	}

	/** Makes a task running the definition's service for each user it is sent to (the flags are not used). */
	public TaskCreationResult newTask(Task definition, boolean flag, Object data) throws AlraNoException {
		List<String> ids = new ArrayList<String>();
		for (String name : definition.getSendTo()) {
			User user = new UserGroupAPIFacadeDelegate().findUserByName(name);
			if (user == null)
				throw new AlraNoException("No such user " + name);
			Map<String, String> task = Store.add("task");
			Store.set(task, "status", "12");
			Store.set(task, "user", user.getUserID());
			Store.set(task, "subject", definition.getSubject());
			Store.set(task, "activity", definition.getSubject());
			Store.set(task, "priority", 30);
			Store.set(task, "received", Store.now());
			Store.set(task, "from", name);
			Store.set(task, "snapshot", ID.getUUID(definition.getRootVersioningContext().getSnapshotId()));
			Store.set(task, "startProcess", ID.getUUID(definition.getStartProcessRef().getReference().getId()));
			ids.add(task.get("id"));
		}
		return new TaskCreationResult(ids);
	}
}
