// Stand-in for the engine's task priority, made from a "priority" row: name.
package com.alvilin.client.persistence;

import java.util.Map;

public class Priority {
	private final Map<String, String> row;

	public Priority(Map<String, String> row) {
		this.row = row;
	}

	public String getName() {
		return row.get("name");
	}
}
