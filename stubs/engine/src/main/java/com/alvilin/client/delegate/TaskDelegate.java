// Stand-in for the engine's task services over the engine data's "task" rows.
package com.alvilin.client.delegate;

import com.alvilin.core.AlraNoException;

import example.platform.engine.EngineData;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class TaskDelegate {

	/** The names of the users collaborating on the task now (field "collaborators", name,name). */
	public Set<String> getCurrentCollaboratingUserList(BigDecimal taskId) throws AlraNoException {
		for (Map<String, String> row : EngineData.get().rows("task"))
			if (new BigDecimal(row.get("id")).equals(taskId)) {
				String users = row.getOrDefault("collaborators", "");
				return new LinkedHashSet<String>(users.isEmpty() ? Arrays.<String> asList() : Arrays.asList(users.split(",")));
			}
		throw new AlraNoException("No such task " + taskId);
	}
}
