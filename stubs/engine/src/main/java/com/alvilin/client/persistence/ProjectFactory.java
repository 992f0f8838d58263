// Stand-in for the engine's finder of projects.
package com.alvilin.client.persistence;

import example.platform.engine.EngineData;

import java.util.ArrayList;
import java.util.List;

public class ProjectFactory {
	private static final ProjectFactory INSTANCE = new ProjectFactory();

	public static ProjectFactory getInstance() {
		return INSTANCE;
	}

	public List<Project> findAll() {
		return new ArrayList<Project>(EngineData.get().objects("project", Project::new));
	}
}
