// Stand-in for the engine's finder of projects.
package com.alvilin.client.persistence;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.core.AlraNoException;

import example.platform.engine.EngineData;

import java.util.ArrayList;
import java.util.List;

public class ProjectFactory {
	private static final ProjectFactory INSTANCE = new ProjectFactory();

	public static ProjectFactory getInstance() {
		return INSTANCE;
	}

	/** The project, or null when there is none with the id. */
	public Project findByPrimaryKey(ID<?> id) {
		for (Project project : EngineData.get().objects("project", Project::new))
			if (project.getId().equals(id))
				return project;
		return null;
	}

	public Project findByProjectId(ID<?> id) {
		return findByPrimaryKey(id);
	}

	/** The project with the acronym, or null. */
	public Project findByShortName(String shortName) throws AlraNoException {
		for (Project project : EngineData.get().objects("project", Project::new))
			if (shortName.equals(project.getShortName()))
				return project;
		return null;
	}

	public List<Project> findAll() {
		return new ArrayList<Project>(EngineData.get().objects("project", Project::new));
	}

	/** The project with the acronym, or null; never fails. */
	public Project findQuietlyByShortName(String shortName) {
		for (Project project : EngineData.get().objects("project", Project::new))
			if (shortName.equals(project.getShortName()))
				return project;
		return null;
	}

	/** Changes made through the project's setters are kept at once: nothing more to store. */
	public void internalSave(Project project) {
		if (!EngineData.get().objects("project", Project::new).contains(project))
			throw new IllegalArgumentException("Not a stored project: " + project);
	}
}
