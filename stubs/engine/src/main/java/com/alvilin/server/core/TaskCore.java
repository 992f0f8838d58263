// Stand-in for the engine's task status changes: closing a task (status 32) records when and by whom.
package com.alvilin.server.core;

import com.alvilin.client.persistence.Task;

import java.math.BigDecimal;
import java.util.Date;

public class TaskCore {
	public static void changeTaskStatus(String status, Task task, BigDecimal userId) {
		task.setStatus(status);
		if ("32".equals(status)) {
			task.setCloseDatetime(new Date());
			task.setClosedBy(userId);
		}
	}
}
