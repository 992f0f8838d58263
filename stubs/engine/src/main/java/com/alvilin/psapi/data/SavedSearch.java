// Stand-in for the engine's saved search, made from a live "savedSearch" row: name, query (the search as XML), owner (a user id), shared.
package com.alvilin.psapi.data;

import java.util.Map;

public class SavedSearch {
	private final Map<String, String> row;

	public SavedSearch(Map<String, String> row) {
		this.row = row;
	}

	public Long getSearchID() {
		return Long.valueOf(row.get("id"));
	}

	public String getName() {
		return row.get("name");
	}

	public String getQuery() {
		return row.get("query");
	}
}
