// Stand-in for the engine's versioning context: the snapshot (or branch) in which library items are resolved.
package com.alvilin.client.persistence.common.versioning;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

import java.io.Serializable;
import java.util.Objects;

public final class VersioningContext implements Serializable {
	private static final long serialVersionUID = 1L;

	public enum Type { Snapshot, Branch }

	private final Type type;
	private final ID<POType.Snapshot> snapshotId;
	private final ID<POType.Branch> branchId;

	private VersioningContext(Type type, ID<POType.Snapshot> snapshotId, ID<POType.Branch> branchId) {
		this.type = type;
		this.snapshotId = snapshotId;
		this.branchId = branchId;
	}

	public static VersioningContext forSnapshot(ID<POType.Snapshot> snapshotId) {
		return new VersioningContext(Type.Snapshot, snapshotId, null);
	}

	/** No version: for objects that are not versioned. */
	public static VersioningContext none() {
		return new VersioningContext(null, null, null);
	}

	/** The snapshot as it runs; tip or not, the stand-in holds one version of each snapshot. */
	public static VersioningContext forRuntime(ID<POType.Snapshot> snapshotId, boolean tip) {
		return forSnapshot(snapshotId);
	}

	public Type getType() {
		return type;
	}

	public ID<POType.Snapshot> getSnapshotId() {
		return snapshotId;
	}

	public ID<POType.Branch> getBranchId() {
		return branchId;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof VersioningContext && ((VersioningContext) o).type == type
				&& Objects.equals(((VersioningContext) o).snapshotId, snapshotId) && Objects.equals(((VersioningContext) o).branchId, branchId);
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, snapshotId, branchId);
	}
}
