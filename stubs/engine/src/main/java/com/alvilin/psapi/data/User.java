// Stand-in for the engine's user record, made from an engine data row of kind "user".
package com.alvilin.psapi.data;

import example.platform.engine.Rows;

import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

public class User {
	private final Map<String, String> row;

	public User(Map<String, String> row) {
		this.row = row;
	}

	public long getUserID() {
		return Long.parseLong(row.get("id"));
	}

	public String getUserName() {
		return row.get("name");
	}

	public String getFullName() {
		return row.get("fullName");
	}

	public boolean isDisabled() {
		return Rows.flag(row, "disabled");
	}

	public Date getLstLoginDate() {
		return Rows.date(row, "lastLogin");
	}

	/** A copy of the user's attributes (fields "attr.<name>"). */
	public Map<String, String> attributes() {
		Map<String, String> attributes = new TreeMap<String, String>();
		for (Map.Entry<String, String> field : row.entrySet()) {
			if (field.getKey().startsWith("attr.")) {
				attributes.put(field.getKey().substring(5), field.getValue());
			}
		}
		return attributes;
	}

	/** Sets an attribute; a null value removes it. */
	public void putAttribute(String name, String value) {
		if (value == null) {
			row.remove("attr." + name);
		} else {
			row.put("attr." + name, value);
		}
	}

	@Override
	public String toString() {
		return getUserName();
	}
}
