// Stand-in for the engine's finder of snapshots.
package com.alvilin.client.persistence;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

import example.platform.engine.EngineData;

public class SnapshotFactory {
	private static final SnapshotFactory INSTANCE = new SnapshotFactory();

	public static SnapshotFactory getInstance() {
		return INSTANCE;
	}

	/** The snapshot, or null when there is none with the id. */
	public Snapshot findByPrimaryKey(ID<?> id) {
		for (Snapshot snapshot : EngineData.get().objects("snapshot", Snapshot::new)) {
			if (snapshot.getId().equals(POType.Snapshot.cast(id))) {
				return snapshot;
			}
		}
		return null;
	}

	/** The default snapshot of the project, or null when it has none. */
	public Snapshot findDefaultInProject(Project project) {
		for (Snapshot snapshot : EngineData.get().objects("snapshot", Snapshot::new)) {
			if (snapshot.getProjectId().equals(project.getId()) && snapshot.getIsDefault()) {
				return snapshot;
			}
		}
		return null;
	}
}
