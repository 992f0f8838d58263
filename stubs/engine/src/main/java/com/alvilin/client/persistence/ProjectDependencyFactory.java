// Stand-in for the engine's finder of toolkit dependencies.
package com.alvilin.client.persistence;

import com.alvilin.client.persistence.common.versioning.VersioningContext;

import example.platform.engine.EngineData;

import java.util.ArrayList;
import java.util.List;

public class ProjectDependencyFactory {
	private static final ProjectDependencyFactory INSTANCE = new ProjectDependencyFactory();

	public static ProjectDependencyFactory getInstance() {
		return INSTANCE;
	}

	/** The dependencies of the context's snapshot (for a branch: of its tip). */
	public List<ProjectDependency> findActive(VersioningContext context) {
		List<ProjectDependency> found = new ArrayList<ProjectDependency>();
		for (ProjectDependency dependency : EngineData.get().objects("projectDependency", ProjectDependency::new))
			if (context.getSnapshotId() != null && context.getSnapshotId().equals(dependency.getSnapshotId()))
				found.add(dependency);
		return found;
	}
}
