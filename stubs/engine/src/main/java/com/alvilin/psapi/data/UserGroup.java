// Stand-in for the engine's group record, made from an engine data row of kind "group".
package com.alvilin.psapi.data;

import java.math.BigDecimal;
import java.util.Map;

public class UserGroup {
	private final Map<String, String> row;

	public UserGroup(Map<String, String> row) {
		this.row = row;
	}

	public BigDecimal getUserGroupId() {
		return new BigDecimal(row.get("id"));
	}

	public String getName() {
		return row.get("name");
	}

	public String getDisplayName() {
		return row.get("displayName");
	}

	public String getDescription() {
		return row.get("description");
	}

	/** Whether the user is a member (field "userIds", id,id). */
	public boolean hasMember(long userId) {
		for (String id : row.getOrDefault("userIds", "").split(",")) {
			if (id.trim().equals(String.valueOf(userId))) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String toString() {
		return getName();
	}
}
