// Stand-in for the engine's persistent user, made from a "user" row.
package com.alvilin.client.persistence;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

import java.util.Map;

public class User {
	private final Map<String, String> row;

	public User(Map<String, String> row) {
		this.row = row;
	}

	public ID<POType.User> getId() {
		return ID.get(POType.User, row.get("id"));
	}
}
