// Stand-in for the engine's task statuses: those of open and finished tasks.
package com.alvilin.server.psapi.dao;

import java.util.Arrays;
import java.util.List;

public class TaskStatusDAOImpl implements TaskStatusDAO {
	public List<String> findTaskStatus() {
		return Arrays.asList("New", "Received", "Closed", "Deleted");
	}
}
