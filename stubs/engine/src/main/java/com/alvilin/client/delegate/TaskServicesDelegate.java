// Stand-in for the engine's task services.
package com.alvilin.client.delegate;

import example.platform.engine.Store;

import java.util.Map;

public class TaskServicesDelegate {
	/** Deletes every task. */
	public void deleteAllTasksForTestingOnly() {
		for (Map<String, String> row : Store.rows("task"))
			Store.remove("task", row);
	}
}
