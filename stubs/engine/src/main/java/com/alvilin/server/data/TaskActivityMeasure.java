// Stand-in for the engine's task activity measures ("measure" rows: flowObject, user, duration in ms of a completed task).
package com.alvilin.server.data;

import example.platform.engine.EngineData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class TaskActivityMeasure {
	private final Map<String, String> row;

	public TaskActivityMeasure(Map<String, String> row) {
		this.row = row;
	}

	public BigDecimal getUserId() {
		return row.get("user") == null ? null : new BigDecimal(row.get("user"));
	}

	/** The fastest measures of the activity's completed tasks, at most max of them. */
	public static List<TaskActivityMeasure> findPreferredTaskActivityMeasureListFor(String flowObjectId, int max) {
		List<TaskActivityMeasure> found = new ArrayList<TaskActivityMeasure>();
		for (TaskActivityMeasure m : EngineData.get().objects("measure", TaskActivityMeasure::new))
			if (m.row.get("flowObject").equals(flowObjectId))
				found.add(m);
		found.sort(Comparator.comparingLong(m -> Long.parseLong(m.row.get("duration"))));
		return found.size() > max ? found.subList(0, max) : found;
	}
}
