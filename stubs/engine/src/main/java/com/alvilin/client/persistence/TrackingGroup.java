// Stand-in for the engine's tracking group (values recorded for performance reports), made from a "trackingGroup" row: name, snapshot, fields (name:type,...; the type string, number or datetime).
package com.alvilin.client.persistence;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TrackingGroup {
	private final Map<String, String> row;

	public TrackingGroup(Map<String, String> row) {
		this.row = row;
	}

	public String getName() {
		return row.get("name");
	}

	/** The group's variables; the id of each is the group's id and its name. */
	public List<TrackedVariable> getTrackedVariables() {
		List<TrackedVariable> variables = new ArrayList<TrackedVariable>();
		for (String field : row.getOrDefault("fields", "").split(","))
			if (field.contains(":")) {
				String[] nameType = field.trim().split(":");
				String type = nameType[1].equals("datetime") ? "datetime" : String.format("%-8s", nameType[1]);
				variables.add(new TrackedVariable(nameType[0], type, row.get("id") + "." + nameType[0]));
			}
		return variables;
	}
}
