// Stand-in for the engine's names of the version a versioning context stands for: its snapshot, branch and process app or toolkit.
package com.alvilin.client.persistence.common.versioning;

import com.alvilin.client.persistence.Project;
import com.alvilin.client.persistence.ProjectFactory;
import com.alvilin.client.persistence.Snapshot;
import com.alvilin.client.persistence.SnapshotFactory;
import com.alvilin.client.persistence.common.ID;

import example.platform.engine.Store;

import java.util.Map;

public final class VersioningUtils {
	private VersioningUtils() {
	}

	public static VersionDetails getVersionDetails(VersioningContext context) {
		final Snapshot snapshot = context.getSnapshotId() == null ? null : SnapshotFactory.getInstance().findByPrimaryKey(context.getSnapshotId());
		final Project project = snapshot == null ? null : ProjectFactory.getInstance().findByPrimaryKey(snapshot.getProjectId());
		return new VersionDetails() {
			public String getShortName() {
				return project == null ? null : project.getShortName();
			}

			public String getProjectName() {
				return project == null ? null : project.getName();
			}

			public String getBranchName() {
				String branch = context.getBranchId() != null ? ID.getUUID(context.getBranchId()) : snapshot != null && snapshot.getBranchId() != null ? ID.getUUID(snapshot.getBranchId()) : null;
				Map<String, String> row = Store.data("branch", branch);
				return row == null ? null : row.get("name");
			}

			public String getSnapshotName() {
				return snapshot == null || context.getType() == VersioningContext.Type.Branch ? null : snapshot.getName();
			}

			public boolean isToolkit() {
				return project != null && project.getIsToolkit();
			}
		};
	}
}
