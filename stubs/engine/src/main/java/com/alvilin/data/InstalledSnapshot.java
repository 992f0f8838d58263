// Stand-in for the engine's record of a snapshot installed on this server.
package com.alvilin.data;

import com.alvilin.client.persistence.Snapshot;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

public class InstalledSnapshot {
	private final Snapshot snapshot;
	private final boolean active;

	public InstalledSnapshot(Snapshot snapshot, boolean active) {
		this.snapshot = snapshot;
		this.active = active;
	}

	public ID<POType.Project> getProjectID() {
		return snapshot.getProjectId();
	}

	public ID<POType.Snapshot> getSnapshotID() {
		return snapshot.getId();
	}

	public String getSnapshotName() {
		return snapshot.getName();
	}

	public boolean isActive() {
		return active;
	}

	@Override
	public String toString() {
		return "InstalledSnapshot[" + snapshot.getName() + (active ? ", active]" : "]");
	}
}
