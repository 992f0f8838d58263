// Stand-in for the engine's persistent group, made from a "group" row.
package com.alvilin.client.persistence;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

import java.util.Map;

public class UserGroup {
	private final Map<String, String> row;

	public UserGroup(Map<String, String> row) {
		this.row = row;
	}

	public ID<POType.UserGroup> getGroupId() {
		return ID.get(POType.UserGroup, row.get("id"));
	}
}
