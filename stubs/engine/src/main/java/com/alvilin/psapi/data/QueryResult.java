// Stand-in for the engine's result of a search: one map of column values per row.
package com.alvilin.psapi.data;

import java.util.List;
import java.util.Map;

public class QueryResult {
	private final List<Map<String, Object>> results;

	public QueryResult(List<Map<String, Object>> results) {
		this.results = results;
	}

	public List<Map<String, Object>> getResults() {
		return results;
	}
}
