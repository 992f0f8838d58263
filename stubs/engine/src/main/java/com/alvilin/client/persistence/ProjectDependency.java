// Stand-in for the engine's dependency of a snapshot (tip or named) on a toolkit snapshot, made from an engine data row of kind "projectDependency" (snapshot, name, target).
package com.alvilin.client.persistence;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.versioning.VersioningContext;

import java.util.Map;

public class ProjectDependency {
	private final Map<String, String> row;

	public ProjectDependency(Map<String, String> row) {
		this.row = row;
	}

	public ID<POType.ProjectDependency> getProjectDependencyId() {
		return ID.get(POType.ProjectDependency, row.get("id"));
	}

	/** The toolkit's acronym. */
	public String getName() {
		return row.get("name");
	}

	/** The snapshot that depends on the toolkit. */
	public ID<POType.Snapshot> getSnapshotId() {
		return ID.get(POType.Snapshot, row.get("snapshot"));
	}

	public ID<POType.Snapshot> getTargetSnapshotId() {
		return ID.get(POType.Snapshot, row.get("target"));
	}

	public void setTargetSnapshotId(ID<POType.Snapshot> target) {
		row.put("target", ID.getUUID(target));
	}

	/** The toolkit snapshot depended on, as a context. */
	public VersioningContext getTarget() {
		return VersioningContext.forSnapshot(getTargetSnapshotId());
	}

	@Override
	public String toString() {
		return "ProjectDependency" + row;
	}
}
