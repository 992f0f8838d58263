// Stand-in for the engine's order of the tasks of an instance: by the named columns ("Task Received Date", "Participant"), the last set first.
package com.alvilin.psapi.data;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ColumnSorter {
	private final List<String> columns = new ArrayList<String>();

	public void setFirstColumn(String column) {
		columns.remove(column);
		columns.add(0, column);
	}

	/** The order of task rows (received, then the user they are assigned to). */
	public Comparator<Map<String, String>> comparator() {
		Comparator<Map<String, String>> order = (a, b) -> 0;
		for (String column : columns) {
			String field = column.equals("Participant") ? "user" : "received";
			order = order.thenComparing(row -> String.valueOf(row.get(field)));
		}
		return order.thenComparing(row -> Long.parseLong(row.get("id")));
	}
}
