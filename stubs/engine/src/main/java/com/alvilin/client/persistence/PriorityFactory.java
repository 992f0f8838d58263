// Stand-in for the engine's finder of task priorities.
package com.alvilin.client.persistence;

import example.platform.engine.EngineData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PriorityFactory {
	private static final PriorityFactory INSTANCE = new PriorityFactory();

	public static PriorityFactory getInstance() {
		return INSTANCE;
	}

	public List<Priority> findAll() {
		List<Priority> priorities = new ArrayList<Priority>();
		for (Map<String, String> row : EngineData.get().rows("priority"))
			priorities.add(new Priority(row));
		return priorities;
	}
}
