// Stand-in for the engine's InfoPath form library item, made from an engine data row of kind "form".
package com.alvilin.client.persistence;

import java.util.Map;

public class InfoPathForm {
	private final Map<String, String> row;

	public InfoPathForm(Map<String, String> row) {
		this.row = row;
	}

	public String getUrl() {
		return row.get("url");
	}
}
