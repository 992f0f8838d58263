// Stand-in for the engine's task priority record, made from a "priority" row: its id (the ranking, 10 highest to 50 lowest) and name.
package com.alvilin.psapi.data;

import java.util.Map;

public class Priority {
	private final Map<String, String> row;

	public Priority(Map<String, String> row) {
		this.row = row;
	}

	public long getPriorityId() {
		return Long.parseLong(row.get("id"));
	}

	public String getPriorityName() {
		return row.get("name");
	}
}
