// Stand-in for the engine's variable of a service, made from a "processVariable" row.
package com.alvilin.client.persistence;

import java.util.Map;

public class TWProcessVariable {
	private final Map<String, String> row;

	public TWProcessVariable(Map<String, String> row) {
		this.row = row;
	}

	public String getName() {
		return row.get("name");
	}

	public Object getDefaultValue() {
		return row.get("default");
	}
}
