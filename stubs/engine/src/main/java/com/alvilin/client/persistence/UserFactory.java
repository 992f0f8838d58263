// Stand-in for the engine's finder of persistent users.
package com.alvilin.client.persistence;

import example.platform.engine.EngineData;

import java.util.Map;

public class UserFactory {
	private static final UserFactory INSTANCE = new UserFactory();

	public static UserFactory getInstance() {
		return INSTANCE;
	}

	/** The user with the name, or null. */
	public User findByName(String name) {
		for (Map<String, String> row : EngineData.get().rows("user"))
			if (row.get("name").equals(name))
				return new User(row);
		return null;
	}
}
