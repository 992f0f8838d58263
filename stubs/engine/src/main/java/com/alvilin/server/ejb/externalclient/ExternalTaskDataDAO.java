// Stand-in for the engine's store of the data of tasks worked on in external activities, in memory.
package com.alvilin.server.ejb.externalclient;

import java.math.BigDecimal;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ExternalTaskDataDAO {
	private static final Map<BigDecimal, ExternalTaskData> data = new ConcurrentHashMap<BigDecimal, ExternalTaskData>();

	/** The task's data, or null when it has none. */
	public static ExternalTaskData load(BigDecimal taskId) {
		return data.get(taskId);
	}

	/** Keeps the task's data; the flag (lock it) changes nothing here. */
	public static void save(BigDecimal taskId, ExternalTaskData taskData, boolean lock) {
		data.put(taskId, taskData);
	}
}
